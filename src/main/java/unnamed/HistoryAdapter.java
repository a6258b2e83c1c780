package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.List;

import lwh.stock.R;
import lwh.stock.ScreenerConditionActivity;

/**
 * The screener's condition list: each row a condition's symbol and range, with a remove button.
 */
public class HistoryAdapter extends BaseAdapter {
	final List<QuoteInfo> items;
	final Button clearButton;
	private LayoutInflater inflater;

	public HistoryAdapter(ScreenerConditionActivity activity, List<QuoteInfo> items, Button clearButton) {
		this.items = items;
		this.clearButton = clearButton;
		this.inflater = activity.getLayoutInflater();
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = inflater.inflate(R.layout.screener_condition_item, null);
		}
		QuoteInfo item = items.get(position);
		TextView nameView = (TextView) view.findViewById(R.id.screener_condition_item_name);
		nameView.setTextSize(AppConfig.fontSize);
		nameView.setText(item.symbol);
		TextView rangeView = (TextView) view.findViewById(R.id.screener_condition_item_range);
		rangeView.setTextSize(AppConfig.fontSize);
		rangeView.setText(item.open + " - " + item.close);
		view.findViewById(R.id.screener_condition_item_remove).setOnClickListener(new RemoveItemListener(this, item));
		return view;
	}
}
