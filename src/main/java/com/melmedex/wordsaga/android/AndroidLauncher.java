package com.melmedex.wordsaga.android;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.melmedex.wordsaga.IActivityRequestHandler;
import com.melmedex.wordsaga.WordSaga;
import com.melmedex.wordsaga.android.gameutil.FileIOManager;
import com.melmedex.wordsaga.android.gameutil.SaveData;
import com.melmedex.wordsaga.data.MyRankingData;
import com.melmedex.wordsaga.data.RSSData;
import com.melmedex.wordsaga.rssreader.RSSFeedParser;
import com.melmedex.wordsaga.stubs.Ads;
import com.melmedex.wordsaga.stubs.GameServer;
import java.util.ArrayList;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Starts WordSaga and does for it everything beyond its board. WordSaga calls the handler methods
 * from the GL thread (readRSS and the loading ones from a worker thread); whatever touches views is
 * posted to the UI thread.
 */
public class AndroidLauncher extends AndroidApplication implements IActivityRequestHandler {
	private static final String TAG = "WordSaga";
	/** The publisher's page that openMoreGames opens. */
	static final String MORE_GAMES_URL = "https://www.melmedex.com/games";

	private FileIOManager m_FileIO;
	private SaveData m_SaveData;
	RSSDatabase m_DB;
	private GameServer m_Server;
	private ArrayList<MyRankingData> m_RankingList = null;

	/** readRSS calls not yet ended, and the articles they have read. */
	private final AtomicInteger m_FeedsReading = new AtomicInteger();
	private final AtomicInteger m_ReadCount = new AtomicInteger();

	private AlertDialog m_ExitDialog = null;

