package unnamed;

import android.view.View;

import lwh.stock.CommentListActivity;

/**
 * 添加评论
 */
public class CommentClickListener implements View.OnClickListener {
	final CommentListActivity activity;
	final String stockKey;

	public CommentClickListener(CommentListActivity activity, String stockKey) {
		this.activity = activity;
		this.stockKey = stockKey;
	}

	/**
	 * Passes the activity twice and the stored stock key to the post dialog.
	 */
	public void onClick(View s) {
		CommentListActivity.openPostDialog(activity, activity, stockKey);
	}
}
