/*
 * Serializable wrapper around one immutable string, used to store long text such as a crawl
 * record's data.
 */
package com.evsaro.common.datastore;

import java.io.Serializable;

/**
 * 长文本，按序列化方式保存
 */
public class Text implements Serializable {

	private static final long serialVersionUID = 1L;

	private String value;

	public Text(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
