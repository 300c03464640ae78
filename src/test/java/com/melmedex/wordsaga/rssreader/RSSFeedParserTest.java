/*
 * Checks that RSSFeedParser reads the channel title and both items, in order, from the test
 * resource feed.xml. Each description keeps its HTML as is, and WordSaga.removeTags then strips
 * the tags and leaves the text.
 */
package com.melmedex.wordsaga.rssreader;

import static org.junit.Assert.assertEquals;

import com.melmedex.wordsaga.WordSaga;
import com.melmedex.wordsaga.data.RSSData;
import java.util.List;
import org.junit.Test;

public class RSSFeedParserTest {
	@Test
	public void readsChannelAndItemsWithTheirHtml() {
		// The resource's URL, in string form, is what the parser gets as the feed address.
		Feed feed = new RSSFeedParser(getClass().getResource("/feed.xml").toString()).readFeed();
		assertEquals("Saga News", feed.getTitle());
		List<RSSData> items = feed.getItems();
		assertEquals(2, items.size());
		assertEquals("Rivers rise", items.get(0).getTitle());
		assertEquals("http://news.example/rivers", items.get(0).getLink());
		assertEquals("<p>Heavy <b>rain</b> in the <a href=\"http://x.example/\">valley</a></p>",
				items.get(0).getDescription());
		assertEquals("Heavy rain in the valley", WordSaga.removeTags(items.get(0).getDescription()));
		assertEquals("Quiet day", items.get(1).getTitle());
		assertEquals("http://news.example/quiet", items.get(1).getLink());
		assertEquals("Nothing new here", WordSaga.removeTags(items.get(1).getDescription()));
	}
}
