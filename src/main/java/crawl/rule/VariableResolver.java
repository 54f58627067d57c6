/*
 * Replaces each ${name} placeholder with its entry in the map, in one left-to-right regex scan; a
 * name not in the map keeps its placeholder. E.g. with {id=7}, "a${id}b${x}" becomes "a7b${x}".
 */
package crawl.rule;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 以取得的值替换 ${name}，未知的名字原样保留
 */
public final class VariableResolver {

	/**
	 * A name ends at the first closing brace, so placeholders cannot be nested.
	 */
	private static final Pattern VARIABLE = Pattern.compile("\\$\\{([^}]*)\\}");

	private VariableResolver() {
	}

	public static String resolve(Map<String, String> values, String text) {
		Matcher matcher = VARIABLE.matcher(text);
		StringBuffer sb = new StringBuffer();
		while (matcher.find()) {
			String value = values.get(matcher.group(1));
			// quoteReplacement keeps $ and backslashes in a value literal; without it a value such
			// as "$1" would be read as a group reference.
			matcher.appendReplacement(sb, Matcher.quoteReplacement(value != null ? value
					: matcher.group()));
		}
		matcher.appendTail(sb);
		return sb.toString();
	}
}
