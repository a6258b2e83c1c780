/*
 * Feeds a ListView from a list of prepared strings, with each row a single text view sized by the
 * app's font setting. The constructor keeps a reference to the given list, not a copy, so later
 * changes to that list are what getCount and getView read.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import lwh.stock.R;
import lwh.stock.ScreenerResultActivity;

/**
 * The screener's results, one row per string that ScreenerListRefresher builds.
 */
public class ScreenerResultAdapter extends BaseAdapter {
	final ArrayList<String> rows;
	private LayoutInflater inflater;

	public ScreenerResultAdapter(ScreenerResultActivity activity, ArrayList<String> rows) {
		this.rows = rows;
		this.inflater = activity.getLayoutInflater();
	}

	public int getCount() {
		return rows.size();
	}

	public Object getItem(int position) {
		return rows.get(position);
	}

	/**
	 * The position doubles as the id, so an id names a place in the list, not a particular row's
	 * text.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// A recycled row is reused, and only a null convertView inflates a new layout.
		if (view == null) {
			view = inflater.inflate(R.layout.screener_result_item, null);
		}
		TextView textView = (TextView) view.findViewById(R.id.screener_result_item_text);
		// Set on every bind, so a recycled row picks up a changed AppConfig.fontSize.
		textView.setTextSize(AppConfig.fontSize);
		textView.setText(rows.get(position));
		return view;
	}
}
