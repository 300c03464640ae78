package com.melmedex.wordsaga.android;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.melmedex.wordsaga.data.RSSData;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * The stored feed articles, one row per link: category, title, description, link, the best score
 * played on it and the day (yyyyMMdd, local time) that score was last set.
 */
class RSSDatabase extends SQLiteOpenHelper {

	RSSDatabase(Context CONTEXT) {
		super(CONTEXT, "rss.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase DB) {
		DB.execSQL("CREATE TABLE rss (_id INTEGER PRIMARY KEY AUTOINCREMENT, category TEXT,"
				+ " title TEXT, description TEXT, link TEXT UNIQUE, score INTEGER, day TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase DB, int OLD_VERSION, int NEW_VERSION) {
	}

	/** Stores ITEM under CATEGORY with score 0, unless its link is stored already. */
	void add(String CATEGORY, RSSData ITEM) {
		ContentValues values = new ContentValues();
		values.put("category", CATEGORY);
		values.put("title", ITEM.getTitle());
		values.put("description", ITEM.getDescription());
		values.put("link", ITEM.getLink());
		values.put("score", 0);
		values.put("day", today());
		getWritableDatabase().insertWithOnConflict("rss", null, values, SQLiteDatabase.CONFLICT_IGNORE);
	}

	/** The category's articles in the order they were stored; no is the row id. */
	ArrayList<RSSData> getItems(String CATEGORY) {
		ArrayList<RSSData> items = new ArrayList<RSSData>();
		Cursor c = getReadableDatabase().query("rss", new String[] { "_id", "title", "description", "link", "score" },
				"category = ?", new String[] { CATEGORY }, null, null, "_id");
		try {
			while (c.moveToNext()) {
				items.add(new RSSData(c.getLong(0), c.getString(1), c.getString(2), c.getString(3), c.getInt(4)));
			}
		} finally {
			c.close();
		}
		return items;
	}

	int countZeroScore(String CATEGORY) {
		return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), "rss", "category = ? AND score = 0",
				new String[] { CATEGORY });
	}

	void setScore(long NO, int SCORE) {
		ContentValues values = new ContentValues();
		values.put("score", SCORE);
		values.put("day", today());
		getWritableDatabase().update("rss", values, "_id = ?", new String[] { String.valueOf(NO) });
	}

	long totalScore() {
		return DatabaseUtils.longForQuery(getReadableDatabase(), "SELECT IFNULL(SUM(score), 0) FROM rss", null);
	}

	long totalScoreOfToday() {
		return DatabaseUtils.longForQuery(getReadableDatabase(),
				"SELECT IFNULL(SUM(score), 0) FROM rss WHERE day = ?", new String[] { today() });
	}

	private static String today() {
		return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
	}
}
