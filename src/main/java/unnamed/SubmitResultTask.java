package unnamed;

import android.widget.Toast;

import lwh.stock.R;

/**
 * Runs on the UI thread: a reply holding "error" shows dialog_failure, any other dialog_success.
 */
class SubmitResultTask implements Runnable {
	final SubmitFeedbackTask task;
	final JsonObject result;

	SubmitResultTask(SubmitFeedbackTask task, JsonObject result) {
		this.task = task;
		this.result = result;
	}

	@Override
	public void run() {
		Toast.makeText(task.listener.activity, result.has("error") ? R.string.dialog_failure
				: R.string.dialog_success, Toast.LENGTH_LONG).show();
	}
}
