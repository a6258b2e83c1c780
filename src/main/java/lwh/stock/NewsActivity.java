/*
 * Lists the news items held by the shared Channel, under a title taken from the intent's "name"
 * extra. showNews shows the loading indicator and queues a StockNewsTask for one stock.
 */
package lwh.stock;

import android.os.Bundle;
import android.widget.ListView;

import java.util.List;

import unnamed.Channel;
import unnamed.NewsAdapter;
import unnamed.NewsItemClickListener;
import unnamed.StockItem;
import unnamed.StockNewsTask;
import unnamed.TaskQueue;

public final class NewsActivity extends AbstractActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_list);
		setTitle(getIntent().getStringExtra("name"));
		ListView list = (ListView) findViewById(R.id.news_list);
		// The adapter and the click listener share this one list, so a clicked position maps to
		// the item shown there.
		List items = Channel.getInstance().getItems();
		NewsAdapter adapter = new NewsAdapter(this, items);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new NewsItemClickListener(this, items));
		((AdLayout) findViewById(R.id.ad_layout)).loadAd(this, 8);
	}

	public static void showNews(AbstractActivity activity, StockItem stock) {
		activity.showLoading();
		TaskQueue.getInstance().enqueue(new StockNewsTask(stock, activity));
	}
}
