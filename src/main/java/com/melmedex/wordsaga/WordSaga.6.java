package com.melmedex.wordsaga;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.melmedex.wordsaga.data.BoardTile;
import com.melmedex.wordsaga.data.PlayerObject;

public class WordSaga extends ApplicationAdapter implements ApplicationListener, InputProcessor, Screen, GameDefine, WordsDefine, RSSDefine{
	/**
	 * These are static, so createGame's per-mode values are shared by every instance. The initial
	 * values apply until createGame runs.
	 */
	protected static int BOARD_SIZE_X = 11;
	protected static int BOARD_SIZE_Y = 12;
	protected static float TILE_SIZE = 56;
	protected static int MAX_ALPHA_INBOARD = 110;
	protected static int MAX_WORD_INBOARD = 10;

    // button
    ImageButton butExit = null;
    ImageButton butClose = null;
    ImageButton butOk = null;
    ImageButton butNext = null;
    ImageButton butStop = null;
    // win
    Image imgBGBlack = null;					// BGBlack
    Image imgWinResult = null;				// result
    Image imgWinNext = null;				// next
    Image imgWinPause = null;				// pause
    Image imgWinRanking = null;				// ranking
    // tile
    TextureAtlas.AtlasRegion[] imgTileIcon = null;				// tile icon
    TextureAtlas.AtlasRegion imgTileBG = null;					// tile background
    Image imgTileCursor = null;				// tile cursor
    // game ui
    Image imgPlayUITop = null;				// top bar
    Image[] imgPlayUIWord = new Image[10];	// word
    Image imgPlayUIComboTimer = null;		// combo timer
    Image imgPlayUI_RedBarComboTimer = null;// red bar combo timer
    Image imgPlayUI_RedBarTimer = null;		// red bar timer

    // 게임 화면 사이즈
    float SCR_W = 0, SCR_H = 0;

	// 플레이어 오브젝트 (플레이어 자신)
	private PlayerObject m_Player = null;

    // tile point
    BoardTile[][] TILE = null;
    // texture
    Drawable[] imgAlphabetTileArray = null;			// 알파벳 Tile Drawable

    private void hideActorsOfPlay() {
        imgPlayUITop.addAction(sequence(moveTo(SCR_W / 2 - imgPlayUITop.getWidth() / 2, SCR_H + imgPlayUITop.getHeight(), 0.1f, Interpolation.bounceOut)));
        imgTileCursor.addAction(sequence(moveTo(SCR_W / 2 - imgTileCursor.getWidth() / 2, SCR_H + imgTileCursor.getHeight(), 0.1f, Interpolation.bounceOut)));
        butExit.addAction(sequence(moveTo(SCR_W / 2 - butExit.getWidth() / 2, SCR_H + butExit.getHeight(), 0.1f, Interpolation.bounceOut)));
        imgPlayUIComboTimer.addAction(sequence(moveTo(SCR_W / 2 - imgPlayUIComboTimer.getWidth() / 2, SCR_H + imgPlayUIComboTimer.getHeight(), 0.1f, Interpolation.bounceOut)));
        imgPlayUI_RedBarComboTimer.setVisible(false);
        imgPlayUI_RedBarTimer.setVisible(false);
        // hide win
        imgWinResult.addAction(sequence(moveTo(SCR_W / 2 - imgWinResult.getWidth() / 2, SCR_H + imgWinResult.getHeight(), 0.1f, Interpolation.bounceOut)));
        imgWinNext.addAction(sequence(moveTo(SCR_W / 2 - imgWinNext.getWidth() / 2, SCR_H + imgWinNext.getHeight(), 0.1f, Interpolation.bounceOut)));
        imgWinRanking.addAction(sequence(moveTo(SCR_W / 2 - imgWinRanking.getWidth() / 2, SCR_H + imgWinRanking.getHeight(), 0.1f, Interpolation.bounceOut)));
        // tile hide
        if (TILE != null)
            for (int x = 0; x < BOARD_SIZE_X; x++) {
                for (int y = 0; y < BOARD_SIZE_Y; y++) {
                    // EMPTY tiles are left where they are. Only filled tiles fly off the top.
                    switch (TILE[x][y].getState()) {
                        case EMPTY:
                            break;
                        default :
                            TILE[x][y].addAction(sequence(moveTo(SCR_W / 2 - TILE[x][y].getWidth() / 2, SCR_H + TILE[x][y].getHeight(), 0.1f, Interpolation.bounceOut)));
                    }
                }
            }
        // word hide
        for (int i = 0; i < imgPlayUIWord.length; i++) {
            // length / 2 is integer division: 10 slots give 5 widths to the left of centre, so the
            // row stays centred.
            imgPlayUIWord[i].addAction(sequence(moveTo(SCR_W / 2 - imgPlayUIWord.length / 2 * imgPlayUIWord[i].getWidth() + (i * imgPlayUIWord[i].getWidth()), SCR_H + 260 + imgPlayUIWord[i].getHeight() - 20, 0.3f, Interpolation.bounceOut)));
        }
    }

