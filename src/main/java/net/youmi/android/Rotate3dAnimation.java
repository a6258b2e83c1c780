/*
 * Animates a 3D turn about the vertical axis for ad transitions. Each frame interpolates the angle
 * between fromDegrees and toDegrees, moves the camera in depth, and writes the resulting
 * projection into the frame's matrix. setWidth recentres the horizontal pivot, and initialize must
 * run before applyTransformation because it creates the Camera.
 */
package net.youmi.android;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.util.Random;

import unnamed.AdAnimation;

public class Rotate3dAnimation extends Animation implements AdAnimation {
	Random random = new Random();
	private final boolean reverse;

	public Rotate3dAnimation(float fromDegrees, float toDegrees, float depthZ,
			boolean reverse) {
		this.fromDegrees = fromDegrees;
		this.toDegrees = toDegrees;
		// The pivot stays at 200 pixels until setWidth supplies the view width.
		this.pivotX = 200;
		this.pivotY = 0;
		this.depthZ = depthZ;
		this.reverse = reverse;
	}

	@Override
	public Animation getAnimation() {
		return this;
	}

	@Override
	public void setWidth(int width) {
		// A non-positive width falls back to 240, giving a pivot of 120; a width of 320 gives 160.
		if (width <= 0) {
			width = 240;
		}
		pivotX = width / 2;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		final float fromDegrees = this.fromDegrees;
		float degrees = fromDegrees
				+ (this.toDegrees - fromDegrees) * interpolatedTime;

		final float pivotX = this.pivotX;
		final float pivotY = this.pivotY;

		final Camera camera = this.camera;

		final Matrix matrix = t.getMatrix();

		// The same Camera is reused every frame, so save and restore stop translations and
		// rotations from piling up across frames.
		camera.save();
		// Reverse moves the camera from 0 out to depthZ over the run; otherwise it starts at
		// depthZ and returns to 0, so halfway both are at depthZ/2.
		if (this.reverse) {
			camera.translate(0.0f, 0.0f, this.depthZ * interpolatedTime);
		} else {
			camera.translate(0.0f, 0.0f, this.depthZ * (1.0f - interpolatedTime));
		}
		camera.rotateY(degrees);
		camera.getMatrix(matrix);
		camera.restore();

		// Moving the pivot to the origin before the rotation and back after it makes the turn
		// happen around (pivotX, pivotY) rather than the view's top-left corner.
		matrix.preTranslate(-pivotX, -pivotY);
		matrix.postTranslate(pivotX, pivotY);
	}

	@Override
	public void initialize(int width, int height, int parentWidth,
			int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		camera = new Camera();
	}

	private final float fromDegrees;
	private final float toDegrees;
	private float pivotX;
	private float pivotY;
	private final float depthZ;
	private Camera camera;
}
