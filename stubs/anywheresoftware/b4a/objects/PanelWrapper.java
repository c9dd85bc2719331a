// Stands in for the B4A runtime's PanelWrapper, written from the app's callers: a panel, the
// AbsoluteLayout of a layout file or a BALayout (AddView is in ViewWrapper).
package anywheresoftware.b4a.objects;

import android.view.ViewGroup;

public class PanelWrapper extends ViewWrapper<ViewGroup> {
}
