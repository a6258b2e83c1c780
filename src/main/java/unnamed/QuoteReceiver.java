package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import lwh.stock.QuotesActivity;

public class QuoteReceiver extends BroadcastReceiver {
	final QuotesActivity activity;
	final boolean refresh;
	
	public QuoteReceiver(QuotesActivity activity, boolean refresh) {
		this.activity = activity;
		this.refresh = refresh;
	}

	/**
	 * Always redraws the quotes list. The refresh flag, fixed at construction, also triggers
	 * dismissLoading.
	 */
	public void onReceive(Context context, Intent intent) {
		QuotesActivity.getAdapter(activity).notifyDataSetChanged();
		if (refresh) {
			activity.dismissLoading();
		}
	}

}
