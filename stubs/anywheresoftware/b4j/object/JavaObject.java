// Stands in for the JavaObject library, written from the app's callers: calls a method of the
// wrapped object by name, boxed arguments matching primitive parameters.
package anywheresoftware.b4j.object;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;

public class JavaObject extends AbsObjectWrapper<Object> {
	/** Wraps the current activity of ba's module. */
	public void InitializeContext(BA ba) {
		setObject(ba.currentActivity());
	}

	/** Calls the public method name whose parameters accept args (null means no arguments). */
	public Object RunMethod(String name, Object[] args) throws Exception {
		Object[] a = args == null ? new Object[0] : args;
		for (Method m : getObject().getClass().getMethods()) {
			if (m.getName().equals(name) && accepts(m.getParameterTypes(), a)) {
				m.setAccessible(true);
				return m.invoke(getObject(), a);
			}
		}
		throw new NoSuchMethodException(getObject().getClass().getName() + "." + name);
	}

	private static boolean accepts(Class<?>[] params, Object[] args) {
		if (params.length != args.length)
			return false;
		for (int i = 0; i < params.length; i++) {
			Class<?> p = params[i];
			if (args[i] == null) {
				if (p.isPrimitive())
					return false;
			} else if (!box(p).isInstance(args[i])) {
				return false;
			}
		}
		return true;
	}

	private static Class<?> box(Class<?> c) {
		if (!c.isPrimitive()) return c;
		if (c == int.class) return Integer.class;
		if (c == boolean.class) return Boolean.class;
		if (c == float.class) return Float.class;
		if (c == long.class) return Long.class;
		if (c == double.class) return Double.class;
		if (c == char.class) return Character.class;
		if (c == short.class) return Short.class;
		return Byte.class;
	}
}
