/*
 * End-to-end test of the stock comment screen against the local stubs. It opens comments from the
 * quotes list's item menu, posts through the dialog and waits on the background queue. It covers
 * refusing blank content, new posts showing first, the remembered poster name, reloading from the
 * backend, and a failed post when the API address points at a closed port.
 */
package lwh.stock;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppConfig;
import unnamed.TaskQueue;
import unnamed.Watchlist;

@RunWith(RobolectricTestRunner.class)
public class CommentsTest {
	private QuotesActivity quotes;

	/** The quotes item menu's comments choice; returns the comment screen it opens. */
	private CommentListActivity open(int position) throws Exception {
		ListView list = (ListView) quotes.findViewById(R.id.quotes_list);
		list.performItemClick(null, position, 0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		// A marker task queued behind the click's work: the single worker runs tasks in order, so
		// once the marker has run the earlier task has finished and the started intent is there.
		final boolean[] done = new boolean[1];
		TaskQueue.getInstance().enqueue(() -> done[0] = true);
		TestSupport.waitFor(() -> done[0]);
		Intent intent = shadowOf(quotes).getNextStartedActivity();
		assertEquals("NASDAQ:MSFT", intent.getStringExtra("stock"));
		return Robolectric.buildActivity(CommentListActivity.class, intent).setup().get();
	}

	private static Dialog post(CommentListActivity comments, String name, String content) {
		comments.findViewById(R.id.comment_list_post).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// A null name leaves the field as the dialog filled it, which the second post uses to
		// check the remembered name.
		if (name != null) {
			((EditText) dialog.findViewById(R.id.dialog_suggest_name)).setText(name);
		}
		((EditText) dialog.findViewById(R.id.dialog_suggest_content)).setText(content);
		dialog.findViewById(R.id.dialog_suggest_ok).performClick();
		return dialog;
	}

	private static String row(CommentListActivity comments, int position) {
		return ((TextView) CommentListActivity.getAdapter(comments).getView(position, null, null)
				.findViewById(R.id.comment_item_content)).getText().toString();
	}

	@Test
	public void postedCommentsShowAtTopAndComeBack() throws Exception {
		TestSupport.startStubs();
		// apiUrl picks the backend that loads and posts go to; later it is switched to a port with
		// nothing listening.
		AppConfig.apiUrl = "http://api.lwhstock.test/stock/api";
		quotes = Robolectric.buildActivity(QuotesActivity.class).setup().get();
		Watchlist.create("NASDAQ", "MSFT", "Microsoft Corporation");
		int position = 0;
		// Searches for MSFT's row, since its position in the watchlist is not fixed.
		while (!Watchlist.getItem(position).getKey().equals("NASDAQ:MSFT")) {
			position++;
		}
		CommentListActivity comments = open(position);
		// Later counts are relative to this starting size rather than fixed numbers.
		int before = CommentListActivity.getComments().size();

		// Content of only a space counts as incomplete: a toast shows and the dialog stays open.
		Dialog dialog = post(comments, "Ann", " ");
		assertEquals(comments.getString(R.string.input_incomplete), ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.dialog_suggest_cancel).performClick();
		assertFalse(dialog.isShowing());

		post(comments, "Ann", "first");
		// Posting finishes on the worker, so the test waits until the list has grown by one.
		TestSupport.waitFor(() -> CommentListActivity.getComments().size() == before + 1);
		assertEquals("first", row(comments, 0));
		// The name given before was kept and is filled in.
		dialog = post(comments, null, "second");
		assertEquals("Ann", ((EditText) dialog.findViewById(R.id.dialog_suggest_name)).getText().toString());
		TestSupport.waitFor(() -> CommentListActivity.getComments().size() == before + 2);
		assertEquals("second", row(comments, 0));

		// Opening again reloads the list from the backend; both posts come back, newest first.
		comments = open(position);
		assertEquals(before + 2, CommentListActivity.getComments().size());
		assertEquals("second", row(comments, 0));
		assertEquals("first", row(comments, 1));

		// The backend can't be reached: the progress dialog closes and the failure shows.
		int port;
		// Binding port 0 takes a free port, and closing it at once leaves that port with nothing
		// listening.
		try (ServerSocket closed = new ServerSocket(0)) {
			port = closed.getLocalPort();
		}
		AppConfig.apiUrl = "http://localhost:" + port + "/stock/api";
		post(comments, null, "third");
		Dialog progress = ShadowDialog.getLatestDialog();
		String failure = comments.getString(R.string.dialog_failure);
		// Waits for the failure toast, then checks that the progress dialog was closed and no
		// comment was added.
		TestSupport.waitFor(() -> failure.equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(progress.isShowing());
		assertEquals(before + 2, CommentListActivity.getComments().size());
	}
}
