/*
 * Runs NewsXML over an RSS feed and checks what it stores through NewsDAO, one News row per item,
 * in feed order as fetchAll returns them. The channel's own title, description and pubDate must
 * not become rows or leak into items.
 */
package com.ixletro.xmlhandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.ixletro.bean.News;
import com.ixletro.db.NewsDAO;
import com.ixletro.host.AppState;

import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

@RunWith(RobolectricTestRunner.class)
public class NewsXMLTest {

	@Test
	public void storesEachItemAndIgnoresTheRest() throws Exception {
		AppState.reset();
		Context context = RuntimeEnvironment.getApplication();
		String feed = "<rss xmlns:feedburner=\"http://rssnamespace.org/feedburner/ext/1.0\"><channel>"
				+ "<title>Channel</title><description>About</description>"
				+ "<item><title>Rock &amp; Roll Eve</title><link>http://feeds.example/a</link>"
				+ "<feedburner:origLink>http://newssite.example/2026/a.html</feedburner:origLink>"
				+ "<description><![CDATA[<p>Ball</p>]]></description><pubDate>Wed, 31 Dec 2026 10:00:00 GMT</pubDate></item>"
				+ "<item><title>Second</title><feedburner:origLink>http://other.example/b</feedburner:origLink></item>"
				+ "<pubDate>Thu, 1 Jan 2027 00:00:00 GMT</pubDate></channel></rss>";
		XMLReader reader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
		reader.setContentHandler(new NewsXML(context));
		reader.parse(new InputSource(new StringReader(feed)));

		ArrayList<News> news = NewsDAO.getDao(context).fetchAll();
		assertEquals(2, news.size());
		assertEquals("Rock & Roll Eve", news.get(0).getTitle());
		// The stored link is the feedburner:origLink, not link, with m. put before the host:
		// newssite.example becomes m.newssite.example. The second item's other.example host is
		// kept unchanged, so only some hosts get the prefix.
		assertEquals("http://m.newssite.example/2026/a.html", news.get(0).getLink());
		// The CDATA content is stored as markup text, its tags kept.
		assertEquals("<p>Ball</p>", news.get(0).getDescription());
		assertEquals("Wed, 31 Dec 2026 10:00:00 GMT", news.get(0).getPubDate());
		assertEquals("Second", news.get(1).getTitle());
		assertEquals("http://other.example/b", news.get(1).getLink());
		// An item without description or pubDate gets null, not an empty string.
		assertNull(news.get(1).getDescription());
		assertNull(news.get(1).getPubDate());
	}
}
