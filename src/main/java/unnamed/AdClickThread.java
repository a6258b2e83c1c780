/*
 * Background thread that passes a click's JSON data to the ad container's clickHandler and then
 * fires performClick on its clickView. The container is held weakly; if it is collected or has no
 * handler, nothing happens.
 */
package unnamed;

import android.util.Log;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public final class AdClickThread extends Thread {
	private WeakReference adRef;
	private JSONObject data;

	public AdClickThread(JSONObject data, AdContainer ad) {
		this.data = data;
		this.adRef = new WeakReference(ad);
	}

	@Override
	public final void run() {
		try {
			AdContainer ad = (AdContainer) this.adRef.get();
			if (ad != null) {
				if (ad.clickHandler != null) {
					ad.clickHandler.handle(this.data);
					// The click fires only after the handler has processed the data, and only when
					// a handler exists.
					if (ad.clickView != null) {
						ad.clickView.performClick();
					}
				}
			}
		} catch (Exception e) {
			if (Log.isLoggable("AdMobSDK", Log.ERROR)) {
				Log.e("AdMobSDK", "exception caught in AdClickThread.run(), "
						+ e.getMessage());
			}
		}
	}
}
