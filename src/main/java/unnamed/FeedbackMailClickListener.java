/*
 * Starts a mail app addressed to the configured feedback address when the settings entry is
 * tapped, with the app name as the subject.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;
import android.widget.Toast;

import lwh.stock.R;
import lwh.stock.SettingsActivity;

public class FeedbackMailClickListener implements Preference.OnPreferenceClickListener {
   final SettingsActivity activity;
   final String email;

   public FeedbackMailClickListener(SettingsActivity activity, String email) {
      this.activity = activity;
      this.email = email;
   }

   @Override
   @SuppressWarnings("HardCodedStringLiteral")
   public boolean onPreferenceClick(Preference preference) {
      try {
         // ACTION_SENDTO with a mailto URI limits the choice to apps that handle mail.
         Intent intent = new Intent(Intent.ACTION_SENDTO, Uri
               .parse("mailto:" + email));
         intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
         activity.startActivity(intent);
      } catch (Exception e) {
         // If no app can take the intent, startActivity throws, and the exception's message is
         // shown in a toast instead.
         Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
      }
      return true;
   }

}
