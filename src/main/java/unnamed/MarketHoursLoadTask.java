package unnamed;

import android.content.Context;

/**
 * Loads the market hours of a quote that has none yet.
 */
public class MarketHoursLoadTask implements Runnable {
	final StockItem item;

	public MarketHoursLoadTask(FinanceInfoLoader loader, StockItem item, Context context) {
		this.item = item;
	}

	public void run() {
		try {
			MarketHoursLoader.getInstance().load(item);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
