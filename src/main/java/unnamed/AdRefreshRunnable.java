/*
 * Calls refreshAd on a weakly held ad container, does nothing once the container is collected, and
 * discards any exception the refresh throws.
 */
package unnamed;

import java.lang.ref.WeakReference;

final class AdRefreshRunnable implements Runnable {
	private WeakReference adRef;

	public AdRefreshRunnable(AdContainer ad) {
		this.adRef = new WeakReference(ad);
	}

	@Override
	public final void run() {
		try {
			AdContainer ad = (AdContainer) this.adRef.get();
			if (ad != null)
				ad.refreshAd();
		} catch (Exception e) {
		}
	}
}
