/*
 * Picks a ScrollChecker for a view by scanning a map from view classes to checker classes. The map
 * is filled once in the static block. The first entry whose view class matches is instantiated by
 * reflection through its public no-argument constructor. A view that matches no entry, or a
 * checker that cannot be built, yields null.
 */
package org.welvelor.refresh;

import android.util.Log;
import android.view.View;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.welvelor.refresh.scroll.AbsListScrollChecker;
import org.welvelor.refresh.scroll.ScrollViewScrollChecker;
import org.welvelor.refresh.scroll.WebViewScrollChecker;

final class ScrollCheckerFactory {

	private static final Class[] EMPTY_CLASSES = new Class[0];
	private static final Class[] NO_PARAM_TYPES = new Class[0];

	private static final HashMap CHECKER_MAP = new HashMap();

	static {
		CHECKER_MAP.put(AbsListScrollChecker.VIEW_CLASS, AbsListScrollChecker.class);
		CHECKER_MAP.put(ScrollViewScrollChecker.VIEW_CLASS,
				ScrollViewScrollChecker.class);
		CHECKER_MAP.put(WebViewScrollChecker.VIEW_CLASS, WebViewScrollChecker.class);
	}

	static ScrollChecker findScrollChecker(View view) {
		ScrollChecker checker = null;
		Iterator iter = CHECKER_MAP.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry entry = (Map.Entry) iter.next();
			Class clazz = (Class) entry.getKey();
			// Matching uses isInstance, so subclasses of AbsListView, ScrollView and WebView get
			// the same checker.
			if (clazz.isInstance(view)) {

				Class checkerClass = (Class) entry.getValue();

				view.getContext();
				checker = (ScrollChecker) instantiate(checkerClass, EMPTY_CLASSES);
				break;
			}
		}
		return checker;
	}

	private static Object instantiate(Class clazz, Class[] paramTypes) {
		Object instance = null;
		try {
			Constructor constructor = clazz.getConstructor(paramTypes);

			// newInstance accepts a null argument array when the constructor takes no parameters;
			// any reflection failure is logged below and null is returned.
			instance = constructor.newInstance(null);
		} catch (Exception e) {
			Log.w("InstanceCreationUtils", "Cannot instantiate class: "
					+ clazz.getName(), e);
		}
		return instance;
	}
}
