package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public final class StreamUtils {
	/** Null is skipped and an IOException on close is ignored. */
	public static void close(Closeable stream) {
		if (stream != null) {
			try {
				stream.close();
			} catch (IOException e) {
			}
		}
	}

	public static void closeQuietly(Closeable stream) {
		close(stream);
	}

	/** Reads to the end; an empty stream gives an empty array. */
	public static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	public static byte[] readBytes(InputStream in) throws IOException {
		return readAll(in);
	}

	/** Like readAll, but an empty read gives null. */
	public static byte[] readFully(InputStream in) throws IOException {
		byte[] data = readAll(in);
		return data.length > 0 ? data : null;
	}
}
