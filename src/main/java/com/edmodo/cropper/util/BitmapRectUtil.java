package com.edmodo.cropper.util;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;

/**
 * Computes the rect an image occupies inside a view for a given scale type.
 */
public final class BitmapRectUtil {

	/**
	 * @param bitmap The image
	 * @param view The view showing the image
	 * @param scaleType The scale type
	 * @return The appropriate rect 
	 */
	public static Rect getBitmapRect(Bitmap bitmap, View view, ImageView.ScaleType scaleType) {
		// Dimensions are read from the bitmap and the view at call time, so a view not yet laid
		// out gives a zero-size target.
		final int imageWidth = bitmap.getWidth();
		final int imageHeight = bitmap.getHeight();
		final int viewWidth = view.getWidth();
		final int viewHeight = view.getHeight();

		Rect rect;
		switch (scaleType) {
		// Only FIT_CENTER may enlarge the image; every other scale type falls through to the
		// shrink-only layout.
		case FIT_CENTER:
			rect = getBitmapRectFitCenter(imageWidth, imageHeight, viewWidth, viewHeight);
			break;
		default:
			rect = getBitmapRectCenterInside(imageWidth, imageHeight, viewWidth, viewHeight);
			break;
		}
		return rect;
	}

	/**
	 * @param imageWidth Width of source
	 * @param imageHeight Height of source
	 * @param viewWidth Width of target
	 * @param viewHeight Height of target
	 * @param scaleType The scale type
	 * @return The appropriate rect 
	 */
	public static Rect getBitmapRect(int imageWidth, int imageHeight, int viewWidth, int viewHeight, ImageView.ScaleType scaleType) {
		Rect rect;
		switch (scaleType) {
		case FIT_CENTER:
			rect = getBitmapRectFitCenter(imageWidth, imageHeight, viewWidth, viewHeight);
			break;
		default:
			rect = getBitmapRectCenterInside(imageWidth, imageHeight, viewWidth, viewHeight);
			break;
		}
		return rect;
	}

	/**
	 * Shrinks the image to fit the view keeping its aspect ratio, never enlarges it, and centres
	 * it. Example: image 400x300 in view 200x200 gives scales 0.5 and 0.667, size 200x150 and rect
	 * (0, 25, 200, 175).
	 */
	private static Rect getBitmapRectCenterInside(final int imageWidth, final int imageHeight, final int viewWidth, final int viewHeight) {
		// The image is only scaled down, never up
		double xScale = Double.POSITIVE_INFINITY;
		double yScale = Double.POSITIVE_INFINITY;
		if (viewWidth < imageWidth) {
			xScale = (double) viewWidth / imageWidth;
		}
		if (viewHeight < imageHeight) {
			yScale = (double) viewHeight / imageHeight;
		}
		double resultWidth;
		double resultHeight;
		// An axis that already fits keeps an infinite scale, so the comparison below always picks
		// the axis that must shrink.
		if (xScale == Double.POSITIVE_INFINITY && yScale == Double.POSITIVE_INFINITY) {
			resultWidth = imageWidth;
			resultHeight = imageHeight;
		} else if (xScale <= yScale) {
			resultWidth = viewWidth;
			resultHeight = imageHeight * resultWidth / imageWidth;
		} else {
			resultHeight = viewHeight;
			resultWidth = imageWidth * resultHeight / imageHeight;
		}

		int x;
		int y;
		if (resultWidth == viewWidth) {
			x = 0;
			y = (int) Math.round((viewHeight - resultHeight) / 2);
		} else if (resultHeight == viewHeight) {
			x = (int) Math.round((viewWidth - resultWidth) / 2);
			y = 0;
		} else {
			x = (int) Math.round((viewWidth - resultWidth) / 2);
			y = (int) Math.round((viewHeight - resultHeight) / 2);
		}

		// Ceiling so a fractional size never loses its last pixel.
		return new Rect(x, y, x + (int) Math.ceil(resultWidth), y + (int) Math.ceil(resultHeight));
	}

	/**
	 * Fits the image to the view on the tighter axis, scaling up or down. Example: image 100x50 in
	 * view 300x300 gives scales 3 and 6, size 300x150 and rect (0, 75, 300, 225).
	 */
	private static Rect getBitmapRectFitCenter(final int imageWidth, final int imageHeight, final int viewWidth, final int viewHeight) {
		final double xScale = (double) viewWidth / imageWidth;
		final double yScale = (double) viewHeight / imageHeight;
		double resultWidth;
		double resultHeight;
		if (xScale <= yScale) {
			resultWidth = viewWidth;
			resultHeight = imageHeight * resultWidth / imageWidth;
		} else {
			resultHeight = viewHeight;
			resultWidth = imageWidth * resultHeight / imageHeight;
		}

		int x;
		int y;
		if (resultWidth == viewWidth) {
			x = 0;
			y = (int) Math.round((viewHeight - resultHeight) / 2);
		} else if (resultHeight == viewHeight) {
			x = (int) Math.round((viewWidth - resultWidth) / 2);
			y = 0;
		} else {
			x = (int) Math.round((viewWidth - resultWidth) / 2);
			y = (int) Math.round((viewHeight - resultHeight) / 2);
		}

		return new Rect(x, y, x + (int) Math.ceil(resultWidth), y + (int) Math.ceil(resultHeight));
	}
}
