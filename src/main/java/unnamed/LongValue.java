package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Class that represents a long value.
 */
public final class LongValue extends SerialBase {
	
	private long value = 0L;
	
	/**
	 * Default constructor.
	 */
	public LongValue() {
		
	}
	
	/**
	 * Constructor.
	 * @param value
	 */
	public LongValue(long value) {
		this.value = value;
	}
	
	/**
	 * Parse value from string.
	 * @param text
	 * @return parsed value, 0 if the text is not a number
	 */
	protected static LongValue parseLongValue(String text) {
		// Unparseable text is logged and yields a value of 0 instead of throwing.
		LongValue instance = new LongValue();
		try {
			instance.value = Long.parseLong(text);
		}
		catch (NumberFormatException e) {
			System.err.println("Number cast error!\n" + text);
		}
		return instance;
	}
	
	public long getValue() {
		return value;
	}
	
	/** {@inheritDoc}	 */
	@Override
	public long hashWith(long key) {
		// The stored value is unchanged: 5 ^ 3 gives 6.
		return value ^ key;
	}

	/** {@inheritDoc}	 */
	@Override
	protected void readFields(DataInputStream input) throws IOException {
		// Reads only the value; the tag byte written by writeFields is not read here.
		value = input.readLong();
	}

	/** {@inheritDoc}	 */
	@Override
	protected void writeFields(DataOutputStream output) throws IOException {
		// type tag of a long value
		output.writeByte(6);
		output.writeLong(value);
	}

	/** {@inheritDoc}	 */
	@Override
	public String toString() {
		return String.valueOf(value);
	}
}
