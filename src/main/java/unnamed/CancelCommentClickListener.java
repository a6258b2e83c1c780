/*
 * Cancel handler of the comment post dialog; it sends nothing and leaves the activity and its
 * comments as they were.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import lwh.stock.CommentListActivity;

/**
 * The post dialog's cancel: closes the dialog.
 */
public class CancelCommentClickListener implements View.OnClickListener {
	final CommentListActivity activity;
	final Dialog dialog;

	public CancelCommentClickListener(CommentListActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
