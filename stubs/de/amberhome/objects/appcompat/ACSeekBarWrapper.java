// Stands in for the AppCompat library's ACSeekBarWrapper, written from the app's callers: a
// platform SeekBar.
package de.amberhome.objects.appcompat;

import anywheresoftware.b4a.objects.SeekBarWrapper;

public class ACSeekBarWrapper extends SeekBarWrapper {
}
