/*
 * Settings preference handler that opens the suggestion dialog for the settings activity.
 */
package unnamed;

import android.preference.Preference;

import lwh.stock.SettingsActivity;

/**
 * Opens the suggest dialog from settings.
 */
public class FeedbackClickListener implements Preference.OnPreferenceClickListener {
	final SettingsActivity activity;

	public FeedbackClickListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		SettingsActivity.showSuggest(activity, activity);
		// Returning true marks the click as handled.
		return true;
	}
}
