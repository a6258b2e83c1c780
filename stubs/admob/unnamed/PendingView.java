/*
 * Stand-in for the AdMob SDK's queued child view: the view, its layout and its animation.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;

class PendingView {
	View view;
	ViewGroup.LayoutParams layoutParams;
	AnimationSet animation;
}
