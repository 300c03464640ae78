package com.melmedex.wordsaga.data;

/**
 * One stored feed article: its row number, title, description, link and the best score played on
 * it (0 while unplayed).
 */
public class RSSData {
	private long no = 0;
	private String title = "";
	private String description = "";
	private String link = "";
	private int score = 0;

	public RSSData(long NO, String TITLE, String DESCRIPTION, String LINK, int SCORE) {
		no = NO;
		title = TITLE;
		description = DESCRIPTION;
		link = LINK;
		score = SCORE;
	}

	public long getNo() {
		return no;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public String getLink() {
		return link;
	}

	public int getScore() {
		return score;
	}
}
