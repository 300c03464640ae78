package com.melmedex.wordsaga;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Array;
import com.melmedex.wordsaga.data.BoardTile;
import com.melmedex.wordsaga.data.Line;
import com.melmedex.wordsaga.data.MyRankingData;
import com.melmedex.wordsaga.data.Numbers;
import com.melmedex.wordsaga.data.PlayerObject;
import com.melmedex.wordsaga.data.RSSData;
import com.melmedex.wordsaga.gameutil.ParticleEffectActor;
import com.melmedex.wordsaga.rssreader.RSSFeedParser;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Random;
import java.util.Vector;
import java.util.regex.Pattern;

/**
 * One object serves as application listener, screen and input processor, so its input callbacks
 * and its render loop share all the fields below.
 */
public class WordSaga extends ApplicationAdapter implements	com.badlogic.gdx.ApplicationListener, InputProcessor, Screen, GameDefine, WordsDefine, RSSDefine

{
	protected final static int EMPTY   =  0;
	
	@SuppressWarnings("unused")
	protected		static int	BOARD_SIZE_X = 11;
	/**
	 * These sizes are static and not final, so a change made here is seen by every instance of the
	 * class.
	 */
	protected		static int	BOARD_SIZE_Y = 12;
	protected		static float	TILE_SIZE = 56.0f;
	protected		static int	MAX_ALPHA_INBOARD = 110;
	protected		static int	MAX_WORD_INBOARD = 10;

	/**
	 * The lazy quantifier matches each tag on its own: in "<b>x</b>" it removes "<b>" and "</b>"
	 * and keeps "x". The dot does not match line breaks, so only tags on a single line are
	 * matched.
	 */
	private static final Pattern REMOVE_TAGS = Pattern.compile("<.+?>");

	public SpriteBatch batch;
	ICallback 			callback;

	public OrthographicCamera camera;
	public BitmapFont  font, fontNum;

	//화면 정보.
	private Rectangle glViewport;
	
	private Stage stage;
	
	
	
	//현재 게임 상태.
	GameState mGameState = GameState.LOGO;
	
	//Logo 이미지.
	TextureAtlas	taLogo 				= null;
	TextureAtlas	taTitle 			= null;
	TextureAtlas	ta_ui_num 			= null;
	TextureAtlas	ta_ui_alpha 		= null;
	TextureAtlas	ta_play 			= null;
	TextureAtlas	ta_flags			= null;
	

	TextureAtlas.AtlasRegion 	arLogo      	= null;
	Image			imgLogo	 			= null;
	 
	TextureAtlas.AtlasRegion 	arTitleBG     = null;
	Image			imgTitleBG	  = null;
	 
	
	TextureAtlas.AtlasRegion 	arTitle      	= null;
	Image			imgTitle	 	= null;
	
	ImageButton 		butHowto 		= null;
	ImageButton			butCredit		= null;
	ImageButton 		butSetting 		= null;
	ImageButton			butExit 		= null;
	ImageButton			butClose 		= null;
	ImageButton 		butOk 			= null;
	ImageButton 		butMoregames	= null;
	ImageButton			butILike		= null;
	ImageButton			butPlay			= null;
	ImageButton			butQuest		= null;
	ImageButton			butNext			= null;
	ImageButton			butStop			= null;
	ImageButton			butRanking		= null;
	ImageButton			butCategoryNews	= null;
	ImageButton			butCategoryGame	= null;
	ImageButton			butCategoryTravel = null;
	ImageButton			butCategoryTech	= null;
	ImageButton			butCategoryCine	= null;
	ImageButton			butCategorySports = null;
	ImageButton			butCategoryEmpty = null;
	
	Image 				imgBGBlack		 = null;
	TextureAtlas.AtlasRegion 	arWinHowto      	= null;
	Image			imgWinHowto	 = null;
	TextureAtlas.AtlasRegion 	arWinInfo      	= null;
	Image			imgWinInfo	 = null;
	TextureAtlas.AtlasRegion 	arWinResult  	= null;
	Image			imgWinResult	 = null;
	TextureAtlas.AtlasRegion 	arWinNext  	= null;
	Image			imgWinNext	 = null;
	TextureAtlas.AtlasRegion 	arWinPause  	= null;
	Image			imgWinPause	 = null;
	TextureAtlas.AtlasRegion 	arWinRanking  	= null;
	Image			imgWinRanking	 = null;

