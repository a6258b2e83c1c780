/*
 * Background job that reads the saved history interval index, loads the item's history with it,
 * and opens HistoryActivity only when loading succeeds.
 */
package unnamed;

import android.content.Intent;
import android.preference.PreferenceManager;

import lwh.stock.AbstractActivity;
import lwh.stock.HistoryActivity;

/**
 * 加载历史信息
 */
public final class LoadHistoryTask implements Runnable {
	final AbstractActivity activity;
	final StockItem item;

	public LoadHistoryTask(AbstractActivity activity, StockItem item) {
		this.activity = activity;
		this.item = item;
	}

	public void run() {
		try {
			//从设置界面获取历史信息显示的时间间隔
			int index = PreferenceManager.getDefaultSharedPreferences(activity).getInt("intervalTypeHistory", 3);
			// The interval is stored before loading, so HistoryActivity.getInterval returns the
			// saved index, which defaults to 3 when nothing is saved.
			HistoryActivity.setInterval(index);
			if (HistoryStore.getInstance().load(item, HistoryActivity.getInterval())) {
				Intent intent = new Intent(activity, HistoryActivity.class);
				activity.startActivity(intent);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// The loading indicator is dismissed on every path, including failure or an exception.
		activity.dismissLoading();
	}
}
