package com.melmedex.wordsaga;

import static com.badlogic.gdx.math.Interpolation.bounceOut;
import static com.badlogic.gdx.math.Interpolation.elasticOut;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFont.HAlignment;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.melmedex.wordsaga.data.MyRankingData;
import com.melmedex.wordsaga.data.PlayerObject;
import com.melmedex.wordsaga.data.RSSData;
import java.util.ArrayList;
import java.util.Vector;

public class WordSaga extends ApplicationAdapter implements ApplicationListener, InputProcessor, Screen, GameDefine, WordsDefine, RSSDefine {

	/**
	 * Indexed by GameState ordinal; the case labels in render() are values from this table, not
	 * ordinals, so the table and the labels must change together.
	 */
	private static int[] $SWITCH_TABLE$com$melmedex$wordsaga$GameDefine$GameState;

	// SCREEN INFO
	public OrthographicCamera camera;
	public SpriteBatch batch;
	public BitmapFont font, fontNum;
	private Rectangle glViewport;

	private Stage stage;

	// DATA OBJECT
	TextureAtlas ta_flags = null;
	ImageButton butClose = null;
	ImageButton butOk = null;
	ImageButton butCategoryNews = null;
	ImageButton butCategoryGame = null;
	ImageButton butCategoryTravel = null;

	Image imgWinHowto = null;
	Image imgWinInfo = null;
	Image imgWinNext = null;
	Image imgWinRanking = null;
	Image imgPlayUITop = null;
	Image[] imgPlayUIWord = new Image[10];
	Image imgPlayUIComboTimer = null;

	// PLAY OBJECT
	float SCR_W = 0;
	float SCR_H = 0;
	private PlayerObject m_Player = null;
	Vector<String> wordBuffer = new Vector<String>();
	ArrayList<MyRankingData> rankList = null;
	int CURRENT_MAX_WORDS = 0;
	boolean isWebViewOn = false;
	RSSData currentRSSData = null;

	// TIMER DATA
	float m_DeltaTime = 0;
	float m_Delta = 0;
	float m_DeltaTimerRefrasher = 0;
	int m_FrameCount = 0;


	ShapeRenderer sr = null;

	private IActivityRequestHandler myRequestHandler;

