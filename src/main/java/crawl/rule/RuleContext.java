/*
 * Mutable state for one parse, handed to every parsing step. RuleParserBase searches currentValue
 * and writes the end of each match, or -1, into nextIndex, which callers read to continue the next
 * search. String and document sources serve selector rules in place of regex searches. It also
 * carries the URLs and the fetched response that rules draw values from.
 */
package crawl.rule;

import java.util.List;

import com.evsaro.crawler.bean.CrawlRule;

/**
 * 一次解析的状态：当前文本与位置、地址、响应以及字符串和文档两种选择来源
 */
public class RuleContext {

	private List<CrawlRule> initialRules;

	private boolean looping;

	private int index;

	/**
	 * Where the last search ended: the match end, the text length after extractFrom, or -1 when
	 * nothing was found.
	 */
	private int nextIndex;

	private int startIndex;

	private String originUrl;

	private String pageUrl;

	private String lastUrl;

	private CrawlResponse response;

	/**
	 * Created with the context and never replaced, so getLoopState is never null and changes are
	 * made on the returned object.
	 */
	private LoopState loopState = new LoopState();

	/**
	 * The text every search in RuleParserBase reads; null makes each search fail with nextIndex
	 * -1.
	 */
	private String currentValue;

	private boolean stop;

	private String currentNthKey;

	private int nthIndex;

	private StringSource stringSource;

	private DocumentSource documentSource;

	public List<CrawlRule> getInitialRules() {
		return initialRules;
	}

	public void setInitialRules(List<CrawlRule> initialRules) {
		this.initialRules = initialRules;
	}

	public void setLooping(boolean looping) {
		this.looping = looping;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public int getNextIndex() {
		return nextIndex;
	}

	public void setNextIndex(int nextIndex) {
		this.nextIndex = nextIndex;
	}

	public int getStartIndex() {
		return startIndex;
	}

	public void setStartIndex(int startIndex) {
		this.startIndex = startIndex;
	}

	public String getOriginUrl() {
		return originUrl;
	}

	public void setOriginUrl(String originUrl) {
		this.originUrl = originUrl;
	}

	public String getPageUrl() {
		return pageUrl;
	}

	public void setPageUrl(String pageUrl) {
		this.pageUrl = pageUrl;
	}

	public String getLastUrl() {
		return lastUrl;
	}

	public void setLastUrl(String lastUrl) {
		this.lastUrl = lastUrl;
	}

	public CrawlResponse getResponse() {
		return response;
	}

	public void setResponse(CrawlResponse response) {
		this.response = response;
	}

	public LoopState getLoopState() {
		return loopState;
	}

	public String getCurrentValue() {
		return currentValue;
	}

	public void setCurrentValue(String currentValue) {
		this.currentValue = currentValue;
	}

	public boolean isStop() {
		return stop;
	}

	public void setStop(boolean stop) {
		this.stop = stop;
	}

	public void setCurrentNthKey(String currentNthKey) {
		this.currentNthKey = currentNthKey;
	}

	public void setNthIndex(int nthIndex) {
		this.nthIndex = nthIndex;
	}

	public StringSource getStringSource() {
		return stringSource;
	}

	public void setStringSource(StringSource stringSource) {
		this.stringSource = stringSource;
	}

	public DocumentSource getDocumentSource() {
		return documentSource;
	}

	public void setDocumentSource(DocumentSource documentSource) {
		this.documentSource = documentSource;
	}
}
