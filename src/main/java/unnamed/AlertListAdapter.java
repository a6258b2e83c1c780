/*
 * Feeds the alert list view from the alert list that AlertListActivity holds. That list is read
 * again on every count and row request, so the rows follow its current contents. Each row shows
 * the alert's code and description in the configured font sizes, a checkbox image for its enabled
 * state, and a delete image. The enable and delete images get new listeners bound to that row's
 * alert each time the row is bound.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import lwh.stock.AlertListActivity;
import lwh.stock.R;

public class AlertListAdapter extends BaseAdapter {
	final AlertListActivity activity;
	private LayoutInflater inflater;

	public AlertListAdapter(AlertListActivity activity) {
		this.activity = activity;
		this.inflater = activity.getLayoutInflater();
	}

	public int getCount() {
		return AlertListActivity.getAlerts(this.activity).size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// A recycled row still holds the previous alert's text, image and listeners, so every
		// field and listener below is set again for the new position.
		if (view == null) {
			view = inflater.inflate(R.layout.alert_item, null);
		}

		PriceAlert alert = (PriceAlert) AlertListActivity.getAlerts(
				this.activity).get(position);
		TextView codeView = (TextView) view
				.findViewById(R.id.alert_item_code);
		codeView.setTextSize(AppConfig.titleFontSize);
		codeView.setText(alert.getCode());
		TextView descView = (TextView) view
				.findViewById(R.id.alert_item_desc);
		descView.setTextSize(AppConfig.fontSize);
		descView.setText(alert.getDescription());

		ImageView enableView = (ImageView) view
				.findViewById(R.id.alert_item_enable);
		if (alert.isEnabled()) {
			enableView
					.setImageResource(android.R.drawable.checkbox_on_background);
		} else {
			enableView
					.setImageResource(android.R.drawable.checkbox_off_background);
		}
		enableView.setOnClickListener(new AlertEnableListener(this, alert,
				enableView));
		ImageView deleteView = (ImageView) view
				.findViewById(R.id.alert_item_delete);
		deleteView.setOnClickListener(new AlertDeleteListener(this, alert));

		return view;
	}

}
