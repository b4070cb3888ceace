/*
 * discoverType returns the class itself as its Type, unchanged.
 */
package com.zalbenia.mobile.utilss.reflection;

import java.lang.reflect.Type;

public class ReflectionUtils {
	public static Type discoverType(Class<?> cls) {
		return cls;
	}
}
