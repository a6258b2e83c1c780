/*
 * Opens the system ringtone picker when the preference is clicked. It preselects the URI saved
 * under prefs_ring_chooser or, when none is saved, the default notification sound.
 */
package unnamed;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.preference.Preference;

import lwh.stock.SettingsActivity;

public class RingtonePrefClickListener implements Preference.OnPreferenceClickListener {

	final SettingsActivity activity;
	final SharedPreferences preferences;
	
	public RingtonePrefClickListener(SettingsActivity activity,
			SharedPreferences preferences) {
		this.activity = activity;
		this.preferences = preferences;
	}
	
	@Override
	public boolean onPreferenceClick(Preference preference) {
		Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
		// TYPE_ALL lists ringtone, notification and alarm sounds together.
		intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_ALL);
		String uri = preferences.getString("prefs_ring_chooser", null);
		if (uri != null) {
			intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, Uri.parse(uri));
		}
		else {
			intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI,
					RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_NOTIFICATION));
		}
		// The choice comes back to the activity's onActivityResult with request code 0.
		activity.startActivityForResult(intent, 0);
		// Returning false reports the click as not handled, so the preference's own click handling
		// still runs.
		return false;
	}
}
