/*
 * Stores the colour-switch setting in AppConfig and broadcasts a stock update so views redraw with
 * the new colours.
 */
package unnamed;

import android.content.Intent;
import android.preference.Preference;

import lwh.stock.SettingsActivity;

public class ToggleChangeListener implements Preference.OnPreferenceChangeListener {
   final SettingsActivity activity;

   public ToggleChangeListener(SettingsActivity activity) {
      this.activity = activity;
   }

   @Override
   public boolean onPreferenceChange(Preference p, Object newValue) {
      // Only Boolean values are accepted; others return false and the preference keeps its old
      // state.
      if (newValue instanceof Boolean) {
         AppConfig.colorSwitch = (Boolean) newValue;
         activity.sendBroadcast(new Intent("lwh.stock.action.STOCK_UPDATE"));
         return true;
      }
      return false;
   }
}
