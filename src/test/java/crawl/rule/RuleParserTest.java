/*
 * Drives RuleParser.parseFirst and parseAll with hand-built rules over small HTML pages and
 * compares each record, formatted as name=value; pairs, with the expected text. Every context gets
 * the same page and base URL, the page as current text and a jsoup document of it. Tests cover
 * placeholders, data origins, loops, positions, stopping and registered handlers.
 */
package crawl.rule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.jsoup.Jsoup;
import org.junit.Test;

import com.evsaro.crawler.bean.CrawlRule;

public class RuleParserTest {

	private static final String URL = "http://shop.test/list";

	private static RuleContext context(String page) {
		RuleContext context = new RuleContext();
		context.setOriginUrl(URL);
		context.setPageUrl(URL);
		CrawlResponse response = new CrawlResponse();
		response.setBaseUrl(URL);
		context.setResponse(response);
		context.setCurrentValue(page);
		// jsoup gets the base URL so abs:href selectors resolve links to absolute ones, as
		// parseAllTakesOneRecordPerItem expects.
		context.setDocumentSource(new DocumentSource(Jsoup.parse(page, URL)));
		// 序号从1起，与规则的序号一致
		context.setIndex(1);
		return context;
	}

	private static CrawlRule rule(String name) {
		CrawlRule rule = new CrawlRule();
		rule.setName(name);
		return rule;
	}

	private static CrawlRule regex(String name, String regex) {
		CrawlRule rule = rule(name);
		rule.setRegex(regex);
		return rule;
	}

	private static CrawlRule between(String name, String left, String right) {
		CrawlRule rule = rule(name);
		rule.setKeySelector(left);
		rule.setValueSelector(right);
		return rule;
	}

	private static CrawlRule document(String name, String selector, String attributeName) {
		CrawlRule rule = rule(name);
		rule.setDocumentRule(true);
		rule.setSelector(selector);
		rule.setAttributeName(attributeName);
		return rule;
	}

	private static List<CrawlRule> parseFirst(RuleContext context, CrawlRule... rules) {
		List<CrawlRule> record = new ArrayList<CrawlRule>();
		RuleParser.parseFirst(context, record, Arrays.asList(rules), 0, 1, false);
		return record;
	}

	/**
	 * Formats each rule in order as name=value; so a rule missing from the record leaves no trace.
	 */
	private static String values(List<CrawlRule> record) {
		StringBuilder sb = new StringBuilder();
		for (CrawlRule rule : record) {
			sb.append(rule.getName()).append('=').append(rule.getValue()).append(';');
		}
		return sb.toString();
	}

	@Test
	public void parseFirstTakesOneRecord() {
		CrawlRule label = rule("label");
		label.setStringValue("${title}: ${price} (${missing})");
		CrawlRule page = rule("page");
		page.setSourceType(1);
		List<CrawlRule> record = parseFirst(context("<html><head><title>Shop</title></head>"
				+ "<body><h1 id=\"t\">Books</h1><p>Price (EUR): <b>12</b></p></body></html>"),
				regex("title", "<title>(.*?)</title>"), between("price", "(EUR): <b>", "</b>"), label, page,
				document("heading", "h1#t", null));
		// Placeholders take the values of earlier rules, while ${missing}, with no such rule,
		// stays literal; the source type 1 rule yields the page URL.
		assertEquals("title=Shop;price=12;label=Shop: 12 (${missing});page=" + URL
				+ ";heading=Books;", values(record));
	}

	/**
	 * Three items, each with a bold name and a relative link.
	 */
	private static final String LIST = "<ul><li><b>A</b><a href=\"/a\">a</a></li>"
			+ "<li><b>B</b><a href=\"/b\">b</a></li><li><b>C</b><a href=\"/c\">c</a></li></ul>";

	private static List<List<CrawlRule>> parseAll(RuleContext context, int maxCount, CrawlRule... rules) {
		List<List<CrawlRule>> records = new ArrayList<List<CrawlRule>>();
		RuleParser.parseAll(context, records, Arrays.asList(rules), 0, 1, maxCount);
		return records;
	}

	@Test
	public void parseAllTakesOneRecordPerItem() {
		RuleContext context = context(LIST);
		List<List<CrawlRule>> records = parseAll(context, 0, between("name", "<b>", "</b>"),
				between("link", "href=\"", "\""));
		assertEquals("[name=A;link=/a;, name=B;link=/b;, name=C;link=/c;]", toString(records));
		// After all three items, nextIndex is -1, the value a failed search leaves.
		assertEquals(-1, context.getNextIndex());

		// A maxCount of 2 stops after two records, while 0 above places no limit.
		records = parseAll(context(LIST), 2, between("name", "<b>", "</b>"),
				between("link", "href=\"", "\""));
		assertEquals("[name=A;link=/a;, name=B;link=/b;]", toString(records));

		// The expected records show the * in nth-of-type standing for each item in turn, 1 to 3.
		records = parseAll(context(LIST), 0, document("name", "ul > li:nth-of-type(*) b", null),
				document("link", "li:nth-of-type(*) > a", "abs:href"));
		assertEquals("[name=A;link=http://shop.test/a;, name=B;link=http://shop.test/b;, "
				+ "name=C;link=http://shop.test/c;]", toString(records));
	}

	private static String toString(List<List<CrawlRule>> records) {
		List<String> list = new ArrayList<String>();
		for (List<CrawlRule> record : records) {
			list.add(values(record));
		}
		return list.toString();
	}

