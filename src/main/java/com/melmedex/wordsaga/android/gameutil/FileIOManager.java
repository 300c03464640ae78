/*
 * Persists one SaveData to a private app file and reads it back. writeSaveData copies each
 * SaveData field into a JSON object, passes the JSON text and m_K to SimpleCrypto.encrypt, and
 * writes the result. getSaveData reads the file, passes it to SimpleCrypto.decrypt with the same
 * key, and copies the parsed values into a fresh SaveData. isSaveData only checks that the file
 * can be opened. The Context is a static field, so the most recently constructed instance sets the
 * Context that every instance uses; failures are printed rather than thrown, and IO failures leave
 * their message in m_MSG.
 */
package com.melmedex.wordsaga.android.gameutil;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class FileIOManager {
	private static SimpleCrypto simCrypto = new SimpleCrypto();
	public static Context myContext = null;
	/**
	 * Reused across writeSaveData calls, and each call puts the same keys again, so earlier values
	 * are overwritten rather than accumulated.
	 */
	JSONObject obj = new JSONObject();

	private String m_Filename = "wordsaga.dat";
	public String m_MSG = "";
	/**
	 * The same key is passed to both encrypt and decrypt, so reading a file back needs the value
	 * that wrote it.
	 */
	private String m_K = "SAVE_DATA_KEY_PLACEHOLDER";

	public FileIOManager(Context CONTEXT, String FILENAME) {
		myContext = CONTEXT;
		m_Filename = FILENAME;
	}

	/**
	 * Returns true when the file opens. A missing file or any other open failure returns false,
	 * and an IOException also records its message in m_MSG.
	 */
	public boolean isSaveData() {
		try {
			FileInputStream fos = myContext.openFileInput(m_Filename);
			fos.available();
			fos.close();
			return true;
		} catch (IOException e) {
			m_MSG = "Could not write file " + e.getMessage();
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	public void writeSaveData(SaveData SD) {
		try {
			obj.put("version", SD.m_Version);
			obj.put("musicon", SD.m_MusicOn);
			obj.put("soundeffecton", SD.m_SoundEffectOn);
			obj.put("ratedone", SD.m_RateDone);
			obj.put("facebook_login", SD.m_FacebookLogin);
			obj.put("twitter_login", SD.m_TwitterLogin);
			obj.put("googleplus_signedin", SD.m_isGooglePlusSignedIn);
			obj.put("recommander", SD.m_Recommander);
			obj.put("recommander_nextweek", SD.m_RecommanderNextweek);
			obj.put("rate_nextweek", SD.m_RateNextweek);
			obj.put("boast_nextweek", SD.m_BoastNextweek);
			obj.put("user_currentstage", SD.m_UserCurrentStage);
			obj.put("user_ownheart", SD.m_UserOwnHeart);
			obj.put("game_playcount", SD.m_PlayGameCount);
			obj.put("user_guestid", SD.m_UserGuestID);
			obj.put("user_id", SD.m_UserID);
			obj.put("uniqid", SD.m_UniqID);
			obj.put("user_level", SD.m_UserLevel);
			obj.put("user_total_gainedscore", SD.m_UserTotalGainedScore);
			// Stamps the caller's SaveData with the current time before saving, so the object and
			// the file hold the same save time.
			SD.m_LastSaveTime = System.currentTimeMillis();
			obj.put("user_savetime", SD.m_LastSaveTime);
			obj.put("user_heartgiventime", SD.m_LastHeartGivenTime);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		FileOutputStream fos;
		try {
			// MODE_PRIVATE replaces any previous file content with this write.
			fos = myContext.openFileOutput(m_Filename, Context.MODE_PRIVATE);
			// encrypt returns a String, and its bytes in the platform default charset become the
			// file content that getSaveData reads back.
			fos.write(SimpleCrypto.encrypt(m_K, obj.toString()).getBytes());
			fos.flush();
			fos.close();
		} catch (IOException e) {
			m_MSG = "Could not write file " + e.getMessage();
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Starts from a SaveData holding its defaults, so a missing file, an IO error or an
	 * unparseable payload yields default values rather than null.
	 */
	public SaveData getSaveData() {
		SaveData SData = new SaveData();
		try {
			FileInputStream fos;

			int C;
			String STR = "";
			File file = myContext.getFileStreamPath(m_Filename);

			if (file.exists()) {
				fos = myContext.openFileInput(m_Filename);
				// Rebuilds the stored text by turning each byte read into one char.
				while ((C = fos.read()) >= 0) {
					STR += (char) C;

				}
				fos.close();

				try {
					JSONObject json = new JSONObject(
							SimpleCrypto.decrypt(m_K, STR));

					// Fields are copied in this order and a missing or mistyped key throws at that
					// point, so the fields before it keep the file's values and the ones after
					// keep their defaults.
					SData.m_Version = json.getString("version");
					SData.m_MusicOn = json.getBoolean("musicon");
					SData.m_SoundEffectOn = json.getBoolean("soundeffecton");
					SData.m_RateDone = json.getBoolean("ratedone");
					SData.m_FacebookLogin = json.getBoolean("facebook_login");
					SData.m_TwitterLogin = json.getBoolean("twitter_login");
					SData.m_isGooglePlusSignedIn = json
							.getBoolean("googleplus_signedin");
					SData.m_Recommander = json.getBoolean("recommander");
					SData.m_RecommanderNextweek = json.getInt("recommander_nextweek");
					SData.m_RateNextweek = json.getInt("rate_nextweek");
					SData.m_BoastNextweek = json.getInt("boast_nextweek");
					SData.m_UserCurrentStage = json.getInt("user_currentstage");
					SData.m_UserOwnHeart = json.getInt("user_ownheart");
					SData.m_LastSaveTime = json.getLong("user_savetime");
					SData.m_LastHeartGivenTime = json.getLong("user_heartgiventime");
					SData.m_UserGuestID = json.getString("user_guestid");
					SData.m_UserID = json.getString("user_id");
					SData.m_UniqID = json.getString("uniqid");
					SData.m_UserLevel = json.getInt("user_level");
					SData.m_UserTotalGainedScore = json.getInt("user_total_gainedscore");
					SData.m_PlayGameCount = json.getInt("game_playcount");

					System.out.println("Savedata : " + json.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		} catch (IOException e) {
			m_MSG = "Could not read file " + e.getMessage();
			e.printStackTrace();
		}
		return SData;
	}

}
