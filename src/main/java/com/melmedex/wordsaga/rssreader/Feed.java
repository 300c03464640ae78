package com.melmedex.wordsaga.rssreader;

import com.melmedex.wordsaga.data.RSSData;
import java.util.ArrayList;

/**
 * One read feed: its channel title and its items, in the feed's order.
 */
public class Feed {
	private final String title;
	private final ArrayList<RSSData> items = new ArrayList<RSSData>();

	public Feed(String TITLE) {
		title = TITLE;
	}

	public String getTitle() {
		return title;
	}

	public ArrayList<RSSData> getItems() {
		return items;
	}
}
