/*
 * A composite handler that passes every call, with the same arguments, to each handler in list
 * order, so later handlers see anything earlier ones added to the record. It keeps the caller's
 * list by reference.
 */
package crawl.rule;

import java.util.List;
import java.util.Map;

import com.evsaro.crawler.bean.CrawlRule;

/**
 * 依次交给列表中的每个处理器
 */
public class RuleChain implements RuleHandler<CrawlRule> {

	private final List<RuleHandler<CrawlRule>> handlers;

	public RuleChain(List<RuleHandler<CrawlRule>> handlers) {
		this.handlers = handlers;
	}

	public void handle(CrawlRule rule, List<CrawlRule> record,
			List<List<CrawlRule>> records, Map<String, String> values) {
		for (RuleHandler<CrawlRule> handler : handlers) {
			handler.handle(rule, record, records, values);
		}
	}
}
