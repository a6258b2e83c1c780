package unnamed;

import android.content.DialogInterface;

import lwh.stock.AlertListActivity;
import lwh.stock.CommentListActivity;
import lwh.stock.HistoryActivity;
import lwh.stock.NewsActivity;

/**
 * Runs the quotes_item_menu entry picked for the clicked stock; the positions follow that array.
 */
public class ItemClickTask implements DialogInterface.OnClickListener {
	final ItemClickListener listener;
	final StockItem item;

	public ItemClickTask(ItemClickListener listener, StockItem item) {
		this.listener = listener;
		this.item = item;
	}

	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			HistoryActivity.loadHistory(listener.activity, item);
			break;
		case 1:
			NewsActivity.showNews(listener.activity, item);
			break;
		case 2:
			CommentListActivity.loadComments(listener.activity, item);
			break;
		case 3:
			// No existing alert, so a new one is made for the stock.
			AlertListActivity.showEditDialog(listener.activity, item, null, null);
			break;
		case 4:
			listener.activity.showCostEditDialog(item);
			break;
		}
	}

}
