package com.cyvolio.tool.util;

import java.util.Collections;
import java.util.List;

/**
 * Array and list helpers.
 */
public final class ArrayUtils {

	/**
	 * An empty, unmodifiable list.
	 */
	public static final List LIST_EMPTY = Collections.EMPTY_LIST;

	private ArrayUtils() {
	}

	/**
	 * @return the elements of first (none when null) followed by more
	 */
	public static Object[] mergeArray(Object[] first, Object... more) {
		int length = first == null ? 0 : first.length;
		Object[] merged = new Object[length + more.length];
		if (first != null) {
			System.arraycopy(first, 0, merged, 0, length);
		}
		System.arraycopy(more, 0, merged, length, more.length);
		return merged;
	}
}
