package com.melmedex.wordsaga;

import static org.junit.Assert.assertEquals;
import static org.mockito.Mockito.mock;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.melmedex.wordsaga.GameDefine.TileState;
import com.melmedex.wordsaga.data.BoardTile;
import com.melmedex.wordsaga.data.PlayerObject;
import java.lang.reflect.Field;
import java.util.Arrays;
import org.junit.Test;

public class WordSagaTest {
	/** A game with a W x H board of tiles (and its extra top row) in STATES, column by column. */
	private static WordSaga game(int W, int H, TileState... STATES) {
		WordSaga.BOARD_SIZE_X = W;
		WordSaga.BOARD_SIZE_Y = H;
		WordSaga.MAX_WORD_INBOARD = 30;
		WordSaga game = new WordSaga(null);
		// A texture that is never drawn, so no GL is touched.
		AtlasRegion region = new AtlasRegion(mock(Texture.class), 0, 0, 48, 48);
		game.TILE = new BoardTile[W][H + 1];
		for (int x = 0; x < W; x++) {
			for (int y = 0; y <= H; y++) {
				BoardTile t = new BoardTile(48 * x, 48 * y, 48, 48, STATES[x * (H + 1) + y], region);
				t.setAlphabet(x * (H + 1) + y + 1);
				game.TILE[x][y] = t;
			}
		}
		game.imgTileIcon = new AtlasRegion[27];
		game.imgAlphabetTileArray = new Drawable[27];
		for (int i = 0; i < game.imgPlayUIWord.length; i++) {
			game.imgPlayUIWord[i] = new Image();
		}
		return game;
	}

	@Test
	public void removeTagsDropsEveryTagAndKeepsTheText() {
		assertEquals("Big news today, 3 > 2",
				WordSaga.removeTags("<div class=\"a\"><p>Big <b><i>news</i></b></p> today<br/>, 3 > 2</div>"));
	}

	@Test
	public void aDropClosesEveryGapOfAColumn() {
		TileState E = TileState.EMPTY, O = TileState.OCCUPY;
		WordSaga game = game(1, 5, O, E, O, E, O, E);
		game.doDrop();
		int[] letters = { 1, 3, 5 };
		for (int y = 0; y <= 5; y++) {
			assertEquals("row " + y, y < 3 ? O : E, game.TILE[0][y].getState());
			if (y < 3) {
				assertEquals("row " + y, letters[y], game.TILE[0][y].getAlphabet());
			}
		}
	}

	@Test
	public void theNextStageKeepsTheGameScore() throws Exception {
		TileState[] states = new TileState[9 * 10];
		Arrays.fill(states, TileState.EMPTY);
		WordSaga game = game(9, 9, states);
		PlayerObject player = new PlayerObject();
		player.addScore(120);
		Field field = WordSaga.class.getDeclaredField("m_Player");
		field.setAccessible(true);
		field.set(game, player);
		// The next window's Next button leads here once the board is hidden. With no feed, each
		// stage draws its words from the built-in list.
		for (int stage = 0; stage < 100; stage++) {
			game.onActionFinishedHideTable.run();
			assertEquals(120, player.getScore());
			assertEquals(0, player.getScoreInStage());
			assertEquals(TileState.NEW, game.TILE[4][4].getState());
		}
	}
}
