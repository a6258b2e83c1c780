/*
 * Singleton holding one stock's price series. parse turns comma-separated text lines into Quote
 * records, using a comma-separated field list that names each column. The getters and
 * computeMovingAverage read from the resulting array. parse is synchronized but the readers are
 * not, and every indexed getter needs a successful parse first because it reads quotes.length.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class StockDataSet implements DateFormats {
	private static final StockDataSet INSTANCE = new StockDataSet();
	private StockItem stock;
	private Quote[] quotes;

	public static StockDataSet getInstance() {
		return INSTANCE;
	}

	/**
	 * Returns false on any error, such as a bad number, a line with more values than fields, or a
	 * non-string element. The previous quotes then stay in place, although the stock has already
	 * been replaced.
	 */
	public synchronized boolean parse(StockItem stock, String seconds,
			String fields, List data) {
		this.stock = stock;
		boolean ok = false;

		try {
			long interval = Long.valueOf(seconds);
			String[] columns = fields.split(",");
			List<Quote> list = new ArrayList();

			long tick = 0;

			for (Object o : data) {
				String line = (String) o;
				String[] tmp = line.split(",");

				Quote quote = new Quote();
				for (int j = 0; j < tmp.length; ++j) {
					// Value j of a line belongs to field j; unknown field names are skipped, and
					// fields absent from a line leave that Quote field unset.
					if (columns[j].equals("DATE")) {
						// an "a" prefix marks an absolute time, other values
						// are offsets from the last absolute time
						String soffset = tmp[j];
						long lval;
						if (soffset.startsWith("a")) {
							tick = lval = Long.valueOf(soffset.substring(1));
						} else {
							// With interval=60, tick=1000 and "5", time is 1000+5*60=1300 s, stored as
							// 1300000 ms. Offsets before any "a" value count from 0.
							lval = tick
									+ (Long.valueOf(soffset).longValue() * interval);
						}
						quote.time = lval * 1000L;
					} else if (columns[j].equals("CLOSE")) {
						quote.close = Float.valueOf(tmp[j]).floatValue();
					} else if (columns[j].equals("HIGH")) {
						quote.high = Float.valueOf(tmp[j]).floatValue();
					} else if (columns[j].equals("LOW")) {
						quote.low = Float.valueOf(tmp[j]).floatValue();
					} else if (columns[j].equals("OPEN")) {
						quote.open = Float.valueOf(tmp[j]).floatValue();
					} else if (columns[j].equals("VOLUME")) {
						quote.volume = Float.valueOf(tmp[j]).floatValue();
					}
				}
				list.add(quote);
			}

			quotes = new Quote[list.size()];
			list.toArray(quotes);
			ok = true;
		} catch (Exception e) {
		}

		return ok;
	}

	/**
	 * Computes a sliding average of closes over days quotes, rounded to two decimals; entry k
	 * averages quotes k to k+days-1, giving length-days+1 values. For example, closes 1, 2, 3, 4
	 * with days 2 give 1.5, 2.5, 3.5. Returns null with no data or fewer quotes than days.
	 */
	public float[] computeMovingAverage(int days) {
		if (quotes != null) {
			int size = quotes.length - days + 1;

			if (size > 0) {
				float[] ma = new float[size];

				float total = 0;
				for (int i = 0; i < quotes.length; ++i) {
					total += quotes[i].close;

					int offset = i - days + 1;
					if (offset >= 0) {
						// Rounds to two decimals: 10.456 becomes 1046, then 10.46.
						ma[offset] = (float) Math.round(total / days * 100) / 100;
						// Removing the oldest close after storing leaves total as the sum of the
						// next window's first days-1 closes.
						total -= quotes[offset].close;
					}
				}
				return ma;
			}
		}
		return null;
	}

	public StockItem getStock() {
		return stock;
	}

	public String getDate(int i) {
		// An out-of-range index gives an empty string here, while the numeric getters give 0.
		return i >= 0 && i < quotes.length ? DATE_FORMAT
				.format(new Date(quotes[i].time)) : "";
	}

	public float getClose(int i) {
		return i >= 0 && i < quotes.length ? quotes[i].close : 0F;
	}

	public int getSize() {
		return quotes == null ? 0 : quotes.length;
	}

	public float getHigh(int i) {
		return i >= 0 && i < quotes.length ? quotes[i].high : 0F;
	}

	public float getLow(int i) {
		return i >= 0 && i < quotes.length ? quotes[i].low : 0F;
	}

	public float getOpen(int i) {
		return i >= 0 && i < quotes.length ? quotes[i].open : 0F;
	}

	public float getVolume(int i) {
		return i >= 0 && i < quotes.length ? quotes[i].volume : 0F;
	}
}
