package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Fetches a stock's price history into StockDataSet.
 */
public final class HistoryStore {
	private static final HistoryStore instance = new HistoryStore();
	// Bar length in seconds and period of each history_interval_array entry, index by index.
	private static final int[] BAR_SECONDS = {300, 1800, 3600, 86400, 604800};
	private static final String[] PERIODS = {"5d", "1M", "1M", "1Y", "5Y"};

	public static HistoryStore getInstance() {
		return instance;
	}

	public boolean load(StockItem item, int interval) throws IOException {
		String text = HttpClient.fetchText("http://www.google.com/finance/getprices?q=" + item.getTicker()
				+ "&x=" + item.getExchange() + "&i=" + BAR_SECONDS[interval] + "&p=" + PERIODS[interval]
				+ "&f=d,c,h,l,o,v");
		if (text == null) {
			return false;
		}
		String seconds = null, columns = null;
		List data = new ArrayList();
		boolean inData = false;
		// Header lines hold "=", the bars follow the DATA= line.
		for (String line : text.split("\n")) {
			line = line.trim();
			if (line.startsWith("INTERVAL=")) {
				seconds = line.substring(9);
			} else if (line.startsWith("COLUMNS=")) {
				columns = line.substring(8);
			} else if (line.startsWith("DATA=")) {
				inData = true;
			} else if (inData && line.length() > 0 && line.indexOf('=') < 0) {
				data.add(line);
			}
		}
		return StockDataSet.getInstance().parse(item, seconds, columns, data);
	}
}
