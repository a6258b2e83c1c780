/*
 * Swaps the visible child of an ad view and starts an animation on that view. Both objects are
 * held through weak references, so the task does nothing if either was collected. The child
 * returned by AdView.a is hidden and the new container is shown. The animation then gets a
 * SwapAnimationListener holding the old child, the view and the new child.
 */
package unnamed;

import android.util.Log;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.admob.android.ads.AdView;

import java.lang.ref.WeakReference;

/**
 * Swaps the current ad view for a new one with a rotation animation.
 * Danger: these references can expire.
 */
final class SwapViews implements Runnable {

	private WeakReference containerRef;

	private WeakReference viewRef;

	public SwapViews(final AdContainer container, final com.admob.android.ads.AdView adView) {
		containerRef = new WeakReference(container);
		viewRef = new WeakReference(adView);
	}

	public final void run() {
		try {
			final com.admob.android.ads.AdView adView = (com.admob.android.ads.AdView) viewRef.get();
			final AdContainer newChild = (AdContainer) containerRef.get();
			if(adView == null || newChild == null) return;
			final AdContainer oldChild = AdView.a(adView);
			// The view may have no current child, in which case only the new one is made visible.
			if(oldChild != null) oldChild.setVisibility(View.GONE);
			newChild.setVisibility(View.VISIBLE);
			final float centerX = adView.getWidth() / 2f;
			final float centerY = adView.getHeight() / 2f;
			// Values follow the view size: a 320 by 48 view gives a center of 160, 24 and a depth
			// of -128.
			final float depthZ = -0.4f * adView.getWidth();
			final com.admob.android.ads.j rorAnimation = new com.admob.android.ads.j(90.0F, 0.0F, centerX, centerY, depthZ, false);
			rorAnimation.setDuration(700L);
			// Fill-after keeps the animation's final state once its 700 ms run ends.
			rorAnimation.setFillAfter(true);
			rorAnimation.setInterpolator(new DecelerateInterpolator());
			rorAnimation.setAnimationListener(new SwapAnimationListener(this, oldChild, adView, newChild));
			adView.startAnimation(rorAnimation);
		} catch(Exception e) {
			// Exceptions are caught so they leave run silently, and they are logged only when the
			// tag allows ERROR level.
			if(Log.isLoggable("AdMobSDK", Log.ERROR)) Log.e("AdMobSDK", "exception caught in SwapViews.run(), " + e.getMessage());
		}
	}
}
