/*
 * Sends parsing warnings and errors to one java.util.logging logger named crawl.rule, at WARNING
 * and SEVERE levels.
 */
package crawl.rule;

import java.util.logging.Logger;

/**
 * 解析日志
 */
public final class CrawlLogger {

	private static final Logger LOGGER = Logger.getLogger("crawl.rule");

	private CrawlLogger() {
	}

	public static void warn(String message) {
		LOGGER.warning(message);
	}

	public static void error(String message) {
		LOGGER.severe(message);
	}
}
