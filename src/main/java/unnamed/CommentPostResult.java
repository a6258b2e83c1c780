/*
 * Applies a comment submission response. It closes the task's progress dialog, puts the returned
 * comment at the top of the shared comment list when the response carries an id, and shows a
 * success or failure toast.
 */
package unnamed;

import android.widget.Toast;

import java.util.Date;

import lwh.stock.CommentListActivity;
import lwh.stock.R;

/**
 * Post result handler
 */
class CommentPostResult implements Runnable {
	final CommentSubmitTask task;
	final JsonObject result;
	
	/**
	 * Constructor
	 * @param task
	 * @param result
	 */
	CommentPostResult(CommentSubmitTask task, JsonObject result) {
		this.task = task;
		this.result = result;
	}

	@Override
	public void run() {
		task.dialog.dismiss();
		// Any response without "error" counts as success, even if no comment is added; no
		// response counts as a failure.
		if (result != null && !result.has("error")) {
			CommentItem item = new CommentItem(); 
			// An id of -1, which is also the default when the key is absent, means no comment came
			// back, so nothing is inserted.
			item.id = result.getLong("id", -1L);
			if (item.id > -1L) {
				item.ip = result.getLong("ip", 0L);
				item.name = result.getString("name");
				if (item.name == null || item.name.length() == 0) {
					// A blank or missing name falls back to a localized placeholder string.
					item.name = task.owner.context.getString(R.string.nickname_null);
				}
				final long time = result.getLong("time", 0L);
				// The time is read as milliseconds since the epoch, as java.util.Date expects, and
				// then formatted for display.
				item.time = StockConstants.DATE_FORMAT.format(new Date(time));
				item.content = result.getString("content");
				item.owner = result.getBoolean("owner", false);
				// Index 0 puts the new comment first, and the adapter refresh makes the list show
				// it.
				CommentListActivity.getComments().add(0, item);
				CommentListActivity.getAdapter(task.owner.activity).notifyDataSetChanged();
			}
			Toast.makeText(task.owner.activity, R.string.dialog_success, 
					Toast.LENGTH_LONG).show();
		}
		else {
			Toast.makeText(task.owner.activity, R.string.dialog_failure, 
					Toast.LENGTH_LONG).show();				
		}
	}
}
