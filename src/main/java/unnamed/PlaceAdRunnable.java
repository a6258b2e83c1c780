/*
 * Deferred step that adds an ad container to an ad view and then makes static AdView calls. The
 * last of these calls is chosen by the position and the first flag. Both objects are held only
 * through weak references, so if either was collected before run executes, nothing happens.
 */
package unnamed;

import android.util.Log;

import com.admob.android.ads.AdView;

import java.lang.ref.WeakReference;

/**
 * Adds the child view to the AdView.
 * Danger: these references can expire.
 */
public final class PlaceAdRunnable implements Runnable {

	private WeakReference viewRef;

	private WeakReference containerRef;

	private int position;

	private boolean first;

	public PlaceAdRunnable(final com.admob.android.ads.AdView view, final AdContainer adContainer, final int position, final boolean first) {
		viewRef = new WeakReference(view);
		containerRef = new WeakReference(adContainer);
		this.position = position;
		this.first = first;
	}

	@Override
	public final void run() {

		try {
			final com.admob.android.ads.AdView adView = (com.admob.android.ads.AdView) viewRef.get();
			final AdContainer container = (AdContainer) containerRef.get();
			if(adView != null && container != null) {
				adView.addView(container);
				AdView.a(adView, container.getBanner());
				// Position 0 with first set takes a, position 0 otherwise takes b, and any nonzero
				// position takes c.
				if(position == 0 && first) {
					AdView.a(adView, container);
				}else if(position == 0) {
					AdView.b(adView, container);
				}else {
					AdView.c(adView, container);
				}
			}
		}catch(Exception e) {
			// Any exception is caught and logged here instead of leaving run.
			Log.e("AdMobSDK", "Unhandled exception placing AdContainer into AdView.", e);
		}
	}
}
