// Stands in for the AppCompat library's ACSwitchCompatWrapper, written from the app's callers: a
// platform Switch (any CompoundButton).
package de.amberhome.objects.appcompat;

import android.widget.CompoundButton;

import anywheresoftware.b4a.objects.CompoundButtonWrapper;

public class ACSwitchCompatWrapper extends CompoundButtonWrapper<CompoundButton> {
}
