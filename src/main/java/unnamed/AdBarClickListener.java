/*
 * Forwards clicks on an AdBar to its ad view's handleClick after logging them. It ignores the
 * click when no ad view is set and swallows any exception from handleClick.
 */
package unnamed;

import android.view.View;

/**
 * Listen for clicks to the ad.
 */
class AdBarClickListener implements View.OnClickListener {

	final AdBar adBar;

	AdBarClickListener(AdBar adBarIn) {
		this.adBar = adBarIn;
	}

	@Override
	public void onClick(View view) {
		try {
			AdLog.logInfo("user click the ad bar!");
			if (adBar.adView == null)
				return;
		} catch (Exception e) {
			AdLog.logError(e.getMessage());
			return;
		}
		try {
			adBar.adView.handleClick();
		} catch (Exception e) {
		}
	}
}
