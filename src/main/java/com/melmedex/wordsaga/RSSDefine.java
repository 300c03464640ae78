package com.melmedex.wordsaga;

/**
 * The feed categories that the title screen offers.
 */
public interface RSSDefine {

	enum RssCategory {
		News, Game, Travel
	}
}
