// A plain stand-in for the game's ranking and notice server, which isn't here: it runs in the app's
// process with no network, keeps the last total each player posted in SharedPreferences and has no
// notices.
package com.melmedex.wordsaga.stubs;

import android.content.Context;
import android.content.SharedPreferences;
import com.melmedex.wordsaga.data.MyRankingData;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;

public class GameServer {
	/** One entry per player id: "total,level,country,info". */
	private final SharedPreferences m_Posted;

	public GameServer(Context CONTEXT) {
		m_Posted = CONTEXT.getSharedPreferences("game_server", Context.MODE_PRIVATE);
	}

	/** Keeps TOTAL as the player's total, in place of the one posted before. */
	public void postTotalScore(String UNIQID, String COUNTRY, long TOTAL, int LEVEL, String INFO) {
		m_Posted.edit().putString(UNIQID, TOTAL + "," + LEVEL + "," + COUNTRY + "," + INFO).apply();
	}

	/** Every player's posted total, best first, ranked from 1. */
	public ArrayList<MyRankingData> getRanking() {
		ArrayList<MyRankingData> list = new ArrayList<MyRankingData>();
		for (Map.Entry<String, ?> entry : m_Posted.getAll().entrySet()) {
			String[] FIELDS = ((String) entry.getValue()).split(",", 4);
			MyRankingData MRD = new MyRankingData();
			MRD.uniqid = entry.getKey();
			MRD.score = (int) Long.parseLong(FIELDS[0]);
			MRD.level = Integer.parseInt(FIELDS[1]);
			MRD.country = FIELDS[2];
			MRD.info = FIELDS[3];
			list.add(MRD);
		}
		Collections.sort(list, new Comparator<MyRankingData>() {
			public int compare(MyRankingData A, MyRankingData B) {
				return Integer.compare(B.score, A.score);
			}
		});
		for (int i = 0; i < list.size(); i++) {
			list.get(i).rank = i + 1;
		}
		return list;
	}

	/** The notice to show, or null: this stand-in has none. */
	public String getNotice() {
		return null;
	}
}
