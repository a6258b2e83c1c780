package unnamed;

import android.view.View;

/**
 * Removes the alert from AlertStore's list, then redraws so its row disappears.
 */
class AlertDeleteListener implements View.OnClickListener {
	final AlertListAdapter adapter;
	final PriceAlert alert;

	AlertDeleteListener(AlertListAdapter adapter, PriceAlert alert) {
		this.adapter = adapter;
		this.alert = alert;
	}

	public void onClick(View v) {
		AlertStore.getAlerts().remove(alert);
		adapter.notifyDataSetChanged();
	}
}
