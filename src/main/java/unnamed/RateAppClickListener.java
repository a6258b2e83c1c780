/*
 * Opens this app's page in an app store through a market URI when the settings entry is tapped.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;
import android.widget.Toast;

import lwh.stock.R;
import lwh.stock.SettingsActivity;

public class RateAppClickListener implements Preference.OnPreferenceClickListener {
   final SettingsActivity activity;

   public RateAppClickListener(SettingsActivity activity) {
      this.activity = activity;
   }

   @Override
   @SuppressWarnings("HardCodedStringLiteral")
   public boolean onPreferenceClick(Preference preference) {
      try {
         // The market scheme needs an installed store app; without one, startActivity throws and a
         // toast says no market is installed.
         Intent intent = new Intent(Intent.ACTION_VIEW
                 , Uri.parse("market://details?id=lwh.stock"));
         activity.startActivity(intent);
      } catch (Exception e) {
         Toast.makeText(activity, R.string.no_market_installed,
               Toast.LENGTH_LONG).show();
      }
      return true;
   }
}
