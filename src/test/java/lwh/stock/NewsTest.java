/*
 * Tests the news screen and the XML parser behind it. open() follows the quotes screen's path: it
 * calls NewsActivity.showNews, waits for a marker task queued behind it on the TaskQueue, then
 * builds NewsActivity from the intent the host started and returns its list. The list tests check
 * the rows per stock, including the description's link span; the parser test feeds XML with
 * entities, CDATA, comments and an empty tag.
 */
package lwh.stock;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.StockItem;
import unnamed.TaskQueue;
import unnamed.TreeNode;
import unnamed.XmlParser;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {
	/** Opens the news screen for item, as the quotes screen does, and returns its list. */
	static ListView open(StockItem item) throws Exception {
		// Each call builds a fresh quotes host, so one test can open several stocks in turn.
		TestSupport.startStubs();
		QuotesActivity host = Robolectric.buildActivity(QuotesActivity.class).setup().get();
		NewsActivity.showNews(host, item);
		final boolean[] done = new boolean[1];
		// The marker runs after the news load queued before it, so the started intent is there to
		// read.
		TaskQueue.getInstance().enqueue(() -> done[0] = true);
		TestSupport.waitFor(() -> done[0]);
		Intent intent = shadowOf(host).getNextStartedActivity();
		NewsActivity news = Robolectric.buildActivity(NewsActivity.class, intent).setup().get();
		assertEquals(item.getName(), news.getTitle().toString());
		return (ListView) news.findViewById(R.id.news_list);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void newsListsEachStocksItems() throws Exception {
		ListView list = open(new StockItem("NASDAQ", "GOOG", "Google Inc."));
		// GOOG has three items, and row 0 is checked field by field.
		assertEquals(3, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Google unveils new search features", text(row, R.id.news_item_title));
		assertEquals("Thu, 29 Sep 2011 18:05:00 GMT", text(row, R.id.news_item_date));
		TextView desc = (TextView) row.findViewById(R.id.news_item_desc);
		assertEquals("Mountain View - the company showed faster results & a new layout. Full story",
				desc.getText().toString());
		// The link text in the description is carried as a URLSpan; all spans across the whole
		// text are collected.
		URLSpan[] links = ((Spanned) desc.getText()).getSpans(0, desc.length(), URLSpan.class);
		assertEquals("http://news.example.com/goog1", links[0].getURL());

		list = open(new StockItem("NASDAQ", "AAPL", "Apple Inc."));
		// Reopening with AAPL gives its own two items, not GOOG's.
		assertEquals(2, list.getAdapter().getCount());
		row = list.getAdapter().getView(1, null, list);
		assertEquals("Apple & suppliers ramp up production", text(row, R.id.news_item_title));
	}

	@Test
	public void stockWithoutNewsOpensEmptyList() throws Exception {
		// A stock with no news still opens the screen, with an empty list.
		assertEquals(0, open(new StockItem("NASDAQ", "MSFT", "Microsoft Corporation")).getAdapter().getCount());
	}

	@Test
	public void xmlParserReadsEntitiesCdataAndEmptyTags() {
		TreeNode root = XmlParser.parse("<?xml version=\"1.0\"?>\n<!-- feed --><rss v='2.0'>"
				+ "<a x=\"1 &amp; 2\" y='&gt;'/><b>x &lt;&#65;&#x42;&quot;&apos; <![CDATA[<i>&amp;</i>]]></b></rss>");
		assertEquals("rss", root.tag);
		assertEquals(2, root.children.size());
		TreeNode a = root.findChild("a", 0);
		assertEquals(0, a.children.size());
		// Attributes are TreeNodes in a Vector, in document order, each with its decoded value in
		// text.
		assertEquals("1 & 2", ((TreeNode) a.attributes.elementAt(0)).text);
		assertEquals(">", ((TreeNode) a.attributes.elementAt(1)).text);
		assertEquals("x <AB\"' <i>&amp;</i>", root.findChild("b", 0).text);
		// An unquoted attribute and an unclosed tag make parse return null.
		assertNull(XmlParser.parse("<rss><a x=1></rss>"));
	}
}