	/** The web view's layout over the game, from the first showWebView(URL) to closeWebView; UI thread only. */
	private LinearLayout m_WebLayout = null;
	TextView m_WebTitle = null;
	WebView m_WebView = null;
	private String m_Title = "";
	private volatile boolean m_WebViewOpened = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		m_FileIO = new FileIOManager(this, "wordsaga.dat");
		m_SaveData = m_FileIO.getSaveData();
		if (m_SaveData.m_UniqID.length() == 0) {
			// The ranking shows this id on the player's row, so it is kept short.
			m_SaveData.m_UniqID = UUID.randomUUID().toString().substring(0, 8);
			m_FileIO.writeSaveData(m_SaveData);
		}
		m_DB = new RSSDatabase(this);
		m_Server = new GameServer(this);

		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		config.useAccelerometer = false;
		config.useCompass = false;
		initialize(new WordSaga(this), config);
	}

	/** A back press that reaches the activity while the web view has the focus closes it. */
	@Override
	public void onBackPressed() {
		if (m_WebViewOpened) {
			closeWebView();
		} else {
			super.onBackPressed();
		}
	}

	public int getUserLevel() {
		return m_SaveData.m_UserLevel;
	}

	public void setUserLevel(int LEVEL) {
		m_SaveData.m_UserLevel = LEVEL;
		m_FileIO.writeSaveData(m_SaveData);
	}

	public int getUserTotalGainedScore() {
		return m_SaveData.m_UserTotalGainedScore;
	}

	public void addUserTotalGainedScore(int GAINED) {
		m_SaveData.m_UserTotalGainedScore += GAINED;
		m_FileIO.writeSaveData(m_SaveData);
	}

	/** Reads the feed on a thread of its own; a feed that can't be read stores nothing. */
	public void readRSS(final String CATEGORY, final String URL) {
		m_FeedsReading.incrementAndGet();
		new Thread(new Runnable() {
			public void run() {
				try {
					for (RSSData item : new RSSFeedParser(URL).readFeed().getItems()) {
						m_DB.add(CATEGORY, item);
						m_ReadCount.incrementAndGet();
					}
				} catch (RuntimeException e) {
					Log.w(TAG, "Could not read " + URL, e);
				} finally {
					m_FeedsReading.decrementAndGet();
				}
			}
		}).start();
	}

	public int getReadRSSCount() {
		return m_ReadCount.get();
	}

	public boolean isLoadingDone() {
		return m_FeedsReading.get() == 0;
	}

	public ArrayList<RSSData> getDBRSSItem(String CATEGORY) {
		ArrayList<RSSData> items = m_DB.getItems(CATEGORY);
		return items.isEmpty() ? null : items;
	}

	public int getDBCountOfZeroScore(String CATEGORY) {
		return m_DB.countZeroScore(CATEGORY);
	}

	public void updateDBScore(long NO, int SCORE) {
		m_DB.setScore(NO, SCORE);
	}

	public long getDBTotalScore() {
		return m_DB.totalScore();
	}

	public long getDBTotalScoreGainedByToday() {
		return m_DB.totalScoreOfToday();
	}

	public void loadRanking() {
		m_RankingList = m_Server.getRanking();
	}

	public ArrayList<MyRankingData> getRankingList() {
		return m_RankingList;
	}

	/** The player's rank in the loaded ranking, 0 when not in it. */
	public int getMyRanking() {
		if (m_RankingList != null) {
			for (MyRankingData MRD : m_RankingList) {
				if (MRD.uniqid.equals(m_SaveData.m_UniqID)) {
					return MRD.rank;
				}
			}
		}
		return 0;
	}

	/** Posts under the player's id and the locale's country, "ZZ" when it names none. */
	public void postMyTotalScore(long TOTAL, int LEVEL, String INFO) {
		String COUNTRY = Locale.getDefault().getCountry();
		m_Server.postTotalScore(m_SaveData.m_UniqID, COUNTRY.length() == 0 ? "ZZ" : COUNTRY, TOTAL, LEVEL, INFO);
	}

	public void loadNoticeList() {
		final String NOTICE = m_Server.getNotice();
		if (NOTICE != null) {
			runOnUiThread(new Runnable() {
				public void run() {
					new AlertDialog.Builder(AndroidLauncher.this).setMessage(NOTICE).setPositiveButton("OK", null).show();
				}
			});
		}
	}

	public void showAdMob(boolean SHOW) {
		Ads.show("AdMob", SHOW);
	}

	public void showChartboost(boolean SHOW) {
		Ads.show("Chartboost", SHOW);
	}

	public void openMoreGames() {
		openUrl(MORE_GAMES_URL);
	}

	public void openFacebookPage(String ID, String URL) {
		openUrl(URL);
	}

	private void openUrl(String URL) {
		try {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(URL)));
		} catch (ActivityNotFoundException e) {
			Log.w(TAG, "Nothing opens " + URL, e);
		}
	}

	/** WordSaga may ask on each frame the back key is held; one dialog shows at a time. */
	public void showExitWindow() {
		runOnUiThread(new Runnable() {
			public void run() {
				if (m_ExitDialog != null && m_ExitDialog.isShowing()) {
					return;
				}
				m_ExitDialog = new AlertDialog.Builder(AndroidLauncher.this).setMessage("Quit WordSaga?")
						.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface DIALOG, int WHICH) {
								Gdx.app.exit();
							}
						}).setNegativeButton("No", null).show();
			}
		});
	}

	public void showWebView(final String URL) {
		runOnUiThread(new Runnable() {
			public void run() {
				if (m_WebLayout == null) {
					createWebLayout();
				}
				m_WebTitle.setText(m_Title);
				m_WebView.loadUrl(URL);
				setWebLayoutShown(true);
			}
		});
	}

	public void showWebViewTitle(final String TITLE) {
		runOnUiThread(new Runnable() {
			public void run() {
				m_Title = TITLE;
				if (m_WebTitle != null) {
					m_WebTitle.setText(TITLE);
				}
			}
		});
	}

	public void hideWebView() {
		runOnUiThread(new Runnable() {
			public void run() {
				setWebLayoutShown(false);
			}
		});
	}

	public void showWebView() {
		runOnUiThread(new Runnable() {
			public void run() {
				setWebLayoutShown(true);
			}
		});
	}

	public void closeWebView() {
		runOnUiThread(new Runnable() {
			public void run() {
				if (m_WebLayout != null) {
					setWebLayoutShown(false);
					((ViewGroup) m_WebLayout.getParent()).removeView(m_WebLayout);
					m_WebView.destroy();
					m_WebLayout = null;
					m_WebTitle = null;
					m_WebView = null;
				}
			}
		});
	}

	public boolean isWebViewOpened() {
		return m_WebViewOpened;
	}

	/** A bar with the title and a close button above the page, laid over the game's view. */
	private void createWebLayout() {
		m_WebTitle = new TextView(this);
		m_WebTitle.setSingleLine();
		m_WebTitle.setTextColor(Color.WHITE);
		Button close = new Button(this);
		close.setText("X");
		close.setOnClickListener(new View.OnClickListener() {
			public void onClick(View V) {
				closeWebView();
			}
		});
		LinearLayout bar = new LinearLayout(this);
		bar.addView(m_WebTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		bar.addView(close);

		m_WebView = new WebView(this);
		// Links followed in the page open here, not in a browser.
		m_WebView.setWebViewClient(new WebViewClient());

		m_WebLayout = new LinearLayout(this);
		m_WebLayout.setOrientation(LinearLayout.VERTICAL);
		m_WebLayout.setBackgroundColor(Color.BLACK);
		m_WebLayout.addView(bar);
		m_WebLayout.addView(m_WebView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		addContentView(m_WebLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/** Shows or hides the web view if there is one; isWebViewOpened follows. */
	private void setWebLayoutShown(boolean SHOWN) {
		if (m_WebLayout != null) {
			m_WebLayout.setVisibility(SHOWN ? View.VISIBLE : View.GONE);
		}
		m_WebViewOpened = SHOWN && m_WebLayout != null;
	}
}
