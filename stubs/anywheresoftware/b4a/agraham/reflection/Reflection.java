// Stands in for the Reflection library (agraham), written from the app's callers: fields and
// methods reached by name, argument types named as in "java.lang.int" (the primitive int).
package anywheresoftware.b4a.agraham.reflection;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Calls methods and reads static fields by name through Java reflection. RunMethod to RunMethod4
 * unwrap an AbsObjectWrapper target and map names such as "java.lang.int" to primitive classes.
 * They convert string, number and boolean arguments to those types, then look the method up as
 * public first and then as declared along the superclass chain.
 */
public class Reflection {
	public Object Target;

	public Object GetStaticField(String className, String field) throws Exception {
		Field f = Class.forName(className).getDeclaredField(field);
		f.setAccessible(true);
		return f.get(null);
	}

	/** The current activity of ba's module. */
	public Object GetActivity(BA ba) {
		return ba.currentActivity();
	}

	public Object RunMethod(String method) throws Exception {
		return RunMethod4(method, new Object[0], new String[0]);
	}

	public Object RunMethod2(String method, String arg, String type) throws Exception {
		return RunMethod4(method, new Object[] {arg}, new String[] {type});
	}

	public Object RunMethod3(String method, String arg1, String type1, String arg2, String type2) throws Exception {
		return RunMethod4(method, new Object[] {arg1, arg2}, new String[] {type1, type2});
	}

	/** Calls Target's method with args converted to the named types (strings parsed, enums by name). */
	public Object RunMethod4(String method, Object[] args, String[] types) throws Exception {
		Object target = Target instanceof AbsObjectWrapper ? ((AbsObjectWrapper<?>) Target).getObject() : Target;
		Class<?>[] classes = new Class<?>[types.length];
		Object[] values = new Object[types.length];
		for (int i = 0; i < types.length; i++) {
			classes[i] = typeOf(types[i]);
			values[i] = convert(args[i], classes[i]);
		}
		Method m = findMethod(target.getClass(), method, classes);
		m.setAccessible(true);
		return m.invoke(target, values);
	}

	private static Method findMethod(Class<?> cls, String name, Class<?>[] classes) throws NoSuchMethodException {
		try {
			return cls.getMethod(name, classes);
		} catch (NoSuchMethodException e) {
			for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
				try {
					return c.getDeclaredMethod(name, classes);
				} catch (NoSuchMethodException ignored) {
					// look in the superclass
				}
			}
			throw e;
		}
	}

	private static Class<?> typeOf(String name) throws ClassNotFoundException {
		switch (name) {
		case "java.lang.int": return int.class;
		case "java.lang.float": return float.class;
		case "java.lang.boolean": return boolean.class;
		case "java.lang.long": return long.class;
		case "java.lang.double": return double.class;
		case "java.lang.short": return short.class;
		case "java.lang.byte": return byte.class;
		case "java.lang.char": return char.class;
		default: return Class.forName(name);
		}
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	private static Object convert(Object v, Class<?> c) {
		if (v == null || !(v instanceof String || v instanceof Number || v instanceof Boolean))
			return v;
		String s = String.valueOf(v);
		if (c == int.class) return (int) Double.parseDouble(s);
		if (c == float.class) return Float.parseFloat(s);
		if (c == boolean.class) return Boolean.parseBoolean(s);
		if (c == long.class) return (long) Double.parseDouble(s);
		if (c == double.class) return Double.parseDouble(s);
		if (c == short.class) return (short) Double.parseDouble(s);
		if (c == byte.class) return (byte) Double.parseDouble(s);
		if (c == char.class) return s.charAt(0);
		if (c.isEnum()) return Enum.valueOf((Class<? extends Enum>) c, s);
		return v;
	}
}
