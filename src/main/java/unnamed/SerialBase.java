package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A value of the binary form. writeFields writes the kind's tag byte, then its fields; readFields
 * reads only the fields (Serializer reads the tag first).
 */
public abstract class SerialBase {
	public abstract long hashWith(long hash);

	protected abstract void readFields(DataInputStream in) throws IOException;

	protected abstract void writeFields(DataOutputStream out) throws IOException;
}
