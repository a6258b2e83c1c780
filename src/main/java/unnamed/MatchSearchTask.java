/*
 * Runs a stock search for the query. When the search succeeds, it opens MatchActivity for a result
 * under requestCode, passing the matches as three parallel string arrays. It then dismisses the
 * loading dialog and shows a no-match message if nothing was found.
 */
package unnamed;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import lwh.stock.AbstractActivity;
import lwh.stock.MatchActivity;
import lwh.stock.R;

public final class MatchSearchTask implements Runnable {
	final String query;
	final AbstractActivity activity;
	final int requestCode;

	public MatchSearchTask(String query, AbstractActivity activity, int requestCode) {
		this.query = query;
		this.activity = activity;
		this.requestCode = requestCode;
	}
	
	public void run() {
		List result = new ArrayList();
		try {
			// search fills result with StockItem entries; a false return skips the picker but
			// still reaches the dismiss and empty-result steps.
			if (StockSearcher.getInstance().search(result, query)) {
				int resultSize = result.size();
				String[] exchanges = new String[resultSize];
				String[] tickers = new String[resultSize];
				String[] names = new String[resultSize];
				for (int i=0; i<resultSize; i++) {
					StockItem stock = (StockItem) result.get(i);
					exchanges[i] = stock.getExchange();
					tickers[i] = stock.getTicker();
					names[i] = stock.getName();
				}
				Intent i = new Intent(activity, MatchActivity.class);
				i.putExtra("exchange_array", exchanges);
				i.putExtra("ticket_array", tickers);
				i.putExtra("name_array", names);
				activity.startActivityForResult(i, requestCode);
			}
			activity.dismissLoading();
			// An exception thrown before this point is printed and swallowed, and both the dismiss
			// and the message are skipped.
			if (result.size() == 0) {
				activity.showMessage(R.string.dialog_suggest_list_nomatch);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