    private void showPauseWindow() {
        // 배경
        imgBGBlack.setVisible(true);
        imgBGBlack.setPosition(0,0);
        imgBGBlack.setBounds(0, 0, SCR_W, SCR_H);
        imgBGBlack.setColor(0, 0, 0, 0.7f);
        // The background is raised first, so the window and buttons raised after it are drawn
        // above the dimmed layer.
        imgBGBlack.toFront();
        // 윈도우
        imgWinPause.setPosition(SCR_W / 2 - imgWinPause.getWidth() / 2, SCR_H + imgWinPause.getHeight());
        // The window is set to 1.2× scale instantly (duration 0), drops in at that size, then
        // settles back to 1× once it is centred.
        imgWinPause.addAction(sequence(scaleTo(1.2f, 1.2f, 0, Interpolation.elasticOut), moveTo(SCR_W / 2 - imgWinPause.getWidth() / 2, SCR_H / 2 - imgWinPause.getHeight() / 2, 0.6f, Interpolation.bounceOut), scaleTo(1f, 1f, 0.2f, Interpolation.elasticOut)));

        // 닫기 버튼 이동
        butClose.addAction(sequence(moveTo(SCR_W / 2 + imgWinPause.getWidth() * 1 / 2 - butClose.getWidth() / 1.5f, SCR_H / 2 + imgWinPause.getHeight() * 1 / 2 - butClose.getHeight() / 1.5f, 0.6f, Interpolation.bounceOut)));
        // Ok 버튼 이동
        butOk.addAction(sequence(moveTo(SCR_W / 2 - butOk.getWidth() / 2, SCR_H / 2 - imgWinPause.getHeight() / 2 + butOk.getHeight() / 1.5f, 0.6f, Interpolation.bounceOut)));
        // 보이기
        imgWinPause.toFront();
        butClose.setVisible(true);
        butClose.toFront();
        butOk.setVisible(true);
        butOk.toFront();
    }

    private void hidePauseWindow() {
        // 배경
        imgBGBlack.setVisible(false);
        // 윈도우 치우기
        imgWinPause.addAction(sequence(moveTo(SCR_W / 2 - imgWinPause.getWidth() / 2, SCR_H + imgWinPause.getHeight(), 0.4f, Interpolation.bounceOut)));
        // 닫기 버튼 이동
        butClose.addAction(sequence(moveTo(SCR_W / 2 + imgWinPause.getWidth() * 1 / 2 - butClose.getWidth() / 1.5f, SCR_H + 260, 0.4f, Interpolation.bounceOut)));
        // Ok 버튼 이동
        butOk.addAction(sequence(moveTo(SCR_W / 2 - butOk.getWidth() / 2, SCR_H + 260, 0.4f, Interpolation.bounceOut)));
    }

