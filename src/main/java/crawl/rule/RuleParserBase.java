/*
 * Regex helpers that search the context's current text from a given position. Each search goes
 * through find, which records the match end in nextIndex, or -1 on failure, so a caller chains
 * rules by passing nextIndex as the next from. subPattern works on a value alone and is also used
 * by StringSource.
 */
package crawl.rule;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 在上下文的当前文本中从指定位置起检索；下一个位置设为匹配结束处，未找到时为-1
 */
public class RuleParserBase {

	/**
	 * 只移动位置
	 */
	protected static void parseWithPattern(RuleContext context, String regex,
			int from) {
		find(context, regex, from);
	}

	/**
	 * 有分组时取第一个分组，否则取整个匹配
	 */
	protected static String extractWithPattern(RuleContext context, String regex,
			int from) {
		Matcher matcher = find(context, regex, from);
		return matcher != null ? group(matcher) : null;
	}

	/**
	 * left and right are compiled as regular expressions, and the value lies between the end of
	 * left and the start of right. For text <b>A</b>, from 0, left <b> and right </b>: left ends
	 * at 3, right starts at 4, the result is A and nextIndex is 8.
	 */
	protected static String extractBetween(RuleContext context, int from,
			String left, String right) {
		Matcher matcher = find(context, left, from);
		if (matcher == null) {
			return null;
		}
		int start = matcher.end();
		matcher = find(context, right, start);
		return matcher != null ? context.getCurrentValue().substring(start,
				matcher.start()) : null;
	}

	protected static String extractFrom(RuleContext context, int from,
			String left) {
		Matcher matcher = find(context, left, from);
		if (matcher == null) {
			return null;
		}
		String text = context.getCurrentValue();
		context.setNextIndex(text.length());
		return text.substring(matcher.end());
	}

	protected static String extractTo(RuleContext context, int from,
			String right) {
		Matcher matcher = find(context, right, from);
		return matcher != null ? context.getCurrentValue().substring(from,
				matcher.start()) : null;
	}

	/**
	 * 选择器取得的值再按子模式截取，未匹配为null
	 */
	static String subPattern(String value, String subPattern) {
		if (value == null || subPattern == null || "".equals(subPattern)) {
			return value;
		}
		Matcher matcher = Pattern.compile(subPattern).matcher(value);
		return matcher.find() ? group(matcher) : null;
	}

	private static String group(Matcher matcher) {
		return matcher.groupCount() > 0 ? matcher.group(1) : matcher.group();
	}

	private static Matcher find(RuleContext context, String regex, int from) {
		String text = context.getCurrentValue();
		// from must not be negative, since Matcher.find throws for it; a from past the end fails
		// like a miss.
		if (text != null && from <= text.length()) {
			Matcher matcher = Pattern.compile(regex).matcher(text);
			if (matcher.find(from)) {
				context.setNextIndex(matcher.end());
				return matcher;
			}
		}
		context.setNextIndex(-1);
		return null;
	}
}
