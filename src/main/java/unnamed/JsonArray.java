package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class JsonArray extends SerialBase {
	private final List<SerialBase> items = new ArrayList<SerialBase>();

	public void add(SerialBase value) {
		items.add(value);
	}

	public void add(long value) {
		items.add(new LongValue(value));
	}

	public int size() {
		return items.size();
	}

	public SerialBase get(int index) {
		return items.get(index);
	}

	public JsonObject getObject(int index) {
		SerialBase value = items.get(index);
		return value instanceof JsonObject ? (JsonObject) value : null;
	}

	/** Fills target from index 0; an element that is not an object throws ClassCastException. */
	public void toArray(JsonObject[] target) {
		for (int i = 0; i < target.length; i++) {
			target[i] = (JsonObject) items.get(i);
		}
	}

	/** The request signature "v": the elements' hashWith folded over the timestamp. */
	public long sign(long timestamp) {
		return hashWith(timestamp);
	}

	@Override
	public long hashWith(long hash) {
		for (SerialBase e : items) {
			hash = e.hashWith(hash * 31);
		}
		return hash;
	}

	@Override
	protected void readFields(DataInputStream in) throws IOException {
		int count = in.readInt();
		for (int i = 0; i < count; i++) {
			items.add(Serializer.read(in));
		}
	}

	@Override
	protected void writeFields(DataOutputStream out) throws IOException {
		// tag of an array: a count, then each tagged element
		out.writeByte(2);
		out.writeInt(items.size());
		for (SerialBase e : items) {
			e.writeFields(out);
		}
	}
}
