/*
 * Click handler bound to one alert and its row's image view; it changes the PriceAlert object it
 * holds in place, not a copy.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

/**
 * Flips the alert's enabled flag and its row's checkbox image.
 */
class AlertEnableListener implements View.OnClickListener {
	final AlertListAdapter adapter;
	final PriceAlert alert;
	final ImageView view;

	AlertEnableListener(AlertListAdapter adapter, PriceAlert alert, ImageView view) {
		this.adapter = adapter;
		this.alert = alert;
		this.view = view;
	}

	public void onClick(View v) {
		alert.setEnabled(!alert.isEnabled());
		// The flag is read back after setting it, so the image follows whatever setEnabled stored.
		view.setImageResource(alert.isEnabled() ? android.R.drawable.checkbox_on_background
				: android.R.drawable.checkbox_off_background);
	}
}
