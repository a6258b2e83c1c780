/*
 * Shows an ad bitmap over a background it paints itself: a translucent gradient normally, and an
 * opaque solid fill while the view is pressed. Touch events set the shared pressed flag and force
 * a redraw, and clicks go through AdBarClickListener to the ad view. The gradient shader is cached
 * and rebuilt from the current bitmap's size. Setting a new bitmap recycles the previous one after
 * the view has switched to it.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.Random;

import net.youmi.android.AdView;

public class AdBar extends ImageView {

	public static float fontSize = 14F;

	Bitmap image;

	Shader gradient;

	Paint paint = new Paint();

	int gradientStart, gradientEnd;

	int fillColor = AdView.defaultFillColor;

	/**
	 * Gradient size used until a bitmap is set; buildGradient then overwrites both values with the
	 * bitmap's dimensions.
	 */
	int height = 48, width = 320;

	int alpha = 150;

	boolean pressed = false;

	/**
	 * Random value put in front of error messages from onDraw, so logs from different instances
	 * can be told apart.
	 */
	int instanceTag = 0;

	AdView adView;



	public AdBar(Context context, AdView _adView) {
		super(context);
		this.adView = _adView;
		this.gradientStart = AdView.defaultGradientStart;
		this.gradientEnd = AdView.defaultGradientEnd;
		this.setClickable(true);
		this.setScaleType(ScaleType.FIT_XY);
		this.instanceTag = new Random().nextInt();
		this.setupClickListener();
	}

	public AdBar(Context context, AdView _adView, int color1, int color2, int fillColor1, int alpha1) {
		super(context);
		this.adView = _adView;
		this.setClickable(true);
		this.setScaleType(ScaleType.FIT_XY);
		this.alpha = alpha1;
		this.gradientStart = color1;
		this.gradientEnd = color2;
		this.fillColor = fillColor1;
		this.instanceTag = new Random().nextInt();
		this.setupClickListener();
	}

	/**
	 * Drops only this reference. The ImageView still holds its drawable, so the image stays
	 * visible, but onDraw then skips the background.
	 */
	public void clearImage() {
		try {
			this.image = null;
		} catch (Exception e) {
			//doNothing
		}
	}

	void setupClickListener() {
		this.setOnClickListener(new AdBarClickListener(this));
	}

	/**
	 * Creates the shader on first use and rebuilds it only when the bitmap's size differs from the
	 * stored size. The gradient ends at 90% of the height, and CLAMP extends the end color below
	 * that; for example, a height of 48 ends the gradient at y 43.2.
	 */
	Shader buildGradient() {
		if (gradient == null) {
			if (this.image != null) {
				this.width = image.getWidth();
				this.height = image.getHeight();
			}
			gradient = new LinearGradient(0f, 0f, 0f, (float) (height * 0.9),
					gradientStart, gradientEnd, Shader.TileMode.CLAMP);
			return gradient;
		} else {
			if (this.image != null
					&& (this.width != image.getWidth() || this.height != image
							.getHeight())) {
				this.width = image.getWidth();
				this.height = image.getHeight();
				gradient = new LinearGradient(0f, 0f, 0f, (float) (height * 0.9),
						gradientStart, gradientEnd, Shader.TileMode.CLAMP);
			}
			return gradient;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		try {
			// The background is painted only when a bitmap is set. Painting it before super.onDraw
			// puts it underneath the image.
			if (this.image != null) {
				if (pressed) {
					// Draw solid color background
					paint.reset();
					paint.setShader(null);
					paint.setColor(fillColor);
					paint.setAlpha(255);
					canvas.drawPaint(paint);
				} else {
					// Draw a gradient
					if(gradientStart == gradientEnd){
						// Both colors are the same, so fill with a plain color.

                        paint.setColor(gradientStart);
						paint.setAlpha(alpha);
						canvas.drawPaint(paint);
					}else{
							try {
							paint.setShader(buildGradient());
							paint.setAlpha(alpha);
							canvas.drawPaint(paint);
						} catch (Exception e) {
							// Fail silently.
						}
					}
				}
			}
			super.onDraw(canvas);
		} catch (Exception e) {
			AdLog.logError(instanceTag + e.getMessage());
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// DOWN and MOVE keep the pressed look and UP or CANCEL clear it. Each event invalidates
		// the view so the background follows the finger, and calling super keeps the normal click
		// handling that triggers the listener.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			pressed = true;
			// press
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			pressed = false;
			// unpress
			break;
		case MotionEvent.ACTION_MOVE:
			pressed = true;
			break;
		}
		this.invalidate();
		return super.onTouchEvent(event);
	}

	@Override
	public void setImageBitmap(Bitmap _image) {
		// A null bitmap, or the one already shown, is ignored, so the current bitmap is never
		// recycled while still in use.
		if (_image != null && _image != image) {
			Bitmap oldImage = null;
			/* Truly recycle the old image. */
			if (this.image != null)
				oldImage = image;
			image = _image;
			super.setImageBitmap(_image);
			// The old bitmap is recycled only after super has moved to the new one, so the view
			// never draws a recycled bitmap.
			if (oldImage != null) {
				try {
					oldImage.recycle();
				} catch (Exception e) {
					AdLog.logError(e.getMessage());
				}
			}
		}
	}
}
