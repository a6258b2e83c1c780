package net.youmi.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.widget.FrameLayout;

import unnamed.AdAnimation;
import unnamed.AdBar;
import unnamed.AdCallback;
import unnamed.AdItem;
import unnamed.AdManager;
import unnamed.WrappedTextDrawer;

/**
 * Shows AdManager's ad in an AdBar, asking for a new one every refresh interval.
 */
public class AdView extends FrameLayout implements AdCallback, Runnable {
	/** Default gradient end, gradient start and pressed fill of an AdBar. */
	public static int defaultGradientEnd = 0xff000000;
	public static int defaultGradientStart = 0xff333333;
	public static int defaultFillColor = 0xffee8800;

	private final AdBar bar;
	private final int textColor;
	private int swaps = 0;
	private volatile boolean released = false;

	public AdView(Context context, int startColor, int endColor, int fillColor, int textColor, int alpha) {
		super(context);
		this.textColor = textColor;
		bar = new AdBar(context, this, startColor, endColor, fillColor, alpha);
		addView(bar, new LayoutParams(LayoutParams.FILL_PARENT, 48));
		post(this);
	}

	/**
	 * On the UI thread: fetches on a worker thread, as AdManager.loadAd blocks, then waits one
	 * refresh interval.
	 */
	@Override
	public void run() {
		new Thread(new Runnable() {
			public void run() {
				AdManager.loadAd(getContext(), AdView.this);
			}
		}).start();
		postDelayed(this, AdManager.getRefreshIntervalMillis());
	}

	@Override
	public void onAdReady(final AdItem ad) {
		if (ad != null) {
			post(new Runnable() {
				public void run() {
					show(ad);
				}
			});
		}
	}

	@Override
	public void onAdFailed() {
	}

	/**
	 * Draws the ad's image and text into a bitmap and swaps it into the bar, by turns with a turn
	 * or a fade.
	 */
	void show(AdItem ad) {
		if (released)
			return;
		int width = getWidth() > 0 ? getWidth() : 320;
		int height = 48;
		Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(image);
		Paint paint = new Paint();
		int x = 0;
		if (ad.getLeftImage() != null) {
			canvas.drawBitmap(ad.getLeftImage(), null, new Rect(0, 0, width, height), paint);
		} else {
			if (ad.getRightImage() != null) {
				canvas.drawBitmap(ad.getRightImage(), null, new Rect(0, 0, height, height), paint);
				x = height;
			}
			WrappedTextDrawer.drawWrappedText(canvas, paint, ad.getText(), textColor, AdBar.fontSize, x, 0, width - x, height);
		}
		bar.setImageBitmap(image);
		bar.setContentDescription(ad.getText());
		AdAnimation animation = swaps++ % 2 == 0 ? new Rotate3dAnimation(90f, 0f, 0f, false) : new Alpha2Animation(0f, 1f);
		animation.setWidth(width);
		animation.getAnimation().setDuration(700);
		bar.startAnimation(animation.getAnimation());
	}

	/**
	 * Releases the view: no more requests, and a late ad is not shown.
	 */
	public void release() {
		released = true;
		removeCallbacks(this);
		bar.clearImage();
	}

	/**
	 * A click on the bar: AdManager tracks it and opens the ad's link.
	 */
	public void handleClick() {
		AdManager.handleClick(getContext());
	}
}
