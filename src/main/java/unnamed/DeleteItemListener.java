package unnamed;

import android.view.View;

/**
 * Removes its bound stock item from the shared Watchlist on click, then notifies the edit adapter
 * so the row disappears.
 */
class DeleteItemListener implements View.OnClickListener {
	final EditAdapter adapter;
	final StockItem item;
	
	DeleteItemListener(EditAdapter adapter, StockItem item) {
		this.adapter = adapter;
		this.item = item;
	}
	
	public void onClick(View v) {
		Watchlist.remove(item);
		adapter.notifyDataSetChanged();
	}
}
