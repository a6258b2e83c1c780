/*
 * Item click handler for the news list: it looks up the RssItem at the clicked position in the
 * list it was given and starts BrowserActivity with that item's link.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import lwh.stock.BrowserActivity;
import lwh.stock.NewsActivity;

/**
 * A click on a news item opens its link in BrowserActivity.
 */
public class NewsItemClickListener implements AdapterView.OnItemClickListener {
	final NewsActivity activity;
	final List items;

	public NewsItemClickListener(NewsActivity activity, List items) {
		this.activity = activity;
		this.items = items;
	}

	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// The position indexes items directly, so the list must be in the same order as the rows
		// shown.
		RssItem item = (RssItem) items.get(position);
		Intent intent = new Intent(activity, BrowserActivity.class);
		// The link travels to the browser screen as the request_url extra.
		intent.putExtra("request_url", item.getLink());
		activity.startActivity(intent);
	}
}
