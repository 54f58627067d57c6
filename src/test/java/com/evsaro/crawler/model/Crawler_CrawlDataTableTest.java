/*
 * Writes two crawl rows through the JDO factory named crawler and reads one back by its hash in a
 * new persistence manager. The checks cover each stored member and that primaryKey matches getId.
 */
package com.evsaro.crawler.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.util.Date;
import java.util.List;

import javax.jdo.JDOHelper;
import javax.jdo.PersistenceManager;
import javax.jdo.PersistenceManagerFactory;
import javax.jdo.Query;

import org.junit.Test;

import com.evsaro.common.datastore.Text;

public class Crawler_CrawlDataTableTest {

	/**
	 * Every row gets site id 7.
	 */
	private static Crawler_CrawlDataTable row(String data, String url, long hash, Date date) {
		Crawler_CrawlDataTable row = new Crawler_CrawlDataTable();
		row.setData(new Text(data));
		row.setCrawlUrl(url);
		row.setSiteId(7L);
		row.setCreateDate(date);
		row.setMd5DigestHash(hash);
		return row;
	}

	@Test
	public void storesAndReadsBackByAnIndexedMember() {
		PersistenceManagerFactory pmf = JDOHelper.getPersistenceManagerFactory("crawler");
		// A fixed instant, so the date read back can be compared by equality.
		Date date = new Date(1700000000000L);
		PersistenceManager pm = pmf.getPersistenceManager();
		try {
			pm.makePersistent(row("name=A", "http://shop.test/a", 11L, date));
			pm.makePersistent(row("name=B", "http://shop.test/b", 22L, date));
		} finally {
			pm.close();
		}

		// A second manager holds none of the instances just written, so the values come from the
		// store.
		pm = pmf.getPersistenceManager();
		try {
			Query query = pm.newQuery(Crawler_CrawlDataTable.class, "md5DigestHash == hash");
			query.declareParameters("Long hash");
			@SuppressWarnings("unchecked")
			List<Crawler_CrawlDataTable> rows = (List<Crawler_CrawlDataTable>) query.execute(22L);
			// Hashes 11 and 22 differ, so exactly one row matches 22.
			assertEquals(1, rows.size());
			Crawler_CrawlDataTable row = rows.get(0);
			assertEquals("name=B", row.getData().getValue());
			assertEquals("http://shop.test/b", row.getCrawlUrl());
			assertEquals(Long.valueOf(7L), row.getSiteId());
			assertEquals(date, row.getCreateDate());
			assertNotNull(row.primaryKey());
			assertEquals(row.getId(), row.primaryKey());
		} finally {
			pm.close();
			pmf.close();
		}
	}
}
