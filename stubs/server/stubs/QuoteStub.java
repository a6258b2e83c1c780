/*
 * Stand-in for the finance quote server (www.google.com/finance): /finance/info answers the
 * current quotes of the requested securities, and /finance/getprices with f=c answers the market
 * hours of a security's exchange. Quotes come from stubs/data/securities.csv (price is the last
 * price, change the day's change); each answer moves a price a little from the last one.
 */
package stubs;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;

public final class QuoteStub {
	/** Exchange: open minute, close minute, timezone offset in minutes, trading sessions. */
	private static final Map<String, Object[]> HOURS = new HashMap<String, Object[]>();
	static {
		HOURS.put("NASDAQ", new Object[] {570, 960, -300, "[[570,960]]"});
		HOURS.put("NYSE", new Object[] {570, 960, -300, "[[570,960]]"});
		HOURS.put("SHA", new Object[] {570, 900, 480, "[[570,690],[780,900]]"});
		HOURS.put("SHE", new Object[] {570, 900, 480, "[[570,690],[780,900]]"});
	}

	private static final Map<String, Double> last = new HashMap<String, Double>();
	private static final Random random = new Random();

	/** infoquoteall: q=EXCHANGE:TICKER,... gives "// [" + one object per known code + "]". */
	public static byte[] info(Map<String, String> query, byte[] body) throws IOException {
		String q = query.get("q");
		if (q == null) {
			return null;
		}
		StringBuilder out = new StringBuilder("// [");
		String sep = "\n";
		for (String code : q.split(",")) {
			Map<String, String> row = Securities.find(code.trim());
			if (row == null) {
				continue;
			}
			out.append(sep).append(quote(row));
			sep = "\n,";
		}
		return out.append("\n]\n").toString().getBytes(StandardCharsets.UTF_8);
	}

	private static synchronized String quote(Map<String, String> row) {
		String key = row.get("exchange") + ":" + row.get("ticker");
		double price = Double.parseDouble(row.get("price"));
		double close = price - Double.parseDouble(row.get("change"));
		Double previous = last.get(key);
		if (previous != null) {
			// up to 0.5% either way from the last answer
			price = previous * (1 + (random.nextDouble() - 0.5) / 100);
		}
		price = Math.round(price * 100) / 100.0;
		last.put(key, price);
		double change = price - close;
		SimpleDateFormat time = new SimpleDateFormat("MMM d, h:mma z", Locale.US);
		int offset = (Integer) HOURS.get(row.get("exchange"))[2];
		time.setTimeZone(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset / 60)));
		return "{\"e\":" + StubServer.quote(row.get("exchange")) + ",\"t\":" + StubServer.quote(row.get("ticker"))
				+ ",\"name\":" + StubServer.quote(row.get("name"))
				+ ",\"l\":" + StubServer.quote(String.format(Locale.US, "%.2f", price))
				+ ",\"c\":" + StubServer.quote(String.format(Locale.US, "%+.2f", change))
				+ ",\"cp\":" + StubServer.quote(String.format(Locale.US, "%.2f", change / close * 100))
				+ ",\"lt\":" + StubServer.quote(time.format(new Date()))
				+ ",\"vo\":" + StubServer.quote(String.format(Locale.US, "%,d", Long.parseLong(row.get("volume")))) + "}";
	}

	/** f=c, x=EXCHANGE, q=TICKER: the header lines of the exchange's market hours. */
	public static byte[] marketHours(Map<String, String> query, byte[] body) throws IOException {
		Map<String, String> row = Securities.find(query.get("x") + ":" + query.get("q"));
		if (row == null) {
			return null;
		}
		return hoursHeader(row.get("exchange")).getBytes(StandardCharsets.UTF_8);
	}

	/** The exchange's market-hours header lines, as getprices gives them. */
	static String hoursHeader(String exchange) {
		Object[] h = HOURS.get(exchange);
		return "MARKET_OPEN_MINUTE=" + h[0] + "\nMARKET_CLOSE_MINUTE=" + h[1]
				+ "\nDATA_SESSIONS=" + h[3] + "\nTIMEZONE_OFFSET=" + h[2] + "\n";
	}
}
