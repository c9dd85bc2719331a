// Stands in for the B4A runtime's CanvasWrapper (with RectWrapper and BitmapWrapper), written from
// the app's callers: a Canvas drawing on a bitmap that is shown as a view's background.
package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.view.View;

import java.io.InputStream;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.streams.File;

public class CanvasWrapper {
	private View target;
	private Canvas canvas;

	/** Draws from now on over a new bitmap the size of the view, set as its background. */
	public void Initialize(View view) {
		ConcreteViewWrapper v = new ConcreteViewWrapper();
		v.setObject(view);
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()),
				Bitmap.Config.ARGB_8888);
		view.setBackground(new android.graphics.drawable.BitmapDrawable(view.getResources(), bitmap));
		target = view;
		canvas = new Canvas(bitmap);
	}

	/** A fully transparent colour clears the rectangle. */
	public void DrawRect(Rect rect, int color, boolean filled, float strokeWidth) {
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		p.setColor(color);
		p.setStyle(filled ? Paint.Style.FILL : Paint.Style.STROKE);
		p.setStrokeWidth(strokeWidth);
		if (Color.alpha(color) == 0)
			p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		canvas.drawRect(rect, p);
		target.invalidate();
	}

	/** Draws the src part of the bitmap (all of it when null) scaled into dest. */
	public void DrawBitmap(Bitmap bitmap, Rect src, Rect dest) {
		canvas.drawBitmap(bitmap, src, dest, new Paint(Paint.FILTER_BITMAP_FLAG));
		target.invalidate();
	}

	public static class RectWrapper extends AbsObjectWrapper<Rect> {
		public void Initialize(int left, int top, int right, int bottom) {
			setObject(new Rect(left, top, right, bottom));
		}

		public void setLeft(int left) {
			getObject().left = left;
		}

		public void setTop(int top) {
			getObject().top = top;
		}

		/** Moves the right edge to left + width. */
		public void setWidth(int width) {
			getObject().right = getObject().left + width;
		}

		/** Moves the bottom edge to top + height. */
		public void setHeight(int height) {
			getObject().bottom = getObject().top + height;
		}
	}

	public static class BitmapWrapper extends AbsObjectWrapper<Bitmap> {
		/** Loads the image file (an asset when dir is File.DirAssets). */
		public void Initialize(String dir, String file) throws Exception {
			try (InputStream in = File.OpenInput(dir, file)) {
				setObject(BitmapFactory.decodeStream(in));
			}
		}

		/** Loads the image scaled to width x height, or to fit inside them when keepAspectRatio. */
		public void InitializeResize(String dir, String file, int width, int height, boolean keepAspectRatio)
				throws Exception {
			Initialize(dir, file);
			Bitmap b = getObject();
			if (keepAspectRatio) {
				double s = Math.min(width / (double) b.getWidth(), height / (double) b.getHeight());
				width = (int) Math.round(b.getWidth() * s);
				height = (int) Math.round(b.getHeight() * s);
			}
			setObject(Bitmap.createScaledBitmap(b, Math.max(1, width), Math.max(1, height), true));
		}

		public int getWidth() {
			return getObject().getWidth();
		}

		public int getHeight() {
			return getObject().getHeight();
		}
	}
}
