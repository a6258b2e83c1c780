/*
 * Opens the disclaimer as a text dialog when the matching settings entry is tapped.
 */
package unnamed;

import android.preference.Preference;

import lwh.stock.AbstractActivity;
import lwh.stock.R;
import lwh.stock.SettingsActivity;

public class DisclaimerClickListener implements Preference.OnPreferenceClickListener {
   final SettingsActivity activity;

   public DisclaimerClickListener(SettingsActivity activity) {
      this.activity = activity;
   }

   @Override
   public boolean onPreferenceClick(Preference preference) {
      AbstractActivity.showTextDialog(activity,
            R.string.setting_disclaimer_title,
            R.string.setting_disclaimer_content);
      // Returning true marks the click as handled.
      return true;
   }
}
