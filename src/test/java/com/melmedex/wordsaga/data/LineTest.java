/*
 * Checks Line.getDirection on pixel lines between tile centres. Each of the eight directions is
 * found over a four-tile step at three tile sizes, and a 2-by-3 step gives Direction.NULL.
 */
package com.melmedex.wordsaga.data;

import static org.junit.Assert.assertEquals;

import com.melmedex.wordsaga.GameDefine.Direction;
import org.junit.Test;

public class LineTest {
	/** The line between the centres of tiles (C1,R1) and (C2,R2) of size S, y growing upwards. */
	private static Direction dir(float S, int C1, int R1, int C2, int R2) {
		return new Line(S * C1 + S / 2, S * R1 + S / 2, S * C2 + S / 2, S * R2 + S / 2).getDirection();
	}

	@Test
	public void rowsColumnsAndDiagonalsGiveTheirDirection() {
		// Size 53 puts centres on half pixels, e.g. 3 * 53 + 26.5 = 185.5, so the directions must
		// hold for non-whole coordinates too.
		for (float s : new float[] { 80, 53, 48 }) {
			assertEquals(Direction.UP, dir(s, 3, 2, 3, 6));
			assertEquals(Direction.UP_RIGHT, dir(s, 3, 2, 7, 6));
			assertEquals(Direction.RIGHT, dir(s, 3, 2, 7, 2));
			assertEquals(Direction.RIGHT_DOWN, dir(s, 3, 6, 7, 2));
			assertEquals(Direction.DOWN, dir(s, 3, 6, 3, 2));
			assertEquals(Direction.LEFT_DOWN, dir(s, 7, 6, 3, 2));
			assertEquals(Direction.LEFT, dir(s, 7, 2, 3, 2));
			assertEquals(Direction.UP_LEFT, dir(s, 7, 2, 3, 6));
		}
	}

	@Test
	public void aLineOffTheEightDirectionsIsNull() {
		assertEquals(Direction.NULL, dir(53, 3, 2, 5, 5));
	}
}
