/*
 * A mutable pair of a loop key name and an indexed flag; both start unset, as null and false.
 */
package crawl.rule;

/**
 * 循环解析的状态：中断解析的规则名，以及是否按序号取值
 */
public class LoopState {

	private String loopKey;

	private boolean indexed;

	public String getLoopKey() {
		return loopKey;
	}

	public void setLoopKey(String loopKey) {
		this.loopKey = loopKey;
	}

	public boolean isIndexed() {
		return indexed;
	}

	public void setIndexed(boolean indexed) {
		this.indexed = indexed;
	}
}
