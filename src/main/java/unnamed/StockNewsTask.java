package unnamed;

import android.content.Intent;

import lwh.stock.AbstractActivity;
import lwh.stock.NewsActivity;

/**
 * Opens the news screen for one stock, and always dismisses the activity's loading dialog
 * afterwards.
 */
public final class StockNewsTask implements Runnable {
	final StockItem stock;
	final AbstractActivity activity;
	
	public StockNewsTask(StockItem stock, AbstractActivity activity) {
		this.stock = stock;
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			if (NewsLoader.getInstance().fetchNews(stock)) {
				Intent i = new Intent(activity, NewsActivity.class);
				i.putExtra("name", stock.getName());
				activity.startActivity(i);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// Runs whether the fetch succeeded, failed or threw.
		activity.dismissLoading();
	}
}
