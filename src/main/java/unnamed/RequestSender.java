/*
 * Posts one or more JSON requests as a single message. The message carries timestamp "t", the
 * request array "s" and a signature "v" computed from the array and the timestamp. Each response
 * is fed back to the request at the same position.
 */
package unnamed;

public class RequestSender {
	public static boolean send(JsonObject ... req) {
		boolean result = false;
		JsonObject message = new JsonObject();
		long timestamp = System.currentTimeMillis();
		message.putLong("t", timestamp);
		JsonArray array = new JsonArray();
		for (JsonObject o : req) {
			array.add(o);
		}
		message.put("s", array);
		message.putLong("v", array.sign(timestamp));
		try {
			JsonObject response = HttpClient.postData(AppConfig.apiUrl, message);
			if (response != null) {
				array = response.getArray("s");
				if (array != null) {
					int count = array.size();
					// Responses are applied only when their count equals the number of requests.
					// The result is still true if nothing was applied, as long as no exception was
					// thrown.
					if (count == req.length) {
						for (int i = 0; i < count; i++) {
							req[i].applyResponse(array.getObject(i));
						}
					}
				}
			}
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
