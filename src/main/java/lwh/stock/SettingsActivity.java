/*
 * Settings screen built on PreferenceActivity: onCreate inflates the preference XML and attaches a
 * handler to each preference by key. The ringtone preference is shared state.
 * bindRingtonePreference stores it in a field and sets its summary from the saved URI, or from the
 * system default notification tone when none is saved. onActivityResult then saves a newly picked
 * URI under the same key and updates that summary, so it relies on onCreate having bound the field
 * first. showSuggest exposes a feedback dialog whose submit and cancel buttons go to their own
 * listeners.
 */
package lwh.stock;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import unnamed.BooleanChangeListener;
import unnamed.DismissClickListener;
import unnamed.DisclaimerClickListener;
import unnamed.FeedbackClickListener;
import unnamed.FeedbackMailClickListener;
import unnamed.FeedbackSubmitListener;
import unnamed.FontSizeChangeListener;
import unnamed.ListChangeListener;
import unnamed.RateAppClickListener;
import unnamed.RingtonePrefClickListener;
import unnamed.ShareAppClickListener;
import unnamed.ToggleChangeListener;

/**
 * Application setting screen.
 */
public final class SettingsActivity extends PreferenceActivity {
    /** The invoked process. */
    public static void start(final AbstractActivity activityContext) {
        // Plain explicit intent with no extras; every value shown comes from the stored
        // preferences.
        activityContext.startActivity(new Intent(activityContext,
                SettingsActivity.class));
    }

    /**
     * Static bridge to the private dialog method, for code that holds a SettingsActivity
     * reference.
     */
    public static void showSuggest(final SettingsActivity that, final Context context) {
        that.showSuggestDialog(context);
    }

    /** Show the suggest dialog. */
    private void showSuggestDialog(final Context context) {
        // The dialog is built on the given context, which need not be this activity.
        final Dialog dialog = new Dialog(context);
        // The title bar is removed before setContentView, as the window feature must be requested
        // before content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.suggest_dialog);
        final EditText title = (EditText)dialog.findViewById(R.id.dialog_suggest_title);
        final EditText eMail = (EditText)dialog.findViewById(R.id.dialog_suggest_name);
        final EditText content = (EditText)dialog.findViewById(R.id.dialog_suggest_content);
        final Button ok = (Button)dialog.findViewById(R.id.dialog_suggest_ok);
        final Button cancel = (Button)dialog.findViewById(R.id.dialog_suggest_cancel);

        // Submit receives the three text fields and the dialog, so it reads the input when
        // clicked.
        ok.setOnClickListener(new FeedbackSubmitListener(this, title, eMail, content, dialog));
        // Cancel gets its own listener with the dialog instead of a plain dismiss.
        cancel.setOnClickListener(new DismissClickListener(this, dialog));
        dialog.show();
    }

    /** Bind font size preference. */
    private void bindFontSizePreference() {
        final EditTextPreference pref = (EditTextPreference)findPreference("prefs_fontsize");
        // The summary shows the stored text at bind time; FontSizeChangeListener receives the
        // preference for later changes.
        pref.setSummary(pref.getText());
        pref.setOnPreferenceChangeListener(new FontSizeChangeListener(this, pref));
    }

    /** Bind time frequency preference. */
    private void bindPriceFrequencyPreference(final SharedPreferences prefs) {
        // Read once at bind time, with "10" when nothing is stored.
        final String frequency = prefs.getString("prefs_price_frequency", "10");
        // The value passed to ListChangeListener is fixed at bind time, so the listener is given
        // the value from when the screen opened, not a later one.
        final ListPreference preferenceListPreference = (ListPreference)findPreference("prefs_price_frequency");
        // getEntry gives the shown label for the current value rather than the raw stored value.
        preferenceListPreference.setSummary(preferenceListPreference.getEntry());
        // listen on when data changes
        preferenceListPreference.setOnPreferenceChangeListener(new ListChangeListener(this, frequency,
                preferenceListPreference));
    }

    /** Bind hide ad preference. */
    private void bindHideAdPreference() {
        final CheckBoxPreference hideAdPreference = (CheckBoxPreference)findPreference("prefs_hide_ad");
        hideAdPreference.setOnPreferenceChangeListener(new BooleanChangeListener(this));
    }

    /**
     * Package-private field set in bindRingtonePreference and read again in onActivityResult.
     */
    Preference ringtonePreference;

