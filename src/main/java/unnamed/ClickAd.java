/*
 * Builds an ad entry from server data and asks AdManager whether it can be shown; ads are
 * identified by their id alone.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

final class ClickAd extends AdItem {
   private int resultCode;
   private String resultMessage;

   private ClickAd() {
   }

   /**
    * Returns null for a null or empty adId, so callers must handle a missing ad.
    */
   static AdItem create(Context context, String adId, String text,
         String clickUrl, String imageUrl, String sourceId, int type, int code, String msg) {
      if (adId == null || adId.equals("")) {
         return null;
      }
      ClickAd result = new ClickAd();
      result.init(context, text, clickUrl, imageUrl, type);
      result.adId = adId;
      result.sourceId = sourceId;
      // A new ad starts unclicked.
      result.clicked = false;
      result.resultCode = code;
      result.resultMessage = msg;
      return result;
   }

   @Override
   boolean reportShown() {
      boolean available = false;
      try {
         // viewReported is set only when the availability check does not throw; on an exception
         // the failure is logged and false is returned.
         available = AdManager.isAdAvailable(context, sourceId, adId);
         this.viewReported = true;
      } catch (Exception e) {
         Log.e("UmAd SDK", String.valueOf(e.getMessage()));
      }
      return available;
   }

   @Override
   public boolean equals(Object o) {
      // Equality and hashCode both use adId only, so two entries with the same id but different
      // text or URLs count as one in sets and maps.
      if (o instanceof ClickAd) {
         ClickAd other = (ClickAd) o;
         return this.adId.equals(other.adId);
      }
      return false;
   }

   @Override
   public int hashCode() {
      return adId.hashCode();
   }

   /**
    * Never returns null: empty when there is no text.
    */
   @Override
   public String toString() {
      String result = getText();
      return (result == null) ? "" : result;
   }
}
