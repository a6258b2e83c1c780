package unnamed;

import lwh.stock.AdLayout;

/**
 * Hides the ads.
 */
public class AdHider implements Runnable {

	final AdLayout layout;

	public AdHider(AdLayout outi) {
		this.layout = outi;
	}

	@Override
	public void run() {
		layout.setEnabled(false);
		// 8 is View.GONE. This touches views, so run it on the UI thread.
		layout.setVisibility(8);
		AdLayout.getAdView(layout).setEnabled(false);
		AdLayout.getAdView(layout).setVisibility(8);
		AdLayout.enabled = false;
	}
}
