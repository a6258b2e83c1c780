package unnamed;

import android.app.Dialog;
import android.view.View;

import lwh.stock.SettingsActivity;

/**
 * Click handler that closes the dialog passed to its constructor whenever the attached view is
 * tapped, and does nothing else.
 */
public class DismissClickListener implements View.OnClickListener {
	final SettingsActivity activity;
	final Dialog dialog;
	
	public DismissClickListener(SettingsActivity activity,
			Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
