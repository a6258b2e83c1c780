/*
 * Stand-in for the AdMob SDK's listener on the swap animation: the placeholder has nothing to do
 * when it runs.
 */
package unnamed;

import android.view.animation.Animation;

import com.admob.android.ads.AdView;

class SwapAnimationListener implements Animation.AnimationListener {
	SwapAnimationListener(SwapViews swap, AdContainer oldChild, AdView adView, AdContainer newChild) {
	}

	public void onAnimationStart(Animation animation) {
	}

	public void onAnimationEnd(Animation animation) {
	}

	public void onAnimationRepeat(Animation animation) {
	}
}
