/*
 * Preference click handler that sends a plain-text share intent with the app name as subject and a
 * market link as body.
 */
package unnamed;

import android.content.Intent;
import android.preference.Preference;

import lwh.stock.R;
import lwh.stock.SettingsActivity;

/**
 * Offers the app's market link to another app through the chooser.
 */
public class ShareAppClickListener implements Preference.OnPreferenceClickListener {
	final SettingsActivity activity;

	public ShareAppClickListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
		intent.putExtra(Intent.EXTRA_TEXT, "market://details?id=lwh.stock");
		// The chooser's title is the clicked preference's title, and returning true marks the
		// click as handled.
		activity.startActivity(Intent.createChooser(intent, preference.getTitle()));
		return true;
	}
}
