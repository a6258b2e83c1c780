/*
 * Rebuilds the display rows for the current screener page from StockScreener.searchResults,
 * updates the paging buttons and refreshes the list. The rows list is cleared and refilled in
 * place, and the adapter is notified only afterwards.
 */
package unnamed;

import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;

import java.util.List;

import lwh.stock.ScreenerResultActivity;

public class ScreenerListRefresher implements Runnable {
	final BaseAdapter adapter;
	final String[] columns;
	final ListView listView;
	final ScreenerResultActivity activity;
	final Button leftButton;
	final Button rightButton;
	final List rows;

	public ScreenerListRefresher(ScreenerResultActivity activity, List rows, String[] columns, 
            Button leftButton, Button rightButton, BaseAdapter adapter, ListView listView) {
		this.activity = activity;
		this.rows = rows;
		this.columns = columns;
		this.leftButton = leftButton;
		this.rightButton = rightButton;
		this.adapter = adapter;
		this.listView = listView;
	}

	@Override
	public void run() {
		int count = StockScreener.searchResults.size();
		this.rows.clear();

		StringBuilder stringbuilder = null;
		SecurityInfo item = null;
		String column = null;
		for (int i = 0; i < count; ++i) {
			item = (SecurityInfo) StockScreener.searchResults.get(i);
			stringbuilder = new StringBuilder();
			stringbuilder.append(item.getTitle()).append(" | ");
			stringbuilder.append(item.getTicker()).append('\n');

			// Row format: title " | " ticker, a newline, then the column values joined by " | ".
			// For example, "Acme", "ACM" and columns PE, PB give "Acme | ACM\n12.3 | 1.5".
			for (int j = 0; j < this.columns.length; ++j) {
				if (j > 0) {
					stringbuilder.append(" | ");
				}
				column = this.columns[j];
				stringbuilder.append(item.getValue(column));
			}
			this.rows.add(stringbuilder.toString());
		}

		// Previous is enabled only past the first page (pageOffset > 0); next follows hasNextPage.
		this.leftButton.setEnabled(StockScreener.pageOffset > 0);
		this.rightButton.setEnabled(StockScreener.hasNextPage());
		this.adapter.notifyDataSetChanged();
		// Scrolls back to the top so each new page starts at its first row.
		this.listView.setSelection(0);
	}
}