    private void showNextWindow() {
        // 배경
        imgBGBlack.setVisible(true);
        imgBGBlack.setPosition(0,0);
        imgBGBlack.setBounds(0, 0, SCR_W, SCR_H);
        imgBGBlack.setColor(0, 0, 0, 0.7f);
        imgBGBlack.toFront();
        // 윈도우
        imgWinNext.setPosition(SCR_W / 2 - imgWinNext.getWidth() / 2, SCR_H + imgWinNext.getHeight());
        imgWinNext.addAction(sequence(scaleTo(1.2f, 1.2f, 0, Interpolation.elasticOut), moveTo(SCR_W / 2 - imgWinNext.getWidth() / 2, SCR_H / 2 - imgWinNext.getHeight() / 2, 0.6f, Interpolation.bounceOut), scaleTo(1f, 1f, 0.2f, Interpolation.elasticOut)));

        // 다음 버튼 이동
        butStop.addAction(sequence(moveTo(SCR_W / 2 - butStop.getWidth() / 2 - 100, SCR_H / 2 - imgWinNext.getHeight() / 2 + butStop.getHeight() / 2, 0.6f, Interpolation.bounceOut)));
        butNext.addAction(sequence(moveTo(SCR_W / 2 - butNext.getWidth() / 2 + 100, SCR_H / 2 - imgWinNext.getHeight() / 2 + butNext.getHeight() / 2, 0.6f, Interpolation.bounceOut)));
        // 보이기
        imgWinNext.toFront();
        butStop.setVisible(true);
        butStop.toFront();
        butNext.setVisible(true);
        butNext.toFront();
    }
    private void hideNextWindow() {
        // 배경
        imgBGBlack.setVisible(false);
        // 윈도우 치우기
        imgWinNext.addAction(sequence(moveTo(SCR_W / 2 - imgWinNext.getWidth() / 2, SCR_H + imgWinNext.getHeight(), 0.4f, Interpolation.bounceOut)));
        // 다음 버튼 이동
        butStop.addAction(sequence(moveTo(SCR_W / 2 - butStop.getWidth() / 2 - 100, SCR_H + 260, 0.4f, Interpolation.bounceOut)));
        butNext.addAction(sequence(moveTo(SCR_W / 2 - butNext.getWidth() / 2 + 100, SCR_H + 260, 0.4f, Interpolation.bounceOut)));
    }
    private void hideGameOverWindow() {
        // 배경
        imgBGBlack.setVisible(false);
        //result
        imgWinResult.addAction(sequence(moveTo(SCR_W / 2 - imgWinResult.getWidth() / 2, SCR_H + imgWinResult.getHeight(), 0.4f, Interpolation.bounceOut)));
        // ok
        butOk.addAction(sequence(moveTo(SCR_W / 2 - butOk.getWidth() / 2 + 100, SCR_H + 260, 0.4f, Interpolation.bounceOut)));
    }

