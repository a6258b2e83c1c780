package unnamed;

import android.content.Intent;
import android.widget.Toast;

import java.util.Date;
import java.util.List;

import lwh.stock.CommentListActivity;

class CommentFetchTask implements Runnable {
	final JsonObject response;
	final LoadCommentsTask host;

	CommentFetchTask(LoadCommentsTask host, JsonObject response){
		this.host = host;
		this.response = response;
	}
	
	@Override
	public void run() {
		// Runs before the error check, so it happens on both paths.
		host.activity.dismissLoading();
		// An error reply only shows a toast; the list is untouched and no screen opens.
		if (response.has("error") == true){
			Toast.makeText(host.activity, lwh.stock.R.string.dialog_failure, Toast.LENGTH_LONG).show();
			return;
		}
		JsonArray resultgets = response.getArray("get");
		// Without a "get" array the previous comments remain, but the list screen still opens.
		if ( resultgets != null ){
			JsonObject [] gets = new JsonObject[resultgets.size()];
			resultgets.toArray(gets);
			CommentItem getitem = null;
			List<CommentItem> acomments = CommentListActivity.getComments();
			// The shared list is replaced, not appended to.
			acomments.clear();
			for ( JsonObject get : gets){
				getitem = new CommentItem();
				getitem.id = get.getLong("id", -1L);
				getitem.timestamp = get.getLong("ip", 0L);
				getitem.name = get.getString("name");
				// A null or empty name shows the nickname_null string instead.
				if ( getitem.name == null || getitem.name.length() == 0 ){
					getitem.name = host.activity.getString(lwh.stock.R.string.nickname_null);
				}
				// A missing time gives 0 ms, so the epoch date is shown.
				long time = get.getLong("time", 0L);
				getitem.time = DateFormats.DATE_FORMAT.format(new Date(time));
				getitem.content = get.getString("content");
				getitem.selected = get.getBoolean("owner", false);
				acomments.add(getitem);
			}
		}
		Intent intent = new Intent(host.activity, CommentListActivity.class);
		intent.putExtra("stock", host.stock.getKey());
		intent.putExtra("stock_name", host.stock.getName());
		host.activity.startActivity(intent);
	}
}
