package unnamed;

import android.view.View;
import android.widget.AdapterView;

import lwh.stock.AlertListActivity;

/**
 * A click on an alert opens its edit dialog; OK redraws the list through AlertRefreshRunnable.
 */
public class AlertItemClickListener implements AdapterView.OnItemClickListener {
	final AlertListActivity activity;

	public AlertItemClickListener(AlertListActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView parent, View view, int position, long id) {
		PriceAlert alert = (PriceAlert) AlertListActivity.getAlerts(activity).get(position);
		AlertListActivity.showEditDialog(activity, null, alert, new AlertRefreshRunnable(this));
	}
}
