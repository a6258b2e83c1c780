/*
 * Applies a new refresh interval chosen in a list preference, updating the preference summary and
 * the price service.
 */
package unnamed;

import android.preference.ListPreference;
import android.preference.Preference;

import lwh.stock.PriceService;
import lwh.stock.SettingsActivity;

public class ListChangeListener implements Preference.OnPreferenceChangeListener {
   final SettingsActivity activity;
   final String oldValue;
   final ListPreference preference;

   public ListChangeListener(SettingsActivity activity, String oldValue,
         ListPreference preference) {
      this.activity = activity;
      this.oldValue = oldValue;
      this.preference = preference;
   }

   @Override
   public boolean onPreferenceChange(Preference p, Object newValue) {
      // Choosing the current value again does nothing.
      if (newValue instanceof String && !newValue.equals(preference.getValue())) {
         try {
            int index = preference.findIndexOfValue((String) newValue);
            CharSequence[] values = preference.getEntries();
            // The summary shows the entry label at the chosen value's index rather than the raw
            // value.
            preference.setSummary(values[index]);
            // update the refresh interval
            int interval = Integer.valueOf((String) newValue) * 1000;
            // Values are in seconds, so "30" becomes 30000 milliseconds.
            PriceService.setRefreshInterval(interval);
         } catch (NumberFormatException e) {
            e.printStackTrace();
         }
      }
      // True is returned even when the value could not be parsed, so the preference still stores
      // it.
      return true;
   }
}
