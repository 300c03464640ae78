package com.melmedex.wordsaga;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.melmedex.wordsaga.data.BoardTile;
import com.melmedex.wordsaga.data.Line;
import com.melmedex.wordsaga.data.Numbers;
import com.melmedex.wordsaga.data.PlayerObject;
import com.melmedex.wordsaga.data.RSSData;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Random;
import java.util.Vector;
import java.util.regex.Pattern;

public class WordSaga extends ApplicationAdapter implements ApplicationListener,
        InputProcessor, Screen, GameDefine, WordsDefine, RSSDefine 
{
    protected static int BOARD_SIZE_X = 11; 
	protected static int BOARD_SIZE_Y = 12; 
	protected static int MAX_WORD_INBOARD = 10;
	
	/* -------------------------------------------------------------------------- */
	private static final Pattern REMOVE_TAGS = Pattern.compile("<.+?>");

	public SpriteBatch batch;
	
	private Stage stage;
	
	GameState mGameState = GameState.LOGO;

	ImageButton butOk = null;// OK Button on board.
	Image imgWinResult = null;// Image Window Message.
	Image imgWinPause = null;// * Image Pause Window Message.
	TextureAtlas.AtlasRegion[] imgNum = null;// * Array of Number images.
	TextureAtlas.AtlasRegion[] imgTileIcon = null;// * Tile images minimap.
	Image imgReady = null;// * Image "READY"
	Image imgStart = null;// * Image "START"
	Image imgPlayUITop = null;// * Image Time, Score and Life.

	float SCR_W = 0;
	float SCR_H = 0;

	// *********************************** PLAYER
	private PlayerObject m_Player = null;// * Player object.
	
	Pixmap imgPixmapNumber = null;
	// *********************************** BOARD DATA
	
	Vector<String> wordBuffer = new Vector<String>();// * Word buffer
	
	BoardTile[][] TILE = null;
	// *********************************** RSS FEEDS

	RssCategory rssCategory = RssCategory.News;

	ArrayList<RSSData> RssItems_News = null;
	ArrayList<RSSData> RssItems_Game = null;
	ArrayList<RSSData> RssItems_Travel = null;

	// *********************************** GAME DATA
	ArrayList<Line> SelectedLines = new ArrayList<Line>();//Point array of alphabet tile (1 Line per 1 word)
	ArrayList<Numbers> NumberBuffer = new ArrayList<Numbers>();

	int RSS_ITEM_INDEX = 0; 
	
	int CURRENT_MAX_WORDS = 0;

	// ********************************** PLAY MENU
	Drawable[] imgAlphabetTileArray = null;

	RSSData currentRSSData = null;

	long RSS_DB_NO = 0;
	String RSS_Title = "";
	String RSS_LinkURL = "";
	/** เก็บคำที่เลือกไว้ชั่วคราว **/
	String WORD_PLAYER_SELECTED = "";
	// * Word verify character is selected into WORD_PLAYER_SELECTED
	Vector<String> attachCharWordBuffer = new Vector<String>();
	Vector<BoardTile> alphaSelectedBuffer = new Vector<BoardTile>();
	
	
	boolean isTitleLoaded = false;
	
	float m_DeltaTime = 0;
	float m_DeltaTimerRefrasher = 0;
	int m_FrameCount = 0;

	private IActivityRequestHandler myRequestHandler;

	private void initStage() 
	{
		// Modes with no case keep the time from the previous stage.
		switch (m_Player.getGameMode()) 
		{
		case Easy:
			m_Player.setTime(200);
			m_Player.setMaxTime(200);
			break;
		case Normal:
			m_Player.setTime(300);
			m_Player.setMaxTime(300);
			break;
		case Hard:
			m_Player.setTime(400);
			m_Player.setMaxTime(400);
			break;
		}

		m_Player.setScore(0);
		m_Player.setScoreInStage(0);

		wordBuffer.clear();
		alphaSelectedBuffer.clear();
		attachCharWordBuffer.clear();

		WORD_PLAYER_SELECTED = "";

		// MAX WORD LENGTH
		int WORD_MAX_LENGTH = BOARD_SIZE_X;
		// Level 0 allows words as long as the board is wide (11). Level 5 and above are capped at
		// 9.
		switch (m_Player.getLevel())
		{
		case 0:
			WORD_MAX_LENGTH = BOARD_SIZE_X;
			break;
		case 1:
			WORD_MAX_LENGTH = 6;
			break;
		case 2:
			WORD_MAX_LENGTH = 6;
			break;
		case 3:
			WORD_MAX_LENGTH = 7;
			break;
		case 4:
			WORD_MAX_LENGTH = 8;
			break;
		default:
			WORD_MAX_LENGTH = 9;
			break;
		}

		int cntWord = 0;

		Vector<String> tempWordBuffer = new Vector<String>();

		if (RssItems_News != null 
				|| RssItems_Game != null 
				|| RssItems_Travel != null)
		{
			switch (rssCategory) 
			{
			case News:
				// RSS_ITEM_INDEX advances once per stage and is reset only on TITLE. The chosen
				// list must hold more items than the stages played since then.
				currentRSSData = RssItems_News.get(RSS_ITEM_INDEX++);
				break;
			case Game_News:
				currentRSSData = RssItems_Game.get(RSS_ITEM_INDEX++);
				break;
			case Travel:
				currentRSSData = RssItems_Travel.get(RSS_ITEM_INDEX++);
				break;
			}
			RSS_DB_NO = currentRSSData.getNo();
			String TITLE = currentRSSData.getTitle();
			// * title linkurl
			TITLE = TITLE.replace('"', ' ');
			TITLE = TITLE.replace('\'', ' ');
			// The description is upper-cased before tags are removed, so every word is upper-case
			// when compared with "READ" and "MORE".
			String OnlyStr_DIS = removeTags(currentRSSData.getDiscription().toUpperCase());

			RSS_Title = TITLE;
			RSS_LinkURL = currentRSSData.getLink();
			
			myRequestHandler.showWebViewTitle(RSS_Title);
			myRequestHandler.showWebView(RSS_LinkURL);

			// Every non-letter becomes a space, so split(" ") returns empty strings for runs of
			// spaces. The length check below drops them.
			String RSS_DISCRIPTION = OnlyStr_DIS.replaceAll("[^a-zA-Z]", " ");
			String[] RSS_WORDS = RSS_DISCRIPTION.split(" ");

			// * set temp data for use (word)

			int RSS_WORDS_LENGTH = RSS_WORDS.length;

			tempWordBuffer.clear();

			for (int i = 0; i < RSS_WORDS_LENGTH; i++) 
			{
				String WORD = RSS_WORDS[i];

				// Keeps words of 4 to WORD_MAX_LENGTH letters, skipping "READ", "MORE" and
				// repeats. A word is also skipped when its plural is already kept, e.g. "GAME"
				// after "GAMES", but not the other way round.
				if (!WORD.equals("READ")
						&& !WORD.equals("MORE") 
						&& WORD.length() > 3
						&& WORD.length() <= WORD_MAX_LENGTH
						&& !tempWordBuffer.contains(WORD + "S")
						&& !tempWordBuffer.contains(WORD)) 
				{
					tempWordBuffer.add(WORD);
					cntWord++;
				}

			}

		} 
		else
		{
			String WORD = "";

			tempWordBuffer.clear();

			// wordData_Level1 must hold at least MAX_WORD_INBOARD distinct words of more than 3
			// and fewer than WORD_MAX_LENGTH letters, or these loops never end. This path rejects
			// words of exactly WORD_MAX_LENGTH, while the RSS path accepts them.
			while (cntWord < MAX_WORD_INBOARD)
			{
				WORD = wordData_Level1[getRandomInt(0,
						wordData_Level1.length - 1)].trim()
						.toUpperCase();

				do 
				{
					WORD = wordData_Level1[getRandomInt(0,
							wordData_Level1.length - 1)].trim().toUpperCase();
				}

				while (tempWordBuffer.contains(WORD) 
						|| WORD.length() >= WORD_MAX_LENGTH);

				if (WORD.length() > 3 
						&& WORD.length() < WORD_MAX_LENGTH
						&& !tempWordBuffer.contains(WORD)) 
				{
					tempWordBuffer.add(WORD);
					cntWord++;
				}
			}
		}

		Random R = new Random();
		// Moves the words in random order, so they reach the puzzle shuffled.
		while (!tempWordBuffer.isEmpty())
		{
			int mINDEX = R.nextInt(tempWordBuffer.size());

			String WORD = tempWordBuffer.get(mINDEX);
			tempWordBuffer.remove(mINDEX);
			wordBuffer.add(WORD);
		}
			
		GeneratePuzzle aPuzzle = new GeneratePuzzle(BOARD_SIZE_X, BOARD_SIZE_Y);

		aPuzzle.addWords(wordBuffer);
		aPuzzle.fillPuzzle();

		char[][] DF = aPuzzle.getPuzzle();

		wordBuffer = aPuzzle.getWordList();

		// The word count comes from the list the puzzle returns, not from cntWord.
		CURRENT_MAX_WORDS = wordBuffer.size();

		for (int x = 0; x < BOARD_SIZE_X; x++)
			for (int y = 0; y < BOARD_SIZE_Y; y++)
			{
				int NewBlock = 0;

				try 
				{
					// Letters A to Z give numeric values 10 to 35, so subtracting 9 maps 'A' to 1
					// and 'Z' to 26. The fallback also picks from 1 to 26. Both imgTileIcon and
					// imgAlphabetTileArray must therefore hold at least 27 entries.
					NewBlock = Character.getNumericValue(DF[x][y]) - 9;
				} 
				catch (Exception e) 
				{
					NewBlock = getRandomInt(1, 26);
				}
				
				// MOVE DATA
				TILE[x][y].setState(TileState.NEW);
				TILE[x][y].setAlphabet(NewBlock);
				TILE[x][y].m_ImageAlpha = imgTileIcon[NewBlock];
				TILE[x][y].setDrawable(imgAlphabetTileArray[NewBlock]);
				TILE[x][y].setVisible(true);
				
				// Sets the scale back to 1 almost at once, undoing scale left by earlier actions.
				TILE[x][y].addAction(
						sequence(
						scaleTo(1, 1, 0.01f,Interpolation.elasticOut)
						));
				
			}
		setPlayUIWordToSearch();
	}
	
	public static String removeTags(String string)
	{
		// Null or empty input is returned as is. The reluctant match removes each tag on its own.
		// "<>" and tags that span a line break are kept.
		if (string == null || string.length() == 0)
		{
			return string;
		}

		return REMOVE_TAGS.matcher(string).replaceAll("");
	}

	// WORD_BUFFER TEXT
	private String splitToFiexedWidth(String STR, int WIDTH)
	{

		// Greedy wrap. Each line keeps a trailing space and the result ends with "\n". "AB CD EF"
		// at width 5 gives "AB \nCD \nEF \n". If the first word is longer than WIDTH, the result
		// starts with an empty line.
		String RESULT = "";
		String[] WORD = STR.split(" ");
		String tempLINE = "";
		String LINE = "";
		for (int i = 0; i < WORD.length; i++)
		{
			tempLINE += WORD[i] + " ";
			if (tempLINE.length() > WIDTH)
			{
				RESULT += LINE + "\n";
				LINE = "";
				tempLINE = WORD[i] + " ";
			}
			LINE += WORD[i] + " ";
		}
		RESULT += LINE + "\n";

		return RESULT;
	}
    
    private void initCombo()
    {
    	// Example: level 2 gives a combo time of 10.
    	m_Player.m_ComboTimeMax = m_Player.getLevel() + 8;
    	m_Player.m_ComboTime = m_Player.m_ComboTimeMax;
    	m_Player.m_ComboCount = 0;
    }

    private void resetCombo()
    {
    	m_Player.m_ComboTime = 0;
    	m_Player.m_ComboCount = 0;
    }

    /**
     * X and Y are not used.
     */
    private void addTime(float X,float Y, float TIME)
    {
    	m_Player.addTime(TIME);
    }
    
    private void addScore(float X,float Y, int POINT)
    {
    	m_Player.addScore(POINT);
    	
	    // Keeps the popup on screen. With digit width 20 and SCR_W 480, X = 450 moves to 390, and
	    // X = 10 moves to 30.
	    if(X > SCR_W-(imgNum[0].originalWidth * 3))
	    {
	    	X -= imgNum[0].originalWidth * 3;
	    }
	    else if(X < imgNum[0].originalWidth)
	    {
	    	X += imgNum[0].originalWidth;
	    }
	    
	    Numbers nums = new Numbers(X,Y,POINT,1.5f);
	    NumberBuffer.add(nums);
    }

    private void drawScore(float DELTA)
    {
    	int SIZE = NumberBuffer.size();
    	for(int i=0;i < SIZE;i++)
    	{
    		Numbers N = NumberBuffer.get(i);
    		
			switch (N.getState()) {
			case Enable:
				N.draw(batch, imgNum, DELTA);
				break;
			case Disable:
				N.draw(batch, imgNum, DELTA);
				break;
			case Done:
				// Steps i back after removal so the element shifted into slot i is not skipped.
				NumberBuffer.remove(i);
				SIZE = NumberBuffer.size();
				i--;
				break;
			}
    	}

    }
    
	/**
	 * All side effects run before mGameState changes, so code called here still sees the previous
	 * state. Timers and the frame count reset on every transition.
	 */
	private void setState(final GameState ST)
	{
		switch (ST) {
		case LOGO:
			break;
		case INTRO:
			stage.clear();
			loadTextureForIntro();
			initActionForIntro();
			break;
		case RSS_LOAD:
			loadRss();
			break;
		case TITLE:
			// Each return to the title restarts from the first RSS item. The loads guarded by
			// isTitleLoaded run only once.
			RSS_ITEM_INDEX = 0;
			myRequestHandler.hideWebView();
			hideActionForIntro();
			if (!isTitleLoaded) 
			{
				myRequestHandler.loadNoticeList();
				myRequestHandler.showAdMob(true);
				myRequestHandler.showChartboost(true);
				loadTextureForTitle();
				loadTextureForPlay();
				isTitleLoaded = true;
			}
			initActionForTitle();
			break;
		case SCORE:
			hideActionForTitle();
			break;
		case ABOUT:
			hideActionForTitle();
			break;
		case SELECT_RSS_CATEGORY:
			hideActionForTitle();
			break;
		case PLAY_READY:
			{
			if(imgPixmapNumber == null)
			{
				imgPixmapNumber = new Pixmap(Gdx.files.internal("texture/ui_num.png"));
			}
			if(SelectedLines != null)
			{
				SelectedLines.clear();
			}
			
			hideActionForTitle();
			// initStage writes into TILE[x][y], so the table must be set up first.
			initTable();
			initStage();
			initActionForReady();
			// -----------------
			imgReady.addAction(
					sequence(
					moveTo(SCR_W/2-(imgReady.getWidth()/2),
							SCR_H/2-(imgReady.getHeight()/2), 
							0.3f,Interpolation.bounceOut),
					scaleTo(1.3F, 1.3F, 0.2f,Interpolation.elasticOut),
					scaleTo(1.0F, 1.0F, 0.2f,Interpolation.elasticOut),
					moveTo(SCR_W/2-(imgReady.getWidth()/2), 
							SCR_H+(imgReady.getHeight()),
							0.3f,Interpolation.bounceOut)));
	
			// -----------------
			imgPlayUITop.addAction(
				sequence(
				scaleTo(1.0F, 1.0F, 0.2f,Interpolation.elasticOut),
				moveTo(SCR_W/2-(imgPlayUITop.getWidth()/2),
						SCR_H-(260), 
						0.3f,Interpolation.bounceOut)
				));		
			}
			break;
		case PLAY_START:
			initActionForPlay();
			
			imgStart.toFront();

			imgStart.addAction(sequence(
					moveTo(SCR_W / 2 - (imgStart.getWidth() / 2), SCR_H / 2
							- (imgStart.getHeight() / 2), 0.3f,
							Interpolation.bounceOut),
							scaleTo(1.3F, 1.3F, 0.2f, Interpolation.elasticOut),
							scaleTo(1.0F, 1.0F, 0.2f, Interpolation.elasticOut),
							moveTo(SCR_W / 2 - (imgStart.getWidth() / 2), SCR_H
							+ (imgStart.getHeight()), 0.3f,
							Interpolation.bounceOut)));
			initCombo();
			break;
		case PLAY_NEXT_END:
			if (SelectedLines != null)
			{
				SelectedLines.clear();
			}
			hideTable();
			break;
		case PLAY_NEXT_START:
			initStage();
			showTable();
			break;
		case PLAY_NEXT_READY:
			imgReady.toFront();
			imgReady.addAction(sequence(
					moveTo(SCR_W / 2 - (imgReady.getWidth() / 2), SCR_H / 2
							- (imgReady.getHeight() / 2), 0.3f,
							Interpolation.bounceOut), 
					scaleTo(1.3F, 1.3F, 0.2f, Interpolation.elasticOut),
					scaleTo(1.0F, 1.0F, 0.2f, Interpolation.elasticOut),
					moveTo(SCR_W / 2 - (imgReady.getWidth() / 2),
							SCR_H + (imgReady.getHeight()), 0.3f,
							Interpolation.bounceOut),
							Actions.run(onActionFinishedAfterNextReady)));

			break;
		case PLAY_NEXT_START_INIT:
			imgStart.toFront();
			imgStart.addAction(sequence(
					moveTo(SCR_W / 2 - (imgStart.getWidth() / 2), SCR_H / 2
							- (imgStart.getHeight() / 2), 0.3f,
							Interpolation.bounceOut),
							scaleTo(1.3F, 1.3F, 0.2f, Interpolation.elasticOut),
							scaleTo(1.0F, 1.0F, 0.2f, Interpolation.elasticOut),
							moveTo(SCR_W / 2 - (imgStart.getWidth() / 2), SCR_H
							+ (imgStart.getHeight()), 0.3f,
							Interpolation.bounceOut)));

			initCombo();
			break;		
		case PLAY_GAMEOVER:
			imgWinResult.setPosition(SCR_W / 2 - (imgWinResult.getWidth() / 2),
					SCR_H + (imgWinResult.getHeight()));

			imgWinResult.addAction(sequence(
					scaleTo(1.2F, 1.2F, 0.0f, Interpolation.elasticOut), 
					moveTo(SCR_W / 2 - (imgWinResult.getWidth() / 2), SCR_H / 2
							- (imgWinResult.getHeight() / 2), 0.6f,
							Interpolation.bounceOut),
							scaleTo(1.0F, 1.0F, 0.2f, Interpolation.elasticOut)));

			butOk.addAction(sequence(
					moveTo(SCR_W / 2 - (butOk.getWidth() / 2), SCR_H / 2
							- (imgWinPause.getHeight() / 2)
							+ (butOk.getHeight() / 2), 0.6f,
							Interpolation.bounceOut)));

			imgWinResult.toFront();
			butOk.setVisible(true);
			butOk.toFront();
			break;
		case PLAY_PAUSE:

			break;
		case PLAY_RESUME:
			myRequestHandler.showWebView();
			hidePauseWindow();
			break;
		case PLAY_PAUSE_INIT:
			showPauseWindow();
			break;
		default:
			break;
		}
		mGameState = ST;
		m_DeltaTime = 0;
		m_DeltaTimerRefrasher = 0;
		m_FrameCount = 0;
	}
	
	private String getIntToString(int NUM)
	{
		// Uses the default locale, e.g. 12345 becomes "12,345" in English.
		return NumberFormat.getIntegerInstance().format(NUM);
	}
	    
	private String getFloatInFormat(float FLOAT)
	{
	    // Example: 1.5 gives "1.5", 2.0 gives "2", 1.256 gives "1.26".
	    DecimalFormat df = new DecimalFormat("0.##");
		 return df.format(FLOAT);
	}
	
	private GameState getState()
	{
	    return mGameState;
	}

	Runnable onActionFinishedAfterNextReady = new Runnable() 
	{
	    @Override public void run() 
	    {
	        setState(GameState.PLAY_NEXT_START);
	    }
	};

}
