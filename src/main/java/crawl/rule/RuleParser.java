/*
 * Applies an ordered list of crawl rules to a fetched page and builds records of named values,
 * either a single record or repeated records over successive positions. parseFirst and parseAll
 * hand off to parseOnce and parseLoop, which seed each record with the context's initial rules and
 * call parseElements. parseElements copies each rule and fills its value from a URL, a resolved
 * string, a data origin or an extraction. It then runs the copy through the shared handler chain
 * and records the value by name, so later rules can resolve it as a variable. The context carries
 * the next position, index, loop state and stop flag between calls, and parseLoop reads these to
 * decide whether to go on.
 */
package crawl.rule;

import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.evsaro.crawler.bean.CrawlRule;
import org.jsoup.Jsoup;

public final class RuleParser extends RuleParserBase {

	/**
	 * Built once and shared by every call; each rule copy passes through it after its value is
	 * set, and it may append further entries to the record.
	 */
	private static RuleHandler<CrawlRule> handlerChain = new RuleChain(
			RuleHandlerFactory.getInstance().getHandlers());

	/**
	 * Sixteen index strings, "0" to "15", given to a copy whose rule has no comma-separated
	 * default indexes of its own.
	 */
	private static final String[] DEFAULT_INDEXES = new String[] { "0", "1", "2", "3", "4",
			"5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15" };

	public static void parseFirst(RuleContext context,
			List<CrawlRule> record, List<CrawlRule> rules,int position,
			int index, boolean separator) {
		parseOnce(context, record, rules, position,
				index, 1, separator);
	}

	public static void parseOnce(RuleContext context,
			List<CrawlRule> record, List<CrawlRule> rules, int position,
			int index, int maxCount, boolean num) {
		// Initial rules go in first so their names are already in the value map when the first
		// rule is evaluated; the outer record list is passed as null.
		if (context.getInitialRules() != null
				&& !context.getInitialRules().isEmpty()) {
			record.addAll(context.getInitialRules());
		}
		parseElements(context, null, record, rules, position,
				index);
	}

	public static void parseAll(RuleContext context,
			List<List<CrawlRule>> records, List<CrawlRule> rules,
			int position, int index, int maxCount) {
		parseLoop(context, records, rules, position, index,
				maxCount);
	}

	/**
	 * 循环解析，直到没有下一个位置或取得指定数量（0为不限）的非空结果
	 */
	public static void parseLoop(RuleContext context,
			List<List<CrawlRule>> records, List<CrawlRule> rules,
			int position, int index, int maxCount) {
		// Only non-empty records are counted, and maxCount 0 means no limit. With maxCount 2 and
		// passes that yield empty, full and full records, three passes run and two records are
		// kept.
		int count = 0;
		context.setLooping(true);
		do {
			List<CrawlRule> record = new ArrayList<CrawlRule>();
			// The record joins the list before parsing so handlers given the list can see it; an
			// empty record is taken out again afterwards.
			records.add(record);
			if (context.getInitialRules() != null
					&& !context.getInitialRules().isEmpty()) {
				record.addAll(context.getInitialRules());
			}
			parseElements(context, records, record, rules,
					position, index);
			// The index grows on every pass, empty or not, so the cap below counts all passes.
			index++;
			context.setIndex(index);
			position = context.getNextIndex();
			if (record.isEmpty()) {
				records.remove(record);
			} else {
				context.setLooping(true);
				count++;
			}
			if (index > 50000) {
				// Setting the next index to -1 tells anything reading the context that no further
				// position remains.
				context.setNextIndex(-1);
				CrawlLogger.warn("Parse too many times(" + index + ")");
				break;
			}
		} while (position > -1 && (maxCount == 0 || count < maxCount));
	}

