// Stands in for the B4A runtime's List collection, written from the app's callers: the list that
// Common.ArrayToList makes and SQL.ExecNonQuery2 binds.
package anywheresoftware.b4a.objects.collections;

import anywheresoftware.b4a.AbsObjectWrapper;

public class List extends AbsObjectWrapper<java.util.List<Object>> {
}
