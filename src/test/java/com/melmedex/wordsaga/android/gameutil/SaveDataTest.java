/*
 * Checks SaveData's heart timer. checkTimeForHeart adds one heart per full 30 minutes since
 * m_LastHeartGivenTime, up to five, and restarts the timer. The tests also check the whole minutes
 * since the last save and the mm:ss countdown to the next heart.
 */
package com.melmedex.wordsaga.android.gameutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SaveDataTest {
	private static final long MIN = 60 * 1000;
	private final SaveData sd = new SaveData();

	private boolean heartsAfter(int HEARTS, long AGO) {
		sd.m_UserOwnHeart = HEARTS;
		sd.m_LastHeartGivenTime = System.currentTimeMillis() - AGO;
		return sd.checkTimeForHeart();
	}

	private void assertTimerRestarted() {
		assertTrue(System.currentTimeMillis() - sd.m_LastHeartGivenTime < MIN);
	}

	@Test
	public void oneHeartPerFullHalfHour() {
		// 75 minutes hold two full half hours, so 2 hearts become 4. The leftover 15 minutes
		// aren't kept, since the timer must then sit within a minute of now.
		assertTrue(heartsAfter(2, 75 * MIN));
		assertEquals(4, sd.m_UserOwnHeart);
		assertTimerRestarted();
	}

	@Test
	public void noHeartBeforeHalfAnHour() {
		assertFalse(heartsAfter(2, 29 * MIN + 59000));
		assertEquals(2, sd.m_UserOwnHeart);
	}

	@Test
	public void heartsAreCappedAtFive() {
		assertTrue(heartsAfter(4, 90 * MIN));
		assertEquals(5, sd.m_UserOwnHeart);
	}

	@Test
	public void aboveFiveTheTimerOnlyRestarts() {
		// Seven hearts are already over the cap of five, so none are added or taken away and false
		// comes back, yet the timer still restarts.
		assertFalse(heartsAfter(7, 90 * MIN));
		assertEquals(7, sd.m_UserOwnHeart);
		assertTimerRestarted();
	}

	@Test
	public void minutesSinceSaveAreWholeMinutes() {
		sd.m_LastSaveTime = System.currentTimeMillis() - 90 * 1000;
		// 90 seconds give 1, so part minutes are dropped.
		assertEquals(1, sd.getMinutePassedAfterLastSave());
	}

	@Test
	public void countdownToNextHeartIsPaddedMinutesAndSeconds() {
		// Half a second of slack each, so the test's own run time does not change the second.
		sd.m_LastHeartGivenTime = System.currentTimeMillis() - (12 * MIN + 4500);
		// 12:04.5 gone leaves 17:55.5 of the half hour, shown as 17:55, so seconds are cut, not
		// rounded.
		assertEquals("17:55", sd.getTimeForHeart());
		sd.m_LastHeartGivenTime = System.currentTimeMillis() - (25 * MIN + 55500);
		assertEquals("04:04", sd.getTimeForHeart());
	}
}
