// Stands in for the B4A runtime's ImageViewWrapper, written from the app's callers: an ImageView.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

public class ImageViewWrapper extends ViewWrapper<ImageView> {
	@Override
	protected View newView(Context context) {
		return new ImageView(context);
	}

	/** FILL (119) stretches the image over the view, CENTER keeps its size, others fit inside. */
	public void setGravity(int gravity) {
		getObject().setScaleType(gravity == Gravity.FILL ? ImageView.ScaleType.FIT_XY
				: gravity == Gravity.CENTER ? ImageView.ScaleType.CENTER : ImageView.ScaleType.FIT_CENTER);
	}
}
