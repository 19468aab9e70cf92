/*
 * Creates objects and checks for classes by name through reflection, loading from a given
 * DexClassLoader or, when none is passed, through Class.forName. The shorter createInstance
 * overloads fill their missing arguments with null and delegate to the full one.
 */
package app.dratelor;

import dalvik.system.DexClassLoader;

import java.lang.reflect.Constructor;

public class ReflectUtils {

	public static Object createInstance(String className) {
		return createInstance(className, null, null);
	}

	@SuppressWarnings({ "rawtypes" })
	public static Object createInstance(String className, Class[] paramTypes, Object[] args) {
		return createInstance(null, className, paramTypes, args);
	}

	@SuppressWarnings({ "rawtypes" })
	public static Object createInstance(DexClassLoader loader, String className, Class[] paramTypes,
			Object[] args) {
		Object ret = null;
		try {
			Class<?> clazz = loader != null ? loader.loadClass(className) : Class.forName(className);
			// Both arrays must be non-null to pick a matching declared constructor, which is made
			// accessible so non-public ones work; if either is null the no-argument constructor is
			// used instead.
			if (paramTypes != null && args != null) {
				Constructor constructor = clazz.getDeclaredConstructor(paramTypes);
				constructor.setAccessible(true);
				ret = constructor.newInstance(args);
			} else {
				ret = clazz.newInstance();
			}
		} catch (Exception e) {
			// null is returned when the class can't be loaded or instantiated
		}
		return ret;
	}

	public static boolean classExists(String className) {
		boolean ret = false;
		try {
			Class.forName(className);
			ret = true;
		} catch (Exception e) {
		}
		return ret;
	}
}
