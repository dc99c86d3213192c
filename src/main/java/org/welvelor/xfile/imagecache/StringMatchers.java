/*
 * Helpers that report whether a string matches any of several candidates, stopping at the first
 * hit; an empty candidate list gives false. A null subject throws once there is a candidate to
 * test.
 */
package org.welvelor.xfile.imagecache;

public final class StringMatchers {

	/**
	 * Only this helper ignores case; the other three compare case-sensitively.
	 */
	public static boolean equalsAny(String subject, String... criteria) {
		boolean matches = false;
		for (String c : criteria) {
			if (subject.equalsIgnoreCase(c)) {
				matches = true;
				break;
			}
		}
		return matches;
	}

	/**
	 * Only this helper accepts a null criteria array, which it treats as no match.
	 */
	public static boolean startsWithAny(String subject, String... criteria) {
		boolean matches = false;
		if (criteria != null) {
			for (String c : criteria) {
				if (subject.startsWith(c)) {
					matches = true;
					break;
				}
			}
		}
		return matches;
	}

	public static boolean endsWithAny(String subject, String... criteria) {
		boolean matches = false;
		for (String c: criteria) {
			if(subject.endsWith(c)){
				matches = true;
				break;
			}
		}
		return matches;
	}

	public static boolean containsAny(String subject, String... criteria) {
		boolean matches = false;
		for (String c : criteria) {
			if (subject.contains(c)) {
				matches = true;
				break;
			}
		}
		return matches;
	}
}
