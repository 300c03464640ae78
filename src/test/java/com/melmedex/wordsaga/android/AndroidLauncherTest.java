/*
 * Runs AndroidLauncher under Robolectric and checks its handler methods end to end: save data
 * across launches, feeds read into the database, score totals, the posted ranking, the exit
 * dialog, link intents and the web view. Calls that post to the UI thread are followed by idle.
 */
package com.melmedex.wordsaga.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import com.melmedex.wordsaga.data.MyRankingData;
import com.melmedex.wordsaga.data.RSSData;
import com.melmedex.wordsaga.stubs.ShadowAndroidApplication;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidApplication.class)
public class AndroidLauncherTest {

	private static AndroidLauncher launch() {
		return Robolectric.buildActivity(AndroidLauncher.class).setup().get();
	}

	private static void idle() {
		// Runs whatever is queued on the main looper before the next assertion.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String feed(String NAME) {
		// Resolves a file beside the news.xml test resource. A name that does not exist, such as
		// missing.xml, gives a URL whose read fails.
		return AndroidLauncherTest.class.getResource("/news.xml").toString().replace("news.xml", NAME);
	}

	/** Reads news twice, game once and news again from a missing file. */
	private static AndroidLauncher launchAndRead() throws InterruptedException {
		AndroidLauncher launcher = launch();
		launcher.readRSS("news", feed("news.xml"));
		launcher.readRSS("news", feed("news.xml"));
		launcher.readRSS("game", feed("game.xml"));
		launcher.readRSS("news", feed("missing.xml"));
		// readRSS counts a feed as reading before its thread starts, so this wait cannot end
		// before all four threads have begun.
		while (!launcher.isLoadingDone()) {
			Thread.sleep(10);
		}
		return launcher;
	}

	@Test
	public void saveDataSurvivesANewLauncher() {
		AndroidLauncher first = launch();
		first.setUserLevel(3);
		first.addUserTotalGainedScore(100);
		first.addUserTotalGainedScore(20);
		AndroidLauncher next = launch();
		assertEquals(3, next.getUserLevel());
		assertEquals(120, next.getUserTotalGainedScore());
	}

	@Test
	public void feedsAreStoredOncePerArticle() throws Exception {
		AndroidLauncher launcher = launchAndRead();
		// Every item read counts, duplicates too: two news items read twice plus one game item
		// make 5. The unique link still keeps only 2 news rows, and the missing feed adds nothing.
		assertEquals(5, launcher.getReadRSSCount());
		ArrayList<RSSData> news = launcher.getDBRSSItem("news");
		assertEquals(2, news.size());
		assertEquals("Bridge opens", news.get(1).getTitle());
		assertEquals("https://example.com/n2", news.get(1).getLink());
		assertEquals(1, launcher.getDBRSSItem("game").size());
		// An empty category comes back as null, not as an empty list.
		assertNull(launcher.getDBRSSItem("travel"));
		assertEquals(2, launcher.getDBCountOfZeroScore("news"));
	}

	@Test
	public void scoresMakeTheTotals() throws Exception {
		AndroidLauncher launcher = launchAndRead();
		launcher.updateDBScore(launcher.getDBRSSItem("news").get(0).getNo(), 300);
		launcher.updateDBScore(launcher.getDBRSSItem("game").get(0).getNo(), 200);
		// Moving the game rows to an old day leaves only the news score of 300 in today's total,
		// while the full total stays 300 + 200 = 500.
		launcher.m_DB.getWritableDatabase().execSQL("UPDATE rss SET day = ? WHERE category = ?",
				new Object[] { "20000101", "game" });
		assertEquals(300, launcher.getDBRSSItem("news").get(0).getScore());
		assertEquals(1, launcher.getDBCountOfZeroScore("news"));
		assertEquals(500, launcher.getDBTotalScore());
		assertEquals(300, launcher.getDBTotalScoreGainedByToday());
	}

	@Test
	public void postedTotalsComeBackBestFirst() {
		AndroidLauncher launcher = null;
		// Without its save file, each new launcher is a new player.
		for (int TOTAL : new int[] { 500, 900, 700 }) {
			launcher = launch();
			launcher.postMyTotalScore(TOTAL, 2, "");
			launcher.deleteFile("wordsaga.dat");
		}
		// The list stays null until loadRanking fills it.
		assertNull(launcher.getRankingList());
		launcher.loadRanking();
		ArrayList<MyRankingData> ranking = launcher.getRankingList();
		assertEquals(3, ranking.size());
		assertEquals(900, ranking.get(0).score);
		assertEquals(700, ranking.get(1).score);
		assertEquals(500, ranking.get(2).score);
		assertEquals(3, ranking.get(2).rank);
		// The test expects the default locale here to name US as its country.
		assertEquals("US", ranking.get(1).country);
		// The last launcher is the one that posted 700, so its id ranks second.
		assertEquals(2, launcher.getMyRanking());
	}

	@Test
	public void exitDialogQuitsOnYes() {
		AndroidLauncher launcher = launch();
		launcher.showExitWindow();
		idle();
		// The first idle has shown the dialog; the second lets what the Yes click posts run before
		// isFinishing is checked.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(launcher.isFinishing());
	}

	@Test
	public void linksOpenAsViewIntents() {
		AndroidLauncher launcher = launch();
		launcher.openMoreGames();
		Intent more = shadowOf(launcher).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, more.getAction());
		assertEquals(AndroidLauncher.MORE_GAMES_URL, more.getDataString());
		// The page id is not used; only the URL goes into the intent.
		launcher.openFacebookPage("1", "https://www.facebook.com/example.page");
		assertEquals("https://www.facebook.com/example.page", shadowOf(launcher).getNextStartedActivity().getDataString());
	}

	@Test
	public void webViewOpensHidesAndCloses() {
		AndroidLauncher launcher = launch();
		// The title is kept before any web view exists and is put on the bar when showWebView
		// creates it.
		launcher.showWebViewTitle("Bridge opens");
		launcher.showWebView("https://example.com/n2");
		idle();
		assertTrue(launcher.isWebViewOpened());
		assertEquals("https://example.com/n2", shadowOf(launcher.m_WebView).getLastLoadedUrl());
		assertEquals("Bridge opens", launcher.m_WebTitle.getText().toString());
		launcher.hideWebView();
		idle();
		assertFalse(launcher.isWebViewOpened());
		launcher.showWebView();
		idle();
		assertTrue(launcher.isWebViewOpened());
		launcher.closeWebView();
		idle();
		// After closeWebView drops the layout, showWebView without a URL has nothing to show, so
		// the view stays closed.
		launcher.showWebView();
		idle();
		assertFalse(launcher.isWebViewOpened());
	}
}
