/*
 * Stand-in for the finance stock screener (www.google.com/finance?output=json&restype=company):
 * q names the exchanges and an inclusive range per field, as the app's StockScreener writes it.
 * The securities of stubs/data/securities.csv that pass are sorted by sortas, ascending,
 * and the page from start, num long, is answered with each one's values for the fields in q.
 */
package stubs;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Filters only on what three patterns pull from q, each exchange:NAME and per field a pair like
 * (PE > 5 | and (PE < 20 |, with values read from the local CSV, not live data; a field given a
 * low bound needs a high bound as well.
 */
public final class ScreenerStub {
	/** Each screener field and the column of securities.csv that holds it. */
	private static final String[] FIELDS = {"QuoteLast", "price", "Volume", "volume", "MarketCap", "mktcap",
			"PE", "pe", "DividendYield", "dividend_yield", "DividendPerShare", "dividend_per_share",
			"CurrentRatioYear", "current_ratio", "LTDebtToEquityYear", "lt_debt_to_equity",
			"ReturnOnEquityYear", "return_on_equity", "ReturnOnAssetsYear", "return_on_assets", "Beta", "beta",
			"Price52WeekPercChange", "price_52w_change", "GrossMargin", "gross_margin",
			"NetProfitMarginPercent", "net_margin", "EPSGrowthRate5Years", "eps_growth_5y",
			"RevenueGrowthRate5Years", "revenue_growth_5y"};
	private static final Pattern EXCHANGE = Pattern.compile("exchange:(\\w+)");
	private static final Pattern LOW = Pattern.compile("\\((\\w+) > (\\S+) \\|");
	private static final Pattern HIGH = Pattern.compile("\\((\\w+)\\s+< (\\S+) \\|");

	public static byte[] screen(Map<String, String> query, byte[] body) throws IOException {
		String q = query.get("q");
		if (!"company".equals(query.get("restype")) || q == null) {
			return null;
		}
		Map<String, String> columns = new HashMap<String, String>();
		for (int i = 0; i < FIELDS.length; i += 2) {
			columns.put(FIELDS[i], FIELDS[i + 1]);
		}
		List<String> exchanges = new ArrayList<String>();
		for (Matcher m = EXCHANGE.matcher(q); m.find();) {
			exchanges.add(m.group(1));
		}
		Map<String, Double> low = new LinkedHashMap<String, Double>();
		for (Matcher m = LOW.matcher(q); m.find();) {
			low.put(m.group(1), Double.valueOf(m.group(2)));
		}
		Map<String, Double> high = new HashMap<String, Double>();
		for (Matcher m = HIGH.matcher(q); m.find();) {
			high.put(m.group(1), Double.valueOf(m.group(2)));
		}
		List<Map<String, String>> found = new ArrayList<Map<String, String>>();
		for (Map<String, String> row : Securities.all()) {
			boolean pass = exchanges.isEmpty() || exchanges.contains(row.get("exchange"));
			for (String field : low.keySet()) {
				double value = Double.parseDouble(row.get(columns.get(field)));
				pass &= value >= low.get(field) && value <= high.get(field);
			}
			if (pass) {
				found.add(row);
			}
		}
		final String sortColumn = columns.get(query.get("sortas"));
		if (sortColumn != null) {
			found.sort(Comparator.comparingDouble(r -> Double.parseDouble(r.get(sortColumn))));
		}
		int start = Integer.parseInt(query.getOrDefault("start", "0"));
		int end = Math.min(found.size(), start + Integer.parseInt(query.getOrDefault("num", "20")));
		// The total counts every match, not the page alone.
		StringBuilder out = new StringBuilder("{\"num_company_results\":\"" + found.size() + "\",\"searchresults\":[");
		for (int i = start; i < end; i++) {
			Map<String, String> row = found.get(i);
			out.append(i > start ? "," : "").append("{\"title\":").append(StubServer.quote(row.get("name")))
					.append(",\"ticker\":").append(StubServer.quote(row.get("ticker")))
					.append(",\"exchange\":").append(StubServer.quote(row.get("exchange"))).append(",\"columns\":[");
			String sep = "";
			for (String field : low.keySet()) {
				out.append(sep).append("{\"field\":").append(StubServer.quote(field))
						.append(",\"value\":").append(StubServer.quote(row.get(columns.get(field)))).append('}');
				sep = ",";
			}
			out.append("]}");
		}
		return out.append("]}").toString().getBytes(StandardCharsets.UTF_8);
	}
}
