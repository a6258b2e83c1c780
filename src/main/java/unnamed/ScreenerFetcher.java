/*
 * A single shared fetcher that turns StockScreener's current filters, page offset and page size
 * into a JSON screener request URL. It fetches the response text and hands it, trimmed, back to
 * StockScreener for parsing.
 */
package unnamed;

import java.io.IOException;
import java.net.URLEncoder;

public final class ScreenerFetcher {
	private static ScreenerFetcher instance = new ScreenerFetcher();
	
	public static ScreenerFetcher getInstance() {
		return instance;
	}

	private ScreenerFetcher() {}

	private boolean parseResponse(String json) {
		return StockScreener.parseSearchResults(json);
	}

	private String buildUrl() {
		StringBuilder url = new StringBuilder();
		url.append("http://www.google.com/finance?output=json&restype=company");
		url.append("&hl=").append(AppConfig.getLanguage());
		url.append("&noIL=").append(1);
		String firstPriceFilter = StockScreener.firstPriceFilterCode();
		// When there is a first price filter, results are sorted by that filter's code with
		// desc=0; when there is none, no sort parameters are sent.
		if (firstPriceFilter != null) {
			url.append("&sortas=").append(firstPriceFilter);
			url.append("&desc=").append(0);
		}

		url.append("&start=").append(StockScreener.pageOffset);
		url.append("&num=").append(StockScreener.pageSize);
		url.append("&q=").append(URLEncoder.encode(StockScreener.buildQueryString()));
		return url.toString();
	}

	public final boolean fetch() throws IOException {
		String data = HttpClient.fetchText(buildUrl());
		// A null response returns false without parsing; otherwise fetch returns whatever
		// StockScreener.parseSearchResults returns.
		return (data != null ? parseResponse(data.trim()) : false);
	}
}
