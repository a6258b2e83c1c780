package unnamed;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.List;

public final class StockSearcher {
	
	/**
	 * Created eagerly; all callers share this one instance.
	 */
	private static StockSearcher instance = new StockSearcher();
	
	private StockSearcher() {
		
	}
	
	private String buildSearchUrl(String query) {
		StringBuilder builder = new StringBuilder("http://www.google.com/finance/match?oe=utf8");
		builder.append("&matchtype=matchall");
		builder.append("&hl=").append(AppConfig.getLanguage());
		// The query is URL-encoded. hl comes from the configured language.
		builder.append("&q=").append(URLEncoder.encode(query));		
		return builder.toString();
	}

	public static StockSearcher getInstance() {
		return instance;
	}

	/**
	 * Parse matching results
	 * @param members
	 * @param text
	 * @return true if any matches were found
	 */
	private boolean parseMatches(List members, String text) {
		SerialBase data = Serializer.deserialize(text);
		if (data instanceof JsonObject) {
			JsonArray matches = ((JsonObject)data).getArray("matches");
			// A missing or empty "matches" array returns false.
			if (matches != null && matches.size() > 0) {
				JsonObject[] objects = new JsonObject[matches.size()];
				matches.toArray(objects);
				for (int i=0; i<objects.length; ++i) {
					String ticker = objects[i].getString("t");
					// Only entries with a non-empty ticker are added. Exchange and name may be
					// null.
					if (ticker != null && ticker.length() > 0) {
						String exchange = objects[i].getString("e");
						String name = objects[i].getString("n");
						members.add(new StockItem(exchange, ticker, name));						
					}
				}
				// True whenever matches was non-empty, even if no entry had a ticker.
				return true;
			}
		}
		return false;
	}

	/**
	 * Search stocks by key
	 * @param members
	 * @param key
	 * @return true if any matches were found
	 * @throws IOException
	 */
	public final boolean search(List members, String key) throws IOException {
		String url = buildSearchUrl(key);
		String text = HttpClient.fetchText(url);
		// Null text gives false. An IOException from the fetch reaches the caller.
		if (text != null) {
			return parseMatches(members, text.trim());
		}
		return false;
	}
}
