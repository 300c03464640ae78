package com.melmedex.wordsaga;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont.HAlignment;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.melmedex.wordsaga.data.BoardTile;
import com.melmedex.wordsaga.data.Line;
import com.melmedex.wordsaga.data.MyRankingData;
import com.melmedex.wordsaga.data.Numbers;
import com.melmedex.wordsaga.data.PlayerObject;
import com.melmedex.wordsaga.data.RSSData;
import com.melmedex.wordsaga.gameutil.ParticleEffectActor;
import com.melmedex.wordsaga.rssreader.RSSFeedParser;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Random;
import java.util.Vector;
import java.util.regex.Pattern;
import static com.badlogic.gdx.math.Interpolation.bounceOut;
import static com.badlogic.gdx.math.Interpolation.elasticOut;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.color;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

/**
 * create and show register the stage, not this object, as the input processor, so touches reach
 * the game through stage listeners and render's polling of Gdx.input; the InputProcessor methods
 * below are reached only if something registers this object.
 */
public class WordSaga extends ApplicationAdapter implements	com.badlogic.gdx.ApplicationListener, InputProcessor, Screen, GameDefine, WordsDefine, RSSDefine

{
	protected final static int EMPTY   =  0;
	
	@SuppressWarnings("unused")
	protected		static int	BOARD_SIZE_X = 11;
	protected		static int	BOARD_SIZE_Y = 12;
	/**
	 * Edge length of one tile in the 720 by 1280 world; initTable multiplies it by the grid index
	 * for positions and uses it to centre the board horizontally.
	 */
	protected		static float	TILE_SIZE = 56.0f;
	/**
	 * createGame sets this to the tile count of the mode, for example 9 times 9 = 81 in EASY.
	 */
	protected		static int	MAX_ALPHA_INBOARD = 110;
	/**
	 * Number of distinct words the built-in word list path of initStage collects; createGame sets
	 * 30 for EASY and 10 for the other modes.
	 */
	protected		static int	MAX_WORD_INBOARD = 10;

	/**
	 * The reluctant quantifier stops each match at the first closing bracket, so "<b>HI</b>" loses
	 * "<b>" and "</b>" separately and keeps "HI"; a greedy pattern would remove the text between
	 * tags as well.
	 */
	private static final Pattern REMOVE_TAGS = Pattern.compile("<.+?>");

	public SpriteBatch batch;
	ICallback 			callback;

	public OrthographicCamera camera;
	public BitmapFont  font, fontNum;

	//화면 정보.
	private Rectangle glViewport;
	
	/**
	 * One stage serves every screen; actors are added on demand with identity checks, and
	 * stage.clear on INTRO or in hideActionForIntro removes all of them at once.
	 */
	private Stage stage;
	
	
	
	//현재 게임 상태.
	GameState mGameState = GameState.LOGO;
	
	//Logo 이미지.
	TextureAtlas	taLogo 				= null;
	/**
	 * Loaded by the intro and reused by the title and by loadTextureForTitle, which only loads it
	 * again if it is still null.
	 */
	TextureAtlas	taTitle 			= null;
	TextureAtlas	ta_ui_num 			= null;
	TextureAtlas	ta_ui_alpha 		= null;
	TextureAtlas	ta_play 			= null;
	/**
	 * Besides loadTextureForTitle, the RANKING case of render also loads this atlas if it is still
	 * null before looking up flags.
	 */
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

	/**
	 * Fourteen slots: indices 0 to 9 hold the digit regions, so drawNumbers and createNumberImage
	 * can index this array with the digit value itself.
	 */
	TextureAtlas.AtlasRegion	[] imgNum 			= null;
	/**
	 * Twenty-seven slots with index 0 left empty, so letter number n (A = 1 to Z = 26) sits at
	 * index n without an offset.
	 */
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
	 * Ten slots, so setPlayUIWordToSearch can show at most the first ten letters of the current
	 * target word.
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
	 * Words still to find, in the order they must be found; only the first element is ever the
	 * active target, and found words are removed from the front.
	 */
	Vector<String> wordBuffer = new Vector<String>();
	/**
	 * Indexed [x][y] with y growing upwards; initTable allocates one row more than BOARD_SIZE_Y,
	 * and that extra top row is used by showTable, hideTable and doDrop, not by word placement.
	 */
	BoardTile[][] TILE = null;
	BoardTile selectedTile = null;
	/*
	 * Particle Effect.
	 */
	ParticleEffect partHeartPop		= null;
	/**
	 * Built from partHeartPop in loadTextureForPlay; the particle runnable obtains effects from it
	 * and drawParticleEffects frees them back once they complete.
	 */
	ParticleEffectPool heartEffectPool;
    /**
     * Effects currently playing; drawParticleEffects draws each one and removes it when it has
     * finished.
     */
    Array<ParticleEffectPool.PooledEffect> effects 	= new Array<ParticleEffectPool.PooledEffect>();
    Array<ParticleEffectActor> effectActors 	= new Array<ParticleEffectActor>();
    
    
    /**
     * Chosen by the category buttons; initStage uses it to pick which feed list supplies the next
     * item.
     */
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
	/**
	 * One Line per found word, drawn every playing frame by drawLinesForDiscoveredWords; cleared
	 * on PLAY_READY and PLAY_NEXT_END so lines never carry over into a new board.
	 */
	ArrayList< Line > SelectedLines = new ArrayList<Line>();
	/**
	 * Floating score numbers queued by addScore; drawScore draws them and removes each one once
	 * its state is DEAD.
	 */
	ArrayList< Numbers > NumberBuffer = new ArrayList<Numbers>();
	
	ArrayList< MyRankingData> rankList = null;
	
	/**
	 * Index of the feed item initStage takes next; it is post-incremented per stage and reset to 0
	 * on every TITLE entry and on each category press, so a new session starts from the first
	 * item.
	 */
	int RSS_ITEM_INDEX = 0;
	
	/**
	 * Number of words placed on the current board, used for the found/total counter in the play
	 * HUD.
	 */
	int 	CURRENT_MAX_WORDS = 0;
	
	/**
	 * Outcome of the current drag: touchDown resets it to INIT, checkSelectedWordWhileDragging
	 * moves it to OK_FORNOW, SUCCESS or FAIL, and checkSelectedWordWhenTouchReleased settles it
	 * and sets RESET.
	 */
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
	
	/**
	 * Twenty-seven composed tile images from makeAlphabetTiles, indexed by letter number like
	 * imgTileIcon.
	 */
	Drawable []		imgAlphabetTileArray = null;
	
	/**
	 * Item behind the current board; its stored score is compared with the stage score in
	 * checkGameOver and in the PLAY_NEXT and PLAYING drawing.
	 */
	RSSData 		currentRSSData = null;
	
	/**
	 * Database key of the current feed item, passed to updateDBScore when the stage beats the
	 * stored score.
	 */
	long 	RSS_DB_NO = 0L;
	String	RSS_Title = "";
	String	RSS_LinkURL = "";
	
	/**
	 * Letters of the current drag, one per tile in alphaSelectedBuffer and in the same order; the
	 * word checks compare this string with the first entry of wordBuffer.
	 */
	String WORD_PLAYER_SELECTED = "";

	Vector<String> attachCharWordBuffer = new Vector<String>();
	 
	/**
	 * Tiles touched in the current drag; its first element fixes the start of the straight-line
	 * check and its last element is the end of the highlight.
	 */
	Vector<BoardTile> alphaSelectedBuffer = new  Vector<BoardTile>();
	/**
	 * Copy of the selection taken when a word is found, because the live buffer is cleared on
	 * touch release before the tile animations finish and the particle runnable still needs the
	 * tiles.
	 */
	Vector<BoardTile> alphaSelectedBufferForEffect = new  Vector<BoardTile>();

	/**
	 * Guards the one-time title and play texture loading in setState, so later TITLE entries only
	 * re-run the animations.
	 */
	boolean isTitleLoaded = false;
	
	//시간 계산 용.
	float m_DeltaTime = 0.0f;
	/**
	 * Delta of the previous frame; drawPlayUI subtracts it from the game timer and the combo
	 * timer.
	 */
	float m_Delta = 0.0f;
	/**
	 * Seconds since the last bar-refresh window; drawPlayUI restarts it after one second.
	 */
	float m_DeltaTimerRefresher = 0.0f;
	int m_FrameCount = 0;
	
	
	private IActivityRequestHandler myRequestHandler;
	ShapeRenderer sr = null;
	
	/**
	 * Set by checkGameOver when the stage stored a new best score, which is the only case that
	 * posts the total score.
	 */
	boolean postMyTotalScore = false;
	
	/**
	 * doDrop sets this to the number of tiles it moved, and onActionFinishedDropping decrements it
	 * when the final drop animation ends.
	 */
	int isDropCount  = 0;
	/**
	 * Queue of the tiles doDrop moved, consumed in insertion order to attach their fall
	 * animations.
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
		@Override
		public void run() {
		}
	};
	
	/**
	 * When the logo animation ends, the game moves on to the intro screen.
	 */
	Runnable onActionFinishedLogoRunning = new Runnable() {
		@Override
		public void run() {
			setState(GameState.INTRO);
		}
	};
	
	/**
	 * Queued by hideTable on the 81st tile it visits; moving to PLAY_NEXT_START refills the
	 * existing board with initStage and brings it back with showTable.
	 */
	Runnable onActionFinishedHideTable = new Runnable() {
		@Override
		public void run() {
			setState(GameState.PLAY_NEXT_START);
		}
	};
	

	/**
	 * Queued by showTable on the 81st tile it visits; PLAY_NEXT_READY then plays the ready banner,
	 * whose end moves on to the start banner.
	 */
	Runnable onActionFinishedShowTable = new Runnable() {
		@Override
		public void run() {
			setState(GameState.PLAY_NEXT_READY);
		}
	};
	

	/**
	 * Runs when the last tile of a found word finishes its pop animation, turning each tile of the
	 * saved selection back to white, clearing its isChecked flag and firing a heart effect at its
	 * centre.
	 */
	Runnable onParticlesPopFinishedRunnable = new Runnable() {
		@Override
		public void run() {
			for(int d = 0; d < alphaSelectedBufferForEffect.size(); d++) {
				BoardTile POS = alphaSelectedBufferForEffect.get(d);
				// A 0.01 second tint is effectively an instant reset of the orange highlight set
				// when the word was found.
				POS.addAction(Actions.sequence(
						Actions.color( Color.WHITE, 0.01f, Interpolation.bounceOut))
					);
				POS.isChecked = false;
				
				Vector2 VPOS = POS.getCenterPosition();
				
				// The pool hands out a free effect or makes a new one; drawParticleEffects returns
				// it with free once it completes, so the pool can reuse it.
				ParticleEffectPool.PooledEffect effect = heartEffectPool.obtain();
	            effect.setPosition(VPOS.x, VPOS.y);
	            effect.start();
	            effects.add(effect);
			}
			
			// Cleared so the next found word starts from an empty list;
			// checkSelectedWordWhileDragging replaces the reference with a fresh clone anyway.
			alphaSelectedBufferForEffect.clear();

		}
	};
	
	/**
	 * Attached by doDrop only to the last tile in its queue, so it runs once per drop.
	 */
	Runnable onActionFinishedDropping = new Runnable() {
		@Override
		public void run() {
			isDropCount--;
		}
	};

	/**
	 * Used after the pause window's OK and the next window's stop button; it re-reads the feed
	 * lists and player totals from the database first, so the title shows the scores saved during
	 * play.
	 */
	Runnable onActionFinishedGotoTitleRunnable = new Runnable() {
		@Override
		public void run() {
			refreshRssFromDB();
			setState(GameState.TITLE);
		}
	};
	
	/**
	 * Runs 0.5 seconds after the next button, once the next window has slid away; PLAY_NEXT_END
	 * clears the found-word lines and hides the board.
	 */
	Runnable onActionFinishedGotoNextClearRunnable = new Runnable() {
		@Override
		public void run() {
			setState(GameState.PLAY_NEXT_END);
		}
	};
	
	/**
	 * Runs at the end of the ready banner between stages; PLAY_NEXT_START_INIT shows the start
	 * banner and refills the combo, and render moves on to PLAYING one second later.
	 */
	Runnable onActionFinishedAfterNextReady = new Runnable() {
		@Override
		public void run() {
			setState(GameState.PLAY_NEXT_START_INIT);
		}
	};
	
	/**
	 * Scratch digit shared by drawNumbers and createNumberImage, which are both synchronized on
	 * this object.
	 */
	int 	i_DIGIT = 0;
	
	
	/** Random generator seeded with the current time.
	 * 
	 */
	private Random randomizer = new Random(System.currentTimeMillis());


