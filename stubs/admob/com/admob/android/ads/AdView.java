/*
 * Stand-in for the AdMob SDK's ad view: it fetches nothing and shows a plain placeholder ad, a
 * solid box with the word "Ad".
 */
package com.admob.android.ads;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import unnamed.AdBanner;
import unnamed.AdContainer;

public class AdView extends FrameLayout {
	private final TextView box;
	private AdContainer container;

	public AdView(Context context) {
		super(context);
		box = new TextView(context);
		box.setText("Ad");
		box.setGravity(Gravity.CENTER);
		box.setBackgroundColor(0xff2255aa);
		// Tappable like a real ad, so AdLayout sees the tap.
		box.setClickable(true);
		addView(box, new LayoutParams(LayoutParams.FILL_PARENT, 48));
	}

	/** Text colour. */
	public void c(int color) {
		box.setTextColor(color);
	}

	/** Secondary text colour: the placeholder has no second line. */
	public void d(int color) {
	}

	/** Refresh interval in seconds: the placeholder never changes. */
	public void a(int seconds) {
	}

	/** Targeting keywords: the placeholder ignores them. */
	public void a(String keywords) {
	}

	public static void a(AdView view, AdBanner banner) {
	}

	public static void a(AdView view, AdContainer container) {
		view.container = container;
	}

	public static void b(AdView view, AdContainer container) {
		view.container = container;
	}

	public static void c(AdView view, AdContainer container) {
		view.container = container;
	}

	public static AdContainer a(AdView view) {
		return view.container;
	}
}