	TextureAtlas.AtlasRegion	[] imgNum 			= null;
	TextureAtlas.AtlasRegion	[] imgTileIcon  	= null;
	TextureAtlas.AtlasRegion	[] imgTileIcon2 	= null;
	TextureAtlas.AtlasRegion imgTileBG			= null;
	Image		imgTileCursor		= null;
	Image		imgPirateDog		= null;
	Image		imgReady			= null;
	Image 		imgStart			= null;
	
	Image 		imgPlayUITop		= null;
	Image 		imgPlayUITimer		= null;
	Image 		imgPlayUIScore		= null;
	/**
	 * Fixed at ten slots, the same as the default MAX_WORD_INBOARD; raising that value does not
	 * grow this array.
	 */
	Image[]		imgPlayUIWord		= new Image[10];
	TextureAtlas.AtlasRegion arPlayTopUI			= null;
	
	TextureAtlas.AtlasRegion arPlayUIComboTimer	= null;
	
	Image 		imgPlayUIComboTimer	= null;
	Image 		imgPlayUI_RedBarComboTimer	= null;
	Image 		imgPlayUI_RedBarTimer	= null;
	
	//화면 크기 정보.
	float SCR_W = 0.0f;
	float SCR_H = 0.0f;
	
	private PlayerObject 	m_Player = null;
	
	Pixmap	imgPixmapNumber 		= null;
	Pixmap	imgPixmapForPlay 		= null;
	Pixmap imgPixmapForPlayAlphabet	= null;
	
	/**
	 * Vector is synchronized, so single calls on it are thread safe, but a loop over it as a whole
	 * is not.
	 */
	Vector<String> wordBuffer = new Vector<String>();
	BoardTile[][] TILE = null;
	BoardTile selectedTle = null;
	/*
	 * Particle Effect.
	 */
	ParticleEffect partHeartPop		= null;
	ParticleEffectPool heartEffectPool;
    Array<ParticleEffectPool.PooledEffect> effects 	= new Array<ParticleEffectPool.PooledEffect>();
    Array<ParticleEffectActor> effectActors 	= new Array<ParticleEffectActor>();
    
    
    RssCategory rssCategory = RssCategory.News;

	@SuppressWarnings("unused")
	RSSFeedParser rSSFeedParser = null;
	ArrayList<com.melmedex.wordsaga.rssreader.Feed> Feeds = null;
	ArrayList<RSSData> RssItems_News = null;
	ArrayList<RSSData> RssItems_Game = null;
	ArrayList<RSSData> RssItems_Travel = null;
	ArrayList<RSSData> RssItems_Tech = null;
	ArrayList<RSSData> RssItems_Cine = null;
	ArrayList<RSSData> RssItems_Sports = null;
	ArrayList< Line > SelectedLines = new ArrayList<Line>();
	ArrayList< Numbers > NumberBuffer = new ArrayList<Numbers>();
	
	ArrayList< MyRankingData> rankList = null;
	
	int RSS_ITEM_INDEX = 0;
	
	int 	CURRENT_MAX_WORDS = 0;
	
	SearchResult m_SearchResult = SearchResult.INIT;
	
	float SCR_R = 0.0f;
	
	private String categoryRss = "";
	private String categoryTitle = "";
	
	boolean isWebViewOn = false;
	
	Circle ball = null;

	BoardTile btStart = null;
	BoardTile btEnd = null;
	BoardTile btEnter = null;



	Direction 	dragDir 	= Direction.STOP;
	
	Vector3 	worldTouchCoordinates = null;
	
	Drawable []		imgAlphabetTileArray = null;
	
	RSSData 		currentRSSData = null;
	
	long 	RSS_DB_NO = 0L;
	String	RSS_Title = "";
	String	RSS_LinkURL = "";
	
	String WORD_PLAYER_SELECTED = "";

