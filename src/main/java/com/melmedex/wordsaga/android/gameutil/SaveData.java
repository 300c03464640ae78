/*
 * Holds the player settings and progress that FileIOManager persists, and regenerates hearts over
 * time. One heart is added per full 30 minutes since m_LastHeartGivenTime, only while the player
 * has at most 5, and the total is capped at 5. checkTimeForHeart applies the refill, and
 * getTimeForHeart formats the countdown from the same timestamp.
 */
package com.melmedex.wordsaga.android.gameutil;

public class SaveData {
	private final int HEART_PER_MINUTES = 30;
	private final int HEART_MINIMUM_NUMBER_FOR_INC_BONUS = 5;

	public String m_Version = "";
	public String m_UniqID = "";
	public String m_UserGuestID = "";
	public String m_UserID = "";
	public int m_UserLevel = 0;
	public int m_UserTotalGainedScore = 0;

	public boolean m_MusicOn = true;
	public boolean m_SoundEffectOn = true;
	public boolean m_RateDone = false;
	public boolean m_FacebookLogin = false;
	public boolean m_TwitterLogin = false;
	public boolean m_Recommander = false;

	public int m_RecommanderNextweek = -1;
	public int m_RateNextweek = -1;
	public int m_BoastNextweek = -1;

	public int m_PlayGameCount = 0;
	public int m_UserCurrentStage = 0;
	public int m_UserOwnHeart = 5;

	public long m_LastSaveTime = 0;
	public long m_LastHeartGivenTime = 0;

	public boolean m_isGooglePlusSignedIn = false;

	public SaveData() {

	}

	/**
	 * Adds with no cap, so hearts can exceed the 5 at which timed regeneration stops; always
	 * reports true.
	 */
	public boolean addHeart(int COUNT) {
		m_UserOwnHeart += COUNT;

		return true;
	}

	public int getMinutePassedAfterLastSave() {

		long currentTime = System.currentTimeMillis();
		// Whole minutes since the last save, truncated: 119 seconds gives 1.
		int MIN = (int) ((currentTime - m_LastSaveTime) / 1000 / 60);

		return MIN;
	}

	public boolean checkTimeForHeart() {
		boolean isAdded = false;
		
		// Above 5 hearts no regeneration runs, and the timer keeps restarting so counting begins
		// once the player is back at 5 or fewer.
		if(m_UserOwnHeart > HEART_MINIMUM_NUMBER_FOR_INC_BONUS) {
			m_LastHeartGivenTime = System.currentTimeMillis();
		} else {
			long currentTime = System.currentTimeMillis();
			int MIN = (int) ((currentTime - m_LastHeartGivenTime) / 1000 / 60);

			if (MIN >= HEART_PER_MINUTES) {
				// Example: 4 hearts and 75 minutes elapsed give 75 / 30 = 2 hearts, so 6, capped
				// to 5. The timer then resets to now, so the leftover 15 minutes are not carried
				// over; with the default timestamp 0, the elapsed time counts from the epoch and
				// fills to 5.
				int HEARTS = MIN / HEART_PER_MINUTES;
				m_UserOwnHeart += HEARTS;

				if(m_UserOwnHeart > HEART_MINIMUM_NUMBER_FOR_INC_BONUS) {
					m_UserOwnHeart = HEART_MINIMUM_NUMBER_FOR_INC_BONUS;
				}
				m_LastHeartGivenTime = System.currentTimeMillis();
				isAdded = true;
			}
		}
		
			
			
		return isAdded;
	}

	public String getTimeForHeart() {
		// Countdown to the next heart as MM:SS. For example, 12 min 20 s elapsed leaves 17 min 40
		// s, giving "17:40". The format holds while less than 30 minutes have passed since
		// m_LastHeartGivenTime.
		int HEART_PERIOD = HEART_PER_MINUTES * 60 * 1000;
		long currentTime = System.currentTimeMillis();
		long DIF = HEART_PERIOD - (currentTime - m_LastHeartGivenTime);
		int MIN = (int) (DIF / 1000 / 60);
		int SEC = (int) (DIF / 1000);
		String TIME = "";

		if (MIN < 10) {
			TIME = "0" + MIN + ":";
		} else {
			TIME = MIN + ":";
		}

		if (SEC % 60 < 10) {
			TIME += "0" + (SEC % 60);
		} else {
			TIME += (SEC % 60);
		}
		return TIME;
	}

}