	private static void parseElements(RuleContext context,
			List<List<CrawlRule>> records, List<CrawlRule> record,
			List<CrawlRule> rules, int position, int index) {
		// Maps a data-origin key to where the next read of that key's value should start, so
		// successive non-stored rules on one key continue on from each other.
		Map<String, Integer> sequenceMap = new HashMap<String, Integer>();
		Map<String, String> ruleMap = new HashMap<String, String>();
		if (record != null && !record.isEmpty()) {
			for (CrawlRule crawlRule : record) {
				ruleMap.put(crawlRule.getName(), crawlRule.getValue());
			}
		}
		ruleMap.put("#DATAORIGIN_URL", context.getOriginUrl());

		// Kept so stored rules can re-read from the record's start and so the end of the method
		// can tell whether the position moved.
		int startPosition = position;
		boolean stop = false;
		boolean allEmpty = true;
		// These flags start as stored and not positional, then take the keep and positional flags
		// of the previous extracting rule.
		boolean stored = true;
		boolean positional = false;
		boolean selectorRule = false;
		String baseUrl = context.getOriginUrl();
		if (context.getResponse() != null
				&& context.getResponse().getBaseUrl() != null) {
			baseUrl = context.getResponse().getBaseUrl();
		}

		for (CrawlRule rule : rules) {
			// Optional rules that are not data origins add no entry; they only move the position,
			// and they are skipped once it is -1.
			if (rule.isOptional() && !rule.isDataOrigin()) {
				if (position != -1) {
					applyPattern(context, rule, position);
					position = context.getNextIndex();
				}
				continue;
			}
			CrawlRule copy = rule.copy();
			copy.setPositional(positional);
			copy.setStored(stored);
			copy.setIndex(index);
			copy.setValue("");
			copy.setOriginUrl(context.getOriginUrl());
			copy.setBaseUrl(baseUrl);
			// Source type 1 gives the page URL and 2 the last URL; any other type leaves the value
			// empty.
			if (copy.isTypedSource()) {
				Integer type = copy.getSourceType();
				if (type.intValue() == 1) {
					copy.setValue(context.getPageUrl());
				} else if (type.intValue() == 2) {
					copy.setValue(context.getLastUrl());
				}
			} else if (copy.isStringValue()) {
				String rawValue = copy.getStringValue();
				if (rawValue != null && !"".equals(rawValue)) {
					copy.setValue(VariableResolver.resolve(ruleMap, rawValue));
				}
			} else if (copy.isDataOrigin()) {
				String value = "";
				// A label reads an earlier value by key; a header reads a response header. A
				// cookie takes the first cookie whose name matches the key ignoring case. Any
				// other source name reads the earlier value stored under that name.
				if ("#DATAORIGIN_LABEL".equals(copy.getSourceName())) {
					value = ruleMap.get(copy.getKey());
				} else if ("#DATAORIGIN_HEADER".equals(copy.getSourceName())) {
					value = context.getResponse().getHeaders()
							.get(copy.getKey());
					copy.setValue(value);
				} else if ("#DATAORIGIN_COOKIE".equals(copy.getSourceName())) {
					List<HttpCookie> cookies = context.getResponse()
							.getCookies();
					if (cookies != null) {
						for (HttpCookie cookie : cookies) {
							if (cookie.getName().equalsIgnoreCase(copy.getKey())) {
								value = cookie.getValue();
								break;
							}
						}
					}
					copy.setValue(value);
				} else {
					value = ruleMap.get(copy.getSourceName());
					copy.setValue(value);
				}
				// Re-parses the fetched value by the rule's own type; optional data-origin rules
				// only record a position there and add no entry.
				parseDataOrigin(copy, sequenceMap, value, ruleMap);
				if (copy.isOptional()) {
					continue;
				}
			} else {
				// A stored rule always reads from the record's start. Otherwise the position
				// advances only on a non-empty value, so an empty match leaves the next rule at
				// the same spot.
				if (copy.isStored() && startPosition != -1) {
					extractValue(context, copy, startPosition, ruleMap);
				} else if (position != -1) {
					extractValue(context, copy, position, ruleMap);
					if (copy.getValue() != null
							&& !"".equals(copy.getValue())) {
						position = context.getNextIndex();
					}
				}
				if ((copy.isStringRule()) || (copy.isDocumentRule())) {
					selectorRule = true;
				}
				positional = copy.isPositional();
				stored = copy.isKeep();
			}
			record.add(copy);
			if (copy.hasLoopState()) {
				copy.setLoopState(context.getLoopState());
			}
			ruleMap.put("this", copy.getValue());
			// Marks where entries appended by the handler chain begin, so their values can be
			// copied into the map afterwards.
			int firstAdded = record.size();
			String[] indexes = DEFAULT_INDEXES;
			if (rule.getDefaultIndexes() != null) {
				indexes = rule.getDefaultIndexes().split(",");
			}
			copy.setIndexes(indexes);
			copy.setStartIndex(0);
			handlerChain.handle(copy, record, records, ruleMap);
			// A blank or all-whitespace value on a break-parsing rule stops the record, and only
			// the first such rule's name becomes the loop key.
			if ((copy.getValue() == null)
					|| ("".equals(copy.getValue().trim()))) {
				if (copy.isBreakParsing()) {
					stop = true;
					if (context.getLoopState().getLoopKey() == null) {
						context.getLoopState().setLoopKey(
								copy.getName());
					}
				}
			} else {
				allEmpty = false;
			}
			ruleMap.put(copy.getName(), copy.getValue());
			int size = record.size();
			if (firstAdded < size) {
				while (firstAdded < size) {
					CrawlRule crawlRule = record.get(firstAdded);
					ruleMap.put(crawlRule.getName(), crawlRule.getValue());
					firstAdded++;
				}
			}
			// The copy leaves the record, its value becomes the context's current value, and later
			// rules start again at position 0.
			if (copy.isRemoveAfter()) {
				record.remove(copy);
				context.setCurrentValue(copy.getValue());
				position = 0;
			}
		}
		// After any selector rule, parsing ends unless the position did not move, the last rule
		// was positional and the start index is below the index, which lets index-based selection
		// go on.
		if (selectorRule) {
			boolean end = true;
			if ((startPosition == position) && (positional)) {
				if (context.getStartIndex() < context
						.getIndex()) {
					end = false;
				}
			}
			if (end) {
				position = -1;
			}
		}
		// A record with no values is dropped. Without selector rules this also ends parsing; with
		// them, the selector check above has already decided.
		if (allEmpty) {
			record.clear();
			if (!selectorRule) {
				position = -1;
			}
		} else if (startPosition == position) {
			if ((positional) && (stored)) {
				record.clear();
			}
			if (stop) {
				record.clear();
			}
		} else if (stop) {
			record.clear();
		}
		// Written back for parseLoop and other callers to read.
		context.setIndex(index);
		context.setNextIndex(position);
		context.setStop(stop);
	}

