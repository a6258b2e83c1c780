package unnamed;

class ScreenerNextPageTask implements Runnable {
	final ScreenerNextPageClickListener listener;
	
	ScreenerNextPageTask(ScreenerNextPageClickListener listener) {
		this.listener = listener;
	}
	
	/**
	 * onDone is posted to the UI thread only after a successful fetch. dismissLoading runs
	 * every time, even after an exception.
	 */
	public void run() {
		try {
			StockScreener.nextPage();
			if (ScreenerFetcher.getInstance().fetch()) {
				listener.activity.runOnUiThread(listener.onDone);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		listener.activity.dismissLoading();
	}
}
