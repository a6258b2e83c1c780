/*
 * Adapts a list of RSS items to news rows, each showing a title, a publication date and an HTML
 * description. The inflater is taken once from the activity. getView reuses a recycled row when
 * given one, otherwise it inflates the news item layout, and then it binds the item at that
 * position.
 */
package unnamed;

import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import lwh.stock.NewsActivity;
import lwh.stock.R;

/**
 * RSS News list adapter
 *
 */
public class NewsAdapter extends BaseAdapter {
	final NewsActivity activity;
	/**
	 * Raw list whose elements getView casts to RssItem, so every element must be one.
	 */
	final List items;
	private LayoutInflater inflater;

	/**
	 * Constructor
	 * @param activity
	 * @param items
	 */
	public NewsAdapter(NewsActivity activity, List items) {
		this.activity = activity;
		this.items = items;
		this.inflater = activity.getLayoutInflater();
	}
	
	/** {@inheritDoc}	 */
	@Override
	public int getCount() {
		return items.size();
	}

	/** {@inheritDoc}	 */
	@Override
	public Object getItem(int position) {
		// Returns the index, not the RssItem.
		return position;
	}

	/** {@inheritDoc}	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/** {@inheritDoc}	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		if (convertView == null) {
			view = inflater.inflate(R.layout.news_item, null);
		}
		else {
			view = convertView;
		}
		RssItem item = (RssItem)items.get(position);
		TextView titleView = (TextView)view.findViewById(R.id.news_item_title);
		// Font sizes are applied on every bind so recycled rows follow the current AppConfig
		// values.
		titleView.setTextSize(AppConfig.titleFontSize);
		titleView.setText(item.getTitle());
		TextView dateView = (TextView)view.findViewById(R.id.news_item_date);
		dateView.setTextSize(AppConfig.fontSize);
		dateView.setText(item.getPubDate());
		TextView descView = (TextView)view.findViewById(R.id.news_item_desc);
		descView.setTextSize(AppConfig.fontSize);
		// fromHtml turns the description markup into styled text, and LinkMovementMethod makes any
		// links in it clickable.
		descView.setText(Html.fromHtml(item.getDescription()));
		descView.setMovementMethod(LinkMovementMethod.getInstance());
		return view;
	}
}
