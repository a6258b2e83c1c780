package unnamed;

import lwh.stock.AbstractActivity;

/**
 * 有回调的
 */
public final class CallbackTask implements Runnable {
	final AbstractActivity activity;
	final StockItem request;
	final Runnable callback;
	
	public CallbackTask(StockItem request, Runnable callback, AbstractActivity instance) {
		this.request = request;
		this.callback = callback;
		this.activity = instance;
	}
	
	/**
	 * A failed load is only printed, and the callback still runs on the UI thread afterwards.
	 */
	public void run() {
		try {
			PriceHistoryLoader.getInstance().load(request);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// A null callback means nothing is posted back to the UI thread.
		if (callback != null) {
			activity.runOnUiThread(callback);
		}
	}
}
