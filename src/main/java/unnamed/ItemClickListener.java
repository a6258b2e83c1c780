package unnamed;

import android.view.View;
import android.widget.AdapterView;

import lwh.stock.AbstractActivity;
import lwh.stock.QuotesActivity;

/**
 * Shows the options dialog for the clicked watchlist item.
 */
public class ItemClickListener implements AdapterView.OnItemClickListener {
	final QuotesActivity activity;
	final String[] menuItems;
	
	public ItemClickListener(QuotesActivity activity, String[] menuItems) {
		this.activity = activity;
		this.menuItems = menuItems;
	}

	/**
	 * Offers menuItems as the choices. ItemClickTask gets the clicked item, which is null when the
	 * position is outside the watchlist.
	 */
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		StockItem item = Watchlist.getItem(position);
		AbstractActivity.showItemsDialog(activity, menuItems, new ItemClickTask(this, item));
	}

}
