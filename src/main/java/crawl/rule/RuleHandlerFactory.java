/*
 * A process-wide singleton that owns one shared, mutable list of rule handlers; callers register a
 * handler by adding it to the list that getHandlers returns. CopyOnWriteArrayList lets handlers be
 * added while others iterate, and each iteration sees a fixed snapshot.
 */
package crawl.rule;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.evsaro.crawler.bean.CrawlRule;

/**
 * 规则处理器的唯一工厂，调用方向其列表中添加处理器
 */
public final class RuleHandlerFactory {

	private static final RuleHandlerFactory INSTANCE = new RuleHandlerFactory();

	private final List<RuleHandler<CrawlRule>> handlers = new CopyOnWriteArrayList<RuleHandler<CrawlRule>>();

	private RuleHandlerFactory() {
	}

	public static RuleHandlerFactory getInstance() {
		return INSTANCE;
	}

	public List<RuleHandler<CrawlRule>> getHandlers() {
		return handlers;
	}
}
