package unnamed;

import android.app.ProgressDialog;

class CommentSubmitTask implements Runnable {
	final String content;
	final ProgressDialog dialog;
	final PostCommentClickListener owner;
	final String name;
	
	CommentSubmitTask(PostCommentClickListener owner, String name, String content, ProgressDialog dialog){
		this.owner = owner;
		this.name = name;
		this.content = content;
		this.dialog = dialog;
	}
	
	@Override
	public void run() {
		// The request runs on the calling thread; only the result is posted to the UI.
		JsonObject result = null;
		JsonObject js = new JsonObject();
		js.put("android_id", AppConfig.androidId);
		js.put("stock", owner.stockCode);
		js.put("name", name);
		js.put("content", content);
		js.putLong("action", 1L);
		JsonObject jo = new JsonObject();
		jo.put("n", "stock_comment");
		jo.put("b", js);
		try {
			// The reply is read from jo's "b" key; if send returns false or throws, the result
			// stays null and shows as a failure.
			if (RequestSender.send(jo)) {
				result = jo.getObject("b");
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		owner.activity.runOnUiThread(new CommentPostResult(this, result));
	}
}
