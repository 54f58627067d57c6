/*
 * Parses a text once as XML and answers XPath queries against it. A parse failure is only logged,
 * leaving document null, so every select then returns null. select takes the first node the
 * selector matches, reads an attribute or its text, and trims that with RuleParserBase.subPattern.
 */
package crawl.rule;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * 字符串来源：把文本作为XML解析，按XPath选择器取值
 */
public class StringSource {

	private Document document;

	public StringSource(String text) {
		try {
			// 不读外部DTD和外部实体
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			document = factory.newDocumentBuilder()
					.parse(new InputSource(new StringReader(text)));
		} catch (Exception ex) {
			CrawlLogger.error(ex.getMessage());
		}
	}

	/**
	 * 位置已由调用方写进XPath，positional与idx不再使用
	 */
	public String select(String selector, String attributeName,
			String subPattern, boolean positional, int idx) {
		if (document == null) {
			return null;
		}
		Node node;
		try {
			node = (Node) XPathFactory.newInstance().newXPath()
					.evaluate(selector, document, XPathConstants.NODE);
		} catch (Exception ex) {
			CrawlLogger.error(ex.getMessage());
			return null;
		}
		if (node == null) {
			return null;
		}
		// A non-empty attribute name needs the selected node to be an element, otherwise the cast
		// fails; under DOM, a missing attribute yields an empty string.
		String value = (attributeName != null && !"".equals(attributeName)) ? ((Element) node)
				.getAttribute(attributeName) : node.getTextContent();
		return RuleParserBase.subPattern(value, subPattern);
	}
}
