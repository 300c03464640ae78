/*
 * Checks PlayerObject's clamps: time never drops below zero and energy never rises above its
 * maximum. One addScore lowers both score and stage score, each stopping at zero (5 - 8 gives 0).
 */
package com.melmedex.wordsaga.data;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PlayerObjectTest {
	private final PlayerObject p = new PlayerObject();

	@Test
	public void timeStopsAtZero() {
		p.setTime(3);
		p.addTime(-5);
		assertEquals(0f, p.getTime(), 0f);
	}

	@Test
	public void energyStopsAtItsMaximum() {
		p.setMaxEnergy(50);
		p.setEnergy(40);
		p.addEnergy(30);
		assertEquals(50, p.getEnergy());
	}

	@Test
	public void scoreAndStageScoreEachStopAtZero() {
		p.setScore(10);
		p.setScoreInStage(5);
		p.addScore(-8);
		assertEquals(2, p.getScore());
		assertEquals(0, p.getScoreInStage());
	}
}
