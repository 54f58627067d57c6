/*
 * Holds one extraction rule's settings together with the value it produces; it is a mutable bean
 * whose fields are all set through setters and start as null, false or zero. copy() makes a
 * shallow clone, so a configured rule can serve as a template: change only the name or attribute
 * on the copy. Strings and the boxed source type are immutable, so sharing them is harmless, but
 * the indexes array and the LoopState object stay shared between the copy and its source. A few
 * derived checks report whether optional settings such as a source type, fixed string, source name
 * or loop state are present.
 */
package com.evsaro.crawler.bean;

import crawl.rule.LoopState;

/**
 * 抓取规则：正则、左右检索、选择器、固定值或数据来源，以及解析得到的值
 */
public class CrawlRule implements Cloneable {
	private String name;
	/**
	 * The rule's result, read back as its value; the example prints each rule as a name=value line
	 * from this field.
	 */
	private String value;
	private boolean optional;
	/**
	 * Boxed so that null can mean no source type was chosen; isTypedSource depends on that.
	 */
	private Integer sourceType;
	private String stringValue;
	/**
	 * Null and the empty string are both treated as no source name by isDataOrigin.
	 */
	private String sourceName;
	private String key;
	private boolean stringRule;
	private boolean documentRule;
	private boolean loopRule;
	private String joinSeparator;
	private boolean positional;
	private boolean stored;
	private boolean keep;
	private int index;
	private String originUrl;
	private String baseUrl;
	/**
	 * A reference that copy() does not duplicate, so a change through one rule's LoopState is seen
	 * by every copy.
	 */
	private LoopState loopState;
	private String defaultIndexes;
	/**
	 * Copies share this array; setIndexes stores the caller's array itself, not a copy of it.
	 */
	private String[] indexes;
	private int startIndex;
	private boolean breakParsing;
	private boolean removeAfter;
	private String regex;
	private String selector;
	private String attributeName;
	private String subPattern;
	private String keySelector;
	private String valueSelector;

	/**
	 * 完整复制
	 */
	public CrawlRule copy() {
		// Object.clone copies every field value, so this cannot fail while the class implements
		// Cloneable.
		try {
			return (CrawlRule) clone();
		} catch (CloneNotSupportedException e) {
			// Turned into an unchecked exception so callers of copy() need not handle the checked
			// one.
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Only null counts as unset; zero or any other number counts as a typed source.
	 */
	public boolean isTypedSource() {
		return sourceType != null;
	}

	/**
	 * Unlike isDataOrigin, an empty string counts as present here, because only null is tested.
	 */
	public boolean isStringValue() {
		return stringValue != null;
	}

	public boolean isDataOrigin() {
		// Null and "" give false, but " " gives true because the name is not trimmed.
		return sourceName != null && !"".equals(sourceName);
	}

	/**
	 * False until a LoopState is attached; a copy reports the same as its source.
	 */
	public boolean hasLoopState() {
		return loopState != null;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public boolean isOptional() {
		return optional;
	}

	public void setOptional(boolean optional) {
		this.optional = optional;
	}

	public Integer getSourceType() {
		return sourceType;
	}

	public void setSourceType(Integer sourceType) {
		this.sourceType = sourceType;
	}

	public String getStringValue() {
		return stringValue;
	}

	public void setStringValue(String stringValue) {
		this.stringValue = stringValue;
	}

	public String getSourceName() {
		return sourceName;
	}

	public void setSourceName(String sourceName) {
		this.sourceName = sourceName;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public boolean isStringRule() {
		return stringRule;
	}

	public void setStringRule(boolean stringRule) {
		this.stringRule = stringRule;
	}

	public boolean isDocumentRule() {
		return documentRule;
	}

	public void setDocumentRule(boolean documentRule) {
		this.documentRule = documentRule;
	}

	public boolean isLoopRule() {
		return loopRule;
	}

	public void setLoopRule(boolean loopRule) {
		this.loopRule = loopRule;
	}

	public String getJoinSeparator() {
		return joinSeparator;
	}

	public void setJoinSeparator(String joinSeparator) {
		this.joinSeparator = joinSeparator;
	}

	public boolean isPositional() {
		return positional;
	}

	public void setPositional(boolean positional) {
		this.positional = positional;
	}

	public boolean isStored() {
		return stored;
	}

	public void setStored(boolean stored) {
		this.stored = stored;
	}

	public boolean isKeep() {
		return keep;
	}

	public void setKeep(boolean keep) {
		this.keep = keep;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public String getOriginUrl() {
		return originUrl;
	}

	public void setOriginUrl(String originUrl) {
		this.originUrl = originUrl;
	}

	public String getBaseUrl() {
		return baseUrl;
	}

	public void setBaseUrl(String baseUrl) {
		this.baseUrl = baseUrl;
	}

	public LoopState getLoopState() {
		return loopState;
	}

	public void setLoopState(LoopState loopState) {
		this.loopState = loopState;
	}

	public String getDefaultIndexes() {
		return defaultIndexes;
	}

	public void setDefaultIndexes(String defaultIndexes) {
		this.defaultIndexes = defaultIndexes;
	}

	public String[] getIndexes() {
		// Returns the stored array itself, so writing into it changes this rule and any copy made
		// from it.
		return indexes;
	}

	public void setIndexes(String[] indexes) {
		this.indexes = indexes;
	}

	public int getStartIndex() {
		return startIndex;
	}

	public void setStartIndex(int startIndex) {
		this.startIndex = startIndex;
	}

	public boolean isBreakParsing() {
		return breakParsing;
	}

	public void setBreakParsing(boolean breakParsing) {
		this.breakParsing = breakParsing;
	}

	public boolean isRemoveAfter() {
		return removeAfter;
	}

	public void setRemoveAfter(boolean removeAfter) {
		this.removeAfter = removeAfter;
	}

	public String getRegex() {
		return regex;
	}

	public void setRegex(String regex) {
		this.regex = regex;
	}

	public String getSelector() {
		return selector;
	}

	public void setSelector(String selector) {
		this.selector = selector;
	}

	public String getAttributeName() {
		return attributeName;
	}

	public void setAttributeName(String attributeName) {
		this.attributeName = attributeName;
	}

	public String getSubPattern() {
		return subPattern;
	}

	public void setSubPattern(String subPattern) {
		this.subPattern = subPattern;
	}

	public String getKeySelector() {
		return keySelector;
	}

	public void setKeySelector(String keySelector) {
		this.keySelector = keySelector;
	}

	public String getValueSelector() {
		return valueSelector;
	}

	public void setValueSelector(String valueSelector) {
		this.valueSelector = valueSelector;
	}
}
