/*
 * Stand-in for Google Finance's price history (www.google.com/finance/getprices with i, p and the
 * column list f=d,c,h,l,o,v): the text reply of header lines and one bar a line. The bars are worked
 * out from the security's row in stubs/data/securities.csv, the newest one being today's row.
 */
package stubs;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Map;

public final class HistoryStub {
	/** The newest bar's time: 2011-09-30 20:00 UTC, so replies do not change from run to run. */
	private static final long END = 1317412800L;
	private static final int MAX_BARS = 300;

	public static byte[] prices(Map<String, String> query, byte[] body) throws IOException {
		Map<String, String> row = Securities.find(query.get("x") + ":" + query.get("q"));
		if (row == null || query.get("i") == null || query.get("p") == null) {
			return null;
		}
		int interval = Integer.parseInt(query.get("i"));
		int bars = (int) Math.min(MAX_BARS, Math.max(1, periodSeconds(query.get("p")) / interval));
		double price = Double.parseDouble(row.get("price"));
		double volume = Double.parseDouble(row.get("volume"));
		int seed = Math.abs(row.get("ticker").hashCode()) % 100;
		// Intraday bars swing less than daily ones.
		double swing = 0.02 + 0.06 * Math.min(1.0, interval / 86400.0);
		StringBuilder out = new StringBuilder();
		out.append("EXCHANGE=").append(row.get("exchange")).append('\n');
		out.append(QuoteStub.hoursHeader(row.get("exchange")));
		out.append("INTERVAL=").append(interval).append('\n');
		out.append("COLUMNS=DATE,CLOSE,HIGH,LOW,OPEN,VOLUME\nDATA=\n");
		long first = END - (long) (bars - 1) * interval;
		double prevClose = 0;
		for (int k = 0; k < bars; k++) {
			// A rising wave ending on the row's price; the newest bar is the row itself.
			int back = bars - 1 - k;
			double close = price * (1 + swing * (Math.sin(back * 0.21 + seed) - Math.sin(seed) - back / 200.0));
			double open = k == 0 ? close * 0.99 : prevClose;
			double high = Math.max(open, close) * 1.01, low = Math.min(open, close) * 0.99;
			double vol = volume * (0.6 + 0.4 * Math.abs(Math.cos(back * 0.7 + seed)));
			if (back == 0) {
				open = Double.parseDouble(row.get("open"));
				high = Double.parseDouble(row.get("high"));
				low = Double.parseDouble(row.get("low"));
				vol = volume;
			}
			out.append(k == 0 ? "a" + first : String.valueOf(k));
			out.append(String.format(Locale.US, ",%.2f,%.2f,%.2f,%.2f,%d\n", close, high, low, open, Math.round(vol)));
			prevClose = close;
		}
		return out.toString().getBytes(StandardCharsets.UTF_8);
	}

	/** "5d", "1M", "1Y": days, months (30 days) or years (365 days), in seconds. */
	private static long periodSeconds(String p) {
		long n = Long.parseLong(p.substring(0, p.length() - 1));
		char unit = p.charAt(p.length() - 1);
		return n * 86400L * (unit == 'Y' ? 365 : unit == 'M' ? 30 : 1);
	}
}
