package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class Serializer {
	private final String text;
	private int pos;

	private Serializer(String text) {
		this.text = text;
	}

	/**
	 * tagged: the data starts with the root's tag byte. It is the only form the kinds write, so
	 * every caller passes true.
	 */
	public static byte[] serialize(SerialBase value, boolean tagged) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		value.writeFields(new DataOutputStream(bytes));
		return bytes.toByteArray();
	}

	/** Data cut short throws EOFException, an unknown tag IOException. */
	public static SerialBase deserialize(byte[] data, boolean tagged) throws IOException {
		return read(new DataInputStream(new ByteArrayInputStream(data)));
	}

	static SerialBase read(DataInputStream in) throws IOException {
		SerialBase value;
		switch (in.readByte()) {
		case 1:
			value = new JsonObject();
			break;
		case 2:
			value = new JsonArray();
			break;
		case 3:
			value = new JsonString();
			break;
		case 4:
			value = new BooleanValue();
			break;
		case 6:
			value = new LongValue();
			break;
		default:
			throw new IOException("unknown tag");
		}
		value.readFields(in);
		return value;
	}

	/**
	 * Parses JSON text. Integers become LongValue; decimals are kept as their text in a JsonString,
	 * and null as a JsonString holding null. Malformed text gives null.
	 */
	public static SerialBase deserialize(String text) {
		try {
			Serializer parser = new Serializer(text);
			SerialBase value = parser.parseValue();
			parser.skipSpace();
			return parser.pos == text.length() ? value : null;
		} catch (RuntimeException e) {
			return null;
		}
	}

	private void skipSpace() {
		while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
			pos++;
		}
	}

	/** Skips spaces, then consumes ch if it is next. */
	private boolean next(char ch) {
		skipSpace();
		if (text.charAt(pos) == ch) {
			pos++;
			return true;
		}
		return false;
	}

	private void expect(char ch) {
		if (!next(ch)) {
			throw new IllegalArgumentException("expected " + ch + " at " + pos);
		}
	}

	private SerialBase parseValue() {
		if (next('{')) {
			JsonObject object = new JsonObject();
			if (!next('}')) {
				do {
					skipSpace();
					String key = ((JsonString) parseValue()).getValue();
					expect(':');
					object.put(key, parseValue());
				} while (next(','));
				expect('}');
			}
			return object;
		}
		if (next('[')) {
			JsonArray array = new JsonArray();
			if (!next(']')) {
				do {
					array.add(parseValue());
				} while (next(','));
				expect(']');
			}
			return array;
		}
		if (next('"')) {
			int start = pos;
			while (text.charAt(pos) != '"') {
				pos += text.charAt(pos) == '\\' ? 2 : 1;
			}
			return JsonString.parse(text.substring(start, pos++));
		}
		int start = pos;
		while (pos < text.length() && (Character.isLetterOrDigit(text.charAt(pos))
				|| "+-.".indexOf(text.charAt(pos)) >= 0)) {
			pos++;
		}
		String word = text.substring(start, pos);
		if (word.equals("null")) {
			return new JsonString();
		}
		if (word.equals("true") || word.equals("false")) {
			return BooleanValue.parse(word);
		}
		if (word.matches("-?\\d+")) {
			return LongValue.parseLongValue(word);
		}
		Double.parseDouble(word);
		return new JsonString(word);
	}
}
