/*
 * Stand-in for Google Finance's stock search, /finance/match?q=...: it answers
 * {"matches":[{"t":ticker,"n":name,"e":exchange}...]} with the securities (stubs.Securities) whose
 * ticker or name contains q, ignoring case. An empty q matches none.
 */
package stubs;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Map;

public final class MatchStub {
	public static byte[] match(Map<String, String> query, byte[] body) throws IOException {
		String q = query.getOrDefault("q", "").toLowerCase(Locale.ROOT);
		StringBuilder json = new StringBuilder("{\"matches\":[");
		if (q.length() > 0) {
			for (Map<String, String> row : Securities.all()) {
				String ticker = row.get("ticker");
				String name = row.get("name");
				if (ticker.toLowerCase(Locale.ROOT).contains(q) || name.toLowerCase(Locale.ROOT).contains(q)) {
					if (json.charAt(json.length() - 1) == '}') {
						json.append(',');
					}
					json.append("{\"t\":").append(StubServer.quote(ticker)).append(",\"n\":").append(StubServer.quote(name))
							.append(",\"e\":").append(StubServer.quote(row.get("exchange"))).append('}');
				}
			}
		}
		return json.append("]}").toString().getBytes(StandardCharsets.UTF_8);
	}
}
