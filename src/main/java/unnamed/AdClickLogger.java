/*
 * Receives click-processing callbacks and writes a debug log line with the ad id, plus the
 * exception on failure. Lines are written only when debug logging is enabled for the tag, so no
 * message string is built otherwise.
 */
package unnamed;

import android.util.Log;

/**
 * Logs ad clicks.
 */
final class AdClickLogger implements ClickProcessingListener {
	AdClickLogger(AdBanner adBanner) {
	}

	@Override
	public final void onClickProcessed(final ClickTracker adClickTracker) {
		if(Log.isLoggable("AdMobSDK", Log.DEBUG)) {
			Log.d("AdMobSDK", "Click processed at " + adClickTracker.getAdId());
		}
	}

	@Override
	public final void onClickFailed(final ClickTracker adClickTracker, final Exception exception) {
		if(Log.isLoggable("AdMobSDK", Log.DEBUG)) {
			Log.d("AdMobSDK", "Click processing failed at " + adClickTracker.getAdId(), exception);
		}
	}
}
