/*
 * A broadcast receiver that, on the update-all stock action, queues a PriceRefreshTask holding
 * this receiver on the shared TaskQueue; it ignores every other action.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import lwh.stock.PriceService;

public class PriceUpdateReceiver extends BroadcastReceiver {
	final PriceService service;

	public PriceUpdateReceiver(PriceService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("lwh.stock.action.STOCK_REQUEST_UPDATE_ALL")) {
			TaskQueue.getInstance().enqueue(new PriceRefreshTask(this));
		}
	}
}
