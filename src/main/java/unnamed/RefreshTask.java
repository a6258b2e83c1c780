package unnamed;

class RefreshTask implements Runnable {
	final ScreenerReloadClickListener task;
	
	RefreshTask(ScreenerReloadClickListener task) {
		this.task = task;
	}
	
	/**
	 * onDone is posted to the UI thread only after a successful fetch. dismissLoading runs
	 * every time, even after an exception.
	 */
	public void run() {
		try {
			StockScreener.nextPage();
			boolean fetched = QuoteFetcher.getInstance().fetch();
			if (fetched) {
				task.activity.runOnUiThread(task.onDone);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		task.activity.dismissLoading();
	}
}
