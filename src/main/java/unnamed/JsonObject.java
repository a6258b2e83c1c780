package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/** Keys keep their insertion order, in the binary form and in hashWith. */
public final class JsonObject extends SerialBase {
	private final Map<String, SerialBase> fields = new LinkedHashMap<String, SerialBase>();

	/** A null value removes the key, so no null reaches hashWith or the binary form. */
	public void put(String key, SerialBase value) {
		if (value == null) {
			fields.remove(key);
		} else {
			fields.put(key, value);
		}
	}

	public void put(String key, String value) {
		put(key, value == null ? null : new JsonString(value));
	}

	public void putString(String key, String value) {
		put(key, value);
	}

	public void putLong(String key, long value) {
		put(key, new LongValue(value));
	}

	public void putNumber(String key, long value) {
		putLong(key, value);
	}

	public void putBoolean(String key, boolean value) {
		put(key, new BooleanValue(value));
	}

	public void putArray(String key, JsonArray value) {
		put(key, value);
	}

	/** A string's text, or any other kind's toString; null when the key is absent. */
	public String getString(String key) {
		SerialBase value = fields.get(key);
		if (value instanceof JsonString) {
			return ((JsonString) value).getValue();
		}
		return value == null ? null : value.toString();
	}

	public String getRawValue(String key) {
		return getString(key);
	}

	/** The default unless the value is a LongValue. */
	public long getLong(String key, long defaultValue) {
		SerialBase value = fields.get(key);
		return value instanceof LongValue ? ((LongValue) value).getValue() : defaultValue;
	}

	/** The default unless the value is a BooleanValue. */
	public boolean getBoolean(String key, boolean defaultValue) {
		SerialBase value = fields.get(key);
		return value instanceof BooleanValue ? ((BooleanValue) value).getValue() : defaultValue;
	}

	public JsonArray getArray(String key) {
		SerialBase value = fields.get(key);
		return value instanceof JsonArray ? (JsonArray) value : null;
	}

	public JsonObject getObject(String key) {
		SerialBase value = fields.get(key);
		return value instanceof JsonObject ? (JsonObject) value : null;
	}

	public boolean has(String key) {
		return fields.containsKey(key);
	}

	public String[] keys() {
		return fields.keySet().toArray(new String[fields.size()]);
	}

	/**
	 * Copies every entry of a backend reply entry into this request, so the reply's "b" replaces
	 * the request body "b" that the caller then reads.
	 */
	public void applyResponse(JsonObject response) {
		fields.putAll(response.fields);
	}

	@Override
	public long hashWith(long hash) {
		for (Map.Entry<String, SerialBase> e : fields.entrySet()) {
			hash = e.getValue().hashWith(hash * 31 + e.getKey().hashCode());
		}
		return hash;
	}

	@Override
	protected void readFields(DataInputStream in) throws IOException {
		int count = in.readInt();
		for (int i = 0; i < count; i++) {
			String key = in.readUTF();
			fields.put(key, Serializer.read(in));
		}
	}

	@Override
	protected void writeFields(DataOutputStream out) throws IOException {
		// tag of an object: a count, then each key and its tagged value
		out.writeByte(1);
		out.writeInt(fields.size());
		for (Map.Entry<String, SerialBase> e : fields.entrySet()) {
			out.writeUTF(e.getKey());
			e.getValue().writeFields(out);
		}
	}
}
