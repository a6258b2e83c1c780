/*
 * Steps the stock screener back one page and fetches it, running the owner's onDone on the UI
 * thread when the fetch succeeds.
 */
package unnamed;

class ScreenerPrevPageTask implements Runnable {
   final ScreenerPrevPageClickListener owner;

   ScreenerPrevPageTask(ScreenerPrevPageClickListener listener) {
      owner = listener;
   }

   @Override
   public void run() {
      try {
         StockScreener.previousPage();
         // fetch the new page
         if (ScreenerFetcher.getInstance().fetch()) {
            owner.activity.runOnUiThread(owner.onDone);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
      // Reached whether the fetch succeeded, failed or threw an Exception, so the loading
      // indicator is dismissed in each case.
      owner.activity.dismissLoading();
   }
}
