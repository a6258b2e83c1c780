package unnamed;

import android.view.View;

import lwh.stock.CommentListActivity;

/**
 * 添加评论
 */
public class CommentClickListener implements View.OnClickListener {
	final CommentListActivity activity;
	final String text;

	public CommentClickListener(CommentListActivity activity, String text) {
		this.activity = activity;
		this.text = text;
	}

	/**
	 * Passes the activity twice and the stored text to the post dialog.
	 */
	public void onClick(View s) {
		CommentListActivity.openPostDialog(activity, activity, text);
	}
}
