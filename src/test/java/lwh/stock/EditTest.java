/*
 * Tests of the watchlist edit screen: adding through the search dialog and MatchActivity, moving
 * and deleting rows, saving and reloading, and the messages for a duplicate add or a search with
 * no match. setUp starts the stubs, empties the Watchlist and builds a fresh EditActivity for each
 * test.
 */
package lwh.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppConfig;
import unnamed.Watchlist;

@RunWith(RobolectricTestRunner.class)
public class EditTest {
	private EditActivity activity;
	private ListView list;

	@Before
	public void setUp() throws Exception {
		TestSupport.startStubs();
		// Watchlist is reached through static methods and outlives a single test, so it is emptied
		// item by item.
		while (Watchlist.size() > 0) {
			Watchlist.remove(Watchlist.getItem(0));
		}
		activity = Robolectric.buildActivity(EditActivity.class).setup().get();
		list = (ListView) activity.findViewById(R.id.edit_list);
	}

	/** Menu add, type the term, OK: returns the intent MatchActivity was started with, or null. */
	private Intent search(String term) throws Exception {
		shadowOf(activity).clickMenuItem(R.id.menu_edit_add);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.match_input_text)).setText(term);
		ShadowToast.reset();
		dialog.findViewById(R.id.match_input_ok).performClick();
		// Waits for either a started MatchActivity or a toast, because a search with no match only
		// shows a toast.
		TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null
				|| ShadowToast.getLatestToast() != null);
		// getNextStartedActivity consumes the intent and gives null when only a toast came.
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Searches, picks the only match and brings it back to EditActivity. */
	private void add(String term) throws Exception {
		Intent started = search(term);
		Activity match = Robolectric.buildActivity(MatchActivity.class, started).setup().get();
		ListView results = (ListView) match.findViewById(R.id.match_result_list);
		assertEquals(1, results.getAdapter().getCount());
		shadowOf(results).performItemClick(0);
		// Hands MatchActivity's result code and intent back to EditActivity, as if it had
		// finished.
		shadowOf(activity).receiveResult(started, shadowOf(match).getResultCode(), shadowOf(match).getResultIntent());
		TestSupport.waitFor(() -> true);
	}

	private View row(int position) {
		return list.getAdapter().getView(position, null, list);
	}

	private String codes() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Keys come from Watchlist itself; the adapter only supplies the count.
			sb.append(Watchlist.getItem(i).getKey()).append(' ');
		}
		return sb.toString().trim();
	}

	@Test
	public void addMoveDeleteAndKeep() throws Exception {
		add("goog");
		add("business"); // only IBM's name holds it
		assertEquals("NASDAQ:GOOG NYSE:IBM", codes());

		// Up on row 1 moves IBM above GOOG, and delete on the new row 1 removes GOOG.
		row(1).findViewById(R.id.edit_item_up).performClick();
		assertEquals("NYSE:IBM NASDAQ:GOOG", codes());
		row(1).findViewById(R.id.edit_item_delete).performClick();
		assertEquals("NYSE:IBM", codes());

		// Back on the quotes screen the list is written out; the next start reads it again.
		AppConfig.saveAll(activity);
		// The item is removed in memory and nextRefreshTime is zeroed through reflection, so IBM
		// can only come back by refresh reading what saveAll wrote.
		Watchlist.remove(Watchlist.getItem(0));
		Field next = AppConfig.class.getDeclaredField("nextRefreshTime");
		next.setAccessible(true);
		next.setLong(null, 0L);
		AppConfig.refresh(activity);
		assertEquals("NYSE:IBM", codes());
	}

	@Test
	public void repeatedAddAndNoMatchShowMessages() throws Exception {
		add("ibm");
		// Adding IBM again keeps a single entry and shows the already-exists toast.
		add("IBM");
		assertEquals("NYSE:IBM", codes());
		assertEquals(activity.getString(R.string.dialog_suggest_exist), ShadowToast.getTextOfLatestToast());
		add("bank of china"); // three banks' names hold "bank", one holds all three words
		assertEquals("NYSE:IBM SHA:601398", codes());

		// No match starts no activity, so search returns null and the no-match toast is the latest
		// one.
		assertNull(search("nosuchstock"));
		assertEquals(activity.getString(R.string.dialog_suggest_list_nomatch), ShadowToast.getTextOfLatestToast());
	}
}
