package com.melmedex.wordsaga;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.melmedex.wordsaga.data.PlayerObject;

public class WordSaga extends ApplicationAdapter implements ApplicationListener,
		InputProcessor, Screen, GameDefine, WordsDefine, RSSDefine {
	// UI
	private Stage stage;
	TextureAtlas.AtlasRegion arTitleBG = null;
	Image imgTitleBG = null;

	ImageButton butHowto = null;
	ImageButton butCredit = null;
	ImageButton butExit = null;

	ImageButton butClose = null;
	ImageButton butOk = null;
	ImageButton butMoregames = null;
	ImageButton butILike = null;
	ImageButton butRanking = null;

	ImageButton butCategoryNews = null;
	ImageButton butCategoryGame = null;
	ImageButton butCategoryTravel = null;
	ImageButton butCategoryTech = null;
	ImageButton butCategoryCine = null;
	ImageButton butCategorySports = null;
	ImageButton butCategoryEmpty = null;

	Image imgWinHowto = null;
	Image imgWinInfo = null;
	Image imgWinRanking = null;

	Image imgPirateDog = null;

	/**
	 * Screen size used by all layout here; still 0 until assigned, which would place every actor
	 * off its intended spot.
	 */
	float SCR_W = 0;
	float SCR_H = 0;

	/**
	 * Must be set before a category button is tapped, since those handlers call setGameMode on it.
	 */
	private PlayerObject m_Player = null;

	RssCategory rssCategory = RssCategory.News;
	/**
	 * Reset to 0 whenever a category is chosen.
	 */
	int RSS_ITEM_INDEX = 0;

	// Reloads the RSS data and returns to the title screen
	Runnable onActionFinishedGotoTitleRunnable = new Runnable() {
		@Override
		public void run() {
			refrashRssFromDB();

			setState(GameState.TITLE);
		}
	};

	private IActivityRequestHandler myRequestHandler;

	/**
	 * Adds every title actor to the stage if it is not already there, rebinds all listeners and
	 * starts the entry animations. All buttons and images, arTitleBG and stage must be non-null.
	 */
	private void initActionForTitle() {
		Array<Actor> ActorList = stage.getActors();

		// Array.contains with identity false compares by ==, so calling this method again on
		// return to the title never adds the same actor twice.
		if (!ActorList.contains(imgTitleBG, false)) {
			stage.addActor(imgTitleBG);
		}
		if (!ActorList.contains(butHowto, false)) {
			stage.addActor(butHowto);
		}
		if (!ActorList.contains(butCredit, false)) {
			stage.addActor(butCredit);
		}
		if (!ActorList.contains(butExit, false)) {
			stage.addActor(butExit);
		}

		if (!ActorList.contains(imgWinHowto, false)) {
			stage.addActor(imgWinHowto);
		}
		if (!ActorList.contains(imgWinInfo, false)) {
			stage.addActor(imgWinInfo);
		}
		if (!ActorList.contains(imgWinRanking, false)) {
			stage.addActor(imgWinRanking);
		}

		if (!ActorList.contains(butClose, false)) {
			stage.addActor(butClose);
		}
		if (!ActorList.contains(butOk, false)) {
			stage.addActor(butOk);
		}
		if (!ActorList.contains(butMoregames, false)) {
			stage.addActor(butMoregames);
		}
		if (!ActorList.contains(butILike, false)) {
			stage.addActor(butILike);
		}
		if (!ActorList.contains(butRanking, false)) {
			stage.addActor(butRanking);
		}

		if (!ActorList.contains(imgPirateDog, false)) {
			stage.addActor(imgPirateDog);
		}

		if (!ActorList.contains(butCategoryNews, false)) {
			stage.addActor(butCategoryNews);
		}
		if (!ActorList.contains(butCategoryGame, false)) {
			stage.addActor(butCategoryGame);
		}
		if (!ActorList.contains(butCategoryTravel, false)) {
			stage.addActor(butCategoryTravel);
		}
		if (!ActorList.contains(butCategoryTech, false)) {
			stage.addActor(butCategoryTech);
		}

		if (!ActorList.contains(butCategoryCine, false)) {
			stage.addActor(butCategoryCine);
		}
		if (!ActorList.contains(butCategorySports, false)) {
			stage.addActor(butCategorySports);
		}
		if (!ActorList.contains(butCategoryEmpty, false)) {
			stage.addActor(butCategoryEmpty);
		}

		// Listeners are cleared before new ones are added further down; without this every return
		// to the title would stack another handler and one tap would fire each action several
		// times.
		butHowto.clearListeners();
		butCredit.clearListeners();
		butExit.clearListeners();
		butClose.clearListeners();
		butOk.clearListeners();
		butMoregames.clearListeners();
		butILike.clearListeners();
		butRanking.clearListeners();

		butCategoryNews.clearListeners();
		butCategoryGame.clearListeners();
		butCategoryTravel.clearListeners();

		butCategoryTech.clearListeners();
		butCategoryCine.clearListeners();
		butCategorySports.clearListeners();
		butCategoryEmpty.clearListeners();

		imgPirateDog.clearListeners();

		// Centred from the atlas region's original size. The scale-up to 2 uses the default origin
		// (0,0), so the image grows up and to the right from this point.
		imgTitleBG.setPosition(SCR_W / 2 - arTitleBG.originalWidth / 2, SCR_H
				/ 2 - arTitleBG.originalHeight / 2);
		imgTitleBG.addAction(Actions.sequence(Actions.scaleTo(2, 2, 0.1f,
				Interpolation.elasticOut)));

		// Starts just past the right edge and slides in to 100 px left of screen centre plus half
		// its width, at y = 30.
		imgPirateDog.setPosition(SCR_W + imgPirateDog.getWidth(), 30);
		imgPirateDog.addAction(Actions.sequence(Actions.moveTo(SCR_W / 2
				+ imgPirateDog.getWidth() / 2 - 100, 30, 0.5f,
				Interpolation.elasticOut)));

		// HOME
		butRanking.setPosition(SCR_W - butHowto.getWidth() * 4, SCR_H
				- butHowto.getHeight());
		butHowto.setPosition(SCR_W - butHowto.getWidth() * 3, SCR_H
				- butHowto.getHeight());
		butCredit.setPosition(SCR_W - butCredit.getWidth() * 2, SCR_H
				- butCredit.getHeight());
		butExit.setPosition(SCR_W - butExit.getWidth() * 1, SCR_H
				- butExit.getHeight());

		// others
		butClose.setPosition(SCR_W - butClose.getWidth() * 0, SCR_H
				+ butClose.getHeight());
		butOk.setPosition(SCR_W - butOk.getWidth() * 0, SCR_H
				+ butOk.getHeight());
		// Moregames and ILike start one width past the left edge, stacked by their own height (row
		// 0 and row 1), and later slide to x = 0.
		butMoregames.setPosition(0 - butMoregames.getWidth(), 0
				+ butMoregames.getHeight() * 0);
		butILike.setPosition(0 - butILike.getWidth(), 0 + butILike.getHeight()
				* 1);

		// Category buttons start above the screen in a three-column grid 150 apart. The moves
		// below spread the grid to 180 apart.
		butCategoryNews.setPosition(SCR_W / 2 - butCategoryNews.getWidth() / 2
				- 150, SCR_H + butCategoryNews.getHeight());
		butCategoryGame.setPosition(
				SCR_W / 2 - butCategoryGame.getWidth() / 2, SCR_H
						+ butCategoryGame.getHeight());
		butCategoryTravel.setPosition(SCR_W / 2
				- butCategoryTravel.getWidth() / 2 + 150, SCR_H
				+ butCategoryTravel.getHeight());

		butCategoryTech.setPosition(SCR_W / 2 - butCategoryTech.getWidth() / 2
				- 150, SCR_H + butCategoryTech.getHeight() - 150);
		butCategoryCine.setPosition(SCR_W / 2 - butCategoryCine.getWidth() / 2,
				SCR_H + butCategoryCine.getHeight() - 150);
		butCategorySports.setPosition(SCR_W / 2
				- butCategoryCine.getWidth() / 2 + 150, SCR_H
				+ butCategoryCine.getHeight() - 150);

		butCategoryEmpty.setPosition(SCR_W / 2
				- butCategoryNews.getWidth() / 2 - 150,
				SCR_H + butCategoryNews.getHeight() - 300);

		butRanking.addAction(Actions.sequence(Actions.moveTo(SCR_W
				- butRanking.getWidth() * 4, SCR_H - 260, 0.9f,
				Interpolation.bounceOut), Actions.scaleTo(1.3f, 1.3f, 0.3f,
				Interpolation.elasticOut), Actions.scaleTo(1, 1, 0.3f,
				Interpolation.elasticOut)));

		butHowto.addAction(Actions.sequence(Actions.moveTo(SCR_W
				- butHowto.getWidth() * 3, SCR_H - 260, 0.9f,
				Interpolation.bounceOut), Actions.scaleTo(1.3f, 1.3f, 0.3f,
				Interpolation.elasticOut), Actions.scaleTo(1, 1, 0.3f,
				Interpolation.elasticOut)));

		butCredit.addAction(Actions.sequence(Actions.moveTo(SCR_W
				- butCredit.getWidth() * 2, SCR_H - 260, 0.8f,
				Interpolation.bounceOut), Actions.scaleTo(1.3f, 1.3f, 0.3f,
				Interpolation.elasticOut), Actions.scaleTo(1, 1, 0.3f,
				Interpolation.elasticOut)));

		butExit.addAction(Actions.sequence(Actions.moveTo(SCR_W
				- butExit.getWidth() * 1, SCR_H - 260, 0.6f,
				Interpolation.bounceOut), Actions.scaleTo(1.3f, 1.3f, 0.3f,
				Interpolation.elasticOut), Actions.scaleTo(1, 1, 0.3f,
				Interpolation.elasticOut)));

		butMoregames.addAction(Actions.sequence(Actions.moveTo(0, butMoregames
				.getHeight() * 0, 0.6f, Interpolation.bounceOut), Actions
				.scaleTo(1.3f, 1.3f, 0.3f, Interpolation.elasticOut), Actions
				.scaleTo(1, 1, 0.3f, Interpolation.elasticOut)));

		butILike.addAction(Actions.sequence(Actions.moveTo(0, butILike
				.getHeight() * 1, 0.6f, Interpolation.bounceOut), Actions
				.scaleTo(1.3f, 1.3f, 0.3f, Interpolation.elasticOut), Actions
				.scaleTo(1, 1, 0.3f, Interpolation.elasticOut)));

		// Target rows are SCR_H/2, SCR_H/2 - 180 and SCR_H/2 - 360. With SCR_W 480 and width 100,
		// News lands at x = 240 - 50 - 180 = 10.
		butCategoryNews.addAction(Actions.parallel(Actions.moveTo(SCR_W / 2
				- butCategoryNews.getWidth() / 2 - 180, SCR_H / 2, 0.6f,
				Interpolation.bounceOut), Actions.scaleTo(1.3f, 1.3f, 0.3f,
				Interpolation.elasticOut), Actions.scaleTo(1, 1, 0.3f,
				Interpolation.elasticOut)));

		butCategoryGame.addAction(Actions.parallel(Actions.moveTo(SCR_W / 2
				- butCategoryGame.getWidth() / 2, SCR_H / 2, 0.62f,
				Interpolation.bounceOut), Actions.scaleTo(1.3f, 1.3f, 0.3f,
				Interpolation.elasticOut), Actions.scaleTo(1, 1, 0.3f,
				Interpolation.elasticOut)));

		butCategoryTravel.addAction(Actions.parallel(Actions.moveTo(SCR_W / 2
				- butCategoryTravel.getWidth() / 2 + 180, SCR_H / 2, 0.64f,
				Interpolation.bounceOut), Actions.scaleTo(1.3f, 1.3f, 0.3f,
				Interpolation.elasticOut), Actions.scaleTo(1, 1, 0.3f,
				Interpolation.elasticOut)));

		butCategoryTech.addAction(Actions.parallel(Actions.moveTo(SCR_W / 2
				- butCategoryTech.getWidth() / 2 - 180, SCR_H / 2 - 180, 0.66f,
				Interpolation.bounceOut), Actions.scaleTo(1.3f, 1.3f, 0.3f,
				Interpolation.elasticOut), Actions.scaleTo(1, 1, 0.3f,
				Interpolation.elasticOut)));

		butCategoryCine.addAction(Actions.parallel(Actions.moveTo(SCR_W / 2
				- butCategoryCine.getWidth() / 2, SCR_H / 2 - 180, 0.68f,
				Interpolation.bounceOut), Actions.scaleTo(1.3f, 1.3f, 0.3f,
				Interpolation.elasticOut), Actions.scaleTo(1, 1, 0.3f,
				Interpolation.elasticOut)));

		butCategorySports.addAction(Actions.parallel(Actions.moveTo(SCR_W / 2
				- butCategorySports.getWidth() / 2 + 180, SCR_H / 2 - 180, 0.7f,
				Interpolation.bounceOut), Actions.scaleTo(1.3f, 1.3f, 0.3f,
				Interpolation.elasticOut), Actions.scaleTo(1, 1, 0.3f,
				Interpolation.elasticOut)));

		butCategoryEmpty.addAction(Actions.parallel(Actions.moveTo(SCR_W / 2
				- butCategoryEmpty.getWidth() / 2 - 180, SCR_H / 2 - 360,
				0.72f, Interpolation.bounceOut), Actions.scaleTo(1.3f, 1.3f,
				0.3f, Interpolation.elasticOut), Actions.scaleTo(1, 1, 0.3f,
				Interpolation.elasticOut)));

		// Each window is parked one full height above the screen. Its button handler slides it to
		// the centre.
		imgWinHowto.setPosition(SCR_W / 2 - imgWinHowto.getWidth() / 2, SCR_H
				+ imgWinHowto.getHeight());
		imgWinInfo.setPosition(SCR_W / 2 - imgWinInfo.getWidth() / 2, SCR_H
				+ imgWinInfo.getHeight());

		imgWinRanking.setPosition(SCR_W / 2 - imgWinRanking.getWidth() / 2,
				SCR_H + imgWinRanking.getHeight());

		butRanking.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				butRanking
						.addAction(Actions.sequence(Actions.scaleTo(0.8f, 0.8f,
								1.3f, Interpolation.elasticOut), Actions
								.scaleTo(1f, 1f, 0.3f, Interpolation.elasticOut)));
				// Returning true makes this listener the touch focus; scene2d only sends touchUp
				// to a listener that accepted touchDown.
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				butRanking
						.addAction(Actions.sequence(Actions.scaleTo(1.1f, 1.1f,
								1.3f, Interpolation.elasticOut), Actions
								.scaleTo(1f, 1f, 0.3f, Interpolation.elasticOut)));

				// The ranking load is requested before the state changes to RANKING_LOADING. The
				// window still slides in at once, while loading goes on.
				myRequestHandler.loadRanking();
				setState(GameState.RANKING_LOADING);

				imgWinRanking
						.addAction(Actions.sequence(Actions.scaleTo(0.9f, 0.9f,
								0.0f, Interpolation.elasticOut), Actions
								.moveTo(SCR_W / 2
										- imgWinRanking.getWidth() / 2, SCR_H
										/ 2 - imgWinRanking.getHeight() / 2,
										0.6f, Interpolation.bounceOut), Actions
								.scaleTo(1, 1, 0.2f, Interpolation.elasticOut)));

				// This puts the close button at the window's inner top-right corner: centre plus
				// half the window, minus one full button size. With SCR_W 480, window width 400
				// and button width 50, x = 240 + 200 - 50 = 390.
				butClose.addAction(Actions.sequence(Actions.moveTo(SCR_W / 2
						+ imgWinRanking.getWidth() * 1 / 2
						- butClose.getWidth() / 1, SCR_H / 2
						+ imgWinRanking.getHeight() * 1 / 2
						- butClose.getHeight() / 1, 0.6f,
						Interpolation.bounceOut)));

				// The ranking window and close button were added before the category buttons, and
				// later actors draw on top, so both are raised here to cover them.
				imgWinRanking.toFront();
				butClose.toFront();
			}

		});

		butHowto.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				butHowto.addAction(Actions.sequence(Actions.scaleTo(0.8f, 0.8f,
						1.3f, Interpolation.elasticOut), Actions
						.scaleTo(1f, 1f, 0.3f, Interpolation.elasticOut)));
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				butHowto
						.addAction(Actions.sequence(Actions.scaleTo(1.1f, 1.1f,
								1.3f, Interpolation.elasticOut), Actions
								.scaleTo(1f, 1f, 0.3f, Interpolation.elasticOut)));

				setState(GameState.HOWTO);
				// The window snaps to 0.9 scale at once, bounces to the centre, then grows back to
				// 1.
				imgWinHowto.addAction(Actions
						.sequence(Actions.scaleTo(0.9f, 0.9f, 0.0f,
								Interpolation.elasticOut), Actions.moveTo(SCR_W
								/ 2 - imgWinHowto.getWidth() / 2, SCR_H / 2
								- imgWinHowto.getHeight() / 2, 0.6f,
								Interpolation.bounceOut), Actions.scaleTo(1, 1,
								0.2f, Interpolation.elasticOut)));
				butClose.addAction(Actions.sequence(Actions.moveTo(SCR_W / 2
						+ imgWinHowto.getWidth() * 1 / 2
						- butClose.getWidth() / 1, SCR_H / 2
						+ imgWinHowto.getHeight() * 1 / 2
						- butClose.getHeight() / 1, 0.6f,
						Interpolation.bounceOut)));
			}

		});
		butCredit.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				butCredit.addAction(Actions.sequence(Actions.scaleTo(0.8f,
						0.8f, 0.3f, Interpolation.elasticOut), Actions
						.scaleTo(1f, 1f, 0.3f, Interpolation.elasticOut)));
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				butCredit.addAction(Actions.sequence(Actions.scaleTo(1.1f,
						1.1f, 0.3f, Interpolation.elasticOut), Actions
						.scaleTo(1f, 1f, 0.3f, Interpolation.elasticOut)));

				setState(GameState.CREDIT);
				imgWinInfo.addAction(Actions.sequence(Actions.scaleTo(0.9f,
						0.9f, 0.0f, Interpolation.elasticOut), Actions.moveTo(
						SCR_W / 2 - imgWinInfo.getWidth() / 2, SCR_H / 2
								- imgWinInfo.getHeight() / 2, 0.6f,
						Interpolation.bounceOut), Actions.scaleTo(1, 1, 0.2f,
						Interpolation.elasticOut)));

				butClose.addAction(Actions.sequence(Actions.moveTo(SCR_W / 2
						+ imgWinInfo.getWidth() * 1 / 2 - butClose.getWidth()
						/ 1, SCR_H / 2 + imgWinInfo.getHeight() * 1 / 2
						- butClose.getHeight() / 1, 0.6f,
						Interpolation.bounceOut)));
			}

		});
		butExit.addListener(new ClickListener() {
			// set on touch down, so touch up only acts after a press on this button
			boolean isCliecked = false;

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				butExit.addAction(Actions.sequence(Actions.scaleTo(0.8f, 0.8f,
						0.3f, Interpolation.elasticOut), Actions
						.scaleTo(1f, 1f, 0.3f, Interpolation.elasticOut)));
				isCliecked = true;

				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				butExit.addAction(Actions.sequence(
						Actions.scaleTo(1.3f, 1.3f, 0.3f,
								Interpolation.elasticOut),
						Actions.scaleTo(1f, 1f, 0.3f, Interpolation.elasticOut)));

				// The flag is cleared after acting, so one press makes at most one state change
				// even if touchUp arrives again.
				if (isCliecked) {
					// Exit depends on the current state. On the title it asks the platform handler
					// for an exit window, during play it pauses, and from any other state it goes
					// back to the title.
					switch (getState()) {
					case TITLE:

						myRequestHandler.showExitWindow();
						break;
					case PLAYING:
						setState(GameState.PLAY_PAUSE);
						break;
					default:
						setState(GameState.TITLE);
						break;
					}
					isCliecked = false;
				}
			}
		});

		butClose.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {

				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				// Ranking and a finished game hide the play actors before going back to the title.
				// A pause only resumes play, so its actors stay.
				switch (getState()) {
				case RANKING:
					hideActorsOfPlay();

					setState(GameState.TITLE);
					break;
				case PLAY_PAUSE:
					setState(GameState.PLAYING);
					break;
				case PLAY_RESULT:
					hideActorsOfPlay();

					setState(GameState.TITLE);
					break;
				default:
					setState(GameState.TITLE);
					break;
				}

			}

		});

		butOk.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {

				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				switch (getState()) {
				case PLAY_PAUSE:

					hidePauseWindow();

					// The 0.5 s delay lets the pause window start leaving before the runnable
					// reloads RSS data and switches to TITLE. butOk is only the host for the timed
					// action.
					butOk.addAction(Actions.sequence(Actions.delay(0.5f),
							Actions.run(onActionFinishedGotoTitleRunnable)));
					break;
				case PLAY_RESULT:

					hideGameOverWindow();

					// The result window is hidden first, then PLAY_RESULT_HIDE is set instead of
					// TITLE.
					setState(GameState.PLAY_RESULT_HIDE);
					break;
				default:
					setState(GameState.TITLE);
					break;
				}

			}

		});

		butMoregames.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {

				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				myRequestHandler.openMoreGames();
			}

		});
		butILike.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {

				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				myRequestHandler.openFacebookPage("YOUR_FACEBOOK_PAGE_ID",
						"http://www.facebook.com/example.page");
			}

		});
		butCategoryNews.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {

				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				// Picking a category always restarts at item 0 and EASY mode. The index and
				// category are set before createGame and initTable run, and PLAY_READY is set
				// last.
				RSS_ITEM_INDEX = 0;
				rssCategory = RssCategory.News;

				hideActionForTitle();
				m_Player.setGameMode(GameMode.EASY);
				createGame();
				initTable();

				setState(GameState.PLAY_READY);
			}

		});
		butCategoryTravel.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {

				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				RSS_ITEM_INDEX = 0;
				rssCategory = RssCategory.Travel;

				hideActionForTitle();
				m_Player.setGameMode(GameMode.EASY);
				createGame();
				initTable();

				setState(GameState.PLAY_READY);
			}

		});
		butCategoryGame.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {

				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				RSS_ITEM_INDEX = 0;
				rssCategory = RssCategory.Game;

				hideActionForTitle();
				m_Player.setGameMode(GameMode.EASY);
				createGame();
				initTable();

				setState(GameState.PLAY_READY);
			}

		});

	}

}
