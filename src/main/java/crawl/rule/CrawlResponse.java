/*
 * A plain holder for a response's base URL, headers and cookies. Nothing is fetched or given a
 * default here, so each field stays null until the caller sets it; the example sets only the base
 * URL.
 */
package crawl.rule;

import java.net.HttpCookie;
import java.util.List;
import java.util.Map;

/**
 * 抓取得到的响应：基准地址、响应头和Cookie，由调用方填入
 */
public class CrawlResponse {

	private String baseUrl;

	private Map<String, String> headers;

	private List<HttpCookie> cookies;

	public String getBaseUrl() {
		return baseUrl;
	}

	public void setBaseUrl(String baseUrl) {
		this.baseUrl = baseUrl;
	}

	public Map<String, String> getHeaders() {
		return headers;
	}

	public void setHeaders(Map<String, String> headers) {
		this.headers = headers;
	}

	public List<HttpCookie> getCookies() {
		return cookies;
	}

	public void setCookies(List<HttpCookie> cookies) {
		this.cookies = cookies;
	}
}
