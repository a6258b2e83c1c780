/*
 * Background job that sends a stock_feedback request carrying the device id, title, name and
 * content. On success it posts the reply to the UI thread through SubmitResultTask.
 */
package unnamed;

import android.app.ProgressDialog;

class SubmitFeedbackTask implements Runnable {
	final FeedbackSubmitListener listener;
	final String title;
	final String name;
	final String content;
	final ProgressDialog dialog;

	SubmitFeedbackTask(FeedbackSubmitListener listener, String title, String name, String content, ProgressDialog dialog) {
		this.listener = listener;
		this.title = title;
		this.name = name;
		this.content = content;
		this.dialog = dialog;
	}

	public void run() {
		JsonObject body = new JsonObject();
		body.put("android_id", AppConfig.androidId);
		body.put("title", title);
		body.put("name", name);
		body.put("content", content);

		JsonObject request = new JsonObject();
		request.put("n", "stock_feedback");
		request.put("b", body);
		try {
			if (RequestSender.send(request)) {
				// The reply is read from key b of the same request object once send returns true.
				JsonObject response = request.getObject("b");
				listener.activity.runOnUiThread(new SubmitResultTask(this, response));
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// The progress dialog is dismissed from this thread whether sending succeeds, fails or
		// throws.
		dialog.dismiss();
	}
}
