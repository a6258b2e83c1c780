package unnamed;

import android.view.animation.Animation;

/**
 * An animation that swaps an ad bar in; setWidth gives it the bar's width.
 */
public interface AdAnimation {
	Animation getAnimation();

	void setWidth(int width);
}
