/*
 * Background job that loads market hours for one stock item and then, if a callback was given,
 * posts it to the activity's UI thread.
 */
package unnamed;

import lwh.stock.AbstractActivity;

/**
 * 有回调的
 */
public final class CallbackTask implements Runnable {
	final AbstractActivity activity;
	final StockItem item;
	final Runnable callback;
	
	public CallbackTask(StockItem item, Runnable callback, AbstractActivity activity) {
		this.item = item;
		this.callback = callback;
		this.activity = activity;
	}
	
	public void run() {
		try {
			MarketHoursLoader.getInstance().load(item);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// The callback runs even when loading threw, because the exception is only printed.
		if (callback != null) {
			activity.runOnUiThread(callback);
		}
	}
}