	/**
	 * Synchronized, so a frame never interleaves with other synchronized methods of this object.
	 */
	@Override
	public synchronized void render() 
	{
		// Clear screen
		GL20 gl = Gdx.graphics.getGL20();
		gl.glClearColor(1.0f, 1.0f, 1.0f, 1.0f);
		gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// glViewport must be set before the first frame; it is applied again each frame.
		gl.glViewport((int) glViewport.x, (int) glViewport.y, (int) glViewport.width, (int) glViewport.height);
		camera.update();
		batch.setProjectionMatrix(camera.combined);

		// The stage is drawn first, so all text and shapes below land on top of it.
		batch.begin();
		stage.act(Gdx.graphics.getDeltaTime());
		stage.draw();
		batch.end();

		// dispatch on the current game state
		switch($SWITCH_TABLE$com$melmedex$wordsaga$GameDefine$GameState()[getState().ordinal()])
		{
		case 2:
			// Title text shows only after the first second in this state.
			if(m_DeltaTime > 1.0f)
			{
				batch.begin();
				font.setColor(Color.WHITE);
				// Blinks: shown for the first half of each second, e.g. at 2.3 s but not at 2.7 s.
				if(m_DeltaTime%1.0 < 0.5)
				{
					font.drawMultiLine(batch, "Touch screen", SCR_W/2, 200, 0, HAlignment.CENTER);
				}
				font.drawMultiLine(batch, "(C)Example Games\n v1.0.1", SCR_W/2, 70, 0, HAlignment.CENTER);
				batch.end();
			}
			break;
		case 3:
		{
			// Loading gives up after 40 seconds and returns to the title.
			if(m_DeltaTime > 40)
			{
				setState(GameState.TITLE);
			}
			batch.begin();
			font.setColor(Color.WHITE);
			font.drawMultiLine(batch, "Loading... " + myRequestHandler.getReadRSSCount() +"\n" + "(This might take some time..)\n" + getFloatInFormat(m_DeltaTime), SCR_W/2, 300, 0, HAlignment.CENTER);
			font.drawMultiLine(batch, "All copyrights of RSS belongs\n to themselves.", SCR_W/2, 70, 0, HAlignment.CENTER);
			batch.end();

			// isKeyPressed stays true while the key is held, so this call repeats every frame
			// until release.
			if (Gdx.input.isKeyPressed(Keys.BACK))
			{
				myRequestHandler.showExitWindow();
			}
		}
		break;
		case 4:
			// badges behind the category buttons
			if(sr == null)
			{
				// Created once and shared by several cases; its projection is taken from the
				// camera only here.
				sr = new ShapeRenderer();
				sr.setColor(new Color().set(190.0f, 160.0f, 216.0f, 150));
				sr.setProjectionMatrix(camera.combined);
			}

			sr.begin(ShapeType.Filled);

			sr.setColor(1.0f, 0.0f, 0.0f, 1.0f);
			// Badges sit on each button's top-right corner; a 36 red circle under a 30 white one
			// leaves a 6-unit red ring.
			sr.circle(butCategoryNews.getX() + butCategoryNews.getWidth(), butCategoryNews.getY() + butCategoryNews.getHeight(), 36);
			sr.circle(butCategoryGame.getX() + butCategoryGame.getWidth(), butCategoryGame.getY() + butCategoryGame.getHeight(), 36);
			sr.circle(butCategoryTravel.getX() + butCategoryTravel.getWidth(), butCategoryTravel.getY() + butCategoryTravel.getHeight(), 36);

			sr.setColor(1.0f, 1.0f, 1.0f, 1.0f);
			sr.circle(butCategoryNews.getX() + butCategoryNews.getWidth(), butCategoryNews.getY() + butCategoryNews.getHeight(), 30);
			sr.circle(butCategoryGame.getX() + butCategoryGame.getWidth(), butCategoryGame.getY() + butCategoryGame.getHeight(), 30);
			sr.circle(butCategoryTravel.getX() + butCategoryTravel.getWidth(), butCategoryTravel.getY() + butCategoryTravel.getHeight(), 30);

			sr.end();

			batch.begin();
			font.setColor(1.0f, 1.0f, 1.0f, 1.0f);
			font.drawMultiLine(batch,"Total Score(Lv."+m_Player.getLevel()+") : "+getIntToString((int)m_Player.m_TotalScore) + " \n Today : "+getIntToString((int)m_Player.m_TotalScoreGainedByToday)
					, SCR_W/2, butCategoryNews.getY() + butCategoryNews.getHeight() + 140, 0, HAlignment.CENTER);

			font.drawMultiLine(batch,"(C)Example Games\nAll rights reserved.", SCR_W/2, 70, 0, HAlignment.CENTER);

			// Each count is drawn over its badge, 12 units above the corner.
			font.drawMultiLine(batch,""+m_Player.m_CountZeroScore_News
					, butCategoryNews.getX() + butCategoryNews.getWidth(), butCategoryNews.getY() + butCategoryNews.getHeight() + 12, 0, HAlignment.CENTER);
			font.drawMultiLine(batch,""+m_Player.m_CountZeroScore_Game
					, butCategoryGame.getX() + butCategoryGame.getWidth(), butCategoryGame.getY() + butCategoryGame.getHeight() + 12, 0, HAlignment.CENTER);
			font.drawMultiLine(batch,""+m_Player.m_CountZeroScore_Travel
					, butCategoryTravel.getX() + butCategoryTravel.getWidth(), butCategoryTravel.getY() + butCategoryTravel.getHeight() + 12, 0, HAlignment.CENTER);
			batch.end();
			if (Gdx.input.isKeyPressed(Keys.BACK))
			{
				// backPressed
				myRequestHandler.showExitWindow();
			}
			break;
		case 5:
			if(m_DeltaTime > 10)
			{
				setState(GameState.TITLE);
			}
			batch.begin();
			font.setColor(Color.WHITE);
			// After 8 seconds the text switches to an apology; at 10 the state returns to the
			// title.
			if(m_DeltaTime < 8)
			{
				font.drawMultiLine(batch, "Loading ranks...\nIt might take some time.\n" + getFloatInFormat(m_DeltaTime), SCR_W/2, 200, 0, HAlignment.CENTER);
			}
			else
			{
				font.drawMultiLine(batch, "Sorry for the inconvenience...\nPlease try again later.\n" + getFloatInFormat(m_DeltaTime), SCR_W/2, 200, 0, HAlignment.CENTER);
			}
			batch.end();

			// Checked after the 10-second timeout, so a list that arrives on that same frame still
			// wins and RANKING is the state kept.
			if(myRequestHandler.getRankingList() != null)
			{
				rankList = myRequestHandler.getRankingList();
				setState(GameState.RANKING);
			}
			break;
		case 6:
			batch.begin();
			font.setColor(Color.WHITE);

			if(rankList != null)
			{
				if(ta_flags == null)
				{
					ta_flags = new TextureAtlas(Gdx.files.internal("texture/flags.atlas"));
				}

				// Rows are 60 apart, the first 60 below Y; each flag is 55 square, 80 right of X
				// and 40 below its row, e.g. row 0 text at Y-60, flag at Y-100.
				float Y = imgWinRanking.getY() + imgWinRanking.getHeight() - 140;
				float X = imgWinRanking.getX() + 40;
				font.drawMultiLine(batch, "My Rank :  "+myRequestHandler.getMyRanking(),SCR_W/2, Y- 0, 0, HAlignment.CENTER);
				for(int i=0; i<rankList.size(); i++)
				{
					MyRankingData MRD = rankList.get(i);
					font.draw(batch," "+MRD.rank+"                     "+MRD.uniqid+"    "+getIntToString(MRD.score)+"("+MRD.level+") ",X, Y-(i+1)*60);
					batch.draw(ta_flags.findRegion(MRD.country),80+X, Y-(i+1)*60-40, 55, 55);
				}
			}
			batch.end();

			if (Gdx.input.isKeyPressed(Keys.BACK))
			{
				setState(GameState.TITLE);

				// Slides the window fully above the screen top over 0.6 s, then scales it.
				imgWinRanking.addAction(sequence(Actions.moveTo(SCR_W/2-imgWinRanking.getWidth()/2, SCR_H+imgWinRanking.getHeight(),0.6f, bounceOut),
						Actions.scaleTo(1.5f, 1.5f,0.3f, elasticOut)));
				butClose.addAction(sequence(Actions.moveTo(SCR_W/2+imgWinRanking.getWidth()/2 -butClose.getWidth()/2, 
						SCR_H+butClose.getHeight(),0.6f, bounceOut)));
			}
			break;
		case 7:
			if (Gdx.input.isKeyPressed(Keys.BACK))
			{
				setState(GameState.TITLE);

				imgWinHowto.addAction(sequence(Actions.moveTo(SCR_W/2-imgWinHowto.getWidth()/2, SCR_H+imgWinHowto.getHeight(),0.6f, bounceOut),
						Actions.scaleTo(1.5f, 1.5f,0.3f, elasticOut)));
				butClose.addAction(sequence(Actions.moveTo(SCR_W/2+imgWinInfo.getWidth()/2 -butClose.getWidth()/2, 
						SCR_H+butClose.getHeight(),0.6f, bounceOut)));
			}
			break;
		case 9:
			if (Gdx.input.isKeyPressed(Keys.BACK))
			{
				setState(GameState.TITLE);

				imgWinInfo.addAction(sequence(Actions.moveTo(SCR_W/2-imgWinInfo.getWidth()/2, SCR_H+imgWinInfo.getHeight(),0.6f, bounceOut),
						Actions.scaleTo(1.1f, 1.1f,0.3f, elasticOut)));
				butClose.addAction(sequence(Actions.moveTo(SCR_W/2+imgWinInfo.getWidth()/2 -butClose.getWidth()/2, 
						SCR_H+butClose.getHeight(),0.6f, bounceOut)));
			}
			break;
		case 10:
			if (Gdx.input.isKeyPressed(Keys.BACK))
			{
				setState(GameState.TITLE);
			}
			break;
		case 11:
			if(m_DeltaTime > 1.0f)
			{
				setState(GameState.PLAY_START);
			}
			break;
		case 12:
			if(m_DeltaTime > 1.0f)
			{
				setState(GameState.PLAYING);
			}
			break;
		case 16:
			if(m_DeltaTime > 1.0f)
			{
				setState(GameState.PLAYING);
			}
			break;
		case 17:
		case 19:	
			batch.begin();
			drawPlayUI();

			if(sr == null)
			{
				sr = new ShapeRenderer();
				sr.setColor(new Color().set(190.0f, 160.0f, 216.0f, 150));
				sr.setProjectionMatrix(camera.combined);
			}
			sr.setColor(new Color().set(190.0f, 160.0f, 216.0f, 150));
			sr.begin(ShapeType.Filled);

			Gdx.gl.glLineWidth(10);
			// Blending lets the half-transparent black overlay below dim the board instead of
			// hiding it.
			Gdx.graphics.getGL20().glEnable (GL20.GL_BLEND);
			detectUserFingerPath();

			// line 4 selections
			drawLineForSelected(sr);
			drawLinesForDiscoveredWords(sr);

			if(myRequestHandler.isWebViewOpened())
			{
				sr.setColor(0, 0, 0, 0.5f);
				sr.rect(0, 0, SCR_W, SCR_H);
			}
			sr.end();
			batch.end();

			batch.begin();
			drawParticleEffects();
			drawScore(Gdx.graphics.getDeltaTime());

			// The stage's previous score is shown only when one above zero exists.
			if(currentRSSData.getScore() > 0)
			{
				String scoreString = getIntToString(m_Player.getScore());
				fontNum.drawMultiLine(batch, scoreString + "        Current : "+getIntToString(currentRSSData.getScore()), 160, imgPlayUITop.getY()+imgPlayUITop.getHeight(), 0, HAlignment.LEFT);
			}
			else
			{
				String scoreString = getIntToString(m_Player.getScore());
				fontNum.drawMultiLine(batch, scoreString, 160, imgPlayUITop.getY()+imgPlayUITop.getHeight(), 0, HAlignment.LEFT);
			}

			if(imgPlayUIWord[9] != null)
			{
				// Shows CURRENT_MAX_WORDS minus the buffer size, e.g. 10 and 3 give "7/10"; drawn
				// only once the last word image exists.
				fontNum.drawMultiLine(batch, (CURRENT_MAX_WORDS - wordBuffer.size())+"/"+CURRENT_MAX_WORDS, SCR_W-100, imgPlayUIComboTimer.getY()-5, 0, HAlignment.CENTER);
			}
			batch.end();

			// isKeyJustPressed fires once per press: the first press closes an open web view, and
			// only a press with none open pauses.
			if (Gdx.input.isKeyJustPressed(Keys.BACK))
			{
				// backPressed
				if(isWebViewOn)
				{
					myRequestHandler.closeWebView();
					isWebViewOn = false;
				}
				else
				{
					myRequestHandler.hideWebView();
					setState(GameState.PLAY_PAUSE);
				}
			}

			// The play-drawing case also serves PLAY_COMPLETE, so the board stays drawn for 1.5
			// seconds before the next window appears.
			if(getState() == GameState.PLAY_COMPLETE)
			{
				if(m_DeltaTime > 1.5f)
				{
					m_Player.setLevel(myRequestHandler.getUserLevel());
					m_Player.setScoreInStage(0);
					showNextWindow();
					setState(GameState.PLAY_NEXT);
				}
			}
			break;
		case 18:
			if (Gdx.input.isKeyJustPressed(Keys.BACK))
			{
				setState(GameState.PLAYING);
			}
			break;
		case 21:
			batch.begin();
			String scoreString = getIntToString((int)m_Player.m_TotalScore);
			fontNum.drawMultiLine(batch, "Time Over \nTotal Score : " + scoreString,
					butOk.getX() + butOk.getWidth()/2, butOk.getY() + butOk.getHeight()/2 + 130, 0, HAlignment.CENTER);
			batch.end();
			break;

		case 20:
			batch.begin();
			// Old and new scores are shown only when this run beat the stored score.
			if(currentRSSData.getScore() < m_Player.getScoreInStage())
			{
				fontNum.drawMultiLine(batch, "Old score : " + getIntToString(currentRSSData.getScore()) 
						+ "\nNew Score : "+ getIntToString(m_Player.getScore()), 
						imgWinNext.getX() + imgWinNext.getWidth()/2, imgWinNext.getY() + imgWinNext.getHeight()/2+60, 0, HAlignment.CENTER);
			}
			else
			{	
				fontNum.drawMultiLine(batch, "Your Score : " + getIntToString(m_Player.getScore()) 
						+ "\nTotal Score : "+ getIntToString((int)m_Player.m_TotalScore), 
						imgWinNext.getX() + imgWinNext.getWidth()/2, imgWinNext.getY() + imgWinNext.getHeight()/2 + 60, 0, HAlignment.CENTER);
			}
			batch.end();
			break;
		case 22:
			if(m_DeltaTime > 1.5f)
			{
				hideActorsOfPlay();
				setState(GameState.TITLE);
			}
			break;
		case 23:
			// Ends the process at once from inside the frame.
			System.exit(0);
			break;
		default:
			break;
		}

		// m_DeltaTime is read by the cases above before this frame's delta is added, so thresholds
		// such as > 1.0f are seen one frame after they are reached.
		m_Delta = Gdx.graphics.getDeltaTime();
		m_DeltaTime += m_Delta;
		m_DeltaTimerRefrasher += m_Delta;
		m_FrameCount++;
	}

}
