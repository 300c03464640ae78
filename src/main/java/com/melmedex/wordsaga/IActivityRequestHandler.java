package com.melmedex.wordsaga;

import com.melmedex.wordsaga.data.MyRankingData;
import com.melmedex.wordsaga.data.RSSData;
import java.util.ArrayList;

/**
 * Everything the game asks of the platform beyond its board: save data, feeds and their database,
 * the ranking, web views, dialogs and links. WordSaga calls it from the GL thread.
 */
public interface IActivityRequestHandler {

	int getUserLevel();

	void setUserLevel(int LEVEL);

	int getUserTotalGainedScore();

	void addUserTotalGainedScore(int GAINED);

	void readRSS(String CATEGORY, String URL);

	int getReadRSSCount();

	boolean isLoadingDone();

	ArrayList<RSSData> getDBRSSItem(String CATEGORY);

	int getDBCountOfZeroScore(String CATEGORY);

	void updateDBScore(long NO, int SCORE);

	long getDBTotalScore();

	long getDBTotalScoreGainedByToday();

	void loadRanking();

	ArrayList<MyRankingData> getRankingList();

	int getMyRanking();

	void postMyTotalScore(long TOTAL, int LEVEL, String INFO);

	void loadNoticeList();

	void showAdMob(boolean SHOW);

	void showChartboost(boolean SHOW);

	void openMoreGames();

	void openFacebookPage(String ID, String URL);

	void showExitWindow();

	void showWebView(String URL);

	void showWebViewTitle(String TITLE);

	void hideWebView();

	void showWebView();

	void closeWebView();

	boolean isWebViewOpened();
}
