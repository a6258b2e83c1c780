/*
 * Runs the screener fetch and, only when it succeeds, opens ScreenerResultActivity and hides the
 * loading indicator. On failure or a printed exception nothing further happens, so the indicator
 * stays shown.
 */
package unnamed;

import android.content.Intent;

import lwh.stock.AbstractActivity;
import lwh.stock.ScreenerResultActivity;

public final class ScreenerLaunchTask implements Runnable {
	final AbstractActivity activity;
	
	public ScreenerLaunchTask(AbstractActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		try {
			if (ScreenerFetcher.getInstance().fetch() == true){
				Intent intent = new Intent(activity, ScreenerResultActivity.class);
				activity.startActivity(intent);
				activity.dismissLoading();
			}
		} catch(Exception ex){
			ex.printStackTrace();
		}
	}
}
