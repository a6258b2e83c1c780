/*
 * Adapts the platform alpha fade to the AdAnimation interface, returning itself from getAnimation
 * so callers can treat it like the other ad transitions.
 */
package net.youmi.android;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import unnamed.AdAnimation;

public class Alpha2Animation extends AlphaAnimation implements AdAnimation {

	public Alpha2Animation(float fromAlpha, float toAlpha) {
		super(fromAlpha, toAlpha);
	}

	public Alpha2Animation(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public Animation getAnimation() {
		return this;
	}

	/**
	 * A fade has no width-based geometry, so the width is ignored.
	 */
	@Override
	public void setWidth(int width) {
	}
}
