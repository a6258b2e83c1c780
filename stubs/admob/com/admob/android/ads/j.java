/*
 * Stand-in for the AdMob SDK's turn animation: it leaves the view as it is.
 */
package com.admob.android.ads;

import android.view.animation.Animation;

public class j extends Animation {
	public j(float fromDegrees, float toDegrees, float centerX, float centerY, float depthZ, boolean reverse) {
	}
}
