/*
 * A callback that receives a rule, the current record, the list of records and a name-to-value
 * map.
 */
package crawl.rule;

import java.util.List;
import java.util.Map;

/**
 * 规则取值后的处理，可向当前记录追加规则
 */
public interface RuleHandler<T> {

	void handle(T rule, List<T> record, List<List<T>> records,
			Map<String, String> values);
}