	/**
	 * 对数据来源规则取得的值按其规则类型再次解析，并记录每个键的解析位置
	 */
	private static void parseDataOrigin(CrawlRule rule,
			Map<String, Integer> indexMap, String value,
			Map<String, String> ruleMap) {
		// An empty or null value has nothing to re-parse.
		if ((value == null) || ("".equals(value))) {
			return;
		}

		// A fresh context wraps the value; selector sources get next index -1, since selector
		// reads do not move a position.
		RuleContext ruleContext = new RuleContext();
		ruleContext.setCurrentValue(value);
		if (rule.isDocumentRule()) {
			ruleContext.setDocumentSource(new DocumentSource(Jsoup.parse(value)));
			ruleContext.setNextIndex(-1);
		} else if (rule.isStringRule()) {
			ruleContext.setStringSource(new StringSource(value));
			ruleContext.setNextIndex(-1);
		}

		// Non-stored rules resume from their key's saved position, and -1 there means that value
		// is used up.
		int position = 0;
		if ((!rule.isStored()) && indexMap.containsKey(rule.getKey())) {
			position = indexMap.get(rule.getKey()).intValue();
		}
		if (position == -1) {
			return;
		}
		if (rule.isOptional()) {
			applyPattern(ruleContext, rule, position);
			indexMap.put(rule.getKey(), ruleContext.getNextIndex());
			return;
		} else if (rule.isLoopRule()) {
			// Runs up to 100 extractions. With "a", then "b", then "" and next index -1, the
			// result is "a\r\nb" when no separator is set.
			String joined = "";
			for (int i = 0; i < 100; i++) {
				extractValue(ruleContext, rule, position, ruleMap);
				// 选择器取值不移动位置（下一个位置为-1），取得的值也要加上
				if ((ruleContext.getNextIndex() != -1)
						|| ((rule.getValue() != null) && (!"".equals(rule.getValue())))) {
					if (!"".equals(joined)) {
						joined = joined
								+ ((rule.getJoinSeparator() != null)
										&& (!"".equals(rule.getJoinSeparator())) ? rule
										.getJoinSeparator() : "\r\n");
					}
					joined = joined + rule.getValue();
				}
				if (ruleContext.getNextIndex() == -1) {
					break;
				}
				position = ruleContext.getNextIndex();
			}
			rule.setValue(joined);
			if (!rule.isStored()) {
				// Saves the position the final extraction started from.
				indexMap.put(rule.getKey(), position);
			}
			return;
		} else {
			// 正常取值
			extractValue(ruleContext, rule, position, ruleMap);
			if ((rule.getValue() == null) || ("".equals(rule.getValue()))) {
				if (rule.isBreakParsing()) {
					return;
				}
			} else {
				if (!rule.isStored()) {
					// Only a non-empty value moves the key's saved position.
					indexMap.put(rule.getKey(), ruleContext.getNextIndex());
				}
			}
		}
	}

	private static void applyPattern(RuleContext context,
			CrawlRule rule, int position) {
		// A negative position leaves the context untouched.
		if (position < 0) {
			return;
		}
		String regex = null;
		if ((rule.getRegex() != null)
				&& (!"".equals(rule.getRegex()))) {
			regex = rule.getRegex();
		}
		if (regex != null) {
			try {
				// Each line break in the pattern is widened to match CRLF, LF or CR; pattern
				// errors are logged and not rethrown.
				regex = regex.replaceAll("\r\n|\n", "(?:\r\n|\n|\r)");
				parseWithPattern(context, regex, position);
			} catch (Exception ex) {
				CrawlLogger.error(ex.getMessage());
			}
		}
	}

