package unnamed;

import android.content.Context;
import android.util.Log;

final class ClickAd extends AdItem {
   private int adType;
   private String extraInfo;

   private ClickAd() {
   }

   /**
    * Returns null for a null or empty jumpUrl, so callers must handle a missing ad. url holds the
    * digest argument.
    */
   static AdItem create(Context context, String jumpUrl, String adId,
         String thumbnail, String title, String digest, int point, int type, String extra) {
      if (jumpUrl == null || jumpUrl.equals("")) {
         return null;
      }
      ClickAd result = new ClickAd();
      result.init(context, adId, thumbnail, title, point);
      result.targetUrl = jumpUrl;
      result.url = digest;
      result.loaded = false;
      result.adType = type;
      result.extraInfo = extra;
      return result;
   }

   /**
    * Any exception is logged and reported as not showable.
    */
   @Override
   boolean canShow() {
      boolean failed = false;
      try {
         failed = AdManager.isAdAvailable(context, url, targetUrl);
         this.failed = true;
      } catch (Exception e) {
         Log.e("UmAd SDK", String.valueOf(e.getMessage()));
      }
      return failed;
   }

   @Override
   public boolean equals(Object o) {
      if (o instanceof ClickAd) {
         ClickAd other = (ClickAd) o;
         return this.targetUrl.equals(other.targetUrl);
      }
      return false;
   }

   @Override
   public int hashCode() {
      return targetUrl.hashCode();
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
