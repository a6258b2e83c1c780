package unnamed;

import android.content.Context;

/**
 * Loads the market hours of a quote that has none yet.
 */
public class QuoteLoadTask implements Runnable {
	final StockItem item;

	public QuoteLoadTask(FinanceInfoLoader loader, StockItem item, Context context) {
		this.item = item;
	}

	public void run() {
		try {
			PriceHistoryLoader.getInstance().load(item);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
