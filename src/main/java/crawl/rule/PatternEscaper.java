/*
 * Puts a backslash before each regex metacharacter listed in META, one character at a time, so the
 * text matches literally; e.g. "a.b" becomes "a\.b".
 */
package crawl.rule;

/**
 * 逐个转义正则表达式的元字符
 */
public final class PatternEscaper {

	private static final String META = "\\^$.|?*+()[]{}";

	private PatternEscaper() {
	}

	public static String escape(String text) {
		StringBuilder sb = new StringBuilder();
		for (char c : text.toCharArray()) {
			if (META.indexOf(c) != -1) {
				sb.append('\\');
			}
			sb.append(c);
		}
		return sb.toString();
	}
}