	@Test
	public void dataOriginsParseTheirSourceAgain() {
		RuleContext context = context("<title>Shop - Books</title><p>a,b,c</p>");
		context.getResponse().setHeaders(Collections.singletonMap("Content-Type",
				"text/html; charset=UTF-8"));
		context.getResponse().setCookies(Arrays.asList(new HttpCookie("session", "abc123")));
		// The header rule runs its regex over the Content-Type value, giving UTF-8.
		CrawlRule header = regex("charset", "charset=(.*)");
		header.setSourceName("#DATAORIGIN_HEADER");
		header.setKey("Content-Type");
		CrawlRule cookie = regex("session", "(\\d+)");
		cookie.setSourceName("#DATAORIGIN_COOKIE");
		// The key differs in case from the cookie name session, yet the expected record has 123,
		// the digits of abc123.
		cookie.setKey("SESSION");
		// 同一个键的规则依次检索：section 从 shop 结束处起
		CrawlRule shop = between("shop", null, " - ");
		shop.setSourceName("title");
		shop.setKey("title");
		CrawlRule label = regex("section", "(\\w+)");
		label.setSourceName("#DATAORIGIN_LABEL");
		label.setKey("title");
		CrawlRule tags = regex("tags", "(\\w)");
		tags.setSourceName("list");
		tags.setKey("list");
		// As a loop rule, tags repeats its regex over a,b,c and joins the three letters with |.
		tags.setLoopRule(true);
		tags.setJoinSeparator("|");
		// skipped is optional and has no key; it does not appear in the expected record.
		CrawlRule optional = regex("skipped", "\\w");
		optional.setSourceName("list");
		optional.setOptional(true);
		// 选择器取值不移动位置：循环规则取一次
		CrawlRule body = document("body", "body", null);
		body.setSourceName("title");
		body.setLoopRule(true);
		List<CrawlRule> record = parseFirst(context, regex("title", "<title>(.*?)</title>"),
				between("list", "<p>", "</p>"), header, cookie, shop, label, tags, optional, body);
		assertEquals("title=Shop - Books;list=a,b,c;charset=UTF-8;session=123;shop=Shop;"
				+ "section=Books;tags=a|b|c;body=Shop - Books;", values(record));
	}

	@Test
	public void sourcesAndPositions() {
		// 字符串来源：[*] 换成从1起的序号
		RuleContext context = context("<b>A</b><hr><b>B</b>");
		context.setStringSource(new StringSource("<!DOCTYPE items SYSTEM \"http://shop.test/items.dtd\">"
				+ "<items><item id=\"1\"><n>X</n></item>"
				+ "<item id=\"2\"><n>Y</n></item></items>"));
		CrawlRule item = rule("item");
		item.setStringRule(true);
		item.setSelector("/items/item[*]/n");
		List<CrawlRule> record = new ArrayList<CrawlRule>();
		// With 2 where the helper passes 1, the expected value is Y from the second item; the
		// external DTD named in the DOCTYPE is not loaded, per StringSource's parser settings.
		RuleParser.parseFirst(context, record, Arrays.asList(item), 0, 2, false);
		assertEquals("item=Y;", values(record));

		// 可选规则只移动位置，其后的规则从那里检索
		CrawlRule skip = regex("skip", "<hr>");
		skip.setOptional(true);
		assertEquals("first=A;second=B;", values(parseFirst(context, between("first", "<b>", "</b>"),
				skip, between("second", "<b>", "</b>"))));

		// 取值后移除的规则把当前文本缩小为它的值
		CrawlRule section = between("section", "<div>", "</div>");
		section.setRemoveAfter(true);
		// section's value <b>X</b> becomes the text, so bold yields X and not the Y before the
		// div.
		assertEquals("bold=X;", values(parseFirst(context("<b>Y</b><div><b>X</b></div>"), section,
				between("bold", "<b>", "</b>"))));
	}

	@Test
	public void breakParsingDropsTheRecord() {
		RuleContext context = context("<b>A</b>");
		CrawlRule missing = regex("missing", "<i>(.*)</i>");
		missing.setBreakParsing(true);
		// The name rule matched, but the failed breakParsing rule empties the record, sets stop
		// and leaves its own name as loop key.
		assertEquals("", values(parseFirst(context, between("name", "<b>", "</b>"), missing)));
		assertTrue(context.isStop());
		assertEquals("missing", context.getLoopState().getLoopKey());
	}

	@Test
	public void handlerAddsARule() {
		RuleHandler<CrawlRule> handler = new RuleHandler<CrawlRule>() {
			public void handle(CrawlRule rule, List<CrawlRule> record,
					List<List<CrawlRule>> records, Map<String, String> values) {
				if ("price".equals(rule.getName())) {
					CrawlRule currency = rule("currency");
					currency.setValue(rule.getValue().substring(0, 1));
					// The added rule lands in the record before total, whose ${currency}
					// placeholder then resolves to $.
					record.add(currency);
				}
			}
		};
		RuleHandlerFactory.getInstance().getHandlers().add(handler);
		try {
			CrawlRule total = rule("total");
			total.setStringValue("${currency}");
			assertEquals("price=$12;currency=$;total=$;", values(parseFirst(context("<b>$12</b>"),
					between("price", "<b>", "</b>"), total)));
		} finally {
			// The factory is a shared singleton, so the handler is removed even on failure to keep
			// it out of other tests.
			RuleHandlerFactory.getInstance().getHandlers().remove(handler);
		}
	}
}
