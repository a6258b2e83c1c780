/*
 * Copies a settings switch into the static AdSelector.hideAd flag whenever the user toggles it.
 */
package unnamed;

import android.preference.Preference;

import lwh.stock.SettingsActivity;

public class BooleanChangeListener implements
      Preference.OnPreferenceChangeListener {
   final SettingsActivity activity;

   public BooleanChangeListener(SettingsActivity activity) {
      this.activity = activity;
   }

   @Override
   public boolean onPreferenceChange(Preference preference, Object newValue) {
      // Non-Boolean values return false, which tells the preference framework to reject the change
      // and not store it.
      if (newValue instanceof Boolean) {
         AdSelector.hideAd = (Boolean) newValue;
         return true;
      }
      return false;
   }

}
