/*
 * Attaches an AdContainer's contentView to it when posted. The container is held only weakly, so a
 * queued post does not keep a discarded ad alive, and a collected container makes the run do
 * nothing.
 */
package unnamed;

import android.util.Log;

import java.lang.ref.WeakReference;

final class AdAddViewRunnable implements Runnable {
	private WeakReference adRef;

	public AdAddViewRunnable(AdContainer adContainer) {
		this.adRef = new WeakReference(adContainer);
	}

	@Override
	public final void run() {
		try {
			AdContainer ad = (AdContainer) this.adRef.get();
			if (ad != null)
				ad.addView(ad.contentView);
		} catch (Exception e) {
			if (Log.isLoggable("AdMobSDK", Log.ERROR)) {
				Log.e("AdMobSDK", "exception caught in AdContainer post run(), "
						+ e.getMessage());
			}
		}
	}
}
