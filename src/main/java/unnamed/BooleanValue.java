/*
 * Boolean value type in the SerialBase family: parse builds one from the text true or false,
 * hashWith folds it into a running hash, and writeFields and readFields move it through data
 * streams.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class BooleanValue extends SerialBase {
	private boolean value = false;

	public BooleanValue() {
	}

	public BooleanValue(boolean value) {
		this.value = value;
	}
	
	protected static BooleanValue parse(String input) {
		BooleanValue result = null;
		// Matching ignores case, so TRUE and False both parse. Any other text prints an error and
		// returns null, and null input throws.
		String text = input.toLowerCase();
		if (text.equals("true")) {
			result = new BooleanValue(true);
		} else if (text.equals("false")) {
			result = new BooleanValue(false);
		} else {
			System.err.println("Boolean cast error!\n" + text);
		}
		return result;
	}
	
	@Override
	public long hashWith(long hash) {
		// True flips only the lowest bit; false leaves the hash unchanged.
		return hash ^ (this.value ? 0x1l :0x0l);
	}

	@Override
	protected void readFields(DataInputStream in) throws IOException {
		value = in.readBoolean();
	}

	@Override
	protected void writeFields(DataOutputStream out) throws IOException {
		// The type tag byte 4 is written before the value, but readFields reads only the boolean,
		// so it expects a stream already positioned after the tag.
		out.writeByte(4);
		out.writeBoolean(value);
	}
	
	/**
	 * 返回布尔值
	 */
	public boolean getValue() {
		return value;
	}
	
	@Override
	public String toString() {
		return String.valueOf(value);
	}
}
