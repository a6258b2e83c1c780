/*
 * Responds to a tap on a screener result row. It looks up the SecurityInfo at that position in
 * StockScreener.searchResults and shows the menu items in a dialog. AddToWatchlistClickListener
 * handles the choice for that security. The position indexes searchResults directly, so the
 * displayed rows must keep the results' order.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import lwh.stock.AbstractActivity;
import lwh.stock.ScreenerResultActivity;

public class ScreenerItemClickListener implements
		AdapterView.OnItemClickListener {
	final String[] menuItems;
	final ScreenerResultActivity activity;

	public ScreenerItemClickListener(ScreenerResultActivity activity,
			String[] menuItems) {
		this.activity = activity;
		this.menuItems = menuItems;
	}

	@Override
	public void onItemClick(AdapterView<?> av, View v, int position, long id) {
		SecurityInfo item = (SecurityInfo) StockScreener.searchResults.get(position);
		AbstractActivity.showItemsDialog(this.activity, this.menuItems,
				new AddToWatchlistClickListener(this, item));
	}
}
