/*
 * Reads text or attribute values from one parsed jsoup Document by CSS selector. Positional
 * lookups need initialize() first: it selects the list of repeated elements once and keeps its
 * selector as the key. Each positional select() then searches inside the element at the given
 * index, while a non-positional lookup ignores the list and takes the first match in the whole
 * document.
 */
package crawl.rule;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 文档来源：按CSS选择器取值，:nth-of-type(*) 所指的重复元素列表在初始化时选出
 */
public class DocumentSource {

	private final Document document;

	private String key;

	private Elements elements;

	public DocumentSource(Document document) {
		this.document = document;
	}

	public boolean isInitialized() {
		return elements != null;
	}

	/**
	 * Calling this again replaces both the key and the element list; nothing else resets them.
	 */
	public void initialize(String prefixSelector) {
		key = prefixSelector;
		elements = document.select(prefixSelector);
	}

	public String getKey() {
		return key;
	}

	/**
	 * 按位置时在第idx个（从0起）重复元素内选择，选择器为空时即该元素；否则取文档中第一个匹配
	 */
	public String select(String selector, String attributeName,
			String subPattern, boolean positional, int idx) {
		// Trimmed so that a blank selector counts as empty and picks the indexed element itself; a
		// null selector throws.
		String query = selector.trim();
		Element element;
		if (positional) {
			// An index outside the list, e.g. 3 when three elements were found, or a source not
			// yet initialized, gives null instead of an exception.
			if (elements == null || idx < 0 || idx >= elements.size()) {
				return null;
			}
			element = elements.get(idx);
			if (!"".equals(query)) {
				element = element.selectFirst(query);
			}
		} else {
			element = document.selectFirst(query);
		}
		if (element == null) {
			return null;
		}
		// An empty or null attribute name takes the element's text; jsoup returns "" for an
		// attribute the element lacks.
		String value = (attributeName != null && !"".equals(attributeName)) ? element
				.attr(attributeName) : element.text();
		return RuleParserBase.subPattern(value, subPattern);
	}
}