	private static void extractValue(RuleContext context,
			CrawlRule rule, int position, Map<String, String> ruleMap) {
		// A negative position always gives an empty value.
		if (position < 0) {
			rule.setValue("");
			return;
		}
		int index = rule.getIndex();
		if ((rule.getRegex() != null)
				&& (!"".equals(rule.getRegex()))) {
			String regex = VariableResolver.resolve(ruleMap, rule
					.getRegex().replaceAll("\r\n|\n", "(?:\r\n|\n|\r)"));
			rule.setValue(extractWithPattern(context, regex,
					position));
		} else if (rule.isStringRule()) {
			String selector = rule.getSelector();
			if ((selector != null) && (!"".equals(selector))
					&& (context.getStringSource() != null)) {
				boolean positional = false;
				// The first "[*]" becomes the rule's index, so "li[*]" at index 3 reads "li[3]"; a
				// non-empty positional value turns stored off.
				if(selector.indexOf("[*]")!=-1){
					selector= selector.replaceFirst("\\[\\*\\]", "["+index+"]");
					rule.setPositional(true);
					positional = true;
				}
				String value = context.getStringSource().select(selector,
						rule.getAttributeName(),
						rule.getSubPattern(), false, 0);
				rule.setValue(value);
				if (positional && (value != null)&&(!value.equals(""))) {
					rule.setStored(false);
				}
			}
		} else if (rule.isDocumentRule()) {
			String selector = rule.getSelector();
			if ((selector != null) && (!"".equals(selector))
					&& (context.getDocumentSource() != null)) {
				boolean positional = false;
				// Parts split on "|" are each selected, and their non-empty results are joined
				// with CRLF; the value stays null if none match.
				String parts[] = selector.split("\\|");
				String joined = null;
				for (String part : parts) {
					boolean nth = false;
					// The source is set up once from the part before the last ":nth-of-type(*)"
					// (15 characters), and the rest is selected per item. For "ul
					// li:nth-of-type(*) a" the prefix is "ul li" and the part is " a".
					if (part.indexOf(":nth-of-type(*)") != -1) {
						if (!context.getDocumentSource().isInitialized()) {
							String prefixSelector = part.substring(0, part
									.lastIndexOf(":nth-of-type(*)")).replaceAll(":nth-of-type\\(\\*\\)", "");
							context.getDocumentSource().initialize(
									prefixSelector);
							context.setCurrentNthKey(context
									.getDocumentSource().getKey());
						}
						part = part
								.substring(part.lastIndexOf(":nth-of-type(*)") + 15);
						rule.setPositional(true);
						nth = true;
						positional = true;
					}
					context.setNthIndex(index);
					int idx;
					// With an indexed loop state and a positive context index, the item is the
					// context index minus the rule index; otherwise index 1 selects item 0.
					if (context.getLoopState() != null
							&& context.getLoopState().isIndexed()
							&& context.getIndex() > 0) {
						idx = context.getIndex() - index;
					} else {
						idx = index - 1;
					}

					String value = context.getDocumentSource().select(part,
							rule.getAttributeName(),
							rule.getSubPattern(), nth, idx);
					if ((value != null) && (!"".equals(value))) {
						if(joined==null){
							joined = value;
						}else{
							joined = joined+"\r\n"+value;
						}
					}
				}
				rule.setValue(joined);
				if (positional && (rule.getValue() != null)
						&& (!rule.getValue().equals(""))) {
					rule.setStored(false);
				}
			}
		} else {
			// 左右检索
			String left = rule.getKeySelector();
			// Both selectors extract the text between them, only a left selector reads from it
			// onward, and only a right one reads up to it. Each is resolved, escaped and widened
			// for line breaks, and with neither the value is null.
			String right = rule.getValueSelector();

			String value = null;
			if ((left != null) && (!"".equals(left))
					&& (right != null) && (!"".equals(right))) {
				left = PatternEscaper.escape(VariableResolver.resolve(ruleMap, left))
						.replaceAll("\r\n|\n", "(?:\r\n|\n|\r)");
				right = PatternEscaper.escape(VariableResolver.resolve(ruleMap,
						right)).replaceAll("\r\n|\n", "(?:\r\n|\n|\r)");

				value = extractBetween(context, position,
						left, right);
			} else if ((left != null) && (!"".equals(left))) {
				left = PatternEscaper.escape(VariableResolver.resolve(ruleMap, left))
						.replaceAll("\r\n|\n", "(?:\r\n|\n|\r)");

				value = extractFrom(context, position, left);
			} else if ((right != null) && (!"".equals(right))) {
				right = PatternEscaper.escape(VariableResolver.resolve(ruleMap,
						right)).replaceAll("\r\n|\n", "(?:\r\n|\n|\r)");

				value = extractTo(context, position,
						right);
			}
			rule.setValue(value);
		}
	}

}
