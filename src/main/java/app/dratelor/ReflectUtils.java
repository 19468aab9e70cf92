package app.dratelor;

import dalvik.system.DexClassLoader;

import java.lang.reflect.Constructor;

public class ReflectUtils {

	public static Object createInstance(String className) {
		return createInstance(className, null, null);
	}

	@SuppressWarnings({ "rawtypes" })
	public static Object createInstance(String className, Class[] paramClass, Object[] arrayOfObject) {
		return createInstance(null, className, paramClass, arrayOfObject);
	}

	@SuppressWarnings({ "rawtypes" })
	public static Object createInstance(DexClassLoader loader, String className, Class[] paramClass,
			Object[] arrayOfObject) {
		Object ret = null;
		try {
			// With no loader, the class is resolved through Class.forName.
			Class<?> localClass = loader != null ? loader.loadClass(className) : Class.forName(className);
			// The constructor path needs both arrays; if either is null, the no-argument
			// constructor is used.
			if (paramClass != null && arrayOfObject != null) {
				Constructor localConstructor = localClass.getDeclaredConstructor(paramClass);
				// Lets non-public constructors be called.
				localConstructor.setAccessible(true);
				ret = localConstructor.newInstance(arrayOfObject);
			} else {
				ret = localClass.newInstance();
			}
		} catch (Exception e) {
			// null is returned when the class can't be loaded or instantiated
		}
		return ret;
	}

	public static boolean classExists(String className) {
		boolean ret = false;
		// Only Exception is caught; Errors such as a failing static initializer propagate.
		try {
			Class.forName(className);
			ret = true;
		} catch (Exception e) {
		}
		return ret;
	}
}
