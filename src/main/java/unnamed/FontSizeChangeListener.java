/*
 * Checks a typed font size from settings, stores it in AppConfig and broadcasts an update so stock
 * views redraw with it.
 */
package unnamed;

import android.content.Intent;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.widget.Toast;

import lwh.stock.R;
import lwh.stock.SettingsActivity;

public class FontSizeChangeListener implements Preference.OnPreferenceChangeListener {
   final SettingsActivity activity;
   final EditTextPreference preference;

   public FontSizeChangeListener(SettingsActivity activity,
         EditTextPreference preference) {
      this.activity = activity;
      this.preference = preference;
   }

   @Override
   public boolean onPreferenceChange(Preference preference, Object newValue) {
      if (newValue instanceof String) {
         String value = (String) newValue;
         try {
            int size = Integer.valueOf(value);
            // Bounds are inclusive: 10 and 30 are accepted, while 9 or 31 show the limit toast and
            // are rejected.
            if (size < 10 || size > 30) {
               Toast.makeText(activity,
                     R.string.setting_fontsize_limit, Toast.LENGTH_LONG)
                     .show();
               return false;
            }
            else {
               AppConfig.fontSize = size;
               // Titles stay four points larger, so a size of 16 gives titles of 20.
               AppConfig.titleFontSize = size + 4;
               this.preference.setSummary((String) newValue);
               activity.sendBroadcast(new Intent("lwh.stock.action.STOCK_UPDATE"));
               return true;
            }
         } catch (Exception e) {
            Toast.makeText(activity, R.string.input_invalid_value,
                  Toast.LENGTH_LONG).show();
         }
      }
      return false;
   }

}
