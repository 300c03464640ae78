package com.melmedex.wordsaga;

/**
 * The game's enumerations. WordSaga and the data classes implement or import this interface, so
 * the names can be used without qualifying them.
 */
public interface GameDefine {

	enum GameState {
		LOGO, INTRO, LOADING, RSS_LOAD, TITLE, SCORE, ABOUT, SELECT_RSS_CATEGORY, HOWTO, CREDIT,
		RANKING_LOADING, RANKING, PLAY_READY, PLAY_START, PLAYING, PLAY_PAUSE, PLAY_PAUSE_INIT,
		PLAY_RESUME, PLAY_COMPLETE, PLAY_NEXT, PLAY_NEXT_CLEAR, PLAY_NEXT_END, PLAY_NEXT_SETTING,
		PLAY_NEXT_START, PLAY_NEXT_READY, PLAY_NEXT_START_INIT, PLAY_RESULT, PLAY_GAMEOVER,
		PLAY_RESULT_HIDE
	}

	enum GameMode {
		EASY, NORMAL, HARD
	}

	enum TileState {
		EMPTY, NEW, OCCUPY, FREESTYLE
	}

	enum Direction {
		NULL, STOP, UP, UP_RIGHT, RIGHT, RIGHT_DOWN, DOWN, LEFT_DOWN, LEFT, UP_LEFT
	}

	enum SearchResult {
		INIT, OK_FORNOW, SUCCESS, FAIL, RESET, CORRECT_REPEATED, WRONG
	}
}
