/*
 * Fetches quotes for the watchlist codes in one HTTP request and merges the JSON reply into the
 * Watchlist. load builds the URL, fetches the text and hands the trimmed reply to applyQuotes,
 * which creates or updates a StockItem per quote and queues a market-hours lookup for items that
 * still lack timezone data. The merge synchronizes on the single shared instance.
 */
package unnamed;

import android.content.Context;

import java.io.IOException;

@SuppressWarnings("HardCodedStringLiteral")
public final class FinanceInfoLoader {
   private static FinanceInfoLoader instance = new FinanceInfoLoader();

   public static FinanceInfoLoader getInstance() {
      return instance;
   }

   // hide the default constructor of this class
   private FinanceInfoLoader() {
   }

   private String buildUrl(boolean fetchAll) {
      // fetchAll chooses between all watchlist codes and only today's codes; a null code string
      // yields no URL.
      String codes = fetchAll ? Watchlist.getCodes()
            : Watchlist.getCodesForToday();
      if (codes != null) {
         StringBuilder url = new StringBuilder("http://www.google.com/finance/info?oe=utf8");
         url.append("&infotype=infoquoteall");
         url.append("&hl=").append(AppConfig.getLanguage());
         url.append("&q=").append(codes);
         return url.toString();
      }
      return null;
   }

   private boolean applyQuotes(Context context, String json) {
      // The reply must start with "//"; those two characters are cut off before parsing, and any
      // other reply returns false.
      if (json.startsWith("//")) {
         SerialBase content = Serializer.deserialize(json.substring(2));
         if (content instanceof JsonArray) {
            JsonArray arr = (JsonArray) content;
            JsonObject[] quotes = new JsonObject[arr.size()];
            arr.toArray(quotes);
            synchronized (this) {
               for (int i = 0; i < quotes.length; i++) {
                  JsonObject stockObj = quotes[i];
                  // This StockItem is built only to obtain the key used for the lookup.
                  StockItem item = new StockItem(stockObj);
                  StockItem cached = Watchlist.findByCode(item.getKey());
                  if (cached == null) {
                     cached = Watchlist.addFromJson(stockObj);
                  }
                  else {
                     cached.updateFromJson(stockObj);
                  }
                  // Quotes without timezone data get a follow-up MarketHoursLoadTask before being marked
                  // fetched.
                  if (!cached.isTimezoneFetched()) {
                     TaskQueue.getInstance().enqueue(new MarketHoursLoadTask(this, cached, context));
                  }
                  cached.setFetched(true);
               }
            }
            return true;
         }
      }
      return false;
   }

   public boolean load(Context context, boolean fetchAll)
         throws IOException {
      String url = buildUrl(fetchAll);
      if ((url != null) && url.startsWith("http://")) {
         String json = HttpClient.fetchText(url);
         if (json != null) {
            json = json.trim();
            return applyQuotes(context, json);
         }
      }
      return false;
   }
}
