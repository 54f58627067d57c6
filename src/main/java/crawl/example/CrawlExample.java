/*
 * A command-line demo that reads an HTML file (args[0]) as UTF-8 and parses it with jsoup against
 * a page URL (args[1]). It builds one RuleContext that holds both the raw page text and a
 * DocumentSource for the parsed document. A regex rule named title goes to RuleParser.parseFirst,
 * then two selector rules for link text and absolute href go to RuleParser.parseAll. Each
 * resulting record is printed, saved through JDO as a Crawler_CrawlDataTable row, and all rows are
 * then read back in id order.
 */
package crawl.example;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.jdo.JDOHelper;
import javax.jdo.PersistenceManager;
import javax.jdo.PersistenceManagerFactory;
import javax.jdo.Query;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import com.evsaro.common.datastore.Text;
import com.evsaro.crawler.bean.CrawlRule;
import com.evsaro.crawler.model.Crawler_CrawlDataTable;

import crawl.rule.CrawlResponse;
import crawl.rule.DocumentSource;
import crawl.rule.RuleContext;
import crawl.rule.RuleParser;

/**
 * 示例：解析一个页面的标题和链接，把每个链接保存为抓取数据并读回
 * 参数：HTML文件 页面地址
 */
public class CrawlExample {

	public static void main(String[] args) throws Exception {
		// Fewer than two arguments ends with an ArrayIndexOutOfBoundsException; the whole file is
		// read into memory at once.
		String page = new String(Files.readAllBytes(Paths.get(args[0])), "UTF-8");
		String url = args[1];
		// The page URL becomes the jsoup base URI, which the abs:href attribute below needs to
		// resolve relative links.
		Document document = Jsoup.parse(page, url);
		RuleContext context = new RuleContext();
		context.setOriginUrl(url);
		context.setPageUrl(url);
		CrawlResponse response = new CrawlResponse();
		response.setBaseUrl(url);
		context.setResponse(response);
		context.setCurrentValue(page);
		context.setDocumentSource(new DocumentSource(document));

		CrawlRule title = new CrawlRule();
		title.setName("title");
		title.setRegex("<title>(.*?)</title>");
		List<CrawlRule> record = new ArrayList<CrawlRule>();
		RuleParser.parseFirst(context, record, Arrays.asList(title), 0, 1, false);
		System.out.println(lines(record));

		CrawlRule text = new CrawlRule();
		text.setName("text");
		text.setDocumentRule(true);
		text.setSelector("a:nth-of-type(*)");
		// The copy keeps the document-rule flag and selector, so href differs from text only in
		// its name and the attribute it reads.
		CrawlRule href = text.copy();
		href.setName("href");
		// The jsoup abs: prefix returns the href resolved against the base URI, or an empty string
		// when it cannot be resolved.
		href.setAttributeName("abs:href");
		List<List<CrawlRule>> records = new ArrayList<List<CrawlRule>>();
		// 文档规则的循环到最大数量（或RuleParser的上限）为止：取链接的个数
		RuleParser.parseAll(context, records, Arrays.asList(text, href), 0, 1,
				document.select("a").size());

		PersistenceManagerFactory pmf = JDOHelper.getPersistenceManagerFactory("crawler");
		PersistenceManager pm = pmf.getPersistenceManager();
		try {
			for (List<CrawlRule> link : records) {
				System.out.println(lines(link));
				Crawler_CrawlDataTable row = new Crawler_CrawlDataTable();
				// Assumes each record holds its rules in the order given, so index 1 is the href
				// rule.
				row.setCrawlUrl(link.get(1).getValue());
				row.setData(new Text(lines(link)));
				row.setCreateDate(new Date());
				pm.makePersistent(row);
			}
			Query query = pm.newQuery(Crawler_CrawlDataTable.class);
			// The query has no filter, so it returns every row in the table, not only the rows
			// just stored.
			query.setOrdering("id ascending");
			for (Object o : (List<?>) query.execute()) {
				Crawler_CrawlDataTable row = (Crawler_CrawlDataTable) o;
				System.out.println("stored #" + row.getId() + " " + row.getCrawlUrl() + ": "
						+ row.getData().getValue().replace('\n', ' '));
			}
		} finally {
			// Closed in finally so both are released even if persisting or querying throws; the
			// manager is closed before its factory.
			pm.close();
			pmf.close();
		}
	}

	private static String lines(List<CrawlRule> record) {
		StringBuilder sb = new StringBuilder();
		for (CrawlRule rule : record) {
			sb.append(rule.getName()).append('=').append(rule.getValue()).append('\n');
		}
		return sb.toString();
	}
}