	Vector<String> attachCharWordBuffer = new Vector<String>();
	 
	Vector<BoardTile> alphaSelectedBuffer = new  Vector<BoardTile>();
	Vector<BoardTile> alphaSelectedBufferForEffect = new  Vector<BoardTile>();

	boolean isTitleLoaded = false;
	
	//시간 계산 용.
	float m_DeltaTime = 0.0f;
	float m_Delta = 0.0f;
	float m_DeltaTimerRefrasher = 0.0f;
	int m_FrameCount = 0;
	
	
	private IActivityRequestHandler myRequestHandler;
	ShapeRenderer sr = null;
	
	boolean postMyTotalScore = false;
	
	int isDropCount  = 0;
	/**
	 * Drop tiles are handled in the order they were queued (first in, first out).
	 */
	Queue<BoardTile> dropObjBuffer  = new LinkedList<BoardTile>();
	
	/*
	 * 
	 * 
	 * ACTION LISTENER.
	 * 
	 * 
	 */

	Runnable onActionFinishedScoreRising = new Runnable() {
		// This runnable does nothing, so a score rise ends without a state change.
		@Override
		public void run() {
		}
	};
	
	/**
	 * When the logo animation ends, the game moves on to loading.
	 */
	Runnable onActionFinishedLogoRunning = new Runnable() {
		@Override
		public void run() {
			setState(GameState.LOADING);
		}
	};
	
	/**
	 * Hiding the table leads to setting up the next round; showing it again leads to the ready
	 * step.
	 */
	Runnable onActionFinishedHideTable = new Runnable() {
		@Override
		public void run() {
			setState(GameState.PLAY_NEXT_SETTING);
		}
	};
	

	Runnable onActionFinishedShowTable = new Runnable() {
		@Override
		public void run() {
			setState(GameState.PLAY_NEXT_READY);
		}
	};
	

	Runnable onParticlesPopFinishedRunnable = new Runnable() {
		@Override
		public void run() {
			// Each tile in the effect buffer gets its colour reset to white, its checked flag
			// cleared and a pooled heart effect started at its centre.
			for(int d = 0; d < alphaSelectedBufferForEffect.size(); d++) {
				BoardTile POS = alphaSelectedBufferForEffect.get(d);
				POS.addAction(Actions.sequence(
						Actions.color( Color.WHITE, 0.01f, Interpolation.bounceOut))
					);
				POS.isChecked = false;
				
				Vector2 VPOS = POS.getCenterPosition();
				
				// Effects come from heartEffectPool and are tracked in effects so they can be
				// drawn and updated after this runnable returns.
				ParticleEffectPool.PooledEffect effect = heartEffectPool.obtain();
	            effect.setPosition(VPOS.x, VPOS.y);
	            effect.start();
	            effects.add(effect);
			}
			
			// The buffer is cleared only after the loop, so every queued tile is handled once and
			// a later pop starts with an empty list.
			alphaSelectedBufferForEffect.clear();

		}
	};
	
	Runnable onActionFinishedDroping = new Runnable() {
		@Override
		public void run() {
			// Runs once per finished drop action, so the count reaches zero only after every drop
			// counted in isDropCount has ended.
			isDropCount--;
		}
	};

	Runnable onActionFinishedGotoTitleRunnable = new Runnable() {
		@Override
		public void run() {
			// The RSS data is refreshed before the state switch, so the title state starts with
			// the reloaded items.
			refrashRssFromDB();
			setState(GameState.TITLE);
		}
	};
	
	Runnable onActionFinishedGotoNextClearRunnable = new Runnable() {
		@Override
		public void run() {
			setState(GameState.PLAY_NEXT_CLEAR);
		}
	};
	
	/**
	 * After the ready animation the next round starts.
	 */
	Runnable onActionFinishedAfterNextReady = new Runnable() {
		@Override
		public void run() {
			setState(GameState.PLAY_NEXT_START);
		}
	};
	
	int 	i_NUMCNT = 0;
	
	
	/** Random generator seeded with the current time.
	 * 
	 */
	private Random randomizer = new Random(System.currentTimeMillis());
}
