package unnamed;

import lwh.stock.AbstractActivity;

/**
 * Asks the backend for one stock's comments; CommentFetchResult shows them on the UI thread.
 */
public final class LoadCommentsTask implements Runnable {
	final StockItem stock;
	final AbstractActivity activity;

	public LoadCommentsTask(StockItem stock, AbstractActivity activity) {
		this.stock = stock;
		this.activity = activity;
	}

	@Override
	public void run() {
		JsonObject body = new JsonObject();
		body.put("android_id", AppConfig.androidId);
		body.put("stock", stock.getKey());
		JsonObject request = new JsonObject();
		request.put("n", "stock_comment");
		request.put("b", body);
		try {
			if (RequestSender.send(request)) {
				activity.runOnUiThread(new CommentFetchResult(this, request.getObject("b")));
				return;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// No reply: only the loading dialog is closed.
		activity.dismissLoading();
	}
}
