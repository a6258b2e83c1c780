/*
 * Stand-in for the app's own backend (api_url): one POST carries the app's binary message
 * {"t", "s": [{"n", "b"}...], "v"}; one without "s" is refused (404). Each entry is answered in
 * order under "b": stock_login (settings from stubs/data/backend.properties, keywords from the
 * watchlist's names, and expired = -1, always),
 * stock_comment (action 1 stores a comment; otherwise that stock's comments, newest first),
 * stock_feedback (kept); any other name gets "error".
 */
package stubs;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;

import unnamed.JsonArray;
import unnamed.JsonObject;
import unnamed.Serializer;

public final class BackendStub {
	/** Every comment posted, oldest first; each keeps its stock and android_id. */
	static final List<JsonObject> comments = new ArrayList<JsonObject>();
	/** Every feedback received. */
	static final List<JsonObject> feedback = new ArrayList<JsonObject>();

	public static synchronized byte[] handle(Map<String, String> query, byte[] body) throws IOException {
		JsonObject message = (JsonObject) Serializer.deserialize(body, true);
		JsonArray requests = message.getArray("s");
		if (requests == null) {
			return null;
		}
		JsonArray replies = new JsonArray();
		for (int i = 0; i < requests.size(); i++) {
			JsonObject request = requests.getObject(i);
			String name = request.getString("n");
			JsonObject in = request.getObject("b");
			JsonObject out;
			if ("stock_login".equals(name)) {
				out = login(in);
			} else if ("stock_comment".equals(name)) {
				out = comment(in);
			} else if ("stock_feedback".equals(name)) {
				feedback.add(in);
				out = new JsonObject();
			} else {
				out = new JsonObject();
				out.put("error", "unknown request " + name);
			}
			JsonObject reply = new JsonObject();
			reply.put("n", name);
			reply.put("b", out);
			replies.add(reply);
		}
		JsonObject response = new JsonObject();
		response.put("s", replies);
		return Serializer.serialize(response, true);
	}

	private static JsonObject login(JsonObject in) throws IOException {
		Properties settings = new Properties();
		try (InputStreamReader reader = new InputStreamReader(
				new FileInputStream("stubs/data/backend.properties"), StandardCharsets.UTF_8)) {
			settings.load(reader);
		}
		StringBuilder keywords = new StringBuilder(settings.getProperty("ad_keywords"));
		String stocks = in.getString("stocks");
		for (String code : stocks == null ? new String[0] : stocks.split(",")) {
			Map<String, String> row = Securities.find(code);
			if (row != null) {
				keywords.append(',').append(row.get("name"));
			}
		}
		JsonObject out = new JsonObject();
		out.put("ad_keywords", keywords.toString());
		out.put("api_url", settings.getProperty("api_url"));
		out.putLong("ad_click_rate", Long.parseLong(settings.getProperty("ad_click_rate")));
		out.putLong("ad_hide_flag", Long.parseLong(settings.getProperty("ad_hide_flag")));
		out.putLong("expired", -1L);
		out.put("notify", settings.getProperty("notify"));
		return out;
	}

	private static JsonObject comment(JsonObject in) {
		String stock = in.getString("stock");
		String androidId = in.getString("android_id");
		if (in.getLong("action", 0L) == 1L) {
			JsonObject stored = new JsonObject();
			stored.putLong("id", comments.size() + 1);
			stored.put("stock", stock);
			stored.put("android_id", androidId);
			stored.put("name", in.getString("name"));
			stored.putLong("time", System.currentTimeMillis());
			stored.put("content", in.getString("content"));
			comments.add(stored);
			return shown(stored, androidId);
		}
		JsonArray got = new JsonArray();
		for (int i = comments.size() - 1; i >= 0; i--) {
			if (Objects.equals(comments.get(i).getString("stock"), stock)) {
				got.add(shown(comments.get(i), androidId));
			}
		}
		JsonObject out = new JsonObject();
		out.put("get", got);
		return out;
	}

	/** A comment as the app reads it; owner when the asking device posted it. */
	private static JsonObject shown(JsonObject stored, String androidId) {
		JsonObject out = new JsonObject();
		out.putLong("id", stored.getLong("id", -1L));
		out.put("name", stored.getString("name"));
		out.putLong("time", stored.getLong("time", 0L));
		out.put("content", stored.getString("content"));
		if (Objects.equals(stored.getString("android_id"), androidId)) {
			out.putBoolean("owner", true);
		}
		return out;
	}
}
