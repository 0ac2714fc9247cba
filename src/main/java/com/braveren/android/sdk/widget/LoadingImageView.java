/*
 * Builds a looping spinner image by rotating one bitmap resource into animation frames, each shown
 * for frameDuration milliseconds. The constructor decodes the bitmap, and rotateFrame turns it
 * into one rotated copy per angle. The frames go into an AnimationDrawable, which is started at
 * once.
 */
package com.braveren.android.sdk.widget;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.braveren.android.sdk.util.ResourceUtils;

public class LoadingImageView extends ImageView {

	private Activity activity;
	/**
	 * Milliseconds per frame; with 13 frames one full turn lasts 13 × 100 = 1300 ms.
	 */
	private final int frameDuration;
	private AnimationDrawable animation;
	private Bitmap bitmap;

	public LoadingImageView(Activity context) {
		super(context);
		this.frameDuration = 100;
		this.activity = context;
		this.setFocusable(true);
		this.setFocusableInTouchMode(true);
		// Must be decoded before the loop, since rotateFrame reads this field for every frame.
		bitmap = BitmapFactory.decodeResource(getResources(),
				getResourceId("sq_loading"));
		// 初始化序列帧动画对象
		animation = new AnimationDrawable();

		// 背景图片每次增量加30度
		int offset = 30;

		// 旋转一次一共13帧
		for (int degrees = 0; degrees <= 360; degrees = degrees + offset) {
			// Angles 0, 30, …, 360 each add a frame, so the 0 and 360 images are both present.
			animation.addFrame(rotateFrame(degrees), frameDuration);
		}

		this.setImageDrawable(animation);
		// Loops forever instead of stopping on the last frame.
		animation.setOneShot(false);
		animation.start();
	}

	// 对背景图片旋转操作，并且返回Drawable
	private Drawable rotateFrame(int degrees) {

		// Anti-aliasing and bitmap filtering smooth the edges of each rotated copy.
		int drawFilter_FILTER_BITMAP_FLAG = Paint.ANTI_ALIAS_FLAG
				| Paint.FILTER_BITMAP_FLAG;
		PaintFlagsDrawFilter pfd = new PaintFlagsDrawFilter(0,
				drawFilter_FILTER_BITMAP_FLAG);

		Matrix matrix = new Matrix();
		// 设置旋转角度

		matrix.setRotate(degrees, bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);

		Bitmap bitmapTemp = Bitmap.createBitmap(bitmap.getHeight(),
				bitmap.getWidth(), Bitmap.Config.ARGB_8888);

		Paint P = new Paint();
		P.setAntiAlias(true);
		Canvas mCanvas = new Canvas(bitmapTemp);
		mCanvas.setDrawFilter(pfd);
		// 通过Canvas旋转Bitmap
		mCanvas.drawBitmap(bitmap, matrix, P);
		return new BitmapDrawable(getResources(), bitmapTemp);
	}
	
	/**
	 * Resolves a resource by name through ResourceUtils for the held activity.
	 */
	private Integer getResourceId(String id) {
		return ResourceUtils.getResourceId(activity, id);
	}

}
