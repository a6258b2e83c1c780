/*
 * Sends a login message with device, language, country, version, watchlist and ad data, then
 * applies the settings in the reply to AppConfig and AdSelector.
 */
package unnamed;

final class StockLoginTask implements Runnable {
   final String country;

   StockLoginTask(String country) {
      this.country = country;
   }

   @Override
   public void run() {
      JsonObject params = new JsonObject();
      params.put("android_id", AppConfig.androidId);
      // The click counters are packed into one number for sending.
      params.putNumber("ad_click_count", AppConfig.packInts(AppConfig.adClickCounts));
      params.put("hl", AppConfig.language);
      params.put("model", AppConfig.deviceInfo);
      params.put("gl", country);
      params.putNumber("ver", AppConfig.appVersionCode);
      params.put("stocks", Watchlist.getCodes());
      params.putBoolean("hide_ad_config", AdSelector.hideAd);
      JsonObject message = new JsonObject();
      message.put("n", "stock_login");
      message.put("b", params);
      try {
         if (RequestSender.send(message)) {
            // Once send returns true, the reply is read from the "b" object of the same message.
            JsonObject data = message.getObject("b");
            // Called with 0 on the counters that were just sent.
            AppConfig.unpackInts(0L, AppConfig.adClickCounts);
            // the keywords of ads
            String temp = data.getString("ad_keywords");
            if (temp != null) {
               AdSelector.keywords = temp;
            }
            // the API URL
            temp = data.getString("api_url");
            if (temp != null) {
               AppConfig.apiUrl = temp;
            }
            // -1 marks a missing field, so absent values leave the current configuration
            // unchanged.
            long adClickRate = data
                  .getLong("ad_click_rate", -1L);
            if (adClickRate > -1L)
               AppConfig.unpackInts(adClickRate, AppConfig.adWeights);
            long adHideFlag = data.getLong("ad_hide_flag",
                  -1L);
            if (adHideFlag > -1L) {
               AppConfig.adScreenFlags = adHideFlag;
            }
            // Unlike the fields above, these two are assigned without a presence check; a missing
            // expiry gives 0.
            AppConfig.lastSync = data
                  .getLong("expired", 0L);
            AppConfig.locale = data
                  .getString("notify");
         }
      } catch (Exception e) {
         // Any failure is printed and dropped, and the task has no other outcome.
         e.printStackTrace();
      }
   }
}
