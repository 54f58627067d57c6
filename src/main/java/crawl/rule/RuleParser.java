package crawl.rule;

import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.evsaro.crawler.bean.CrawlRule;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public final class RuleParser extends RuleParserBase {

	private static RuleHandler<CrawlRule> handlerChain = new RuleChain(
			RuleHandlerFactory.getInstance().getHandlers());

	private static final String[] DEFAULT_INDEXES = new String[] { "0", "1", "2", "3", "4",
			"5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15" };

	public static void parseFirst(RuleContext paramRuleContext,
			List<CrawlRule> relatedRules, List<CrawlRule> result,int resultIndex,
			int fatherIndex, boolean separator) {
		parseOnce(paramRuleContext, relatedRules, result, resultIndex,
				fatherIndex, 1, separator);
	}

	public static void parseOnce(RuleContext paramRuleContext,
			List<CrawlRule> result, List<CrawlRule> separator, int index0,
			int separatorIndex, int ruleList, boolean num) {
		if (paramRuleContext.getInitialRules() != null
				&& !paramRuleContext.getInitialRules().isEmpty()) {
			result.addAll(paramRuleContext.getInitialRules());
		}
		parseElements(paramRuleContext, null, result, separator, index0,
				separatorIndex);
	}

	public static void parseAll(RuleContext paramRuleContext,
			List<List<CrawlRule>> resultFather, List<CrawlRule> ruleList,
			int result, int resultIndex, int targetIndex) {
		parseLoop(paramRuleContext, resultFather, ruleList, result, resultIndex,
				targetIndex);
	}

	/**
	 * 循环解析，直到没有下一个位置或取得指定数量（0为不限）的非空结果
	 */
	public static void parseLoop(RuleContext paramRuleContext,
			List<List<CrawlRule>> relatedRules, List<CrawlRule> result,
			int separator, int separatorIndex, int ruleList) {
		int i = 0;
		paramRuleContext.setLooping(true);
		do {
			List<CrawlRule> index0 = new ArrayList<CrawlRule>();
			relatedRules.add(index0);
			if (paramRuleContext.getInitialRules() != null
					&& !paramRuleContext.getInitialRules().isEmpty()) {
				index0.addAll(paramRuleContext.getInitialRules());
			}
			parseElements(paramRuleContext, relatedRules, index0, result,
					separator, separatorIndex);
			separatorIndex++;
			paramRuleContext.setIndex(separatorIndex);
			separator = paramRuleContext.getNextIndex();
			if (index0.isEmpty()) {
				relatedRules.remove(index0);
			} else {
				paramRuleContext.setLooping(true);
				i++;
			}
			if (separatorIndex > 50000) {
				paramRuleContext.setNextIndex(-1);
				CrawlLogger.warn("Parse too many times(" + separatorIndex + ")");
				break;
			}
		} while (separator > -1 && (ruleList == 0 || i < ruleList));
	}

	private static void parseElements(RuleContext paramRuleContext,
			List<List<CrawlRule>> relatedRules, List<CrawlRule> index0,
			List<CrawlRule> targetIndex, int ruleList, int separator) {
		Map<String, Integer> sequenceMap = new HashMap<String, Integer>();
		Map<String, String> ruleMap = new HashMap<String, String>();
		if (index0 != null && !index0.isEmpty()) {
			for (CrawlRule crawlRule : index0) {
				ruleMap.put(crawlRule.getName(), crawlRule.getValue());
			}
		}
		ruleMap.put("#DATAORIGIN_URL", paramRuleContext.getOriginUrl());

		int n = ruleList;
		boolean flag0 = false;
		boolean allEmpty = true;
		boolean flag1 = true;
		boolean isContinue = false;
		boolean flag2 = false;
		String baseUrl = paramRuleContext.getOriginUrl();
		if (paramRuleContext.getResponse() != null
				&& paramRuleContext.getResponse().getBaseUrl() != null) {
			baseUrl = paramRuleContext.getResponse().getBaseUrl();
		}

		for (CrawlRule rule : targetIndex) {
			if (rule.isOptional() && !rule.isDataOrigin()) {
				if (ruleList != -1) {
					applyPattern(paramRuleContext, rule, ruleList);
					ruleList = paramRuleContext.getNextIndex();
				}
				continue;
			}
			CrawlRule copy = rule.copy();
			copy.setPositional(isContinue);
			copy.setStored(flag1);
			copy.setIndex(separator);
			copy.setValue("");
			copy.setOriginUrl(paramRuleContext.getOriginUrl());
			copy.setBaseUrl(baseUrl);
			if (copy.isTypedSource()) {
				Integer type = copy.getSourceType();
				if (type.intValue() == 1) {
					copy.setValue(paramRuleContext.getPageUrl());
				} else if (type.intValue() == 2) {
					copy.setValue(paramRuleContext.getLastUrl());
				}
			} else if (copy.isStringValue()) {
				String rawValue = copy.getStringValue();
				if (rawValue != null && !"".equals(rawValue)) {
					copy.setValue(VariableResolver.resolve(ruleMap, rawValue));
				}
			} else if (copy.isDataOrigin()) {
				String s = "";
				if ("#DATAORIGIN_LABEL".equals(copy.getSourceName())) {
					s = ruleMap.get(copy.getKey());
				} else if ("#DATAORIGIN_HEADER".equals(copy.getSourceName())) {
					s = paramRuleContext.getResponse().getHeaders()
							.get(copy.getKey());
					copy.setValue(s);
				} else if ("#DATAORIGIN_COOKIE".equals(copy.getSourceName())) {
					List<HttpCookie> cs = paramRuleContext.getResponse()
							.getCookies();
					if (cs != null) {
						for (HttpCookie c : cs) {
							if (c.getName().equalsIgnoreCase(copy.getKey())) {
								s = c.getValue();
								break;
							}
						}
					}
					copy.setValue(s);
				} else {
					s = ruleMap.get(copy.getSourceName());
					copy.setValue(s);
				}
				parseDataOrigin(copy, sequenceMap, s, ruleMap);
				if (copy.isOptional()) {
					continue;
				}
			} else {
				if (copy.isStored() && n != -1) {
					extractValue(paramRuleContext, copy, n, ruleMap);
				} else if (ruleList != -1) {
					extractValue(paramRuleContext, copy, ruleList, ruleMap);
					if (copy.getValue() != null
							&& !"".equals(copy.getValue())) {
						ruleList = paramRuleContext.getNextIndex();
					}
				}
				if ((copy.isStringRule()) || (copy.isDocumentRule())) {
					flag2 = true;
				}
				isContinue = copy.isPositional();
				flag1 = copy.isKeep();
			}
			index0.add(copy);
			if (copy.hasLoopState()) {
				copy.setLoopState(paramRuleContext.getLoopState());
			}
			ruleMap.put("this", copy.getValue());
			int i1 = index0.size();
			String[] arrayOfString3 = DEFAULT_INDEXES;
			if (rule.getDefaultIndexes() != null) {
				arrayOfString3 = rule.getDefaultIndexes().split(",");
			}
			copy.setIndexes(arrayOfString3);
			copy.setStartIndex(0);
			handlerChain.handle(copy, index0, relatedRules, ruleMap);
			if ((copy.getValue() == null)
					|| ("".equals(copy.getValue().trim()))) {
				if (copy.isBreakParsing()) {
					flag0 = true;
					if (paramRuleContext.getLoopState().getLoopKey() == null) {
						paramRuleContext.getLoopState().setLoopKey(
								copy.getName());
					}
				}
			} else {
				allEmpty = false;
			}
			ruleMap.put(copy.getName(), copy.getValue());
			int i2 = index0.size();
			if (i1 < i2) {
				while (i1 < i2) {
					CrawlRule crawlRule = index0.get(i1);
					ruleMap.put(crawlRule.getName(), crawlRule.getValue());
					i1++;
				}
			}
			if (copy.isRemoveAfter()) {
				index0.remove(copy);
				paramRuleContext.setCurrentValue(copy.getValue());
				ruleList = 0;
			}
		}
		if (flag2) {
			boolean flag3 = true;
			if ((n == ruleList) && (isContinue)) {
				if (paramRuleContext.getStartIndex() < paramRuleContext
						.getIndex()) {
					flag3 = false;
				}
			}
			if (flag3) {
				ruleList = -1;
			}
		}
		if (allEmpty) {
			index0.clear();
			if (!flag2) {
				ruleList = -1;
			}
		} else if (n == ruleList) {
			if ((isContinue) && (flag1)) {
				index0.clear();
			}
			if (flag0) {
				index0.clear();
			}
		} else if (flag0) {
			index0.clear();
		}
		paramRuleContext.setIndex(separator);
		paramRuleContext.setNextIndex(ruleList);
		paramRuleContext.setStop(flag0);
	}

	/**
	 * 对数据来源规则取得的值按其规则类型再次解析，并记录每个键的解析位置
	 */
	private static void parseDataOrigin(CrawlRule rule,
			Map<String, Integer> indexMap, String value,
			Map<String, String> resultMap) {
		if ((value == null) || ("".equals(value))) {
			return;
		}

		RuleContext ruleContext = new RuleContext();
		ruleContext.setCurrentValue(value);
		if (rule.isDocumentRule()) {
			Document doc = Jsoup.parse(value);
			ruleContext.setDocumentSource(new DocumentSource(doc));
			ruleContext.setNextIndex(-1);
		} else if (rule.isStringRule()) {
			ruleContext.setStringSource(new StringSource(value));
			ruleContext.setNextIndex(-1);
		}

		int n = 0;
		if ((!rule.isStored()) && indexMap.containsKey(rule.getKey())) {
			n = ((Integer) indexMap.get(rule.getKey())).intValue();
		}
		if (n == -1) {
			return;
		}
		if (rule.isOptional()) {
			applyPattern(ruleContext, rule, n);
			int index = ruleContext.getNextIndex();
			indexMap.put(rule.getKey(), index);
			return;
		} else if (rule.isLoopRule()) {
			String str1 = "";
			for (int i = 0; i < 100; i++) {
				extractValue(ruleContext, rule, n, resultMap);
				// 选择器取值不移动位置（下一个位置为-1），取得的值也要加上
				if ((ruleContext.getNextIndex() != -1)
						|| ((rule.getValue() != null) && (!"".equals(rule.getValue())))) {
					if (!"".equals(str1)) {
						str1 = str1
								+ ((rule.getJoinSeparator() != null)
										&& (!"".equals(rule.getJoinSeparator())) ? rule
										.getJoinSeparator() : "\r\n");
					}
					str1 = str1 + rule.getValue();
				}
				if (ruleContext.getNextIndex() == -1) {
					break;
				}
				n = ruleContext.getNextIndex();
			}
			rule.setValue(str1);
			if (!rule.isStored()) {
				indexMap.put(rule.getKey(), n);
			}
			return;
		} else {
			// 正常取值
			extractValue(ruleContext, rule, n, resultMap);
			if ((rule.getValue() == null) || ("".equals(rule.getValue()))) {
				if (rule.isBreakParsing()) {
					return;
				}
			} else {
				if (!rule.isStored()) {
					indexMap.put(rule.getKey(), ruleContext.getNextIndex());
				}
			}
		}
	}

	private static void applyPattern(RuleContext paramRuleContext,
			CrawlRule paramCrawlRule, int initialPosition) {
		if (initialPosition < 0) {
			return;
		}
		String str1 = null;
		if ((paramCrawlRule.getRegex() != null)
				&& (!"".equals(paramCrawlRule.getRegex()))) {
			str1 = paramCrawlRule.getRegex();
		}
		String lineBreakPattern = "\r\n|\n";
		String allLineBreaks = "(?:\r\n|\n|\r)";
		if (str1 != null) {
			try {
				str1 = str1.replaceAll(lineBreakPattern, allLineBreaks);
				parseWithPattern(paramRuleContext, str1, initialPosition);
			} catch (Exception ex) {
				CrawlLogger.error(ex.getMessage());
			}
		}
	}

	private static void extractValue(RuleContext paramRuleContext,
			CrawlRule paramCrawlRule, int initialPosition, Map<String, String> paramMap) {
		if (initialPosition < 0) {
			paramCrawlRule.setValue("");
			return;
		}
		int index = paramCrawlRule.getIndex();
		if ((paramCrawlRule.getRegex() != null)
				&& (!"".equals(paramCrawlRule.getRegex()))) {
			String result = VariableResolver.resolve(paramMap, paramCrawlRule
					.getRegex().replaceAll("\r\n|\n", "(?:\r\n|\n|\r)"));
			paramCrawlRule.setValue(resolveTemplate(paramRuleContext, result,
					initialPosition));
		} else if (paramCrawlRule.isStringRule()) {
			String selector = paramCrawlRule.getSelector();
			if ((selector != null) && (!"".equals(selector))
					&& (paramRuleContext.getSelector() != null)) {
				boolean flag = false;
				if(selector.indexOf("[*]")!=-1){
					selector= selector.replaceFirst("\\[\\*\\]", "["+index+"]");
					paramCrawlRule.setPositional(true);
					flag = true;
				}
				String value = paramRuleContext.getSelector().select(selector,
						paramCrawlRule.getAttributeName(),
						paramCrawlRule.getSubPattern(), false, 0);
				paramCrawlRule.setValue(value);
				if (flag && (value != null)&&(!value.equals(""))) {
					paramCrawlRule.setStored(false);
				}
			}
		} else if (paramCrawlRule.isDocumentRule()) {
			String selector = paramCrawlRule.getSelector();
			if ((selector != null) && (!"".equals(selector))
					&& (paramRuleContext.getNthSelector() != null)) {
				boolean isFound = false;
				String ss[] = selector.split("\\|");
				String v = null;
				for (String s : ss) {
					boolean flag = false;
					if (s.indexOf(":nth-of-type(*)") != -1) {
						if (!paramRuleContext.getNthSelector().isInitialized()) {
							String prefixSelector = s.substring(0, s
									.lastIndexOf(":nth-of-type(*)")).replaceAll(":nth-of-type\\(\\*\\)", "");
							paramRuleContext.getNthSelector().initialize(
									prefixSelector);
							paramRuleContext.setCurrentNthKey(paramRuleContext
									.getNthSelector().getKey());
						}
						s = s
								.substring(s.lastIndexOf(":nth-of-type(*)") + 15);
						paramCrawlRule.setPositional(true);
						flag = true;
						isFound = true;
					}
					int n = index;
					paramRuleContext.setNthIndex(n);
					int idx;
					if (paramRuleContext.getLoopState() != null
							&& paramRuleContext.getLoopState().isIndexed()
							&& paramRuleContext.getIndex() > 0) {
						idx = paramRuleContext.getIndex() - n;
					} else {
						idx = n - 1;
					}

					String value = paramRuleContext.getNthSelector().select(s,
							paramCrawlRule.getAttributeName(),
							paramCrawlRule.getSubPattern(), flag, idx);
					if ((value != null) && (!"".equals(value))) {
						if(v==null){
							v = value;
						}else{
							v = v+"\r\n"+value;
						}
					}
				}
				paramCrawlRule.setValue(v);
				if (isFound && (paramCrawlRule.getValue() != null)
						&& (!paramCrawlRule.getValue().equals(""))) {
					paramCrawlRule.setStored(false);
				}
			}
		} else {
			// 左右检索
			String selector = paramCrawlRule.getKeySelector();
			String attributeName = paramCrawlRule.getValueSelector();

			String value = null;
			if ((selector != null) && (!"".equals(selector))
					&& (attributeName != null) && (!"".equals(attributeName))) {
				selector = PatternEscaper.escape(VariableResolver.resolve(paramMap, selector))
						.replaceAll("\r\n|\n", "(?:\r\n|\n|\r)");
				attributeName = PatternEscaper.escape(VariableResolver.resolve(paramMap,
						attributeName)).replaceAll("\r\n|\n", "(?:\r\n|\n|\r)");

				value = extractBetween(paramRuleContext, initialPosition,
						selector, attributeName);
			} else if ((selector != null) && (!"".equals(selector))) {
				selector = PatternEscaper.escape(VariableResolver.resolve(paramMap, selector))
						.replaceAll("\r\n|\n", "(?:\r\n|\n|\r)");

				value = extractFrom(paramRuleContext, initialPosition, selector);
			} else if ((attributeName != null) && (!"".equals(attributeName))) {
				attributeName = PatternEscaper.escape(VariableResolver.resolve(paramMap,
						attributeName)).replaceAll("\r\n|\n", "(?:\r\n|\n|\r)");

				value = extractTo(paramRuleContext, initialPosition,
						attributeName);
			}
			paramCrawlRule.setValue(value);
		}
	}

}
