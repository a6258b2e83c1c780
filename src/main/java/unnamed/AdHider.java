package unnamed;

import android.view.View;

import lwh.stock.AdLayout;

/**
 * Hides the ads.
 */
public class AdHider implements Runnable {

	final AdLayout layout;

	public AdHider(AdLayout layout) {
		this.layout = layout;
	}

	@Override
	public void run() {
		layout.setEnabled(false);
		// This touches views, so run it on the UI thread.
		layout.setVisibility(View.GONE);
		AdLayout.getAdView(layout).setEnabled(false);
		AdLayout.getAdView(layout).setVisibility(View.GONE);
		AdLayout.enabled = false;
	}
}
