/*
 * Wraps a string value for serialization. parse turns an escaped string body into its value.
 * writeFields writes a type tag, then the UTF-8 byte length and bytes, using -1 for null, and
 * readFields reads back the length and bytes.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class JsonString extends SerialBase {
  private String value = null;

  public JsonString() {
    super();
  }

  public JsonString(final String s) {
    super();
    this.value = s;
  }

  protected static JsonString parse(final String str) {
    final StringBuffer buf = new StringBuffer();

    final int length = str.length();
    for (int i = 0; i < length; ++i) {
      final char ch = str.charAt(i);
      if (ch == '\\' && ++i < length) {
        switch (str.charAt(i)) {
          case 'n':
            buf.append('\n');
            break;
          case 'r':
            buf.append('\r');
            break;
          case 't':
            buf.append('\t');
            break;
          case 'b':
            buf.append('\b');
            break;
          case 'f':
            buf.append('\f');
            break;
          case 'x':
            // With fewer than two characters left, the backslash and x are dropped and the
            // characters after them are copied literally.
            if (i + 3 <= length) {
              final String s = str.substring(i + 1, i + 3);
              final int d = Integer.parseInt(s, 16);
              buf.append((char)d);
              i += 2;
            }
            break;
          case 'u':
            if (i + 5 <= length) {
              final String s = str.substring(i + 1, i + 5);
              final int d = Integer.parseInt(s, 16);
              buf.append((char)d);
              i += 4;
            }
            break;
          default:
            buf.append(str.charAt(i));
        }
      } else {
        buf.append(ch);
      }
    }

    final JsonString jsonString = new JsonString();
    jsonString.value = buf.toString();
    return jsonString;
  }

  /**
   * Requires a non-null value, since it calls hashCode on it.
   */
  @Override
  public long hashWith(final long hash) {
    return value.hashCode() ^ hash;
  }

  public String getValue() {
    return value;
  }

  @Override
  protected void readFields(final DataInputStream inp) throws IOException {
    // A size of -1 marks null, matching writeFields. value then stays unchanged.
    final int size = inp.readInt();
    if (size > -1) {
      // The size counts UTF-8 bytes, not characters.
      final byte buf[] = new byte[size];
      inp.readFully(buf);
      this.value = new String(buf, "UTF-8");
    }
  }

  @Override
  protected void writeFields(final DataOutputStream outp) throws IOException {
    // readFields does not read this tag, so it must be consumed before readFields is called.
    outp.writeByte(3);
    if (value != null) {
      final byte buf[] = value.getBytes("UTF-8");
      // Writes the byte length rather than the character count so multi-byte characters
      // round-trip; for example, é writes 2.
      outp.writeInt(buf.length);
      outp.write(buf);
    } else {
      outp.writeInt(-1);
    }
  }

  /**
   * Gives the text null when value is null.
   */
  @Override
  public String toString() {
    return String.valueOf(value);
  }
}
