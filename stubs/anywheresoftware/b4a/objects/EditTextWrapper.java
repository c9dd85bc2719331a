// Stands in for the B4A runtime's EditTextWrapper, written from the app's callers: an EditText
// (events TextChanged and FocusChanged, see ViewWrapper.innerInitialize).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

public class EditTextWrapper extends ViewWrapper.TextViewWrapper<EditText> {
	@Override
	protected View newView(Context context) {
		return new EditText(context);
	}
}
