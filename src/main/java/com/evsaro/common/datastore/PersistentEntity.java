/*
 * Lets stored entities expose their primary key as a plain Object.
 */
package com.evsaro.common.datastore;

/**
 * 持久化实体：取得主键
 */
public interface PersistentEntity {

	Object primaryKey();
}
