/*
 * Tests the settings screen by calling its preference listeners directly, as a click or a change
 * would. The feedback dialog refuses a blank field and keeps showing; a full entry closes it, and
 * a success toast follows. The font size listener accepts only values from 10 to 30 and updates
 * AppConfig's sizes. The price frequency is fed through the listener, then stored, as the list
 * dialog does. Its summary and PriceService's private refresh interval are then checked, and so is
 * the ring picker's starting sound.
 */
package lwh.stock;

import static org.junit.Assert.*;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.widget.EditText;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	private static void type(Dialog dialog, int id, String text) {
		((EditText) dialog.findViewById(id)).setText(text);
	}

	@Test
	public void feedbackSentAndBlankFieldRefused() throws Exception {
		TestSupport.startStubs();
		// AppConfig.apiUrl is static, and LoginTest sets it blank, so it is set here before the
		// feedback is sent.
		AppConfig.apiUrl = "http://api.lwhstock.test/stock/api";
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		Preference feedback = settings.findPreference("prefs_feedback");
		// The click listener is called directly, as a tap on the preference would.
		feedback.getOnPreferenceClickListener().onPreferenceClick(feedback);
		Dialog dialog = ShadowDialog.getLatestDialog();
		type(dialog, R.id.dialog_suggest_title, "Charts");
		type(dialog, R.id.dialog_suggest_name, "ann@example.test");
		// Content of only spaces counts as blank: an incomplete toast, and the dialog stays open.
		type(dialog, R.id.dialog_suggest_content, "  ");
		dialog.findViewById(R.id.dialog_suggest_ok).performClick();
		assertEquals(settings.getString(R.string.input_incomplete), ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());

		type(dialog, R.id.dialog_suggest_content, "Please add weekly charts.");
		dialog.findViewById(R.id.dialog_suggest_ok).performClick();
		// The dialog closes at once; the success toast comes only after the send completes, hence
		// the wait.
		assertFalse(dialog.isShowing());
		String done = settings.getString(R.string.dialog_success);
		TestSupport.waitFor(() -> done.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void fontSizeOutsideTenToThirtyRefused() {
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		EditTextPreference size = (EditTextPreference) settings.findPreference("prefs_fontsize");
		Preference.OnPreferenceChangeListener change = size.getOnPreferenceChangeListener();
		for (String refused : new String[] { "9", "31" }) {
			// 9 and 31 lie just outside 10..30; each is refused with the limit toast.
			assertFalse(change.onPreferenceChange(size, refused));
			assertEquals(settings.getString(R.string.setting_fontsize_limit), ShadowToast.getTextOfLatestToast());
		}
		assertTrue(change.onPreferenceChange(size, "30"));
		assertEquals(30, AppConfig.fontSize);
		// The title size follows the font size plus 4: 30 gives 34.
		assertEquals(34, AppConfig.titleFontSize);
	}

	@Test
	public void frequencyAndSoundChoicesTakeEffect() throws Exception {
		// 10 is stored before the screen opens, so the later change goes 60 and then back to 10.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("prefs_price_frequency", "10").commit();
		// No sound chosen, and the default notification sound can't be loaded.
		Uri tone = Uri.parse("content://media/internal/audio/media/7");
		RingtoneManager.setActualDefaultRingtoneUri(RuntimeEnvironment.getApplication(),
				RingtoneManager.TYPE_NOTIFICATION, tone);
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		ListPreference frequency = (ListPreference) settings.findPreference("prefs_price_frequency");
		// As the list dialog does: the listener first, then the value is stored.
		for (String value : new String[] { "60", "10" }) {
			// A value is stored only when the listener accepts it.
			if (frequency.getOnPreferenceChangeListener().onPreferenceChange(frequency, value)) {
				frequency.setValue(value);
			}
		}
		assertEquals("10 seconds", frequency.getSummary().toString());
		Field interval = PriceService.class.getDeclaredField("refreshInterval");
		interval.setAccessible(true);
		// The 10-second setting gives a private static refreshInterval of 10 * 1000 = 10000 ms.
		assertEquals(10000, interval.getInt(null));

		// The picker opens on the sound chosen before.
		PreferenceManager.getDefaultSharedPreferences(settings).edit()
				.putString("prefs_ring_chooser", tone.toString()).commit();
		Preference ring = settings.findPreference("prefs_ring_chooser");
		ring.getOnPreferenceClickListener().onPreferenceClick(ring);
		// The ring click starts a picker for a result; its intent carries the sound stored before
		// as the existing choice.
		Intent pick = shadowOf(settings).getNextStartedActivityForResult().intent;
		assertEquals(tone, pick.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI));
	}
}
