/*
 * Reloads history for the current stock at the given interval index and refreshes the history view
 * on success. It then posts a title update and dismisses the loading indicator whatever the
 * outcome.
 */
package unnamed;

import lwh.stock.HistoryActivity;

/**
 * 按指定的时间间隔重新加载历史数据
 */
public class ReloadHistoryTask implements Runnable {
	final HistoryActivity activity;
	final int index;
	
	public ReloadHistoryTask(HistoryActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	public void run() {
		try {
			if (HistoryStore.getInstance().load(StockDataSet.getInstance().getStock(), index)) {
				HistoryActivity.getHistoryView(activity).loadData();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		activity.runOnUiThread(new SetTitleTask(this));
		activity.dismissLoading();
	}
}
