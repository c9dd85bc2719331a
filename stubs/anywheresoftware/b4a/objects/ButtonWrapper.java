// Stands in for the B4A runtime's ButtonWrapper, written from the app's callers: a Button.
package anywheresoftware.b4a.objects;

import android.widget.Button;

public class ButtonWrapper extends ViewWrapper.TextViewWrapper<Button> {
}
