/*
 * Checks BoardTile.getDirection on grid cells. From (4,4), each of the eight directions is found
 * for targets at different distances, with y growing upward. A step off every row, column and
 * diagonal gives Direction.NULL.
 */
package com.melmedex.wordsaga.data;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.melmedex.wordsaga.GameDefine.Direction;
import com.melmedex.wordsaga.GameDefine.TileState;
import org.junit.Test;

public class BoardTileTest {
	/** A tile at grid cell (X,Y); its region has no texture, so no GL is touched. */
	private static BoardTile tile(int X, int Y) {
		// AtlasRegion's constructor goes through setRegion, and the empty override keeps it from
		// reading the null texture's size.
		BoardTile t = new BoardTile(0, 0, 48, 48, TileState.NEW, new AtlasRegion(null, 0, 0, 48, 48) {
			@Override
			public void setRegion(int x, int y, int w, int h) {
			}
		});
		t.setBoardPosition(X, Y);
		return t;
	}

	@Test
	public void rowsColumnsAndDiagonalsGiveTheirDirection() {
		BoardTile c = tile(4, 4);
		assertEquals(Direction.UP, c.getDirection(tile(4, 7)));
		assertEquals(Direction.UP_RIGHT, c.getDirection(tile(6, 6)));
		assertEquals(Direction.RIGHT, c.getDirection(tile(9, 4)));
		assertEquals(Direction.RIGHT_DOWN, c.getDirection(tile(6, 2)));
		assertEquals(Direction.DOWN, c.getDirection(tile(4, 0)));
		assertEquals(Direction.LEFT_DOWN, c.getDirection(tile(1, 1)));
		assertEquals(Direction.LEFT, c.getDirection(tile(0, 4)));
		assertEquals(Direction.UP_LEFT, c.getDirection(tile(2, 6)));
	}

	@Test
	public void aSlopeOtherThanOneIsNull() {
		// From (4,4) to (6,7) is 2 across and 3 up, a slope of 1.5.
		assertEquals(Direction.NULL, tile(4, 4).getDirection(tile(6, 7)));
	}
}
