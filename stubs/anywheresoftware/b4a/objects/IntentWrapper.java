// Stands in for the B4A runtime's IntentWrapper, written from the app's callers.
package anywheresoftware.b4a.objects;

import android.content.Intent;
import android.net.Uri;

import anywheresoftware.b4a.AbsObjectWrapper;

public class IntentWrapper extends AbsObjectWrapper<Intent> {
	public void Initialize(String action, String uri) {
		Intent i = new Intent(action);
		if (uri != null && uri.length() > 0)
			i.setData(Uri.parse(uri));
		setObject(i);
	}

	/** Sets the MIME type, keeping the data URI. */
	public void SetType(String type) {
		getObject().setDataAndType(getObject().getData(), type);
	}

	public void PutExtra(String name, Object value) {
		Intent i = getObject();
		if (value instanceof Integer)
			i.putExtra(name, (int) (Integer) value);
		else if (value instanceof Long)
			i.putExtra(name, (long) (Long) value);
		else if (value instanceof Double)
			i.putExtra(name, (double) (Double) value);
		else if (value instanceof Float)
			i.putExtra(name, (float) (Float) value);
		else if (value instanceof Boolean)
			i.putExtra(name, (boolean) (Boolean) value);
		else
			i.putExtra(name, value == null ? null : value.toString());
	}

	/** Replaces the intent by a chooser that offers it. */
	public void WrapAsIntentChooser(String title) {
		setObject(Intent.createChooser(getObject(), title));
	}
}
