/*
 * Keeps the watchlist as a static ordered list plus a map from key to item, so lookups by code are
 * direct and add refuses duplicate keys. load reads items from stock.dat in private app storage,
 * and save writes them back there. When the file cannot be read, the bundled default codes are
 * used instead. getCodes joins the item keys with commas. getCodesForToday joins only the items
 * now in market hours. Both fall back to the default codes when the list is empty.
 */
package unnamed;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import lwh.stock.R;

/**
 * Hold the watchlist's data.
 */
public final class Watchlist {
	private static final List<StockItem> items = new ArrayList<StockItem>();
	private static final Map<String, StockItem> itemsByCode = new HashMap<String, StockItem>();
	private static String defaultCodes = null;
	
	public static StockItem getItem(int index) {
		// An out-of-range index returns null instead of throwing, and QuotesAdapter checks for
		// that null.
		return (index >= 0 && index < size()) ? items.get(index) : null;
	}
	
	public static StockItem addFromJson(JsonObject itemData) {
		StockItem item = null;
		if (itemData != null) {
			item = new StockItem(itemData);
			// A duplicate key makes add fail, and null is returned instead of the new item.
			boolean ok = add(item);
			if (!ok) {
				item = null;
			}
		}
		
		return item;
	}
	
	public static StockItem findByCode(String code) {
		return itemsByCode.get(code);
	}
	
	public static StockItem create(String exchange, String ticker, String name) {
		StockItem newItem = new StockItem(exchange, ticker, name);
		boolean ok = add(newItem);
		return (ok) ? newItem : null;
	}
	
	public static String getCodes() {
		String codes = null;
		// Example: keys A and B build ",A,B", and deleting the first comma gives "A,B".
		if (items.size() > 0) {
			StringBuilder buf = new StringBuilder();
			for (StockItem e : items) {
				buf.append(',').append(e.getKey());
			}
			if (buf.length() > 0) {
				buf.deleteCharAt(0);
				codes = buf.toString();
			}
		} else {
			// An empty list returns defaultCodes, which stays null unless load failed to read the
			// file.
			codes = defaultCodes;
		}
		return codes;
	}
	
	protected static void save(Context context) {
		JsonArray serializable = new JsonArray();
		for (StockItem e : items) {
			serializable.add(e.getData());
		}
		FileOutputStream fos = null;
		try {
			byte[] bytes = Serializer.serialize(serializable, true);
			// MODE_PRIVATE replaces the whole file, so the file holds exactly the current items in
			// list order.
			fos = context.openFileOutput("stock.dat", Context.MODE_PRIVATE);
			fos.write(bytes);
        } catch (IOException ie) {
        	ie.printStackTrace();
        } finally {
        	StreamUtils.close(fos);
        }
	}
	
	public static void remove(StockItem item) {
		// Both structures must change together; otherwise findByCode would still find the item and
		// add would still refuse its key.
		items.remove(item);
		itemsByCode.remove(item.getKey());
	}
	
	public static String getCodesForToday() {
		String codes = null;
		if (items.size() > 0) {
			// determine current time
			Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
			// Gives minutes since midnight GMT. Example: 90,061,000 ms is 1501 minutes, and 1501 %
			// 1440 = 61, which is 01:01.
			long time = cal.getTimeInMillis() / (60 * 1000L) % 1440L;
			int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
			
			StringBuilder buf = new StringBuilder();
			for (StockItem e : items) {
				if (e.isInMarketHours(time, dayOfWeek)) {
					buf.append(',').append(e.getKey());
				}
			}
			// Unlike getCodes, a non-empty list with no item in market hours returns null, not
			// defaultCodes.
			if (buf.length() > 0) {
				buf.deleteCharAt(0);
				codes = buf.toString();
			}
		} else {
			codes = defaultCodes;
		}
		return codes;
	}
	
	public static void moveUp(int i) {
		// Swaps item i with the one above it. Index 0 is ignored, and the key map needs no change
		// because the keys stay the same.
		if (i > 0) {
			StockItem up = items.get(i - 1);
			StockItem low = items.get(i);
			items.set(i, up);
			items.set(i - 1, low);
		}
	}
	
	protected static boolean load(Context context) {
		boolean builtInCodes = false;
		FileInputStream fis = null;
		try {
			fis = context.openFileInput("stock.dat");
			byte[] bytes = StreamUtils.readAll(fis);
			fis.close();
			// Entries go through addFromJson, so duplicate keys in the file are dropped and the
			// first one is kept.
			JsonArray items = (JsonArray) Serializer.deserialize(bytes, true);
			JsonObject[] serializable = new JsonObject[items.size()];
			items.toArray(serializable);
			for (int i = 0; i < serializable.length; i++) {
				Watchlist.addFromJson(serializable[i]);
			}
        } catch (IOException ie) {
			// Any read failure, including a missing file, loads the bundled default codes, and
			// returning true tells the caller the defaults are in use.
			defaultCodes = context.getResources().getString(R.string.default_codes);
			builtInCodes = true;
        } finally {
        	StreamUtils.closeQuietly(fis);
        }
        return builtInCodes;
	}
	
	private static boolean add(StockItem item) {
		String key = item.getKey();
		boolean success = false;
		if (!itemsByCode.containsKey(key)) {
			success = true;
			items.add(item);
			itemsByCode.put(key, item);
		}
		return success;
	}
	
	public static int size() {
		return items.size();
	}
	
	public static void moveDown(int i) {
		// Mirror of moveUp: the last index is ignored, so the list order only changes within its
		// bounds.
		if (i < size() - 1) {
			StockItem up = items.get(i + 1);
			StockItem low = items.get(i);
			items.set(i, up);
			items.set(i + 1, low);
		}
	}
}