    /**
     * The handler is the bridge to the platform, covering the database, feeds, web view, ranking
     * and dialogs; create already calls it, so it must not be null.
     */
    public WordSaga( IActivityRequestHandler handler ){
        this.myRequestHandler = handler;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.badlogic.gdx.ApplicationAdapter#create()
     */
    @Override
    public void create() {
        // Window size in physical pixels; the game itself lays everything out in the fixed 720 by
        // 1280 world set just below.
        float w = Gdx.graphics.getWidth();
        float h = Gdx.graphics.getHeight();

        // Height over width of the window, for example 1920 / 1080 gives about 1.78.
        SCR_R = h / w;

        // Every position in the class is expressed in this virtual 720 by 1280 portrait world.
        SCR_W = 720f;
        SCR_H = 1280f;

        System.out.println("SCR_W = " + w + " / SCR_H=" + h);

        float aspect = w / h;

        camera = new OrthographicCamera();

        // With yDown false the origin is bottom-left and y grows upwards, which is why "above the
        // screen" positions in this class use SCR_H plus a margin.
        camera.setToOrtho(false, SCR_W, SCR_H);

        camera.position.set(SCR_W / 2, SCR_H / 2, 0);

        // The GL viewport covers the whole window; render applies it each frame before drawing.
        glViewport = new Rectangle(0, 0, w , h);

        batch = new SpriteBatch();
        batch.setProjectionMatrix(camera.combined);

        // FitViewport keeps the 720 by 1280 aspect and letterboxes the rest; a 1080 by 1920 window
        // scales exactly 1.5 times with no bars.
        stage = new Stage(new FitViewport(SCR_W, SCR_H));

        // The true flag builds mipmaps, which the MipMapLinearNearest minification filter on the
        // next line needs.
        Texture t = new Texture(Gdx.files.internal("fonts/default.png"), true);
        t.setFilter(Texture.TextureFilter.MipMapLinearNearest, Texture.TextureFilter.Linear);
        // Both fonts wrap the same texture, so font and fontNum share glyph pages and differ only
        // in scale.
        font = new BitmapFont(Gdx.files.internal("fonts/default.fnt"), new TextureRegion(t), false);
        font.setColor(Color.WHITE);
        font.setScale(1);

        fontNum = new BitmapFont(Gdx.files.internal("fonts/default.fnt"), new TextureRegion(t), false);
        fontNum.setScale(1.2f);

        // Registers a named colour that font colour markup can refer to; dispose removes it again
        // with Colors.reset.
        Colors.put("PERU", Color.valueOf("CD853F"));



        loadTextureForLogo();
        initActionForLogo();

        // With the back key caught, BACK presses are left to the per-state checks in render
        // instead of closing the application.
        Gdx.input.setCatchBackKey( true );

        Gdx.input.setInputProcessor(stage);

        m_Player = new PlayerObject();

        // Level and total gained score come from the handler's stored user data, so they persist
        // across launches.
        m_Player.setLevel(myRequestHandler.getUserLevel());
        m_Player.setTotalGainedScore(myRequestHandler.getUserTotalGainedScore());

    }

    /*
     * (non-Javadoc)
     *
     * @see com.badlogic.gdx.ApplicationAdapter#dispose()
     */
    @Override
    public void dispose() {
        batch.dispose();
        font.dispose();
        fontNum.dispose();
        // Both fonts draw from one texture that neither of them owns.
        font.getRegion().getTexture().dispose();
        stage.dispose();
        // Atlases are loaded lazily at different stages, so any of them can still be null here and
        // is skipped.
        for (TextureAtlas ta : new TextureAtlas[] { taLogo, taTitle, ta_ui_num, ta_ui_alpha, ta_play, ta_flags }) {
            if (ta != null) ta.dispose();
        }
        if (partHeartPop != null) partHeartPop.dispose();
        Colors.reset();

    }

    private void loadTextureForLogo() {

        taLogo = new TextureAtlas(Gdx.files.internal("texture/logo.txt"));
        arLogo = taLogo.findRegion("melmedex_logo");
        imgLogo = new Image(arLogo);
        // A centred origin makes the logo's scale actions grow around its middle.
        imgLogo.setOrigin(imgLogo.getWidth() / 2, imgLogo.getHeight() / 2);
    }

    private void initActionForLogo() {

        stage.addActor(imgLogo);
        // Starts horizontally centred and twice its own height below the bottom edge, out of view.
        imgLogo.setPosition(SCR_W / 2 - arLogo.originalWidth / 2, 0 - arLogo.originalHeight * (2) );

        // The logo scales up, rises to the centre, blinks by a near-instant fade out and a
        // one-second fade in, pulses, and slides off to the left; about 3.4 seconds in total
        // before the final run moves to INTRO.
        imgLogo.addAction(Actions.sequence(
                Actions.scaleTo(1.5f, 1.5f, 0.1f, Interpolation.elasticOut),
                Actions.delay(0.5f),
                Actions.moveTo(SCR_W/2 - arLogo.originalWidth / 2, SCR_H/2 - arLogo.originalHeight / 2, 0.2f, Interpolation.bounceIn),
                Actions.delay(0.5f),
                Actions.fadeOut(0.0001f),
                Actions.fadeIn(1.0f),
                Actions.scaleTo(2.0f, 2.0f, 0.3f, Interpolation.elasticOut),
                Actions.scaleTo(1.8f, 1.8f, 0.3f, Interpolation.elasticOut),
                Actions.moveTo(-arLogo.originalWidth*2, SCR_H/2 - arLogo.originalHeight / 2, 0.5f, Interpolation.swing),
                Actions.run(onActionFinishedLogoRunning)
        ));
    }

    private void loadTextureForIntro() {

        // taTitle is loaded here and kept, so the title screen reuses it instead of reading the
        // atlas again.
        taTitle = new TextureAtlas(Gdx.files.internal("texture/title.atlas"));
        arTitle = taTitle.findRegion("title_part_header");
        imgTitle = new Image(arTitle);
        imgTitle.setOrigin(imgTitle.getWidth() / 2, imgTitle.getHeight() / 2);
    }

    private void initActionForIntro() {

        stage.addActor(imgTitle);
        // Centred using the region's original size, so the header sits in the middle of the 720 by
        // 1280 world.
        imgTitle.setPosition(SCR_W / 2 - arTitle.originalWidth / 2, SCR_H / 2 - arTitle.originalHeight  / 2);

        imgTitle.addAction(Actions.sequence(
                Actions.scaleTo(1.0f, 1.0f, 0.3f, Interpolation.elasticOut),
                Actions.scaleTo(1.2f, 1.2f, 0.3f, Interpolation.elasticOut)
        ));
    }

    private void hideActionForIntro() {

        if( imgTitle != null ){

            imgTitle.addAction(Actions.sequence(
                    Actions.moveTo(SCR_W - imgTitle.getWidth() * 1.0f, SCR_H + 260 + imgTitle.getHeight(), 1.0f, Interpolation.bounceOut)
            ));
        }

        // stage.clear drops every actor immediately, including the header; initActionForTitle then
        // re-adds what the title needs.
        stage.clear();
    }

    private void loadTextureForTitle() {

        // The flags atlas is loaded only on the first call and then kept; the title atlas is kept
        // from the intro.
        if( ta_flags == null){

            ta_flags = new TextureAtlas(Gdx.files.internal("texture/flags.atlas"));
        }
        if( taTitle == null) taTitle = new TextureAtlas(Gdx.files.internal("texture/title.atlas"));
        arTitleBG = taTitle.findRegion("title_bg");
        imgTitleBG = new Image(arTitleBG);
        imgTitleBG.setOrigin(imgTitleBG.getWidth() / 2, imgTitleBG.getHeight() / 2);

        // Each button takes its off region as the up image and its on region as the down image;
        // the category buttons below use the same region for both states.
        butHowto = new ImageButton(new TextureRegionDrawable(taTitle.findRegion("but_howto_off")),
                new TextureRegionDrawable(taTitle.findRegion("but_howto_on")) );

        butCredit = new ImageButton(new TextureRegionDrawable(taTitle.findRegion("but_info_off")),
                new TextureRegionDrawable(taTitle.findRegion("but_info_on")) );

        butSetting = new ImageButton(new TextureRegionDrawable(taTitle.findRegion("but_setting_off")),
                new TextureRegionDrawable(taTitle.findRegion("but_setting_on")) );

        butExit = new ImageButton(new TextureRegionDrawable(taTitle.findRegion("but_exit_off")),
                new TextureRegionDrawable(taTitle.findRegion("but_exit_on")) );

        butClose = new ImageButton(new TextureRegionDrawable(taTitle.findRegion("but_close_off")),
                new TextureRegionDrawable(taTitle.findRegion("but_close_on")) );

        butOk = new ImageButton(new TextureRegionDrawable(taTitle.findRegion("but_ok_off")),
                new TextureRegionDrawable(taTitle.findRegion("but_ok_on")) );

        butMoregames = new ImageButton(new TextureRegionDrawable(taTitle.findRegion("but_moregames_off")),
                new TextureRegionDrawable(taTitle.findRegion("but_moregames_on")) );

        butILike = new ImageButton(new TextureRegionDrawable(taTitle.findRegion("but_ilike_off")),
                new TextureRegionDrawable(taTitle.findRegion("but_ilike_on")) );


        butPlay = new ImageButton(new TextureRegionDrawable(taTitle.findRegion("but_play_off")),
                new TextureRegionDrawable(taTitle.findRegion("but_play_on")) );

        butQuest = new ImageButton(new TextureRegionDrawable(taTitle.findRegion("but_quest_off")),
                new TextureRegionDrawable(taTitle.findRegion("but_quest_on")) );

        butNext = new ImageButton(new TextureRegionDrawable(taTitle.findRegion("but_next_off")),
                new TextureRegionDrawable(taTitle.findRegion("but_next_on")) );

        butStop = new ImageButton(new TextureRegionDrawable(taTitle.findRegion("but_stop_off")),
                new TextureRegionDrawable(taTitle.findRegion("but_stop_on")) );

        butRanking = new ImageButton(new TextureRegionDrawable(taTitle.findRegion("but_rank_off")),
                new TextureRegionDrawable(taTitle.findRegion("but_rank_on")) );

        butCategoryNews =  new ImageButton(new TextureRegionDrawable(taTitle.findRegion("category_news")),
                new TextureRegionDrawable(taTitle.findRegion("category_news")) );
        butCategoryGame =  new ImageButton(new TextureRegionDrawable(taTitle.findRegion("category_game")),
                new TextureRegionDrawable(taTitle.findRegion("category_game")) );
        butCategoryTravel =  new ImageButton(new TextureRegionDrawable(taTitle.findRegion("category_travel")),
                new TextureRegionDrawable(taTitle.findRegion("category_travel")) );
        butCategoryTech =  new ImageButton(new TextureRegionDrawable(taTitle.findRegion("category_tech")),
                new TextureRegionDrawable(taTitle.findRegion("category_tech")) );
        butCategoryCine =  new ImageButton(new TextureRegionDrawable(taTitle.findRegion("category_cine")),
                new TextureRegionDrawable(taTitle.findRegion("category_cine")) );
        butCategorySports =  new ImageButton(new TextureRegionDrawable(taTitle.findRegion("category_sports")),
                new TextureRegionDrawable(taTitle.findRegion("category_sports")) );
        butCategoryEmpty =  new ImageButton(new TextureRegionDrawable(taTitle.findRegion("category_empty")),
                new TextureRegionDrawable(taTitle.findRegion("category_empty")) );

        // Centred origins let the scale pulses grow each button around its middle.
        butCategoryNews.setOrigin(butCategoryNews.getWidth() / 2, butCategoryNews.getHeight() / 2);
        butCategoryGame.setOrigin(butCategoryGame.getWidth() / 2, butCategoryGame.getHeight() / 2);
        butCategoryTravel.setOrigin(butCategoryTravel.getWidth() / 2, butCategoryTravel.getHeight() / 2);
        butCategoryTech.setOrigin(butCategoryTech.getWidth() / 2, butCategoryTech.getHeight() / 2);
        butCategoryCine.setOrigin(butCategoryCine.getWidth() / 2, butCategoryCine.getHeight() / 2);
        butCategorySports.setOrigin(butCategorySports.getWidth() / 2, butCategorySports.getHeight() / 2);
        butCategoryEmpty.setOrigin(butCategoryEmpty.getWidth() / 2, butCategoryEmpty.getHeight() / 2);

        imgPirateDog = new Image(taTitle.findRegion("pirates_dog"));
        imgPirateDog.setOrigin(imgPirateDog.getWidth() / 2, imgPirateDog.getHeight() / 2);

        arWinHowto = taTitle.findRegion("howto");
        imgWinHowto = new Image(arWinHowto);
        imgWinHowto.setOrigin(imgWinHowto.getWidth() / 2, imgWinHowto.getHeight() / 2);

        arWinInfo = taTitle.findRegion("about");
        imgWinInfo = new Image(arWinInfo);
        imgWinInfo.setOrigin(imgWinInfo.getWidth() / 2, imgWinInfo.getHeight() / 2);

        arWinRanking = taTitle.findRegion("ranking");
        imgWinRanking = new Image(arWinRanking);
        imgWinRanking.setOrigin(imgWinRanking.getWidth() / 2, imgWinRanking.getHeight() / 2);

        // A plain image that showPauseWindow and showNextWindow stretch over the whole world and
        // tint black at 70% alpha to dim the screen.
        imgBGBlack =  new Image(taTitle.findRegion("bg_black"));
    }

	/**
	 * Runs on every TITLE entry: it re-adds any missing title actor, clears old listeners so
	 * handlers never stack, parks each widget off screen, and animates it back in.
	 */
	private void initActionForTitle() {
		Array<Actor> ActorList = stage.getActors();

		// contains with false compares by identity, so the same actor is never added twice.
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

		// Listeners are cleared before being added again below; without this, each return to the
		// title would run every handler once more per press.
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

		// Centred by its original size and scaled to 2 in 0.1 seconds, so the background covers
		// the screen.
		imgTitleBG.setPosition(SCR_W / 2 - arTitleBG.originalWidth / 2, SCR_H
				/ 2 - arTitleBG.originalHeight / 2);
		imgTitleBG.addAction(Actions.sequence(Actions.scaleTo(2, 2, 0.1f,
				Interpolation.elasticOut)));

		// Starts just beyond the right edge and slides to SCR_W/2 + width/2 - 100 at y 30.
		imgPirateDog.setPosition(SCR_W + imgPirateDog.getWidth(), 30);
		imgPirateDog.addAction(Actions.sequence(Actions.moveTo(SCR_W / 2
				+ imgPirateDog.getWidth() / 2 - 100, 30, 0.5f,
				Interpolation.elasticOut)));

		// HOME
		butRanking.setPosition(SCR_W - butHowto.getWidth() * 4, SCR_H
				- butHowto.getHeight());
		// The top row is right-aligned by multiples of one button width: with 100-wide buttons,
		// ranking, howto, credit and exit sit at x 320, 420, 520 and 620; each starts at the top
		// edge and then falls to SCR_H - 260.
		butHowto.setPosition(SCR_W - butHowto.getWidth() * 3, SCR_H
				- butHowto.getHeight());
		butCredit.setPosition(SCR_W - butCredit.getWidth() * 2, SCR_H
				- butCredit.getHeight());
		butExit.setPosition(SCR_W - butExit.getWidth() * 1, SCR_H
				- butExit.getHeight());

		// others
		butClose.setPosition(SCR_W - butClose.getWidth() * 0, SCR_H
				+ butClose.getHeight());
		// Close and OK are parked just above the screen until a window calls them down.
		butOk.setPosition(SCR_W - butOk.getWidth() * 0, SCR_H
				+ butOk.getHeight());
		// More-games and like buttons start one width off the left edge at rows 0 and 1 and slide
		// in to x 0.
		butMoregames.setPosition(0 - butMoregames.getWidth(), 0
				+ butMoregames.getHeight() * 0);
		butILike.setPosition(0 - butILike.getWidth(), 0 + butILike.getHeight()
				* 1);

		// The category buttons form a grid of three columns at the centre and 150 to each side,
		// starting above the screen; their animations then spread the columns to 180 and settle
		// the rows at SCR_H/2 and SCR_H/2 - 180.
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

		// Each top button falls with a bounce and then pulses, scaling to 1.3 and back to 1.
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

		// parallel, unlike the top row's sequence, lets the fall and the scale run together;
		// durations rising from 0.6 to 0.72 seconds make the buttons land one after another.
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

		// The three info windows wait above the screen until their buttons slide them to the
		// centre.
		imgWinHowto.setPosition(SCR_W / 2 - imgWinHowto.getWidth() / 2, SCR_H
				+ imgWinHowto.getHeight());
		imgWinInfo.setPosition(SCR_W / 2 - imgWinInfo.getWidth() / 2, SCR_H
				+ imgWinInfo.getHeight());

		imgWinRanking.setPosition(SCR_W / 2 - imgWinRanking.getWidth() / 2,
				SCR_H + imgWinRanking.getHeight());

		// touchDown returns true so the button keeps receiving the touch and gets touchUp; the
		// action happens on release.
		butRanking.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				butRanking
						.addAction(Actions.sequence(Actions.scaleTo(0.8f, 0.8f,
								1.3f, Interpolation.elasticOut), Actions
								.scaleTo(1f, 1f, 0.3f, Interpolation.elasticOut)));
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				butRanking
						.addAction(Actions.sequence(Actions.scaleTo(1.1f, 1.1f,
								1.3f, Interpolation.elasticOut), Actions
								.scaleTo(1f, 1f, 0.3f, Interpolation.elasticOut)));

				// Ranking loading is asynchronous: RANKING_LOADING makes render poll
				// getRankingList every frame and give up after ten seconds.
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

				// Puts the close button in the window's top-right corner: x = SCR_W/2 + window
				// width/2 - close width, with the same rule for y.
				butClose.addAction(Actions.sequence(Actions.moveTo(SCR_W / 2
						+ imgWinRanking.getWidth() * 1 / 2
						- butClose.getWidth() / 1, SCR_H / 2
						+ imgWinRanking.getHeight() * 1 / 2
						- butClose.getHeight() / 1, 0.6f,
						Interpolation.bounceOut)));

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

				// In HOWTO, render closes the window on BACK; the close button's default branch
				// returns to TITLE as well.
				setState(GameState.HOWTO);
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
				// Raised over the category buttons, as the ranking window is.
				imgWinHowto.toFront();
				butClose.toFront();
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

				// CREDIT is handled like HOWTO: BACK in render or the close button leads back to
				// TITLE.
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
				imgWinInfo.toFront();
				butClose.toFront();
			}

		});
		// The same exit button is reused by initActionForReady with its own listener, so this
		// handler only applies while the title listeners are installed.
		butExit.addListener(new ClickListener() {
			// set on touch down, so touch up only acts after a press on this button
			boolean isClicked = false;

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				butExit.addAction(Actions.sequence(Actions.scaleTo(0.8f, 0.8f,
						0.3f, Interpolation.elasticOut), Actions
						.scaleTo(1f, 1f, 0.3f, Interpolation.elasticOut)));
				isClicked = true;

				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				butExit.addAction(Actions.sequence(
						Actions.scaleTo(1.3f, 1.3f, 0.3f,
								Interpolation.elasticOut),
						Actions.scaleTo(1f, 1f, 0.3f, Interpolation.elasticOut)));

				// Acting only after a press that began on this button keeps a touch that started
				// elsewhere from triggering it on release.
				if (isClicked) {
					switch (getState()) {
					case TITLE:

						// On the title, exiting is left to the platform's confirmation dialog.
						myRequestHandler.showExitWindow();
						break;
					case PLAYING:
						setState(GameState.PLAY_PAUSE);
						break;
					default:
						setState(GameState.TITLE);
						break;
					}
					isClicked = false;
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
				// Close acts on the window of the current state; ranking and result also move the
				// play actors away before the title is rebuilt.
				switch (getState()) {
				case RANKING:
					hideActorsOfPlay();

					setState(GameState.TITLE);
					break;
				case PLAY_PAUSE:
					// PLAY_RESUME's entry shows the web view again and hides the pause window, and
					// the state at once becomes PLAYING, so PLAY_RESUME never lasts a frame.
					setState(GameState.PLAY_RESUME);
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

					// The 0.5 second delay lets the pause window slide out before the title
					// runnable refreshes data and switches state.
					butOk.addAction(Actions.sequence(Actions.delay(0.5f),
							Actions.run(onActionFinishedGotoTitleRunnable)));
					break;
				case PLAY_RESULT:

					hideGameOverWindow();

					// PLAY_RESULT_HIDE waits 1.5 seconds in render before hiding the play actors
					// and returning to the title.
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
				// Opening the other-games listing is left entirely to the platform handler.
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
				// Passes a page id and a web address to the handler, which decides how to open
				// them.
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
				// Each category press starts a fresh session: item index 0, the chosen feed list
				// and EASY mode; createGame must run before initTable because it sets the board
				// sizes initTable reads.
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
	
	
private void loadRss()
{
	// Feed downloading runs on its own thread so the render thread keeps drawing the loading text;
	// only the final step is handed back to the render thread.
	new Thread(new Runnable()
	 { 
		 public void run()
		 {
			 categoryTitle = "Mashable";
			 categoryRss = "http://mashable.com/rss/";
			 // readRSS receives a category key and a feed address; getDBRSSItem and
			 // getDBCountOfZeroScore later read the stored items back with the same three keys, so
			 // the strings must match.
			 myRequestHandler.readRSS("news", categoryRss);
			 
			 categoryTitle = "NYT Travel";
			 categoryRss = "http://rss.nytimes.com/services/xml/rss/nyt/Travel.xml";
			 myRequestHandler.readRSS("travel", categoryRss);
			 
			 categoryTitle = "GameSpot";
			 categoryRss = "http://www.gamespot.com/feeds/news/";
			 myRequestHandler.readRSS("game", categoryRss );
				
				// The totals are read on this background thread before the wait, while the feed
				// lists are read on the render thread afterwards.
				m_Player.m_TotalScore =  myRequestHandler.getDBTotalScore();
				m_Player.m_TotalScoreGainedByToday = myRequestHandler.getDBTotalScoreGainedByToday();

				// Busy-wait until the handler has finished loading the feeds
				while( !myRequestHandler.isLoadingDone() )
				{
				}

					// postRunnable runs the block on the render thread before a later frame, so
					// the lists, the counts and setState, whose TITLE entry loads textures that
					// need the GL context, are all touched on that thread.
					Gdx.app.postRunnable ( new Runnable()
					{
						public void run()
						{
							// Each list is the stored items for one category key; initStage later
							// reads them by RSS_ITEM_INDEX.
							RssItems_News = myRequestHandler.getDBRSSItem( "news" );
							RssItems_Travel= myRequestHandler.getDBRSSItem( "travel" );
							RssItems_Game = myRequestHandler.getDBRSSItem( "game" );

							m_Player.m_CountZeroScore_News  = myRequestHandler.getDBCountOfZeroScore("news");
							m_Player.m_CountZeroScore_Game  = myRequestHandler.getDBCountOfZeroScore("game");
							m_Player.m_CountZeroScore_Travel= myRequestHandler.getDBCountOfZeroScore("travel");
							
							System.out.println("Loading done..?");
							
								
							// Going to TITLE here ends RSS_LOAD; render also leaves RSS_LOAD for
							// TITLE on its own after 40 seconds.
							setState( GameDefine.GameState.TITLE );
						}	
					});
				
		 }
	 }).start();
}	


/**
 * Re-reads feed lists, totals, level and zero-score counts from the handler; it is synchronized
 * like render, so the two do not run at once on this object.
 */
private synchronized void refreshRssFromDB()
{
	RssItems_News = myRequestHandler.getDBRSSItem( "news" );
	RssItems_Travel= myRequestHandler.getDBRSSItem( "travel" );
	RssItems_Game = myRequestHandler.getDBRSSItem( "game" );
	
	m_Player.m_TotalScore = myRequestHandler.getDBTotalScore();
	m_Player.m_TotalScoreGainedByToday = myRequestHandler.getDBTotalScoreGainedByToday();
	m_Player.setLevel( myRequestHandler.getUserLevel() );
	m_Player.setTotalGainedScore(myRequestHandler.getUserTotalGainedScore() );


	m_Player.m_CountZeroScore_News  = myRequestHandler.getDBCountOfZeroScore("news");
	m_Player.m_CountZeroScore_Game  = myRequestHandler.getDBCountOfZeroScore("game");
	m_Player.m_CountZeroScore_Travel= myRequestHandler.getDBCountOfZeroScore("travel");
}


	
/**
 * Sends every title widget back to its parked spot off screen without removing it from the stage,
 * so initActionForTitle can animate the same actors back in.
 */
private void hideActionForTitle()
{
	
	butRanking .addAction(Actions.sequence(Actions.moveTo(SCR_W-butRanking.getWidth()*4,  SCR_H + 260, 0.9f, Interpolation.bounceOut	)));
	
	butHowto   .addAction(Actions.sequence(Actions.moveTo(SCR_W-butHowto.getWidth()*3  ,  SCR_H + 260, 0.9f, Interpolation.bounceOut	)));
	butCredit  .addAction(Actions.sequence(Actions.moveTo(SCR_W-butCredit.getWidth()*2  ,  SCR_H + 260, 0.8f, Interpolation.bounceOut	)));
	
	butExit   .addAction (Actions.sequence(Actions.moveTo(SCR_W-butExit.getWidth()*1  ,  SCR_H + 260, 0.6f, Interpolation.bounceOut	)));
	
	butMoregames.addAction(Actions.sequence(Actions.moveTo(0-butMoregames.getWidth(),     0+butMoregames.getHeight()*0, 0.6f, Interpolation.bounceOut	)));
	butILike.addAction    (Actions.sequence(Actions.moveTo(0-butILike.getWidth()    ,     0+butILike.getHeight()*1, 0.6f, Interpolation.bounceOut)));
	
	
	butCategoryNews  .addAction(Actions.sequence(Actions.moveTo(SCR_W/2 - butCategoryNews.getWidth() /2 -150,   SCR_H + butCategoryNews.getHeight()  , 0.6f,  Interpolation.bounceOut)));
	butCategoryGame  .addAction(Actions.sequence(Actions.moveTo(SCR_W/2 - butCategoryGame.getWidth() /2 ,       SCR_H + butCategoryGame.getHeight()  , 0.6f,  Interpolation.bounceOut)));
	butCategoryTravel.addAction(Actions.sequence(Actions.moveTo(SCR_W/2 - butCategoryTravel.getWidth() /2+150,  SCR_H + butCategoryTravel.getHeight(), 0.6f,  Interpolation.bounceOut)));
	butCategoryTech  .addAction(Actions.sequence(Actions.moveTo(SCR_W/2 - butCategoryTech.getWidth() /2-150,   SCR_H + butCategoryTech.getHeight()  , 0.6f,  Interpolation.bounceOut)));
	butCategoryCine  .addAction(Actions.sequence(Actions.moveTo(SCR_W/2 - butCategoryCine.getWidth() /2 ,       SCR_H + butCategoryCine.getHeight()  , 0.6f,  Interpolation.bounceOut)));
	butCategorySports.addAction(Actions.sequence(Actions.moveTo(SCR_W/2 - butCategorySports.getWidth() /2+150,  SCR_H + butCategorySports.getHeight(), 0.6f,  Interpolation.bounceOut)));
	butCategoryEmpty .addAction(Actions.sequence(Actions.moveTo(SCR_W/2 - butCategoryEmpty.getWidth() /2-150,   SCR_H + butCategoryEmpty.getHeight() , 0.6f,  Interpolation.bounceOut)));
	
    imgPirateDog .addAction (Actions.sequence(Actions.moveTo(SCR_W + imgPirateDog.getWidth()  ,  30, 0.5f, Interpolation.elasticOut	)));

}
	
	
/**
 * Called once, on the first TITLE entry, after loadTextureForTitle; it loads the digit, letter and
 * play atlases and builds the composed letter tiles.
 */
private void loadTextureForPlay()
{
		ta_ui_num	= new TextureAtlas(Gdx.files.internal("texture/ui_num.atlas"));
		// Regions 10 to 13 are the plus and minus signs, after the ten digits.
		imgNum = new TextureAtlas.AtlasRegion[14];
		imgNum[0] = ta_ui_num.findRegion("num_y0");
		imgNum[1] = ta_ui_num.findRegion("num_y1");
		imgNum[2] = ta_ui_num.findRegion("num_y2");
		imgNum[3] = ta_ui_num.findRegion("num_y3");
		imgNum[4] = ta_ui_num.findRegion("num_y4");
		imgNum[5] = ta_ui_num.findRegion("num_y5");
		imgNum[6] = ta_ui_num.findRegion("num_y6");
		imgNum[7] = ta_ui_num.findRegion("num_y7");
		imgNum[8] = ta_ui_num.findRegion("num_y8");
		imgNum[9] = ta_ui_num.findRegion("num_y9");
		// Index 10 is the plus sign and 11 to 13 the minus sign; only 0 to 9 are reached by digit
		// indexing.
		imgNum[10] = ta_ui_num.findRegion("num_yplus");
		imgNum[11] = ta_ui_num.findRegion("num_yminus");
		imgNum[12] = ta_ui_num.findRegion("num_yminus");
		imgNum[13] = ta_ui_num.findRegion("num_yminus");

		
	
	

		ta_ui_alpha	= new TextureAtlas(Gdx.files.internal("texture/alphabet.atlas"));
		// Index 0 stays null; 1 to 26 hold A to Z, matching the letter numbers from
		// getNumericValue minus 9 in initStage.
		imgTileIcon = new TextureAtlas.AtlasRegion[27];
		imgTileIcon[1] = ta_ui_alpha.findRegion("alpha_a");
		imgTileIcon[2] = ta_ui_alpha.findRegion("alpha_b");
		imgTileIcon[3] = ta_ui_alpha.findRegion("alpha_c");
		imgTileIcon[4] = ta_ui_alpha.findRegion("alpha_d");
		imgTileIcon[5] = ta_ui_alpha.findRegion("alpha_e");
		imgTileIcon[6] = ta_ui_alpha.findRegion("alpha_f");
		imgTileIcon[7] = ta_ui_alpha.findRegion("alpha_g");
		imgTileIcon[8] = ta_ui_alpha.findRegion("alpha_h");
		imgTileIcon[9] = ta_ui_alpha.findRegion("alpha_i");
		imgTileIcon[10] = ta_ui_alpha.findRegion("alpha_j");
		imgTileIcon[11] = ta_ui_alpha.findRegion("alpha_k");
		imgTileIcon[12] = ta_ui_alpha.findRegion("alpha_l");
		imgTileIcon[13] = ta_ui_alpha.findRegion("alpha_m");
		imgTileIcon[14] = ta_ui_alpha.findRegion("alpha_n");
		imgTileIcon[15] = ta_ui_alpha.findRegion("alpha_o");
		imgTileIcon[16] = ta_ui_alpha.findRegion("alpha_p");
		imgTileIcon[17] = ta_ui_alpha.findRegion("alpha_q");
		imgTileIcon[18] = ta_ui_alpha.findRegion("alpha_r");
		imgTileIcon[19] = ta_ui_alpha.findRegion("alpha_s");
		imgTileIcon[20] = ta_ui_alpha.findRegion("alpha_t");
		imgTileIcon[21] = ta_ui_alpha.findRegion("alpha_u");
		imgTileIcon[22] = ta_ui_alpha.findRegion("alpha_v");
		imgTileIcon[23] = ta_ui_alpha.findRegion("alpha_w");
		imgTileIcon[24] = ta_ui_alpha.findRegion("alpha_x");
		imgTileIcon[25] = ta_ui_alpha.findRegion("alpha_y");
		imgTileIcon[26] = ta_ui_alpha.findRegion("alpha_z");
		imgTileBG		= ta_ui_alpha.findRegion("alpha_bg");
		imgTileCursor	= new Image( ta_ui_alpha.findRegion("alpha_cursor")); 
		imgTileCursor.setOrigin(imgTileCursor.getWidth()/2, imgTileCursor.getHeight()/2); 

		ta_play	= new TextureAtlas(Gdx.files.internal("texture/play.atlas"));
		
		arWinResult  = ta_play.findRegion("window_result");
		imgWinResult = new Image(arWinResult);
		imgWinResult.setOrigin(imgWinResult.getWidth()/2, imgWinResult.getHeight()/2); 
		// Result, pause and next windows start parked above the screen, centred horizontally.
		imgWinResult.setPosition( SCR_W/2 - imgWinResult.getWidth() /2 ,  SCR_H + imgWinResult.getHeight() ); 

		arWinPause  = ta_play.findRegion("window_pause");
		imgWinPause = new Image(arWinPause);
		imgWinPause.setOrigin(imgWinPause.getWidth()/2, imgWinPause.getHeight()/2); 
		imgWinPause.setPosition( SCR_W/2 - imgWinPause.getWidth() /2 ,  SCR_H + imgWinPause.getHeight() ); 
		
		arWinNext  = ta_play.findRegion("window_next");
		imgWinNext = new Image(arWinNext);
		imgWinNext.setOrigin(imgWinNext.getWidth()/2, imgWinNext.getHeight()/2); 
		imgWinNext.setPosition( SCR_W/2 - imgWinNext.getWidth() /2 ,  SCR_H + imgWinNext.getHeight() ); 
		
		

		arPlayUIComboTimer  = ta_play.findRegion("word_combotime");
		imgPlayUIComboTimer = new Image(arPlayUIComboTimer);

		// Both bars use the same red region; drawPlayUI sets their widths to show how much combo
		// time and game time remain.
		imgPlayUI_RedBarComboTimer   = new Image(ta_play.findRegion("redbar"));
		imgPlayUI_RedBarTimer   = new Image(ta_play.findRegion("redbar"));
		
		// Each of the ten word slots starts with the plain tile background; setPlayUIWordToSearch
		// swaps in the letter drawables.
		for(int i=0; i<imgPlayUIWord.length; i++)
		{
			imgPlayUIWord[i] = new Image(imgTileBG);
			imgPlayUIWord[i].setOrigin(imgPlayUIWord[i].getWidth()/2, imgPlayUIWord[i].getHeight()/2); 
		}

		imgPlayUITimer   = new Image(imgNum[0]);
		imgPlayUIScore   = new Image(imgNum[0]);

		imgReady			= new Image(ta_play.findRegion("msg_ready"));
		imgReady.setOrigin(imgReady.getWidth()/2, imgReady.getHeight()/2); 
		imgStart            = new Image(ta_play.findRegion("msg_start"));
		imgStart.setOrigin(imgStart.getWidth()/2, imgStart.getHeight()/2); 

		arPlayTopUI   = ta_play.findRegion("ui_top_bg");
		imgPlayUITop   = new Image(ta_play.findRegion("ui_top_bg"));
		imgPlayUITop.setOrigin(imgPlayUITop.getWidth()/2, imgPlayUITop.getHeight()/2); 
		
		// The loaded effect is only the template for the pool: initial capacity 0 and at most 50
		// free effects kept.
		partHeartPop = new ParticleEffect();
		partHeartPop.load(Gdx.files.internal("particles/fire_heart.p"), Gdx.files.internal("particles"));
		partHeartPop.setPosition( SCR_W/2, SCR_H/2);
		partHeartPop.start();
		heartEffectPool = new ParticleEffectPool(partHeartPop, 0, 50);
		
		// Must come after imgTileIcon and imgTileBG are set, because makeAlphabetTiles reads their
		// region coordinates.
		makeAlphabetTiles();
}


// Maps 1..26 to "A".."Z"; anything else gives null
private String getAlphabetChar(int NUM)
{
	if( NUM < 1 || NUM > 26 ) return null;
	// Letter number plus 64 gives the ASCII code: 3 + 64 = 67, which is "C".
	return String.valueOf( (char) (NUM + 64) ).toUpperCase();
}

	
	/**
	 * Prepares the stage for a board: adds any missing play actors, clears old listeners and
	 * actions, parks banners and windows above the screen, and wires the exit, next and stop
	 * buttons for play.
	 */
	private void initActionForReady() {
		Array<Actor> ActorList = stage.getActors();

		if(! ActorList.contains(imgTitleBG, false)) stage.addActor(imgTitleBG);
		if(! ActorList.contains(imgPlayUI_RedBarComboTimer, false)) stage.addActor(imgPlayUI_RedBarComboTimer);
		if(! ActorList.contains(imgPlayUI_RedBarTimer, false)) stage.addActor(imgPlayUI_RedBarTimer);
		if(! ActorList.contains(butExit, false)) stage.addActor(butExit);
		if(! ActorList.contains(imgReady, false)) stage.addActor(imgReady);
		if(! ActorList.contains(imgStart, false)) stage.addActor(imgStart);
		if(! ActorList.contains(imgPlayUITop, false)) stage.addActor(imgPlayUITop);
		if(! ActorList.contains(imgPlayUIComboTimer, false)) stage.addActor(imgPlayUIComboTimer);
		if(! ActorList.contains(imgBGBlack, false)) stage.addActor(imgBGBlack);
		if(! ActorList.contains(imgWinResult, false)) stage.addActor(imgWinResult);
		if(! ActorList.contains(imgWinPause, false)) stage.addActor(imgWinPause);
		if(! ActorList.contains(imgWinNext, false)) stage.addActor(imgWinNext);
		if(! ActorList.contains(butStop, false)) stage.addActor(butStop);
		if(! ActorList.contains(butNext, false)) stage.addActor(butNext);
		// The exit button still carries its title listener, so it is cleared here before the play
		// listener replaces it.
		butExit.clearListeners();
		butNext.clearListeners();
		butStop.clearListeners();
		imgTitleBG.clearListeners();
		imgBGBlack.clearListeners();


		// Clearing actions stops animations left over from the title or from a previous stage from
		// still moving these actors.
		imgTitleBG.clearActions(); butExit.clearActions();butNext.clearActions();butStop.clearActions(); 
		imgReady.clearActions(); imgStart.clearActions(); imgPlayUITop.clearActions(); 
		imgPlayUIComboTimer.clearActions(); imgPlayUI_RedBarComboTimer.clearActions(); 
		imgPlayUI_RedBarTimer.clearActions(); imgWinResult.clearActions(); imgWinPause.clearActions(); 
		imgWinNext.clearActions(); 

		for(int i=0; i<5; i++)
		{
			for(int t=0; t<effectActors.size ; t++)
			{
				ParticleEffectActor PEA = effectActors.get(t);
				if(! ActorList.contains(PEA, false)) stage.addActor(PEA);
				PEA.setVisible(false);
			}
		}
		
		// The dimming image waits above the screen until a window stretches it over the world.
		imgBGBlack.setPosition(SCR_W/2.0f-imgBGBlack.getWidth()/2.0f, SCR_H+imgBGBlack.getHeight());

		// title
		imgTitleBG.setPosition(SCR_W/2.0f-arTitleBG.originalWidth/2, SCR_H/2.0f-arTitleBG.originalHeight/2);
		imgTitleBG.addAction(Actions.sequence(Actions.scaleTo(2.0f, 2.0f,0.1f, Interpolation.elasticOut)));

		imgReady.setPosition(SCR_W/2.0f-imgReady.getWidth()/2.0f, SCR_H + imgReady.getHeight());
		imgStart.setPosition(SCR_W/2.0f-imgStart.getWidth()/2.0f, SCR_H + imgStart.getHeight());

		imgPlayUITop.setPosition(SCR_W/2.0f-imgPlayUITop.getWidth()/2.0f, SCR_H + imgPlayUITop.getHeight());

		imgPlayUI_RedBarTimer.setPosition(SCR_W/2.0f-imgPlayUI_RedBarTimer.getWidth()/2.0f, SCR_H + imgPlayUI_RedBarTimer.getHeight());		
		imgPlayUI_RedBarComboTimer.setPosition(SCR_W/2.0f-imgPlayUI_RedBarComboTimer.getWidth()/2.0f, SCR_H + imgPlayUI_RedBarComboTimer.getHeight());
		
		butExit.setPosition(SCR_W-butExit.getWidth()*1.0f, SCR_H + butExit.getHeight()); 

		// During play the exit button drops into its top-right slot and its release pauses the
		// game instead of leaving it.
		butExit.addAction(Actions.sequence(	
				Actions.moveTo(SCR_W-butExit.getWidth()*1.0f,SCR_H-(260),0.6f, Interpolation.bounceOut),
				Actions.scaleTo(1.3f, 1.3f, 0.3f, Interpolation.elasticOut),
				Actions.scaleTo(1.0f, 1.0f, 0.3f, Interpolation.elasticOut)));
		
		butExit.addListener(new ClickListener(){
			public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {				
				butExit.addAction(
						Actions.sequence(	Actions.scaleTo(0.8f, 0.8f,1.3f, Interpolation.elasticOut),
								Actions.scaleTo(1.0f, 1.0f,0.3f, Interpolation.elasticOut)
								)	
						);
				return true;
			}
			public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
				butExit.addAction(
						Actions.sequence(	Actions.scaleTo(1.1f, 1.1f,1.3f, Interpolation.elasticOut),
								Actions.scaleTo(1.0f, 1.0f,0.3f, Interpolation.elasticOut)
								)	
						);
				// PLAY_PAUSE's entry shows the pause window; render then lets BACK resume.
				setState(GameState.PLAY_PAUSE);
			}
		  });
		butExit.toFront();


		// Next and stop are parked above the screen until showNextWindow places them under the
		// next window.
		butNext.setPosition(SCR_W/2.0f+butNext.getWidth()/2.0f, SCR_H + butNext.getHeight());
		butNext.addListener(new ClickListener(){
			public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {				
				butNext.addAction(
						Actions.sequence(	Actions.scaleTo(0.8f, 0.8f,1.3f, Interpolation.elasticOut),
								Actions.scaleTo(1.0f, 1.0f,0.3f, Interpolation.elasticOut)
								)	
						);
				return true;
			}
			public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
				butNext.addAction(
						Actions.sequence(	Actions.scaleTo(1.1f, 1.1f,1.3f, Interpolation.elasticOut),
								Actions.scaleTo(1.0f, 1.0f,0.3f, Interpolation.elasticOut)
								)	
						);
				// Next starts the chain to a new board: PLAY_NEXT_END hides the board,
				// PLAY_NEXT_START refills and shows it, PLAY_NEXT_READY plays the ready banner,
				// and PLAY_NEXT_START_INIT plays the start banner and leads to PLAYING.
				hideNextWindow();
				butNext.addAction(
						Actions.sequence(	
								Actions.delay(0.5f),
								Actions.run(onActionFinishedGotoNextClearRunnable)
								)
				);
				
			}
		  });
		butStop.setPosition(SCR_W/2.0f+butStop.getWidth()/2.0f, SCR_H + butStop.getHeight());
		butStop.addListener(new ClickListener(){
			public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {				
				butStop.addAction(
						Actions.sequence(	Actions.scaleTo(0.8f, 0.8f,1.3f, Interpolation.elasticOut),
								Actions.scaleTo(1.0f, 1.0f,0.3f, Interpolation.elasticOut)
								)	
						);
				return true;
			}
			public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
				butStop.addAction(
						Actions.sequence(	Actions.scaleTo(1.1f, 1.1f,1.3f, Interpolation.elasticOut),
								Actions.scaleTo(1.0f, 1.0f,0.3f, Interpolation.elasticOut)
								)	
						);
				// Stop leaves the stage sequence and goes back to the title through the same
				// runnable as the pause window's OK.
				hideNextWindow();
				butStop.addAction(
						Actions.sequence(	
								Actions.delay(0.5f),
								Actions.run(onActionFinishedGotoTitleRunnable)
								)
				);
				
			}
		  });

		imgReady.toFront(); imgStart.toFront();

	}

	/**
	 * Runs on PLAY_START; it puts the board tiles on the stage and drops them into their grid
	 * positions, brings in the word slots and combo timer, and installs the stage-wide touch
	 * listener.
	 */
	private void initActionForPlay() {
		Array<Actor> ActorList = stage.getActors();

		// Each tile's drop lasts a little longer than the previous one: tile k takes 0.2001 +
		// 0.0005k seconds, so in EASY the 81st tile takes 0.2401 seconds.
		float CNT=0.0001f;
		for( int x=0;x<BOARD_SIZE_X; x++ ) {
			for( int y=0;y<BOARD_SIZE_Y; y++ ) {
				// free-style tiles are left where they are
				switch( TILE[x][y].getState() ) {
				case FREESTYLE: break;
				default:
					BoardTile BT = TILE[x][y];
					if( ! ActorList.contains(BT, false)) stage.addActor(BT);
					TILE[x][y].clearActions();
					// getPositionX and getPositionY are the grid position given when the tile was
					// built; initTable parked the actor at y SCR_H, so this animates it down into
					// place.
					TILE[x][y].addAction(
							Actions.moveTo(BT.getPositionX(), BT.getPositionY(),0.2f+CNT, Interpolation.bounceIn)
							);
					CNT += 0.0005f;
					TILE[x][y].clearListeners();

				}

			}  
		} 

		CNT=0.0001f;
		// Only rows below BOARD_SIZE_Y are put on the stage by the loop above; the extra top row
		// joins the stage elsewhere.
		for( int i=0; i<imgPlayUIWord.length; i++ ) {
			if(! ActorList.contains(imgPlayUIWord[i], false)) stage.addActor(imgPlayUIWord[i]);

			//● 단어
			imgPlayUIWord[i].setPosition(SCR_W/2.0f-300+i*imgPlayUIWord[i].getWidth(), SCR_H + imgPlayUIWord[i].getHeight());
			// Slot i lands at x = i * 60, 30 pixels below the top bar area, and is then shrunk to
			// 0.7 so the ten slots fit side by side.
			imgPlayUIWord[i].addAction(
					Actions.sequence(
							Actions.moveTo(i*60,SCR_H - (260) - imgPlayUIWord[i].getHeight()-30,0.3f+CNT, Interpolation.bounceOut),
							Actions.scaleTo(0.7f, 0.7f, 0.01f, Interpolation.elasticOut)				
							)
					);
			CNT += 0.0005f;

		}

		// The combo timer slides in just under the top bar, right-aligned at 300 pixels right of
		// the centre.
		imgPlayUIComboTimer.setPosition(SCR_W/2.0f+300 - imgPlayUIComboTimer.getImageWidth(), SCR_H + imgPlayUIComboTimer.getHeight());
		imgPlayUIComboTimer.addAction(
				Actions.sequence(
						Actions.moveTo(SCR_W/2.0f+300 - imgPlayUIComboTimer.getImageWidth(), imgPlayUITop.getY() - imgPlayUIComboTimer.getHeight(),0.1f, Interpolation.bounceOut)
						)
				);	
		
		// ● 콤보
		imgPlayUIComboTimer.toFront();
		// ● 메뉴버튼
		butExit.toFront();        
		
		// bars
		imgPlayUI_RedBarComboTimer.setVisible(true);

		imgPlayUI_RedBarTimer.setVisible(true);

		// The listener is on the stage itself, so it sees every touch on the board; tile choice
		// happens in render through detectUserFingerPath, not here.
		stage.addListener(new InputListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
 				System.out.println("touchDown");
				// 플레이어가 선택한 단어
				System.out.println("touchDown m_SearchResult="+m_SearchResult);
				System.out.println("touchDown WORD_PLAYER_SELECTED="+WORD_PLAYER_SELECTED);
				System.out.println("touchDown alphaSelectedBuffer="+alphaSelectedBuffer.size());	
				// A new touch starts a fresh selection, throwing away whatever the previous drag
				// left behind.
				m_SearchResult=SearchResult.INIT;
				WORD_PLAYER_SELECTED = "";
				alphaSelectedBuffer.clear();

				// Returning true makes the stage deliver the matching touchUp to this listener.
				return true;
			}
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				switch(getState())
				{
				case PLAYING:
						// Only a release while PLAYING is judged; releases during banners or
						// windows are ignored.
						checkSelectedWordWhenTouchReleased();
					break;
				default:
					break;
				}
				
			}
		});   
		
	}			// 알파벳 Tile Drawable

    /**
     * Sends the play HUD, windows, word slots and every non-empty tile above the top edge; the red
     * bars are hidden by visibility because they are not moved. TILE can still be null when this
     * runs from the ranking window before any game, hence the guard.
     */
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
                    // Only rows below BOARD_SIZE_Y are moved; tiles in the EMPTY state stay where
                    // they are.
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
            // With ten slots, length / 2 is 5 in integer division, so slot i goes to SCR_W/2 - 5 *
            // width + i * width, a centred row above the screen.
            imgPlayUIWord[i].addAction(sequence(moveTo(SCR_W / 2 - imgPlayUIWord.length / 2 * imgPlayUIWord[i].getWidth() + (i * imgPlayUIWord[i].getWidth()), SCR_H + 260 + imgPlayUIWord[i].getHeight() - 20, 0.3f, Interpolation.bounceOut)));
        }
    }

    /**
     * The dimming image is stretched to the whole world, tinted 70% black and raised, then the
     * pause window drops in at scale 1.2 and settles to 1.0 with its buttons.
     */
    private void showPauseWindow() {
        // 배경
        imgBGBlack.setVisible(true);
        // setBounds after setPosition resizes the small black region to cover the full 720 by 1280
        // world.
        imgBGBlack.setPosition(0,0);
        imgBGBlack.setBounds(0, 0, SCR_W, SCR_H);
        // Only the actor colour changes, so the same image can be reused by showNextWindow.
        imgBGBlack.setColor(0, 0, 0, 0.7f);
        imgBGBlack.toFront();
        // 윈도우
        imgWinPause.setPosition(SCR_W / 2 - imgWinPause.getWidth() / 2, SCR_H + imgWinPause.getHeight());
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

    /**
     * The dim layer disappears at once while the window and its buttons take 0.4 seconds to leave,
     * sent 260 pixels above the top edge.
     */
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

    /**
     * Stop sits 100 pixels left of centre and next 100 pixels right, both half a button height
     * above the window's bottom edge.
     */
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
    /**
     * The OK target x carries an extra 100, which only changes where it waits off screen.
     */
    private void hideGameOverWindow() {
        // 배경
        imgBGBlack.setVisible(false);
        //result
        imgWinResult.addAction(sequence(moveTo(SCR_W / 2 - imgWinResult.getWidth() / 2, SCR_H + imgWinResult.getHeight(), 0.4f, Interpolation.bounceOut)));
        // ok
        butOk.addAction(sequence(moveTo(SCR_W / 2 - butOk.getWidth() / 2 + 100, SCR_H + 260, 0.4f, Interpolation.bounceOut)));
    }

    /**
     * Resets the player and sets the board size statics for the chosen mode; EASY uses 9 by 9
     * tiles of 80, which makes a board 720 wide, exactly the world width. It returns true in every
     * case.
     */
    private boolean createGame() {
        m_Player.initPlayer();
        // 게임 시작전에 플레이어 파라메터 초기화
        m_Player.setScore(0);

        // A mode that matches no case keeps the previous board statics.
        switch (m_Player.getGameMode()) {
            case EASY:
                // Tile
                BOARD_SIZE_X = 9;
                BOARD_SIZE_Y = 9;
                TILE_SIZE = 80;
                // EASY gives 9 * 9 = 81 tiles, the same count showTable and hideTable wait for
                // before their callbacks.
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
    /**
     * Composes the 26 letter tiles on the CPU: each tile copies the background region from the
     * alphabet image and then draws the letter region scaled over the whole tile. It reads
     * texture/alphabet.png directly, so the region coordinates of the atlas must refer to that
     * image.
     */
    private void makeAlphabetTiles() {
        Pixmap imgA = new Pixmap(Gdx.files.internal("texture/alphabet.png"));
        int blockIndex = 1;
        Pixmap imgNew = null; // 새로 만드는 이미지
        imgAlphabetTileArray = new Drawable[27];
        // 이미지 블럭 만들기
        for (int i = 1; i < 27; i++) {
            // The canvas has the background region's original size; the letter is then stretched
            // onto the full canvas from 0, 0.
            imgNew = new Pixmap(imgTileBG.originalWidth, imgTileBG.originalHeight, Pixmap.Format.RGBA8888);
            // BG Image
            imgNew.drawPixmap(imgA, 0, 0, imgTileBG.getRegionX(), imgTileBG.getRegionY(), imgTileBG.getRegionWidth(), imgTileBG.getRegionHeight());
            // Icon Image
            if (imgTileIcon[blockIndex] != null)
                imgNew.drawPixmap(imgA, imgTileIcon[blockIndex].getRegionX(), imgTileIcon[blockIndex].getRegionY(), imgTileIcon[blockIndex].getRegionWidth(), imgTileIcon[blockIndex].getRegionHeight(), 0, 0, imgTileBG.originalWidth, imgTileBG.originalHeight);

            // The Texture upload copies the pixels, which is why the Pixmap can be disposed right
            // after; the textures themselves are kept for the drawables.
            Texture dynamicTexture = new Texture(imgNew);
            imgAlphabetTileArray[blockIndex] = new SpriteDrawable(new Sprite(dynamicTexture));
            blockIndex++;
            imgNew.dispose();
        }
        imgA.dispose();
    }
    /**
     * Allocates new tiles for the current board size and parks every actor at the top edge while
     * each tile remembers its grid position for later animations; it must run after createGame and
     * before initStage fills the letters.
     */
    private boolean initTable() {
        // Centres the board: in HARD, 360 - 11 * 48 / 2 = 96 pixels from the left; in EASY the
        // 720-wide board starts at 0.
        float SHIFT_X = (SCR_W / 2 - (BOARD_SIZE_X * TILE_SIZE) / 2);
        float SHIFT_Y = 170;
        // The extra row lets doDrop shift tiles downward from above the visible rows.
        TILE = new BoardTile[BOARD_SIZE_X][BOARD_SIZE_Y + 1];

        for (int x = 0; x < BOARD_SIZE_X; x++) {
            for (int y = 0; y <= BOARD_SIZE_Y; y++) {
                // Grid position is x and y times TILE_SIZE from the shifts; in EASY row 9, the
                // extra one, lies at 170 + 9 * 80 = 890.
                TILE[x][y] = new BoardTile(TILE_SIZE * x + SHIFT_X, TILE_SIZE * y + SHIFT_Y, TILE_SIZE, TILE_SIZE, TileState.EMPTY, imgTileBG);
                TILE[x][y].setBoardPosition(x,y);
                // The actor itself waits at y SCR_H so initActionForPlay and showTable can drop it
                // into place.
                TILE[x][y].setPosition(TILE_SIZE * x + SHIFT_X, SCR_H);
                TILE[x][y].setOrigin(TILE[x][y].getWidth() / 2, TILE[x][y].getHeight() / 2);
                TILE[x][y].setVisible(true);
                TILE[x][y].setBodyRadius(30f);
            }
        }
        return true;
    }
    /**
     * Moves every tile, extra row included, back to its grid position, each move lasting 0.0005
     * seconds longer than the one before, with the first one instant.
     */
    private void showTable() {
        int INDEX = 0;
        float DELAY = 0;
        for (int x = 0; x < BOARD_SIZE_X; x++) {
            for (int y = 0; y <= BOARD_SIZE_Y; y++) {
                // Each moveTo is a separate action, so all tiles move at once and only their
                // durations differ.
                TILE[x][y].addAction(moveTo(TILE[x][y].getPositionX(), TILE[x][y].getPositionY(), DELAY, Interpolation.bounceIn));
                DELAY += 0.0005f;
                // Only the 81st tile visited gets the callback, delayed by 81 * 0.0005 = 0.0405
                // seconds, which then moves the game to PLAY_NEXT_READY.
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
                // The target y is the negative of the current y: a tile at 250 goes to -250, below
                // the bottom edge.
                TILE[x][y].addAction(moveTo(TILE[x][y].getX(), -TILE[x][y].getY(), DELAY, Interpolation.bounceOut));
                DELAY += 0.001f;
                // The hide callback fires the same way after 81 × 0.001 = 0.081 s and moves the
                // game to PLAY_NEXT_START.
                if(++INDEX == 81) {
                    TILE[x][y].addAction(sequence(delay(DELAY), run(onActionFinishedHideTable)));
                }
            }
        }
    }

	/**
	 * Prepares one stage: it sets the timer for the mode, empties the word and selection buffers,
	 * chooses the word length cap from the level, gathers words from the next feed item or the
	 * built-in list, shuffles them, places them with GeneratePuzzle and writes the letters into
	 * TILE. It needs TILE allocated by initTable and the letter images from loadTextureForPlay.
	 */
	private void initStage() 
	{
		// EASY gets 200 time units, NORMAL 300 and HARD 400; the time bar compares the remaining
		// time with this maximum.
		switch (m_Player.getGameMode()) 
		{
		case EASY:
			m_Player.setTime(200);
			m_Player.setMaxTime(200);
			break;
		case NORMAL:
			m_Player.setTime(300);
			m_Player.setMaxTime(300);
			break;
		case HARD:
			m_Player.setTime(400);
			m_Player.setMaxTime(400);
			break;
		}

		m_Player.setScoreInStage(0);

		wordBuffer.clear();
		alphaSelectedBuffer.clear();
		attachCharWordBuffer.clear();

		WORD_PLAYER_SELECTED = "";

		// MAX WORD LENGTH
		int WORD_MAX_LENGTH = BOARD_SIZE_X;
		// Level 0 allows words as long as the board is wide (9 in EASY); levels 1 and 2 allow 6
		// letters, 3 allows 7, 4 allows 8, and higher levels 9.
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

		// The feed path runs when any one of the three lists has been loaded.
		if (RssItems_News != null 
				|| RssItems_Game != null 
				|| RssItems_Travel != null)
		{
			switch (rssCategory) 
			{
			case News:
				// Post-increment: the first stage of a session reads item 0 and leaves the index
				// at 1 for the next board.
				currentRSSData = RssItems_News.get(RSS_ITEM_INDEX++);
				break;
			case Game:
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
			// Quotes in the title become spaces before the title is handed to the web view title.
			TITLE = TITLE.replace('\'', ' ');
			// The description is upper-cased and its tags removed: "<p>Read more</p>" becomes
			// "READ MORE".
			String OnlyStr_DIS = removeTags(currentRSSData.getDescription().toUpperCase());

			RSS_Title = TITLE;
			RSS_LinkURL = currentRSSData.getLink();
			
			myRequestHandler.showWebViewTitle(RSS_Title);
			myRequestHandler.showWebView(RSS_LinkURL);

			// Every non-letter becomes a space: "DON'T STOP" becomes "DON T STOP".
			String RSS_DESCRIPTION = OnlyStr_DIS.replaceAll("[^a-zA-Z]", " ");
			// Runs of spaces produce empty strings in the split, which the length test below
			// drops.
			String[] RSS_WORDS = RSS_DESCRIPTION.split(" ");

			// * set temp data for use (word)

			int RSS_WORDS_LENGTH = RSS_WORDS.length;

			tempWordBuffer.clear();

			for (int i = 0; i < RSS_WORDS_LENGTH; i++) 
			{
				String WORD = RSS_WORDS[i];

				// Keeps words of 4 letters up to the cap, other than READ and MORE, that are not
				// already present and whose plural is not present: with GAMES taken first, GAME is
				// refused, but GAME taken first still lets GAMES in.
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
			currentRSSData = new RSSData(0, "", "", "", 0);

			// wordData_Level1 must hold at least MAX_WORD_INBOARD distinct words of more than 3
			// and fewer than WORD_MAX_LENGTH letters, or these loops never end. Entries such as
			// "ma'am" hold other characters, which have no tile, and are passed over. This path rejects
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
						|| WORD.length() >= WORD_MAX_LENGTH
						|| !WORD.matches("[A-Z]+"));

				if (WORD.length() > 3 
						&& WORD.length() < WORD_MAX_LENGTH
						&& !tempWordBuffer.contains(WORD)) 
				{
					tempWordBuffer.add(WORD);
					cntWord++;
				}
			}
		}

		// Drains the collected words in random order: from [A, B, C], an index of 1 takes B first,
		// then one of the remaining two.
		Random R = new Random();
		while (!tempWordBuffer.isEmpty())
		{
			int mINDEX = R.nextInt(tempWordBuffer.size());

			String WORD = tempWordBuffer.get(mINDEX);
			tempWordBuffer.remove(mINDEX);
			wordBuffer.add(WORD);
		}
			
		// The generator gets the board size, receives the shuffled words and fills the remaining
		// cells; the list it returns replaces wordBuffer and fixes the total shown in the HUD.
		GeneratePuzzle aPuzzle = new GeneratePuzzle(BOARD_SIZE_X, BOARD_SIZE_Y);

		aPuzzle.addWords(wordBuffer);
		aPuzzle.fillPuzzle();

		char[][] PUZZLE = aPuzzle.getPuzzle();

		wordBuffer = aPuzzle.getWordList();

		CURRENT_MAX_WORDS = wordBuffer.size();

		// Letters go only into rows below BOARD_SIZE_Y; the extra top row keeps its initial state.
		for (int x = 0; x < BOARD_SIZE_X; x++)
			for (int y = 0; y < BOARD_SIZE_Y; y++)
			{
				int NewBlock = 0;

				try 
				{
					// getNumericValue gives 10 for 'A' and 35 for 'Z', so subtracting 9 yields the
					// letter numbers 1 to 26 used by the image arrays.
					NewBlock = Character.getNumericValue(PUZZLE[x][y]) - 9;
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
				
				TILE[x][y].addAction(
						sequence(
						scaleTo(1, 1, 0.01f,Interpolation.elasticOut)
						));
				
			}
		// Shows the letters of the first word to find in the HUD slots.
		setPlayUIWordToSearch();
	}
	
	public static String removeTags(String string)
	{
		// Null and empty input come back unchanged instead of going through the matcher.
		if (string == null || string.length() == 0)
		{
			return string;
		}

		return REMOVE_TAGS.matcher(string).replaceAll("");
	}

	// WORD_BUFFER TEXT
	private String splitToFixedWidth(String STR, int WIDTH)
	{

		// Greedy wrapping: words go onto a line until the running line passes WIDTH. With WIDTH
		// 10, "AB CDE FGHIJ" gives "AB CDE \nFGHIJ \n", each line keeping a trailing space.
		String RESULT = "";
		String[] WORD = STR.split(" ");
		String tempLINE = "";
		String LINE = "";
		for (int i = 0; i < WORD.length; i++)
		{
			tempLINE += WORD[i] + " ";
			// tempLINE already holds the new word, so the test asks whether adding it overflows;
			// the flushed LINE does not yet contain it.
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
    	// The combo window grows by one per level: level 2 gives 10 seconds for finding the next
    	// word and keeping the combo.
    	m_Player.m_ComboTimeMax = m_Player.getLevel() + 8;
    	m_Player.m_ComboTime = m_Player.m_ComboTimeMax;
    	m_Player.m_ComboCount = 0;
    }

    private void resetCombo()
    {
    	// With the time at 0, drawPlayUI calls resetCombo every frame until a found word fills the
    	// timer again.
    	m_Player.m_ComboTime = 0;
    	m_Player.m_ComboCount = 0;
    }

    /**
     * The screen position is ignored; only the time change reaches the player, and negative values
     * are penalties.
     */
    private void addTime(float X,float Y, float TIME)
    {
    	m_Player.addTime(TIME);
    }
    
    /**
     * Adds the points and queues a floating number near the given point, nudged inwards so three
     * digits fit on screen.
     */
    private void addScore(float X,float Y, int POINT)
    {
    	m_Player.addScore(POINT);
    	
	    // With 40-pixel digits, an X of 700 is past 720 - 120 = 600 and moves left to 580; an X
	    // under 40 moves right by 40.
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

    /**
     * Needs the batch already begun, because it only draws into it.
     */
    private void drawScore(float DELTA)
    {
    	int SIZE = NumberBuffer.size();
    	for(int i=0;i < SIZE;i++)
    	{
    		Numbers N = NumberBuffer.get(i);
    		
			switch (N.getState()) {
			case INIT:
				N.draw(batch, imgNum, DELTA);
				break;
			case FLYING:
				N.draw(batch, imgNum, DELTA);
				break;
			case DEAD:
				// After a removal the index steps back and the size is re-read, so the element
				// that slid into slot i is not skipped.
				NumberBuffer.remove(i);
				SIZE = NumberBuffer.size();
				i--;
				break;
			}
    	}

    }
    
	/**
	 * Performs the entry work of the new state and only then records it, so getState still returns
	 * the old state during the switch. The timers are reset last, which makes every timed
	 * transition in render count from this moment.
	 */
	private void setState(final GameState ST)
	{
		switch (ST) {
		case LOGO:
			break;
		case INTRO:
			// Intro starts from an empty stage; the logo actor is discarded.
			stage.clear();
			loadTextureForIntro();
			initActionForIntro();
			break;
		case RSS_LOAD:
			loadRss();
			break;
		case TITLE:
			// Every return to the title restarts the feed item index at 0 and hides the web view.
			RSS_ITEM_INDEX = 0;
			myRequestHandler.hideWebView();
			hideActionForIntro();
			// The first TITLE entry also tells the handler to load the notice list and show the
			// two ad placements, and loads the title and play textures; later entries skip all of
			// it.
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
			// drawNumbers and createNumberImage copy digits out of this pixmap, so it is created
			// here before any play state.
			if(imgPixmapNumber == null)
			{
				imgPixmapNumber = new Pixmap(Gdx.files.internal("texture/ui_num.png"));
			}
			if(SelectedLines != null)
			{
				SelectedLines.clear();
			}
			
			// Order matters: the title widgets leave, initTable builds new tiles, initStage fills
			// them and loads the item, and initActionForReady puts the play actors on the stage.
			hideActionForTitle();
			initTable();
			// The ready banner drops to the centre, pulses and leaves; render moves to PLAY_START
			// after one second.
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
			// The board tiles join the stage here, and the start banner runs; render switches to
			// PLAYING one second later.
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
			// The combo timer starts full, so the first word found within level + 8 seconds of the
			// start counts toward a combo.
			initCombo();
			break;
		case PLAY_NEXT_END:
			if (SelectedLines != null)
			{
				SelectedLines.clear();
			}
			// hideTable's callback on the 81st tile moves the game to PLAY_NEXT_START.
			hideTable();
			break;
		case PLAY_NEXT_START:
			// The same tile objects are refilled with new letters and the next feed item, without
			// a new initTable.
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
		// Both states show the same result window; only PLAY_RESULT has drawing and button
		// handling below.
		case PLAY_RESULT:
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
		// Callers set PLAYING right after this, so only these entry actions remain of PLAY_RESUME.
		case PLAY_RESUME:
			myRequestHandler.showWebView();
			hidePauseWindow();
			break;
		case PLAY_PAUSE:
		case PLAY_PAUSE_INIT:
			// PLAY_PAUSE_INIT shows the same window as PLAY_PAUSE.
			showPauseWindow();
			break;
		default:
			break;
		}
		// Recorded after the entry actions, so nested setState calls made inside them are
		// overwritten by this one.
		mGameState = ST;
		m_DeltaTime = 0;
		m_DeltaTimerRefresher = 0;
		m_FrameCount = 0;
	}
	
	private String getIntToString(int NUM)
	{
		// Groups digits by the default locale: 12345 is written "12,345" in an English locale.
		return NumberFormat.getIntegerInstance().format(NUM);
	}
	    
	private String getFloatInFormat(float FLOAT)
	{
	    // At most two decimals with no trailing zeros: 3.14159 becomes "3.14" and 2.0 becomes "2".
	    DecimalFormat df = new DecimalFormat("0.##");
		 return df.format(FLOAT);
	}
	
	private GameState getState()
	{
	    return mGameState;
	}

	/**
	 * Each frame clears to white, applies the window viewport, steps and draws the stage, draws
	 * the state's overlay and checks its timed transitions, and finally adds the frame delta to
	 * the timers.
	 */
	@Override
	public synchronized void render() 
	{
		// Clear screen
		GL20 gl = Gdx.graphics.getGL20();
		gl.glClearColor(1.0f, 1.0f, 1.0f, 1.0f);
		gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// glViewport holds the full window size captured in create.
		gl.glViewport((int) glViewport.x, (int) glViewport.y, (int) glViewport.width, (int) glViewport.height);
		camera.update();
		batch.setProjectionMatrix(camera.combined);

		batch.begin();
		stage.act(Gdx.graphics.getDeltaTime());
		stage.draw();
		batch.end();

		// dispatch on the current game state
		switch(getState())
		{
		case INTRO:
			// After one second the intro starts blinking its prompt and accepts a touch.
			if(m_DeltaTime > 1.0f)
			{
				batch.begin();
				font.setColor(Color.WHITE);
				// Visible for the first half of each second: at 2.3 seconds the remainder 0.3
				// shows the text, at 2.7 it is hidden.
				if(m_DeltaTime%1.0 < 0.5)
				{
					font.drawMultiLine(batch, "Touch screen", SCR_W/2, 200, 0, HAlignment.CENTER);
				}
				// justTouched is true only on the frame a touch begins, so a held finger cannot
				// trigger the load twice.
				if(Gdx.input.justTouched())
				{
					setState(GameState.RSS_LOAD);
				}
				font.drawMultiLine(batch, "(C)Example Games\n v1.0.1", SCR_W/2, 70, 0, HAlignment.CENTER);
				batch.end();
			}
			break;
		case RSS_LOAD:
		{
			// After 40 seconds the title opens anyway, with whatever lists have loaded so far.
			if(m_DeltaTime > 40)
			{
				setState(GameState.TITLE);
			}
			batch.begin();
			font.setColor(Color.WHITE);
			font.drawMultiLine(batch, "Loading... " + myRequestHandler.getReadRSSCount() +"\n" + "(This might take some time..)\n" + getFloatInFormat(m_DeltaTime), SCR_W/2, 300, 0, HAlignment.CENTER);
			font.drawMultiLine(batch, "All copyrights of RSS belongs\n to themselves.", SCR_W/2, 70, 0, HAlignment.CENTER);
			batch.end();

			// isKeyPressed stays true while BACK is held, so the exit dialog request repeats every
			// frame of the hold.
			if (Gdx.input.isKeyPressed(Keys.BACK))
			{
				myRequestHandler.showExitWindow();
			}
		}
		break;
		case TITLE:
			// badges behind the category buttons
			if(sr == null)
			{
				// The shape renderer is created on first use and shared with the play drawing.
				sr = new ShapeRenderer();
				sr.setColor(new Color().set(190.0f / 255f, 160.0f / 255f, 216.0f / 255f, 150 / 255f));
				sr.setProjectionMatrix(camera.combined);
			}

			sr.begin(ShapeType.Filled);

			sr.setColor(1.0f, 0.0f, 0.0f, 1.0f);
			// A red disc of radius 36 under a white one of radius 30 forms a ring badge on the
			// top-right corner of each of the three feed category buttons.
			sr.circle(butCategoryNews.getX() + butCategoryNews.getWidth(), butCategoryNews.getY() + butCategoryNews.getHeight(), 36);
			sr.circle(butCategoryGame.getX() + butCategoryGame.getWidth(), butCategoryGame.getY() + butCategoryGame.getHeight(), 36);
			sr.circle(butCategoryTravel.getX() + butCategoryTravel.getWidth(), butCategoryTravel.getY() + butCategoryTravel.getHeight(), 36);

			sr.setColor(1.0f, 1.0f, 1.0f, 1.0f);
			// The white disc is drawn after the red one so the zero-score count drawn later reads
			// on white.
			sr.circle(butCategoryNews.getX() + butCategoryNews.getWidth(), butCategoryNews.getY() + butCategoryNews.getHeight(), 30);
			sr.circle(butCategoryGame.getX() + butCategoryGame.getWidth(), butCategoryGame.getY() + butCategoryGame.getHeight(), 30);
			sr.circle(butCategoryTravel.getX() + butCategoryTravel.getWidth(), butCategoryTravel.getY() + butCategoryTravel.getHeight(), 30);

			sr.end();

			batch.begin();
			font.setColor(1.0f, 1.0f, 1.0f, 1.0f);
			// The totals line is centred 140 pixels above the top edge of the news button.
			font.drawMultiLine(batch,"Total Score(Lv."+m_Player.getLevel()+") : "+getIntToString((int)m_Player.m_TotalScore) + " \n Today : "+getIntToString((int)m_Player.m_TotalScoreGainedByToday)
					, SCR_W/2, butCategoryNews.getY() + butCategoryNews.getHeight() + 140, 0, HAlignment.CENTER);

			font.drawMultiLine(batch,"(C)Example Games\nAll rights reserved.", SCR_W/2, 70, 0, HAlignment.CENTER);

			// Each count is drawn at the badge centre, 12 pixels higher so the text sits inside
			// the ring.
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
		case RANKING_LOADING:
			// Gives up after ten seconds and goes back to the title; after eight seconds the text
			// switches to the apology.
			if(m_DeltaTime > 10)
			{
				setState(GameState.TITLE);
			}
			batch.begin();
			font.setColor(Color.WHITE);
			if(m_DeltaTime < 8)
			{
				font.drawMultiLine(batch, "Loading ranks...\nIt might take some time.\n" + getFloatInFormat(m_DeltaTime), SCR_W/2, 200, 0, HAlignment.CENTER);
			}
			else
			{
				font.drawMultiLine(batch, "Sorry for the inconvenience...\nPlease try again later.\n" + getFloatInFormat(m_DeltaTime), SCR_W/2, 200, 0, HAlignment.CENTER);
			}
			batch.end();

			// The handler's list becomes non-null once loading completes, which ends the wait on
			// the next frame.
			if(myRequestHandler.getRankingList() != null)
			{
				rankList = myRequestHandler.getRankingList();
				setState(GameState.RANKING);
			}
			break;
		case RANKING:
			batch.begin();
			font.setColor(Color.WHITE);

			if(rankList != null)
			{
				if(ta_flags == null)
				{
					ta_flags = new TextureAtlas(Gdx.files.internal("texture/flags.atlas"));
				}

				// Rows are 60 pixels apart, starting 140 pixels below the window's top edge and 40
				// pixels in from its left edge.
				float Y = imgWinRanking.getY() + imgWinRanking.getHeight() - 140;
				float X = imgWinRanking.getX() + 40;
				font.drawMultiLine(batch, "My Rank :  "+myRequestHandler.getMyRanking(),SCR_W/2, Y- 0, 0, HAlignment.CENTER);
				for(int i=0; i<rankList.size(); i++)
				{
					MyRankingData MRD = rankList.get(i);
					// A flag is looked up by the row's country code and drawn 55 by 55, 80 pixels
					// right of the row start and 40 below the text line.
					font.draw(batch," "+MRD.rank+"                     "+MRD.uniqid+"    "+getIntToString(MRD.score)+"("+MRD.level+") ",X, Y-(i+1)*60);
					// A country with no flag in the atlas gets none.
					TextureRegion flag = ta_flags.findRegion(MRD.country);
					if(flag != null) batch.draw(flag,80+X, Y-(i+1)*60-40, 55, 55);
				}
			}
			batch.end();

			if (Gdx.input.isKeyPressed(Keys.BACK))
			{
				// TITLE re-runs initActionForTitle, and the window and close button are then sent
				// back above the screen.
				setState(GameState.TITLE);

				imgWinRanking.addAction(sequence(Actions.moveTo(SCR_W/2-imgWinRanking.getWidth()/2, SCR_H+imgWinRanking.getHeight(),0.6f, bounceOut),
						Actions.scaleTo(1.5f, 1.5f,0.3f, elasticOut)));
				butClose.addAction(sequence(Actions.moveTo(SCR_W/2+imgWinRanking.getWidth()/2 -butClose.getWidth()/2, 
						SCR_H+butClose.getHeight(),0.6f, bounceOut)));
			}
			break;
		case HOWTO:
			if (Gdx.input.isKeyPressed(Keys.BACK))
			{
				setState(GameState.TITLE);

				imgWinHowto.addAction(sequence(Actions.moveTo(SCR_W/2-imgWinHowto.getWidth()/2, SCR_H+imgWinHowto.getHeight(),0.6f, bounceOut),
						Actions.scaleTo(1.5f, 1.5f,0.3f, elasticOut)));
				butClose.addAction(sequence(Actions.moveTo(SCR_W/2+imgWinHowto.getWidth()/2 -butClose.getWidth()/2, 
						SCR_H+butClose.getHeight(),0.6f, bounceOut)));
			}
			break;
		case CREDIT:
			if (Gdx.input.isKeyPressed(Keys.BACK))
			{
				setState(GameState.TITLE);

				imgWinInfo.addAction(sequence(Actions.moveTo(SCR_W/2-imgWinInfo.getWidth()/2, SCR_H+imgWinInfo.getHeight(),0.6f, bounceOut),
						Actions.scaleTo(1.1f, 1.1f,0.3f, elasticOut)));
				butClose.addAction(sequence(Actions.moveTo(SCR_W/2+imgWinInfo.getWidth()/2 -butClose.getWidth()/2, 
						SCR_H+butClose.getHeight(),0.6f, bounceOut)));
			}
			break;
		// The ready banner's animation lasts about a second, which this one-second wait matches
		// before the start banner.
		case PLAY_READY:
			if(m_DeltaTime > 1.0f)
			{
				setState(GameState.PLAY_START);
			}
			break;
		case PLAY_START:
			// One second after the start banner begins, play and its timers start.
			if(m_DeltaTime > 1.0f)
			{
				setState(GameState.PLAYING);
			}
			break;
		case PLAY_NEXT_START_INIT:
			if(m_DeltaTime > 1.0f)
			{
				setState(GameState.PLAYING);
			}
			break;
		case PLAYING:
		case PLAY_COMPLETE:	
			batch.begin();
			// drawPlayUI runs the timers before anything is drawn, so a timeout found here changes
			// state within this frame.
			drawPlayUI();

			if(sr == null)
			{
				sr = new ShapeRenderer();
				sr.setColor(new Color().set(190.0f / 255f, 160.0f / 255f, 216.0f / 255f, 150 / 255f));
				sr.setProjectionMatrix(camera.combined);
			}
			sr.setColor(new Color().set(190.0f / 255f, 160.0f / 255f, 216.0f / 255f, 150 / 255f));
			sr.begin(ShapeType.Filled);

			// The line width and blending are set for the shape pass, so the translucent selection
			// and found-word colours blend with the tiles.
			Gdx.gl.glLineWidth(10);
			Gdx.graphics.getGL20().glEnable (GL20.GL_BLEND);
			// Touch tracking runs inside the drawing pass; the selection it updates is drawn right
			// after.
			detectUserFingerPath();

			// line 4 selections
			drawLineForSelected(sr);
			drawLinesForDiscoveredWords(sr);

			// While the platform web view is open, a half-black rectangle dims the board, and
			// drawPlayUI also stops the timers.
			if(myRequestHandler.isWebViewOpened())
			{
				sr.setColor(0, 0, 0, 0.5f);
				sr.rect(0, 0, SCR_W, SCR_H);
			}
			sr.end();
			batch.end();

			batch.begin();
			// Particles are drawn in a second batch pass after the shape pass so they appear above
			// the lines.
			drawParticleEffects();
			drawScore(Gdx.graphics.getDeltaTime());

			// When the feed item already has a stored score, that score is shown beside the
			// current one.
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
				// Found over total: with 10 words and 3 left, "7/10".
				fontNum.drawMultiLine(batch, (CURRENT_MAX_WORDS - wordBuffer.size())+"/"+CURRENT_MAX_WORDS, SCR_W-100, imgPlayUIComboTimer.getY()-5, 0, HAlignment.CENTER);
			}
			batch.end();

			// isKeyJustPressed reacts once per press, unlike the held-key checks of the title
			// states.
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

			if(getState() == GameState.PLAY_COMPLETE)
			{
				// PLAY_COMPLETE keeps drawing the board for 1.5 seconds before the next window
				// appears.
				if(m_DeltaTime > 1.5f)
				{
					// The level checkGameOver saved through the handler is read back before the
					// window shows the scores.
					m_Player.setLevel(myRequestHandler.getUserLevel());
					showNextWindow();
					setState(GameState.PLAY_NEXT);
				}
			}
			break;
		case PLAY_PAUSE:
			if (Gdx.input.isKeyJustPressed(Keys.BACK))
			{
				// BACK in pause resumes through PLAY_RESUME, like the close button.
				setState(GameState.PLAY_RESUME);
				setState(GameState.PLAYING);
			}
			break;
		case PLAY_RESULT:
			batch.begin();
			String scoreString = getIntToString((int)m_Player.m_TotalScore);
			fontNum.drawMultiLine(batch, "Time Over \nTotal Score : " + scoreString,
					butOk.getX() + butOk.getWidth()/2, butOk.getY() + butOk.getHeight()/2 + 130, 0, HAlignment.CENTER);
			batch.end();
			break;

		case PLAY_NEXT:
			batch.begin();
			// Shows old and new scores when this stage beat the item's stored score, otherwise the
			// stage score and the total.
			if(currentRSSData.getScore() < m_Player.getScoreInStage())
			{
				fontNum.drawMultiLine(batch, "Old score : " + getIntToString(currentRSSData.getScore()) 
						+ "\nNew Score : "+ getIntToString(m_Player.getScoreInStage()), 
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
		case PLAY_RESULT_HIDE:
			// Waits 1.5 seconds for the result window to leave before clearing the play actors and
			// returning to the title.
			if(m_DeltaTime > 1.5f)
			{
				hideActorsOfPlay();
				setState(GameState.TITLE);
			}
			break;
		default:
			break;
		}

		// The timers advance after the state work, so a state entered during this frame starts the
		// next one at one frame's delta instead of 0.
		m_Delta = Gdx.graphics.getDeltaTime();
		m_DeltaTime += m_Delta;
		m_DeltaTimerRefresher += m_Delta;
		m_FrameCount++;
	}
	
	
	
	/**
	 * Needs the batch already begun.
	 */
	private void drawParticleEffects(){
		
		
		for (int t=0; t<effects.size; t++) {
			ParticleEffectPool.PooledEffect effect = effects.get(t);
			// Doubling the delta plays effects at twice their authored speed.
			effect.draw(batch, Gdx.graphics.getDeltaTime() * 2);
			if (effect.isComplete()) {
				// Freed effects return to the pool; stepping t back keeps the element that moved
				// into slot t from being skipped.
				effect.free();
				effects.removeIndex(t);
				t--;
			}
		}
		
		
		
	}
	
	// this method is for detecting user input while dragign between the board's tiles 
	// this is very important for selecting characters for words from the board
	// adding those characters to the buffer that will be checked.
	// so IMPORTANT FOR USER EXPERIENCE 
	private void detectUserFingerPath(){

		// Polled every playing frame rather than event-driven: while a finger is down, the touch
		// point is converted to world space and hit-tested against the tiles.
		if(Gdx.input.isTouched()){
			
			

			// Screen y grows downwards, so the point must go through the camera to reach the y-up
			// world.
			worldTouchCoordinates = new Vector3(Gdx.input.getX(), Gdx.input.getY(),0);
			camera.unproject(worldTouchCoordinates);					


			// Only the visible rows below BOARD_SIZE_Y can be selected.
			for (int x=0; x<BOARD_SIZE_X; x++){

				for (int y=0; y<BOARD_SIZE_Y; y++){
					if(TILE[x][y].getBody().contains(worldTouchCoordinates.x, worldTouchCoordinates.y)){


						btEnter = TILE[x][y];
						
						boolean isUserPathASingleLine = true;

						if(!alphaSelectedBuffer.isEmpty()){
							// The first tile anchors the line: the angle from it to the entered
							// tile must be one getDirection recognises. From (0, 0) to (160, 80)
							// the angle is about 116.6 degrees, which matches no case, so that
							// tile is refused.
							BoardTile BT1 =  alphaSelectedBuffer.firstElement();
							if(BT1!=null){	

								// the path of the user's finger must be a line
								// so we need to detect that here

								if (getDirection(BT1.getX(), BT1.getY(), btEnter.getX(), btEnter.getY()) == Direction.NULL) {

									isUserPathASingleLine = false;
								}
							}
						}


						// A tile already in the selection is not added again, so dragging back
						// over the line does not remove letters.
						if (!alphaSelectedBuffer.contains(btEnter) && isUserPathASingleLine) {
							// The letter is appended in the same step as the tile, keeping the
							// string and the buffer in step.
							WORD_PLAYER_SELECTED += getAlphabetChar(btEnter.getAlphabet());
							alphaSelectedBuffer.add(btEnter);

							// do word checking each time the user enter new tile
							if(alphaSelectedBuffer.size()>1){
								// Checking from the second tile on means a single tile never
								// counts as a word.
								checkSelectedWordWhileDragging();
							}
						}


						btEnd = btEnter;

						selectedTile = TILE[x][y];

						// break ends only the row loop; the column loop goes on through the
						// remaining columns.
						break;
					}


				}

			}

		}


	}

	/**
	 * Draws a 60-wide bar between the first and last selected tile centres, with radius-30 discs
	 * that round off both ends.
	 */
	private void drawLineForSelected(ShapeRenderer sr){
		if (alphaSelectedBuffer.size()>1) {

			sr.setColor(new Color().set(1f, 108f / 255f, 0, 0.9f));

			BoardTile BT1 =  alphaSelectedBuffer.firstElement();
			BoardTile BT2 =  alphaSelectedBuffer.lastElement();

			// Both ends add half of the first tile's size, so both tiles are assumed to share one
			// size.
			sr.rectLine(BT1.getPositionX()+(BT1.getTileSize()/2), BT1.getPositionY()+(BT1.getTileSize()/2), BT2.getPositionX()+(BT1.getTileSize()/2), BT2.getPositionY()+(BT1.getTileSize()/2), 60);

			// A radius of 30 is half the bar width, so each disc forms a round end cap.
			sr.circle(BT1.getPositionX()+(BT1.getTileSize()/2), BT1.getPositionY()+(BT1.getTileSize()/2), 30);
			sr.circle(BT2.getPositionX()+(BT2.getTileSize()/2), BT2.getPositionY()+(BT2.getTileSize()/2), 30);

		}


	}

	/**
	 * Each found word is a 60-wide bar with half-disc caps; the arc start angle is chosen from the
	 * direction so each 180-degree arc faces away from the bar.
	 */
	private void drawLinesForDiscoveredWords(ShapeRenderer sr){
		if (SelectedLines!=null) {
			Line L = null;

			int cnt = SelectedLines.size();	

			for (int i=0; i<cnt; i++) {
				L = SelectedLines.get(i);	
				sr.setColor(L.getColor());
				sr.rectLine(L.getPoint1().x, L.getPoint1().y, L.getPoint2().x, L.getPoint2().y, 60);

				// Angles run counter-clockwise from the positive x axis: for RIGHT, the start cap
				// covers 90 to 270 degrees, the left half, and the end cap 270 to 450, the right
				// half.
				switch (L.getDirection()) {


				case UP:

					sr.arc(L.getPoint1().x, L.getPoint1().y, 30 , 180f, 180f);
					sr.arc(L.getPoint2().x, L.getPoint2().y, 30 , 0f, 180f);

					break;
				case UP_RIGHT:

					sr.arc(L.getPoint1().x, L.getPoint1().y, 30 , 135f, 180f);
					sr.arc(L.getPoint2().x, L.getPoint2().y, 30 , 315f, 180f);

					break;
				case RIGHT:

					sr.arc(L.getPoint1().x, L.getPoint1().y, 30 , 90f, 180f);
					sr.arc(L.getPoint2().x, L.getPoint2().y, 30 , 270f, 180f);

					break;
				case RIGHT_DOWN:

					// 045f and 090f are decimal float literals, 45 and 90; a leading zero means
					// octal only for integer literals.
					sr.arc(L.getPoint1().x, L.getPoint1().y, 30 , 045f, 180f);
					sr.arc(L.getPoint2().x, L.getPoint2().y, 30 , 225f, 180f);

					break;
				case DOWN:

					sr.arc(L.getPoint1().x, L.getPoint1().y, 30 , 0f, 180f);
					sr.arc(L.getPoint2().x, L.getPoint2().y, 30 , 180f, 180f);

					break;
				case LEFT_DOWN:

					sr.arc(L.getPoint1().x, L.getPoint1().y, 30 , 315f, 180f);
					sr.arc(L.getPoint2().x, L.getPoint2().y, 30 , 135f, 180f);

					break;
				case LEFT:

					sr.arc(L.getPoint1().x, L.getPoint1().y, 30 , 270f, 180f);
					sr.arc(L.getPoint2().x, L.getPoint2().y, 30 , 090f, 180f);
					break;
				case UP_LEFT:

					sr.arc(L.getPoint1().x, L.getPoint1().y, 30 , 225f, 180f);
					sr.arc(L.getPoint2().x, L.getPoint2().y, 30 , 045f, 180f);
					break;		        		
				}

			}

		}

	}
	
	/**
	 * Runs the clocks and updates the two red bars; the clocks stop while the web view is open.
	 */
	private void drawPlayUI(){

		// Time runs down by the previous frame's delta, the combo timer likewise, and the combo
		// resets when it runs out.
		if(!myRequestHandler.isWebViewOpened()){
		addTime(0, 0, -m_Delta);
		
		if (m_Player.m_ComboTime>0) {
			m_Player.m_ComboTime -=m_Delta;
		}else{
			resetCombo();
		}
		
		// Reaching zero sends checkGameOver to the result branch.
		if (m_Player.getTime()<=0) {
			checkGameOver();
		}
	}
		
		 
			// Once m_DeltaTimerRefresher passes 1, the frame count goes back to 0, and that frame
			// also redraws the bars.
			if (m_DeltaTimerRefresher>1) {
				m_DeltaTimerRefresher = 0;
				m_FrameCount =0;
			}
		
		
		 // this is for optimization 
        if( (m_FrameCount%10) == 0 )
        {

            // Combo bar: 206 pixels at full time, so 5 of 10 seconds left gives 103 pixels.
            float w = 206;
            float h = 25;
            float F = w*m_Player.m_ComboTime/m_Player.m_ComboTimeMax;
            
            imgPlayUI_RedBarComboTimer.setPosition(imgPlayUIComboTimer.getX()+125, imgPlayUIComboTimer.getY()+6);
            imgPlayUI_RedBarComboTimer.setSize((int)F, h);
            
            
             w = 600;
             h = 22;
             // Game bar: 600 pixels at full time, so 150 of 200 left gives 450 pixels.
             F = w*m_Player.getTime()/m_Player.getMaxTime();
             
             imgPlayUI_RedBarTimer.setPosition(imgPlayUITop.getX()+22, imgPlayUITop.getY()+15);
             imgPlayUI_RedBarTimer.setSize((int)F, h);
            
        }
 

		
	}
	
	/**
	 * Hides all ten slots, then shows the letters of the current target in order; letters beyond
	 * the tenth have no slot.
	 */
	private void setPlayUIWordToSearch(){

		for (int ii = 0; ii < imgPlayUIWord.length; ii++) {
			imgPlayUIWord[ii].setVisible(false);
		}

		if(wordBuffer.size()>0){

			String WORD = wordBuffer.firstElement();

			for(int i = 0; i < WORD.length(); i++){

				// Letter to tile index as in initStage: GAME gives 7, 1, 13, 5.
				int A = Character.getNumericValue(WORD.charAt(i))-9;

				if(imgPlayUIWord.length> i){

					imgPlayUIWord[i].setDrawable(imgAlphabetTileArray[A]);
					imgPlayUIWord[i].setVisible(true);	
				}

			}

		}

	}
	
	/**
	 * Judges a whole selection at once: a match gives time, removes the word, records its line,
	 * animates the tiles and adds score; a mismatch costs time, releases the tiles and resets the
	 * combo. It ends with the HUD update and the end-of-stage check.
	 */
	private void checkSelectedWord(){

		if(wordBuffer.size()>0){
			String WORD = wordBuffer.firstElement();

			if(WORD_PLAYER_SELECTED.equals(WORD)){
				// Bonus time is 1.5 per letter, truncated: 5 letters give (int) 7.5 = 7.
				addTime(150, 115, (int) (WORD_PLAYER_SELECTED.length()*1.5));
				// Removing the front word makes the next word the target for setPlayUIWordToSearch
				// below.
				wordBuffer.removeElementAt(0);
				WORD_PLAYER_SELECTED = ""; // Reset
				
				BoardTile BT1 = alphaSelectedBuffer.firstElement();
				BoardTile BT2 = alphaSelectedBuffer.lastElement();
				
				// The line joins the centres of the first and last tiles, which is all
				// drawLinesForDiscoveredWords needs.
				Line L = new Line(
						BT1.getCenterPositionX(),
						BT1.getCenterPositionY(),
						BT2.getCenterPositionX(),
						BT2.getCenterPositionY());
				
				SelectedLines.add(L);
				
               BoardTile POS = null;  
				
				 for (int d=0; d<alphaSelectedBuffer.size(); d++) {
					 	 POS = alphaSelectedBuffer.get(d);
						 if (d<alphaSelectedBuffer.size()-1){
							 
							 	// Each tile waits 0.05 seconds more than the one before, so the
							 	// pop runs along the word; in a 5-letter word the last tile starts
							 	// 0.2 seconds after the first.
							 	POS.addAction(sequence(color(Color.ORANGE, 0.1f, Interpolation.bounceOut),
						 		delay(0.05f*d), scaleTo(1.3f, 1.3f, 0.15f, Interpolation.elasticOut),scaleTo(1.0f, 1.0f, 0.07f, Interpolation.elasticOut) ) 
							 	);		 

							 
						 }else{
							 POS.addAction(sequence(color(Color.ORANGE, 0.1f, Interpolation.bounceOut),
							 		delay(0.05f*d), scaleTo(1.3f, 1.3f, 0.15f, Interpolation.elasticOut),scaleTo(1.0f, 1.0f, 0.07f, Interpolation.elasticOut),run(onParticlesPopFinishedRunnable)) );
							   
						 }

					 }
				 
				 
				 // Base score is letters times the current combo count, or letters alone when no
				 // combo runs: 5 letters with a combo of 2 give 10.
				 if(m_Player.m_ComboCount>0){
					 addScore(BT2.getX(), BT2.getY(), alphaSelectedBuffer.size()*1*m_Player.m_ComboCount);
				 }else{
					 addScore(BT2.getX(), BT2.getY(), alphaSelectedBuffer.size()*1);
				 }
				
				 // A found word refills the combo timer and raises the count, so the bonus below
				 // uses the new count.
				 m_Player.m_ComboTime = m_Player.m_ComboTimeMax;
				 m_Player.m_ComboCount++;

				 // The bonus grows with the count: the second word in a row gives 30, the third
				 // 50, and so on up to 200 from the seventh.
				 switch (m_Player.m_ComboCount) {
				case 0:
				case 1:
					break;
				case 2:
					addScore(BT2.getX(), BT2.getY(), 30);
					break;
				case 3:
					addScore(BT2.getX(), BT2.getY(), 50);
					break;
				case 4:
					addScore(BT2.getX(), BT2.getY(), 75);
					break;
				case 5:
					addScore(BT2.getX(), BT2.getY(), 100);
					break;
				case 6:
					addScore(BT2.getX(), BT2.getY(), 150);
					break;
				default:
					addScore(BT2.getX(), BT2.getY(), 200);
					break;
				}


			}else {


				// The penalty is one time unit per selected letter.
				addTime(150, 115, -WORD_PLAYER_SELECTED.length()); 


        		 BoardTile BT = null;  
				 for (int d=0; d<alphaSelectedBuffer.size(); d++) {
					 BT = alphaSelectedBuffer.get(d);	
					 	// OCCUPY puts the tiles back as ordinary filled tiles, and the white tint
					 	// removes the highlight.
					 	BT.setState(GameDefine.TileState.OCCUPY);
					 	BT.addAction(sequence(color(Color.WHITE, .2f, Interpolation.bounceOut)));
					 }
				
				 alphaSelectedBuffer.clear();
				 WORD_PLAYER_SELECTED = ""; // reset
				 resetCombo();	
			}
		}
		
		setPlayUIWordToSearch();
		checkGameOver();
	}
	
	
	/**
	 * Called from detectUserFingerPath for each new tile once two or more are selected, so a word
	 * is taken as soon as the last needed tile is touched, without waiting for release.
	 */
	private void checkSelectedWordWhileDragging()
	{

		// An empty list means the board is cleared and there is nothing to compare.
		if(wordBuffer.size()>0){

			String WORD = wordBuffer.firstElement();

            if(WORD.equals(WORD_PLAYER_SELECTED)){
            	
            	if(WORD_PLAYER_SELECTED.equals(WORD)){
    				// Same time bonus as checkSelectedWord: 1.5 per letter, truncated.
    				addTime(150, 115, (int) (WORD_PLAYER_SELECTED.length()*1.5));
    				wordBuffer.removeElementAt(0);
    				// SUCCESS tells the release handler to keep the score and only drop the
    				// selection, and makes later non-matching tiles in the same drag cost nothing.
    				m_SearchResult  = SearchResult.SUCCESS;
    				
    				// The clone is kept for the particle runnable, because the live buffer is
    				// cleared on release before the animations end.
    				alphaSelectedBufferForEffect = (Vector<BoardTile>) alphaSelectedBuffer.clone();
    				
    				BoardTile BT1 = alphaSelectedBuffer.firstElement();
    				BoardTile BT2 = alphaSelectedBuffer.lastElement();
    				
    				SelectedLines.add(new Line(
    						BT1.getCenterPositionX(),
    						BT1.getCenterPositionY(),
    						BT2.getCenterPositionX(),
    						BT2.getCenterPositionY()));
    				
    				
    				BoardTile POS = null;  
    				
    				 for (int d=0; d<alphaSelectedBuffer.size(); d++) {
    					 	POS = alphaSelectedBuffer.get(d);
    					 	
    					 	if (d<alphaSelectedBuffer.size()-1){
    					 		
    					 		POS.addAction(sequence(color(Color.ORANGE, 0.1f, Interpolation.bounceOut),
						 		delay(0.05f*d), scaleTo(1.3f, 1.3f, 0.15f, Interpolation.elasticOut),scaleTo(1.0f, 1.0f, 0.07f, Interpolation.elasticOut) ) 
						 	);	
    					 			
    					 		
    					 	}else{	
    					 		
    					 		POS.addAction(sequence(color(Color.ORANGE, 0.1f, Interpolation.bounceOut),
    					 				delay(0.05f*d), scaleTo(1.3f, 1.3f, 0.15f, Interpolation.elasticOut),scaleTo(1.0f, 1.0f, 0.07f, Interpolation.elasticOut),run(onParticlesPopFinishedRunnable)) );
								   
    					 	}
						 
						 

					 }
    				 
    				 // Scoring here mirrors checkSelectedWord but with a smaller bonus table,
    				 // drawn 35 pixels lower: a 4-letter word found while the count is 2 scores 8,
    				 // then the count becomes 3 and adds 25.
    				 if(m_Player.m_ComboCount>0){
    					 addScore(BT2.getX(), BT2.getY(), alphaSelectedBuffer.size()*m_Player.m_ComboCount);
    				 }else{
    					 addScore(BT2.getX(), BT2.getY(), alphaSelectedBuffer.size());
    				 }
    				
    				 m_Player.m_ComboTime = m_Player.m_ComboTimeMax;
    				 m_Player.m_ComboCount++;

    				 // Bonus by the new count: 10, 25, 45, 70, 100, then 150 from the seventh word
    				 // in a row.
    				 switch (m_Player.m_ComboCount) {
    				case 0:
    				case 1:
    					break;
    				case 2:
    					addScore(BT2.getX(), BT2.getY()-35, 10);
    					break;
    				case 3:
    					addScore(BT2.getX(), BT2.getY()-35, 25);
    					break;
    				case 4:
    					addScore(BT2.getX(), BT2.getY()-35, 45);
    					break;
    				case 5:
    					addScore(BT2.getX(), BT2.getY()-35, 70);
    					break;
    				case 6:
    					addScore(BT2.getX(), BT2.getY()-35, 100);
    					break;
    				default:
    					addScore(BT2.getX(), BT2.getY()-35, 150);
    					break;
    				}

    			}

            
            }else {
				
				// A correct prefix so far only records OK_FORNOW; nothing changes until the word
				// is complete or goes wrong.
				if(WORD.startsWith(WORD_PLAYER_SELECTED)){
					m_SearchResult  = SearchResult.OK_FORNOW;
				}else{
					
					// Once the word in this drag was found, extra tiles are ignored instead of
					// costing time.
					if(m_SearchResult!=SearchResult.SUCCESS){
						
						// A wrong turn is paid at once, one unit per letter: dragging "GAX" when
						// GAME is wanted costs 3.
						addTime(150, 115, -WORD_PLAYER_SELECTED.length());
						
						BoardTile BT = null;  
						 for (int d=0; d<alphaSelectedBuffer.size(); d++) {
							 BT = alphaSelectedBuffer.get(d);	
							 	BT.setState(GameDefine.TileState.OCCUPY);
							 	BT.addAction(sequence(color(Color.WHITE, .2f, Interpolation.bounceOut)));
							 }
						 
						WORD_PLAYER_SELECTED = ""; // reset
		   				alphaSelectedBuffer.clear();
		   				
		   				resetCombo();
		   				
		   				m_SearchResult = SearchResult.FAIL;
					}
					
				}
			}
            
            
		}

		// Refreshes the HUD after every check, since a found word changes the target.
		setPlayUIWordToSearch();

	}
	
	
	/**
	 * Settles a released selection. WRONG and INIT cost time, put the tiles back and reset the
	 * combo. SUCCESS and CORRECT_REPEATED only drop the selection and test for the end of the
	 * stage. Any other result leaves the buffer untouched.
	 */
	private void checkSelectedWordWhenTouchReleased(){
		// A drag released while still a valid prefix carries OK_FORNOW and takes the default
		// branch; its tiles and letters stay until the next touchDown on the stage clears them.
		switch (m_SearchResult) {
		case WRONG:
		case INIT:
			// One time unit per letter, as in the drag check: a released 3-letter selection costs
			// 3.
			addTime(150.0f,115.0f,-WORD_PLAYER_SELECTED.length());
			for(int d=0; d<alphaSelectedBuffer.size(); d++){
				BoardTile BT=alphaSelectedBuffer.get(d);				
				BT.setState(TileState.OCCUPY);
				BT.addAction(Actions.sequence(Actions.color(Color.WHITE, 0.2f, Interpolation.bounceOut)));	
			}
			alphaSelectedBuffer.clear();
			WORD_PLAYER_SELECTED="";
			resetCombo();
			m_SearchResult=SearchResult.RESET;
			break;
		case SUCCESS:
		case CORRECT_REPEATED:
			alphaSelectedBuffer.clear();
			WORD_PLAYER_SELECTED="";
			m_SearchResult=SearchResult.RESET;
			checkGameOver();
			break;
		default:
			break;
		}
	}
		
	/**
	 * With time left and every word found, it records the stage result, adds to the user's total,
	 * recalculates the level and moves to PLAY_COMPLETE; with no time left it moves to
	 * PLAY_RESULT; with time left and words remaining it does nothing.
	 */
	private void checkGameOver(){		
    	if(m_Player.getTime() > 0){
        	if(wordBuffer.isEmpty()){ //ALL WORDS SELECTED, END GAME
	        	postMyTotalScore=false;
	    		int GAINED=0;
	        	
	    		// Only a stage score above the item's stored score is written back.
	    		if(currentRSSData.getScore() < m_Player.getScoreInStage()){
	    			myRequestHandler.updateDBScore(RSS_DB_NO,m_Player.getScoreInStage());
	    			postMyTotalScore=true;
	    			// Only the improvement counts: a stored 40 and a new 55 store 55 and gain 15.
	    			GAINED=m_Player.getScoreInStage()-currentRSSData.getScore(); //GAINED
	    		}else{
	    			// Without an improvement the whole stage score still counts as gained: 30
	    			// against a stored 40 gains 30.
	    			GAINED=m_Player.getScoreInStage(); //GAINED
	    		}	    		
	    		
	    		//------------------------------------------------
	    		//FIND OUT MORE EXP AND LEVEL UP STATUS
	    		//------------------------------------------------	    		
	    		System.out.println("LEVEL UP = GAINED=" +GAINED );
	    		// The handler keeps the running total, which is read straight back for the level
	    		// table.
	    		myRequestHandler.addUserTotalGainedScore(GAINED);
	    		int TOTAL_GAINED = myRequestHandler.getUserTotalGainedScore();
	    		System.out.println("LEVEL UP = TOTAL_GAINED=" +TOTAL_GAINED );
	    		
	    		int LEVEL;	    		    		
	    		// Each level begins at a threshold: 4500 gives level 1, exactly 12000 gives level
	    		// 4, and 900000 or more gives the top level 13.
	    		if(TOTAL_GAINED<3000){
	    			LEVEL=0;
	    		}else if(TOTAL_GAINED<5000){
	    			LEVEL=1;
	    		}else if(TOTAL_GAINED<8000){
	    			LEVEL=2;	    			
	    		}else if(TOTAL_GAINED<12000){
	    			LEVEL=3;	    	
	    		}else if(TOTAL_GAINED<20000){
	    			LEVEL=4;	    		
	    		}else if(TOTAL_GAINED<50000){
	    			LEVEL=5;	    	
	    		}else if(TOTAL_GAINED<90000){
	    			LEVEL=6;	    	
	    		}else if(TOTAL_GAINED<140000){
	    			LEVEL=7;	    	
	    		}else if(TOTAL_GAINED<200000){
	    			LEVEL=8;	    	
	    		}else if(TOTAL_GAINED<300000){
	    			LEVEL=9;	    	
	    		}else if(TOTAL_GAINED<500000){
	    			LEVEL=10;	    	
	    		}else if(TOTAL_GAINED<700000){
	    			LEVEL=11;	    	
	    		}else if(TOTAL_GAINED<900000){
	    			LEVEL=12;	    	
	    		}else{
	    			LEVEL=13;	    	
	    		}

	    		// Totals are re-read from the handler because updateDBScore may have changed them.
	    		m_Player.m_TotalScore           =myRequestHandler.getDBTotalScore();
	    		m_Player.m_TotalScoreGainedByToday=myRequestHandler.getDBTotalScoreGainedByToday();
	    		m_Player.setTotalGainedScore(TOTAL_GAINED); 
	    		// The level is set on the player for this session and saved through the handler
	    		// for later launches.
	    		m_Player.setLevel(LEVEL); 
	    		myRequestHandler.setUserLevel(LEVEL);
	    		
	    		// The total is posted only when this stage stored a new best, with an empty third
	    		// argument.
	    		if(postMyTotalScore){
		    		myRequestHandler.postMyTotalScore(m_Player.m_TotalScore,m_Player.getLevel(),"");
	    		}
	    		// render waits 1.5 seconds in PLAY_COMPLETE, then shows the next window.
	    		setState(GameState.PLAY_COMPLETE);                               
            }
    	}else{
    		// Time ran out: the result window takes over from the board.
    		setState(GameState.PLAY_RESULT);
    	}	
	}

	/**
	 * The source must be read before it is cleared at the end. The target ends as OCCUPY, or EMPTY
	 * when the source is EMPTY, with isChecked reset, and the source ends EMPTY, hidden and without
	 * a drawable.
	 */
	private void doCopyBlock(BoardTile GD_TAR,BoardTile GD_SCR){
		GD_TAR.setState(GD_SCR.getState());
		GD_TAR.setImage(GD_SCR.getImage());
		GD_TAR.m_ImageAlpha=GD_SCR.m_ImageAlpha;
		GD_TAR.setAlphabet(GD_SCR.getAlphabet());
		GD_TAR.setAlphabetChar(GD_SCR.getAlphabetChar());
		GD_TAR.isChecked=false;  //ONLY APPLY TO TARGET
		GD_TAR.setState(GD_SCR.getState() == TileState.EMPTY ? TileState.EMPTY : TileState.OCCUPY);
		GD_TAR.addAction(Actions.sequence(Actions.color(Color.WHITE, 0.2f, Interpolation.bounceOut))); 		
		GD_TAR.setDrawable(GD_SCR.getDrawable());
		GD_TAR.setVisible(true);
		GD_SCR.setVisible(false);
		GD_SCR.setState(TileState.EMPTY);
		GD_SCR.setDrawable(null);
	}
	
	/**
	 * Clears a cell outright, leaving it EMPTY, hidden and without a drawable.
	 */
	private void doEmptyBlock(BoardTile GD_TAR){
		GD_TAR.setState(TileState.EMPTY);
		GD_TAR.setVisible(false);
		GD_TAR.setDrawable(null);		
	}
		
	 /**
	  * Classifies the step from one point to another into one of eight directions; the same point
	  * gives STOP, and any angle that is not an exact multiple of 45 degrees gives NULL, which
	  * detectUserFingerPath treats as leaving the line.
	  */
	 private Direction getDirection(float X1,float Y1,float X2,float Y2){
		 Direction direction=Direction.NULL;
		 
		 if(X1==X2 && Y1==Y2){
			 return Direction.STOP;
		 }else{			 
			 double angle=calcRotationAngleInDegrees(new Vector2(X1,Y1), new Vector2(X2,Y2));
			 // With calcRotationAngleInDegrees, 0 means straight down, 90 right, 180 up and 270
			 // left in the y-up world.
			 if(angle==  0 ||angle==365 ){	direction=Direction.DOWN;
			 }else if(angle== 45){			direction=Direction.RIGHT_DOWN;
			 }else if(angle== 90){			direction=Direction.RIGHT;
			 }else if(angle==135){			direction=Direction.UP_RIGHT;
			 }else if(angle==180){			direction=Direction.UP;
			 }else if(angle==225){			direction=Direction.UP_LEFT;
			 }else if(angle==270){			direction=Direction.LEFT;
			 }else if(angle==315){			direction=Direction.LEFT_DOWN;
			 }
		 }
			return direction;
	 }
	
	/**
	 * Measures the angle of the target around the centre, rotated so 0 points straight down
	 * (negative y) and rising towards positive x; the result lies in [0, 360).
	 */
	public static double calcRotationAngleInDegrees(Vector2 centerPt, Vector2 targetPt)
	{
	    // calculate the angle theta from the deltaY and deltaX values
	    // (atan2 returns radians values from [-PI,PI])
	    // 0 currently points EAST.  
	    double theta = Math.atan2(targetPt.y - centerPt.y, targetPt.x - centerPt.x);

	    // rotate the theta angle by 90 degrees 
	    theta += Math.PI/2.0;

	    // convert from radians to degrees
	    double angle = Math.toDegrees(theta);

	    // convert to positive range [0-360)
	    if (angle < 0) {
	        // atan2 plus 90 degrees lies in [-90, 270], so only the lower-left quadrant needs
	        // wrapping: a target down and to the left gives -45, which becomes 315, LEFT_DOWN.
	        angle += 360;
	    }

	    return angle;
	}
	
	/**
	 * Packs every column downwards so empty cells rise to the top: each filled cell found above a
	 * run of empties is copied down by the run length together with everything above it, and the
	 * moved tiles are then animated from their old slots into the new ones.
	 */
	public void doDrop(){
		{
			// The counter and queue start empty, so only tiles moved by this call are animated and
			// counted.
			isDropCount=0;
			
			dropObjBuffer.clear();
			for(int x=0; x < BOARD_SIZE_X; x++){		
				int CNT_0=0;
				for(int y=0; y <= BOARD_SIZE_Y; y++){
					
					// Columns are scanned from row 0, the lowest row in the y-up world, including
					// the extra top row.
					if(TILE[x][y].getState() == TileState.EMPTY){	
						CNT_0++;
					}else{
				
						if(CNT_0!=0){
							// With empties in rows 1 and 2 and BOARD_SIZE_Y 9, at y = 3 the run is
							// 2, so rows 3 to 9 are copied into rows 1 to 7.
							for(int i=y; i<=BOARD_SIZE_Y; i++){
								doCopyBlock(TILE[x][i-CNT_0],TILE[x][i]);
								
								// The target actor is placed at the source slot's position, and
								// its own grid position becomes the move target, so the drawing
								// appears to fall from the old cell into the new one.
								TILE[x][i-CNT_0].setPosition(TILE[x][i].getPositionX(), TILE[x][i].getPositionY());
								
								//RECORD CHANGED POSITION OF TILE, THEN MOVE POOLED-TILE
								TILE[x][i-CNT_0].setMoveToX(TILE[x][i-CNT_0].getPositionX());
								TILE[x][i-CNT_0].setMoveToY(TILE[x][i-CNT_0].getPositionY());
								TILE[x][i-CNT_0].toFront();								
								dropObjBuffer.add(TILE[x][i-CNT_0]);
								isDropCount++;
							}
							
							//--- EMPTY VACATED BLOCKS
							for(int i=(BOARD_SIZE_Y-CNT_0); i<BOARD_SIZE_Y; i++){							
								// Cells from BOARD_SIZE_Y minus the run length up to just below
								// the extra row are emptied after the copy.
								doEmptyBlock(TILE[x][i]);
							}
						}
						// y goes back by the run length, so after the loop's increment scanning
						// resumes just above the new filled cell: in the example y becomes 1 and
						// continues at row 2.
						y-=CNT_0;
						CNT_0=0;
					}
				}
			}
			
			// animate the moved tiles; the last one signals the end of the drop
			while(!dropObjBuffer.isEmpty()){
				// Tiles leave in the order they were queued. With 5 moved tiles, the first four
				// get a 0.05s delay and a 0.3s move; the fifth gets a 1.5s move and then runs
				// onActionFinishedDropping.
				BoardTile GD=dropObjBuffer.peek();
				if(dropObjBuffer.size()>1){
					GD.addAction(Actions.sequence(Actions.delay(0.05f), 
							Actions.moveTo(GD.getMoveToX(),GD.getMoveToY(), 0.3f, Interpolation.bounceOut)));
				}else{
					GD.addAction(Actions.sequence(Actions.moveTo(GD.getMoveToX(),GD.getMoveToY(), 1.5f, Interpolation.bounceOut), 
							 Actions.run(onActionFinishedDropping)));				
				}
				dropObjBuffer.remove(GD);
			}
			
		}
	}	
		
	
	
	@Override
	public void render(float delta) {}
	@Override
	public void show() {		
		// Showing this screen gives input back to the stage, as create does.
		Gdx.input.setInputProcessor(stage);
	}
	@Override
	public void hide() {}
	@Override
	public void resize(int width, int height) {}
    
	/**
	 * Renders a non-negative integer as one texture of digit images side by side and sets it on
	 * the given image; a minus sign is not a digit, so parseInt would throw on it. It needs
	 * imgPixmapNumber, which PLAY_READY loads.
	 */
	public synchronized void drawNumbers(int Ori_NUM,int X,int Y,SpriteBatch batch,Image IMG) {
		String DISP_DIGITS=Ori_NUM + "";
		i_DIGIT = 0;
		
		// The canvas is one digit width per character: 305 needs three slots.
		Pixmap imgNew = new Pixmap(DISP_DIGITS.length()*imgNum[0].originalWidth,imgNum[0].originalHeight,Pixmap.Format.RGBA8888);
		for(int ii=0;ii<DISP_DIGITS.length();ii++){
			// Each character is parsed on its own, giving the digit that indexes imgNum directly.
			i_DIGIT = Integer.parseInt( DISP_DIGITS.charAt(ii) + "") ;
			// Digit ii is copied to x = ii * digit width, so for 305 the 0 lands one width in.
			imgNew.drawPixmap( imgPixmapNumber,imgNum[0].originalWidth*ii,0,imgNum[i_DIGIT].getRegionX(), imgNum[i_DIGIT].getRegionY(), imgNum[i_DIGIT].getRegionWidth(), imgNum[i_DIGIT].getRegionHeight());
		}
		
		Texture dynamicTexture = new Texture(imgNew);
		// The texture an earlier call made for this image is released as it is replaced.
		if (IMG.getDrawable() instanceof SpriteDrawable) ((SpriteDrawable) IMG.getDrawable()).getSprite().getTexture().dispose();
		IMG.setDrawable( new SpriteDrawable(new Sprite(dynamicTexture)) );
		IMG.setWidth(DISP_DIGITS.length()*imgNum[0].originalWidth);
		
		imgNew.dispose();		
	}
	
	/**
	 * Builds a new image the same way as drawNumbers; the caller owns the texture inside it.
	 */
	private synchronized Image createNumberImage(int Ori_NUM,SpriteBatch batch) {
		Image IMG = new Image();
		String DISP_DIGITS=Ori_NUM + "";
		i_DIGIT = 0;
		
		Pixmap imgNew = new Pixmap(DISP_DIGITS.length()*imgNum[0].originalWidth,imgNum[0].originalHeight,Pixmap.Format.RGBA8888);
		for(int ii=0;ii<DISP_DIGITS.length();ii++){
			i_DIGIT = Integer.parseInt( DISP_DIGITS.charAt(ii) + "") ;
			imgNew.drawPixmap( imgPixmapNumber,imgNum[0].originalWidth*ii,0,imgNum[i_DIGIT].getRegionX(), imgNum[i_DIGIT].getRegionY(), imgNum[i_DIGIT].getRegionWidth(), imgNum[i_DIGIT].getRegionHeight());
		}
		
		Texture dynamicTexture = new Texture(imgNew);
		IMG.setDrawable( new SpriteDrawable(new Sprite(dynamicTexture)) );
		IMG.setWidth(DISP_DIGITS.length()*imgNum[0].originalWidth);
		
		imgNew.dispose();
		return IMG;
	}
	
	 /**
	  * Both ends are included: min 1 and max 26 give nextInt(26) + 1, which is 1 to 26.
	  */
	 public int getRandomInt(int min,int max){
		    return randomizer.nextInt((max - min) + 1) + min;
	 }
	
	@Override
	public boolean keyDown(int keycode) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		// Only selections of two or more tiles are judged; a single touched tile is left for the
		// next touch to clear. The release is always reported as handled.
		if(alphaSelectedBuffer.size()>1){			
			checkSelectedWordWhenTouchReleased();
		}
		return true;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(int amount) {
		return false;
	}}
