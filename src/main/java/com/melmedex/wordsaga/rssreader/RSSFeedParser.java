/*
 * Fetches a feed URL and parses it into a Feed in one blocking call. Any failure comes out as an
 * unchecked RuntimeException wrapping the cause: a malformed URL fails in the constructor, a
 * network or XML error fails in readFeed. This lets AndroidLauncher.readRSS catch every failure
 * with one clause.
 */
package com.melmedex.wordsaga.rssreader;

import com.melmedex.wordsaga.data.RSSData;
import java.io.InputStream;
import java.net.URL;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads an RSS 2.0 feed from a URL into a Feed. Each item becomes an RSSData with no 0 and score 0;
 * its description keeps whatever HTML the feed carries.
 */
public class RSSFeedParser {
	private final URL url;

	public RSSFeedParser(String FEED_URL) {
		try {
			url = new URL(FEED_URL);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public Feed readFeed() {
		try {
			DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			Document doc;
			InputStream in = url.openStream();
			try {
				doc = builder.parse(in);
			} finally {
				in.close();
			}
			// Only the first channel names the feed, but items are gathered by tag name over the
			// whole document, not only under that channel.
			Element channel = (Element) doc.getElementsByTagName("channel").item(0);
			Feed feed = new Feed(channel == null ? "" : childText(channel, "title"));
			NodeList items = doc.getElementsByTagName("item");
			for (int i = 0; i < items.getLength(); i++) {
				Element item = (Element) items.item(i);
				feed.getItems().add(new RSSData(0, childText(item, "title"),
						childText(item, "description"), childText(item, "link"), 0));
			}
			return feed;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Only direct children count, so a title nested deeper, for example inside an image element,
	 * is not taken. The first match wins, trimmed, and an absent child gives an empty string.
	 */
	private static String childText(Element PARENT, String NAME) {
		NodeList children = PARENT.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			if (NAME.equals(children.item(i).getNodeName())) {
				return children.item(i).getTextContent().trim();
			}
		}
		return "";
	}
}
