/*
 * Checks the app's core pieces without any screen. Serializer parsing of JSON text and its null on
 * malformed input are tested first. Watchlist is then written to and read back from the private
 * file stock.dat, including signature changes and truncated files that must fall back to the
 * default codes. Last, a TaskQueue worker must keep running tasks in order past tasks that throw.
 * Watchlist is static state, so each test that uses it empties it first.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CoreTest {
	@Test
	public void parsesJsonReplyWithNestingAndEscapes() {
		JsonObject reply = (JsonObject) Serializer.deserialize(
				" {\"matches\":[{\"t\":\"A\\\"B\\\\C\\u00e9\\x26\",\"n\":null,\"l\":\"487.50\"},"
				+ " {\"id\":-12,\"ok\":true,\"pe\":3.25e2,\"in\":{\"k\":[]}}]}");
		JsonArray matches = reply.getArray("matches");
		assertEquals(2, matches.size());
		JsonObject[] items = new JsonObject[2];
		matches.toArray(items);
		assertEquals("A\"B\\C\u00e9&", items[0].getString("t"));
		assertNull(items[0].getString("n"));
		assertEquals("487.50", items[0].getString("l"));
		assertEquals(-12L, items[1].getLong("id", 0L));
		assertTrue(items[1].getBoolean("ok", false));
		// The number 3.25e2 is read through getString and compared with its source text, not with
		// 325.
		assertEquals("3.25e2", items[1].getString("pe"));
		assertEquals(0, items[1].getObject("in").getArray("k").size());
		// malformed text gives null rather than throwing
		assertNull(Serializer.deserialize("{\"a\":[1,2}"));
		assertNull(Serializer.deserialize("{\"a\":1} x"));
	}

	/**
	 * Removes item 0 until the size reaches 0.
	 */
	private static void clearWatchlist() {
		while (Watchlist.size() > 0) {
			Watchlist.remove(Watchlist.getItem(0));
		}
	}

	@Test
	public void watchlistSurvivesSaveAndLoad() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		clearWatchlist();
		StockItem item = Watchlist.create("NASDAQ", "GOOG", "Alphabet \u4e2d");
		item.setCost(12.5f, 100L);
		item.setMarketOpenMinute("570");
		item.setTimezoneFetched(true);
		item.setDataSessions("[[570,960]]");
		Watchlist.create("NYSE", "IBM", "IBM");
		Watchlist.save(context);
		clearWatchlist();

		// load gives false after a complete file. In the truncation test below, it gives true when
		// the file is cut short and the defaults are used.
		assertFalse(Watchlist.load(context));
		assertEquals("NASDAQ:GOOG,NYSE:IBM", Watchlist.getCodes());
		StockItem back = Watchlist.getItem(0);
		assertEquals("Alphabet \u4e2d", back.getName());
		assertEquals(12.5f, back.getCostPrice(), 0f);
		assertEquals(100L, back.getCostNum());
		assertEquals(555L, back.getMarketOpenMinute());
		assertTrue(back.isTimezoneFetched());
		assertEquals(2, back.getData().getArray("(?<=DATA_SESSIONS=).*$").size());
		// the signature covers the values, so a changed entry changes "v"
		JsonArray signed = new JsonArray();
		signed.add(back.getData());
		long v = signed.sign(42L);
		back.setCost(12.6f, 100L);
		assertFalse(v == signed.sign(42L));
	}

	@Test
	public void fileCutShortFallsBackToDefaults() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		clearWatchlist();
		Watchlist.create("NASDAQ", "GOOG", "Alphabet");
		Watchlist.save(context);
		byte[] whole = StreamUtils.readAll(context.openFileInput("stock.dat"));
		// Cuts at 0 bytes, at 7 bytes and one byte before the end are all expected to load as an
		// empty list. Each cut also gives load() true and makes getCodes the default_codes string.
		for (int cut : new int[] {0, 7, whole.length - 1}) {
			FileOutputStream out = context.openFileOutput("stock.dat", Context.MODE_PRIVATE);
			out.write(Arrays.copyOf(whole, cut));
			out.close();
			clearWatchlist();
			assertTrue(Watchlist.load(context));
			assertEquals(0, Watchlist.size());
			assertEquals(context.getString(lwh.stock.R.string.default_codes), Watchlist.getCodes());
		}
	}

	@Test
	public void workerRunsTasksInOrderPastAFailingOne() throws Exception {
		TaskQueue queue = new TaskQueue();
		final List<Integer> done = new ArrayList<Integer>();
		final CountDownLatch latch = new CountDownLatch(1);
		// Each of the three rounds queues a recording task followed by a throwing one. done can
		// only be [0, 1, 2] if the worker keeps going after every throw and keeps the queue order.
		for (int i = 0; i < 3; i++) {
			final int n = i;
			queue.enqueue(new Runnable() {
				public void run() {
					done.add(n);
				}
			});
			queue.enqueue(new Runnable() {
				public void run() {
					throw new IllegalStateException("task fails");
				}
			});
		}
		queue.enqueue(new Runnable() {
			public void run() {
				latch.countDown();
			}
		});
		// The latch task runs last, so awaiting it makes the worker's writes to done visible here
		// before the list is compared.
		assertTrue(latch.await(5, TimeUnit.SECONDS));
		assertEquals(Arrays.asList(0, 1, 2), done);
	}
}
