// Stands in for the B4A runtime's BALayout, written from the app's callers: the root and panel
// layout, an AbsoluteLayout whose children carry AbsoluteLayout.LayoutParams in pixels.
package anywheresoftware.b4a;

import android.content.Context;
import android.widget.AbsoluteLayout;

import anywheresoftware.b4a.keywords.Common;

@SuppressWarnings("deprecation")
public class BALayout extends AbsoluteLayout {
	public BALayout(Context context) {
		super(context);
	}

	/** Records the display density (pixels per dp) as Common.Density. */
	public static void setDeviceScale(float scale) {
		Common.Density = scale;
	}
}
