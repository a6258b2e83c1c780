/*
 * List adapter over the screener's conditions: it reuses recycled row views and binds each row's
 * label, its min-max range and a remove button to the condition at that position.
 */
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
public class ScreenerConditionAdapter extends BaseAdapter {
	final List<ScreenerCondition> items;
	final Button okButton;
	private LayoutInflater inflater;

	public ScreenerConditionAdapter(ScreenerConditionActivity activity, List<ScreenerCondition> items, Button okButton) {
		this.items = items;
		this.okButton = okButton;
		this.inflater = activity.getLayoutInflater();
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		// The position doubles as the id, so ids shift when a condition is removed.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as is; its texts and listener are all set again below, so
		// nothing from its previous condition remains.
		View view = convertView;
		if (view == null) {
			view = inflater.inflate(R.layout.screener_condition_item, null);
		}
		ScreenerCondition item = items.get(position);
		TextView nameView = (TextView) view.findViewById(R.id.screener_condition_item_name);
		// The font size is read at each bind, so a changed AppConfig.fontSize shows as rows
		// redraw.
		nameView.setTextSize(AppConfig.fontSize);
		nameView.setText(item.label);
		TextView rangeView = (TextView) view.findViewById(R.id.screener_condition_item_range);
		rangeView.setTextSize(AppConfig.fontSize);
		// The floats print directly, so min 1 and max 5.5 show as "1.0 - 5.5".
		rangeView.setText(item.min + " - " + item.max);
		// A new listener is attached at each bind, replacing the one for the row's previous
		// condition.
		view.findViewById(R.id.screener_condition_item_remove).setOnClickListener(new RemoveItemListener(this, item));
		return view;
	}
}