    /** Bind ring tone preference. */
    private void bindRingtonePreference(final SharedPreferences prefs) {
        ringtonePreference = findPreference("prefs_ring_chooser");

        // A null default means no tone was ever picked, which selects the default notification
        // tone below.
        final String ringtone = prefs.getString("prefs_ring_chooser", null);
        if (ringtone != null) {
            // If the saved URI can't be resolved to a Ringtone, the summary stays as the
            // preference XML set it.
            final Ringtone r = RingtoneManager.getRingtone(this, Uri.parse(ringtone));
            if (r != null) {
                ringtonePreference.setSummary(r.getTitle(this));
            }
        } else {
            // Fallback when nothing is saved: the summary names the current system notification
            // tone, if one exists and resolves.
            final Uri u = RingtoneManager.getActualDefaultRingtoneUri(this,
                RingtoneManager.TYPE_NOTIFICATION);
            if (u != null) {
                final Ringtone r = RingtoneManager.getRingtone(this, u);
                if (r != null) {
                    ringtonePreference.setSummary(r.getTitle(this));
                }
            }
        }
        
        // The click listener gets prefs; the picked result comes back through onActivityResult.
        ringtonePreference.setOnPreferenceClickListener(new RingtonePrefClickListener(this, prefs));
    }

    /** Bind color switch preference. */
    private void bindColorSwitchPreference() {
        final CheckBoxPreference colorSwitchPreference = (CheckBoxPreference)findPreference("prefs_stock_switch_color");
        colorSwitchPreference.setOnPreferenceChangeListener(new ToggleChangeListener(this));
    }

    /** Bind feedback preference. */
    private void bindFeedbackPreference() {
        final Preference pref = findPreference("prefs_feedback");
        pref.setOnPreferenceClickListener(new FeedbackClickListener(this));
    }

    /** Bind review preference. */
    private void bindReviewPreference() {
        final Preference pref = findPreference("prefs_review");
        pref.setOnPreferenceClickListener(new RateAppClickListener(this));
    }

    /** Bind share preference. */
    private void bindSharePreference() {
        final Preference pref = findPreference("prefs_share");
        pref.setOnPreferenceClickListener(new ShareAppClickListener(this));
    }

    /** Bind the contact to mail preference. */
    private void bindContactPreference() {
        // The contact description text is read here and handed to the mail listener.
        final String contactMe = getString(R.string.setting_contact_desc);
        final Preference contactPreference = findPreference("prefs_contact_me");
        contactPreference.setOnPreferenceClickListener(
                new FeedbackMailClickListener(this, contactMe));
    }

    /** Bind disclaimer preference. */
    private void bindDisclaimerPreference() {
        final Preference disclaimerPreference = findPreference("prefs_disclaimer");
        disclaimerPreference.setOnPreferenceClickListener(
                new DisclaimerClickListener(this));
    }

    /** {@inheritDoc} */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        // The request and result codes are not checked; any result that carries an intent is
        // treated as a possible ringtone pick.
        if (intent != null) {
            // The picker puts a null URI here when silence is chosen, so silence is never saved
            // and the earlier choice stays.
            final Uri uri = intent.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
            intent.getStringExtra(RingtoneManager.EXTRA_RINGTONE_TITLE);
            if (uri != null) {
                final Ringtone r = RingtoneManager.getRingtone(this, uri);
                if (r != null) {
                    // The summary and the stored value change only when the URI resolves to a
                    // Ringtone, so the two stay in step.
                    ringtonePreference.setSummary(r.getTitle(this));

                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
                    final SharedPreferences.Editor edit = prefs.edit();
                    edit.putString("prefs_ring_chooser", uri.toString());
                    // commit writes synchronously, so the new key is stored before this method
                    // returns.
                    edit.commit();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /** {@inheritDoc} */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before the binds, since findPreference only finds keys from the inflated
        // hierarchy.
        addPreferencesFromResource(R.xml.preferences);

        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Each bind looks up its preference by key and casts it, so each key must exist in the XML
        // with the matching type.
        bindPriceFrequencyPreference(prefs);
        bindRingtonePreference(prefs);
        bindDisclaimerPreference();
        bindFeedbackPreference();
        bindContactPreference();
        bindHideAdPreference();
        bindColorSwitchPreference();
        bindFontSizePreference();
        bindReviewPreference();
        bindSharePreference();
    }
}