    /**
     * This must run before initTable, because it sets the static board sizes that initTable reads.
     * A mode not listed keeps the previous values.
     */
    private boolean createGame() {
        m_Player.initPlayer();
        // 게임 시작전에 플레이어 파라메터 초기화
        m_Player.setScore(0);

        switch (m_Player.getGameMode()) {
            case EASY:
                // Tile
                BOARD_SIZE_X = 9;
                BOARD_SIZE_Y = 9;
                TILE_SIZE = 80;
                // The alphabet capacity equals the cell count: EASY 81, NORMAL 110, HARD 132.
                MAX_ALPHA_INBOARD = BOARD_SIZE_X * BOARD_SIZE_Y;
                MAX_WORD_INBOARD = 30;
                break;
            case NORMAL:
                // Tile
                BOARD_SIZE_X = 10;
                BOARD_SIZE_Y = 11;
                TILE_SIZE = 53;
                MAX_ALPHA_INBOARD = BOARD_SIZE_X * BOARD_SIZE_Y;
                MAX_WORD_INBOARD = 10;
                break;
            case HARD:
                // Tile
                BOARD_SIZE_X = 11;
                BOARD_SIZE_Y = 12;
                TILE_SIZE = 48;
                MAX_ALPHA_INBOARD = BOARD_SIZE_X * BOARD_SIZE_Y;
                MAX_WORD_INBOARD = 10;
                break;
        }
        return true;
    }
    private void makeAlphabetTiles() {
        Pixmap imgA = new Pixmap(Gdx.files.internal("texture/alphabet.png"));
        int blockIndex = 1;
        Pixmap imgNew = null; // 새로 만드는 이미지
        // Slots 1 to 26 are filled and slot 0 stays null, so imgTileIcon must have at least 27
        // entries.
        imgAlphabetTileArray = new Drawable[27];
        // 이미지 블럭 만들기
        for (int i = 1; i < 27; i++) {
            imgNew = new Pixmap(imgTileBG.originalWidth, imgTileBG.originalHeight, Pixmap.Format.RGBA8888);
            // BG Image
            imgNew.drawPixmap(imgA, 0, 0, imgTileBG.getRegionX(), imgTileBG.getRegionY(), imgTileBG.getRegionWidth(), imgTileBG.getRegionHeight());
            // Icon Image
            if (imgTileIcon[blockIndex] != null)
                imgNew.drawPixmap(imgA, imgTileIcon[blockIndex].getRegionX(), imgTileIcon[blockIndex].getRegionY(), imgTileIcon[blockIndex].getRegionWidth(), imgTileIcon[blockIndex].getRegionHeight(), 0, 0, (int)(imgTileBG.originalWidth * 1f), (int)(imgTileBG.originalHeight * 1f));

            Texture dynamicTexture = new Texture(imgNew);
            imgAlphabetTileArray[blockIndex] = new SpriteDrawable(new Sprite(dynamicTexture));
            blockIndex++;
        }
        imgNew.dispose();
    }
    private boolean initTable() {
        // This centres the board horizontally. For example, with SCR_W 720 in NORMAL mode, the
        // board is 10 × 53 = 530 wide, so SHIFT_X = 360 - 265 = 95.
        float SHIFT_X = (SCR_W / 2 - (BOARD_SIZE_X * TILE_SIZE) / 2);
        float SHIFT_Y = 170;
        // One extra row above BOARD_SIZE_Y is allocated, so every loop over the board must use y
        // <= BOARD_SIZE_Y to reach it.
        TILE = new BoardTile[BOARD_SIZE_X][BOARD_SIZE_Y + 1];

        for (int x = 0; x < BOARD_SIZE_X; x++) {
            for (int y = 0; y <= BOARD_SIZE_Y; y++) {
                TILE[x][y] = new BoardTile(TILE_SIZE * x + SHIFT_X, TILE_SIZE * y + SHIFT_Y, TILE_SIZE, TILE_SIZE, TileState.EMPTY, imgTileBG);
                TILE[x][y].setBoardPosition(x,y);
                // Tiles start at the top edge and only reach their board position when showTable
                // animates them down.
                TILE[x][y].setPosition(TILE_SIZE * x + SHIFT_X, SCR_H);
                TILE[x][y].setOrigin(TILE[x][y].getWidth() / 2, TILE[x][y].getHeight() / 2);
                TILE[x][y].setVisible(true);
                TILE[x][y].setBodyRadius(30f);
            }
        }
        return true;
    }
    private void showTable() {
        int INDEX = 0;
        float DELAY = 0;
        for (int x = 0; x < BOARD_SIZE_X; x++) {
            for (int y = 0; y <= BOARD_SIZE_Y; y++) {
                // DELAY is used as the move duration, not as a wait. Each later tile takes
                // slightly longer to fall, so the tiles land staggered, and the first tile snaps
                // into place in 0 s.
                TILE[x][y].addAction(moveTo(TILE[x][y].getPositionX(), TILE[x][y].getPositionY(), DELAY, Interpolation.bounceIn));
                DELAY += 0.0005f;
                // The finish callback is queued once, on the 81st tile in column-major order,
                // after the accumulated DELAY (81 × 0.0005 = 0.0405 s). Every mode has at least 9
                // × 10 = 90 tiles, so the callback is always reached.
                if(++INDEX == 81) {
                    TILE[x][y].addAction(sequence(delay(DELAY), run(onActionFinishedShowTable)));
                }
            }
        }
    }
    private void hideTable() {
        int INDEX = 0;
        float DELAY = 0;
        for (int x = 0; x < BOARD_SIZE_X; x++) {
            for (int y = 0; y <= BOARD_SIZE_Y; y++) {
                // Sending each tile to minus its current y moves it below the bottom edge by the
                // same distance it sat above it.
                TILE[x][y].addAction(moveTo(TILE[x][y].getX(), -TILE[x][y].getY(), DELAY, Interpolation.bounceOut));
                DELAY += 0.001f;
                // The hide callback fires the same way after 81 × 0.001 = 0.081 s and moves the
                // game to PLAY_NEXT_SETTING.
                if(++INDEX == 81) {
                    TILE[x][y].addAction(sequence(delay(DELAY), run(onActionFinishedHideTable)));
                }
            }
        }
    }
    Runnable onActionFinishedHideTable = new Runnable() {
        @Override
        public void run () {
            setState(GameState.PLAY_NEXT_SETTING);
        }
    };
    Runnable onActionFinishedShowTable = new Runnable() {
        @Override
        public void run () {
            // The state advances only after the show animation's timed callback, not when the
            // tiles are created.
            setState(GameState.PLAY_NEXT_READY);
        }
    };
}
