/*
 * Runnable that asks PriceService to fetch quotes for the receiver's service, passing true.
 */
package unnamed;

import lwh.stock.PriceService;

class PriceRefreshTask implements Runnable {
   final PriceUpdateReceiver owner;

   PriceRefreshTask(PriceUpdateReceiver receiver) {
      owner = receiver;
   }

   @Override
   public void run() {
      PriceService.fetchQuotesFor(owner.service, true);
   }
}
