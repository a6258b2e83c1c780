/*
 * Requests price data for one stock and uses regular expressions to pull its market open and close
 * minutes, data sessions and timezone offset out of the reply. load builds the URL, fetches the
 * text and passes the trimmed reply to parseMarketHours, which writes each value it finds into the
 * StockItem.
 */
package unnamed;

import java.io.IOException;
import java.util.regex.Matcher;

@SuppressWarnings("HardCodedStringLiteral")
public final class MarketHoursLoader implements StockLoader {
   private static MarketHoursLoader instance = new MarketHoursLoader();

   public static MarketHoursLoader getInstance() {
      return instance;
   }

   // hide the default constructor of this class
   private MarketHoursLoader() {
   }

   private boolean parseMarketHours(StockItem item, String json) {
      // The item is marked as having timezone data before parsing, so it counts as fetched even
      // when no pattern matches.
      item.setTimezoneFetched(true);
      int start = 0;
      Matcher matcher = marketOpenPattern.matcher(json);
      // Each search starts where the previous match ended, so the fields are expected in this
      // order. If the open match ends at index 40, the close search begins at 40; a miss leaves
      // start unchanged.
      if (matcher.find(start)) {
         start = matcher.end();
         item.setMarketOpenMinute(matcher.group());
      }
      matcher = marketClosePattern.matcher(json);
      if (matcher.find(start)) {
         start = matcher.end();
         item.setMarketCloseMinute(matcher.group());
      }
      matcher = dataSessionsPattern.matcher(json);
      if (matcher.find(start)) {
         start = matcher.end();
         item.setDataSessions(matcher.group());
      }
      matcher = timezonePattern.matcher(json);
      if (matcher.find(start)) {
         start = matcher.end();
         item.setTimezoneOffset(matcher.group());
      }
      return true;
   }

   private String buildUrl(StockItem item) {
      if (item != null) {
         StringBuilder url = new StringBuilder("http://www.google.com/finance/getprices?");
         url.append("&f=").append("c");
         url.append("&x=").append(item.getExchange());
         url.append("&q=").append(item.getTicker());
         // The current time makes every request URL different.
         url.append("&ts=").append(System.currentTimeMillis());
         return url.toString();
      }
      return null;
   }

   public boolean load(StockItem item) throws IOException {
      String url = buildUrl(item);
      if ((url != null) && url.startsWith("http://")) {
         String data = HttpClient.fetchText(url);
         if (data != null) {
            data = data.trim();
            return parseMarketHours(item, data);
         }
      }
      return false;
   }
}
