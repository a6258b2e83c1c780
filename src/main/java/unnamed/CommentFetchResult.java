/*
 * Handles a comment-list reply. It hides the loading indicator and shows a failure toast if the
 * reply has an "error" key. Otherwise it replaces CommentListActivity's shared comment list with
 * items built from the "get" array and opens that activity for the host's stock. It shows a Toast
 * and starts an activity, so it needs the UI thread.
 */
package unnamed;

import android.content.Intent;
import android.widget.Toast;

import java.util.Date;
import java.util.List;

import lwh.stock.CommentListActivity;

class CommentFetchResult implements Runnable {
	final JsonObject response;
	final LoadCommentsTask host;

	CommentFetchResult(LoadCommentsTask host, JsonObject response){
		this.host = host;
		this.response = response;
	}
	
	@Override
	public void run() {
		host.activity.dismissLoading();
		if (response.has("error") == true){
			Toast.makeText(host.activity, lwh.stock.R.string.dialog_failure, Toast.LENGTH_LONG).show();
			return;
		}
		// A missing "get" array leaves the earlier comments in place, but the list is still
		// opened.
		JsonArray commentArray = response.getArray("get");
		if ( commentArray != null ){
			JsonObject [] entries = new JsonObject[commentArray.size()];
			commentArray.toArray(entries);
			CommentItem item = null;
			List<CommentItem> comments = CommentListActivity.getComments();
			// The list is static state read by CommentListActivity, so it is cleared before
			// refilling so that earlier comments are not duplicated.
			comments.clear();
			for ( JsonObject entry : entries){
				item = new CommentItem();
				item.id = entry.getLong("id", -1L);
				item.ip = entry.getLong("ip", 0L);
				item.name = entry.getString("name");
				// An empty or missing name is replaced with a localized placeholder string.
				if ( item.name == null || item.name.length() == 0 ){
					item.name = host.activity.getString(lwh.stock.R.string.nickname_null);
				}
				long time = entry.getLong("time", 0L);
				// A missing time defaults to 0, which formats as the epoch date.
				item.time = DateFormats.DATE_FORMAT.format(new Date(time));
				item.content = entry.getString("content");
				item.owner = entry.getBoolean("owner", false);
				comments.add(item);
			}
		}
		Intent intent = new Intent(host.activity, CommentListActivity.class);
		intent.putExtra("stock", host.stock.getKey());
		intent.putExtra("stock_name", host.stock.getName());
		host.activity.startActivity(intent);
	}
}
