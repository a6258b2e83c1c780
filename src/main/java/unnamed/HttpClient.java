/*
 * Provides two HTTP helpers. postData sends a serialized JsonObject by POST and deserializes a
 * JsonObject reply; fetchText sends a GET and returns the body as UTF-8 text. Both make at most
 * two attempts and rethrow the second failure. They return null when the status is not 200, when
 * no body is read, or, for postData, when the reply is not a JsonObject. Each attempt closes its
 * streams and disconnects in its finally block.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

public final class HttpClient {

	public static JsonObject postData(String url, JsonObject data)
			throws IOException {
		HttpURLConnection connection = null;
		InputStream ist = null;
		OutputStream ops = null;
		JsonObject payload = null;

		// one retry after a failed attempt
		for (int i = 0; i < 2; ++i) {
			try {
				connection = (HttpURLConnection) new URL(url)
						.openConnection();
				connection.setDoInput(true);
				connection.setDoOutput(true);
				connection.setConnectTimeout(60000);
				connection.setUseCaches(false);
				connection.setRequestMethod("POST");
				connection.setInstanceFollowRedirects(true);
				connection.setRequestProperty("Cache-Control", "max-age=0");
				connection.setRequestProperty("Accept-Language", "zh");
				connection
						.setRequestProperty("User-Agent", "Mozilla/5.0");
				connection.setRequestProperty("accept", "*/*");
				connection.connect();

				if (data != null) {
					ops = connection.getOutputStream();
					// The request is serialized with the same flag, true, that deserialize uses
					// for the reply below.
					byte[] buffer = Serializer.serialize(data, true);
					ops.write(buffer);
				}

				// A status other than 200 is not treated as an error: the loop breaks and payload
				// stays null.
				if (connection.getResponseCode() == 200) {
					ist = connection.getInputStream();
					byte[] buffer = StreamUtils.readFully(ist);
					if (buffer != null) {
						SerialBase object = Serializer.deserialize(buffer, true);
						if (object instanceof JsonObject) {
							payload = (JsonObject) object;
						}
					}
				}
				// The loop ends after the first attempt that does not throw, whatever its status.
				break;
			} catch (Exception ex) {
				// On the first failure the finally block still closes this attempt's resources
				// before the retry opens a new connection.
				if (i < 1) {
					continue;
				}
				// Only a failure on the second attempt reaches the caller.
				throw ex;
			} finally {
				// close the input stream, output stream and connection
				StreamUtils.close(ist);
				StreamUtils.close(ops);
				if (connection != null) {
					connection.disconnect();
				}
			}
		}

		return payload;
	}

	public static String fetchText(String url) throws IOException {
		String text = null;
		HttpURLConnection connection = null;
		InputStream ist = null;

		// one retry after a failed attempt
		for (int i = 0; i < 2; ++i) {
			try {
				connection = (HttpURLConnection) new URL(url)
						.openConnection();
				connection.setDoInput(true);
				connection.setConnectTimeout(60000);
				connection.setUseCaches(false);
				connection.setRequestMethod("GET");
				connection.setInstanceFollowRedirects(true);
				connection.setRequestProperty("Cache-Control", "max-age=0");
				// Asking for compressed bodies is why the Content-Encoding header is checked
				// below.
				connection.setRequestProperty("Accept-Encoding",
						"gzip,deflate");
				connection.setRequestProperty("Accept-Language", "zh");
				// Unlike postData, this user agent carries AppConfig.deviceInfo.
				connection
						.setRequestProperty("User-Agent",
								"Mozilla/5.0 "
										+ AppConfig.deviceInfo);
				connection.setRequestProperty("accept", "*/*");
				connection.connect();

				if (connection.getResponseCode() == 200) {
					ist = connection.getInputStream();
					String contentEnc = connection
							.getHeaderField("Content-Encoding");
					// A gzip or deflate body is unwrapped; any other encoding is decoded as read.
					if (contentEnc != null) {
						if (contentEnc.equals("gzip")) {
							ist = new GZIPInputStream(ist);
						} else if (contentEnc.equals("deflate")) {
							ist = new InflaterInputStream(ist);
						}
					}
					byte[] buffer = StreamUtils.readFully(ist);
					if (buffer != null) {
						// The body is always decoded as UTF-8, whatever charset the server
						// declares.
						text = new String(buffer, "UTF-8");
					}
				}
				break;
			} catch (Exception ex) {
				if (i < 1) {
					continue;
				}
				throw ex;
			} finally {
				// close the input stream and connection
				StreamUtils.close(ist);
				if (connection != null) {
					connection.disconnect();
				}
			}
		}

		return text;
	}
}
