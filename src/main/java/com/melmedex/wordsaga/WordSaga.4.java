package com.melmedex.wordsaga;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.melmedex.wordsaga.data.PlayerObject;
import com.melmedex.wordsaga.data.RSSData;
import java.util.ArrayList;

/**
 * Acts as the libGDX application, its input processor and a screen at once, and pulls in the game,
 * word and feed constants through the interfaces it implements.
 */
public class WordSaga extends ApplicationAdapter implements ApplicationListener, InputProcessor, Screen, GameDefine, WordsDefine, RSSDefine {
	
	TextureAtlas ta_ui_num	= null;
	TextureAtlas ta_ui_alpha	= null;
	TextureAtlas ta_play		= null;

	ImageButton butHowto		= null;
	ImageButton butCredit		= null;
	ImageButton butExit			= null;
	ImageButton butMoregames	= null;
	ImageButton butILike		= null;
	ImageButton butRanking		= null;	
	ImageButton butCategoryNews 	= null;
	ImageButton butCategoryGame 	= null;
	ImageButton butCategoryTravel	= null;
	ImageButton butCategoryTech 	= null;
	ImageButton butCategoryCine 	= null;
	ImageButton butCategorySports	= null;
	ImageButton butCategoryEmpty 	= null;


	TextureAtlas.AtlasRegion arWinResult = null;
	Image		 imgWinResult = null;
	TextureAtlas.AtlasRegion arWinNext   = null;
	Image		 imgWinNext   = null;
	TextureAtlas.AtlasRegion arWinPause  = null;
	Image		 imgWinPause  = null;
	
	
	TextureAtlas.AtlasRegion[] imgNum 		= null;
	TextureAtlas.AtlasRegion[] imgTileIcon 	= null;
	TextureAtlas.AtlasRegion 	imgTileBG 	= null;
	Image 		 	imgTileCursor = null;
	
	Image 			 	imgPirateDog 	= null;
	Image 			 	imgReady 		= null;
	Image 			 	imgStart 		= null;
		
	Image 			 	imgPlayUITop    = null;
	Image 			 	imgPlayUITimer  = null;
	Image 			 	imgPlayUIScore  = null;
	Image[]			 	imgPlayUIWord = new Image[10];
	
	TextureAtlas.AtlasRegion 		arPlayTopUI = null;
	
	TextureAtlas.AtlasRegion 		arPlayUIComboTimer = null;
	Image 			 	imgPlayUIComboTimer = null;
	Image 			 	imgPlayUI_RedBarComboTimer = null;
	Image 			 	imgPlayUI_RedBarTimer = null;
	
	
	float SCR_W = 0;
	float SCR_H = 0;
	
	
	
	private PlayerObject m_Player = null;
	
	ParticleEffect partHeartPop = null;
	ParticleEffectPool heartEffectPool = null;
	
	ArrayList<RSSData> RssItems_News  = null;
	ArrayList<RSSData> RssItems_Game  = null;
	ArrayList<RSSData> RssItems_Travel= null;

	private String categoryRss = "";
	private String categoryTitle = "";
	private IActivityRequestHandler myRequestHandler;
	
	
/**
 * Runs the feed reads on a worker thread so the render thread keeps drawing while they load. The
 * title screen is entered only from the posted runnable, once loading reports done.
 */
private void loadRss()
{
	new Thread(new Runnable()
	 { 
		 public void run()
		 {
			 // These two fields are overwritten before each read, so they hold the last feed's
			 // values once the thread moves on.
			 categoryTitle = "Mashable";
			 categoryRss = "http://mashable.com/rss/";
			 // The keys "news", "travel" and "game" must match the keys used later for
			 // getDBRSSItem and getDBCountOfZeroScore, or those lookups come back for the wrong
			 // category.
			 myRequestHandler.readRSS("news", categoryRss);
			 
			 categoryTitle = "NYT Travel";
			 categoryRss = "http://rss.nytimes.com/services/xml/rss/nyt/Travel.xml";
			 myRequestHandler.readRSS("travel", categoryRss);
			 
			 categoryTitle = "GameSpot";
			 categoryRss = "http://www.gamespot.com/feeds/news/";
			 myRequestHandler.readRSS("game", categoryRss );
				
				// The total scores are read on the worker thread before the wait, not inside the
				// posted runnable.
				m_Player.m_TotalScore =  myRequestHandler.getDBTotalScore();
				m_Player.m_TotalScoreGainedByToday = myRequestHandler.getDBTotalScoreGainedByToday();

				// Busy-wait until the handler has finished loading the feeds
				while( !myRequestHandler.isLoadingDone() )
				{
				}

					// postRunnable runs the block on the render thread before a later frame, so
					// the lists and the state change are not touched from the worker.
					Gdx.app.postRunnable ( new Runnable()
					{
						public void run()
						{
							RssItems_News = myRequestHandler.getDBRSSItem( "news" );
							RssItems_Travel= myRequestHandler.getDBRSSItem( "travel" );
							RssItems_Game = myRequestHandler.getDBRSSItem( "game" );

							m_Player.m_CountZeroScore_News  = myRequestHandler.getDBCountOfZeroScore("news");
							m_Player.m_CountZeroScore_Game  = myRequestHandler.getDBCountOfZeroScore("game");
							m_Player.m_CountZeroScore_Travel= myRequestHandler.getDBCountOfZeroScore("travel");
							
							System.out.println("Loading done..?");
							
								
							// The state switches last, so the title screen already sees the filled
							// lists and zero-score counts.
							setState( GameDefine.GameState.TITLE );
						}	
					});
				
		 }
	 }).start();
}	


/**
 * Re-reads every list, score, level and zero-score count from the handler. It is synchronized on
 * this object, so two calls cannot interleave.
 */
private synchronized void refrashRssFromDB()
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


	
private void hideActionForTitle()
{
	
	// Each top-right button keeps its own column (SCR_W minus 4, 3, 2 or 1 widths) and only moves
	// up to SCR_H + 260. With SCR_W 720 and width 80, the x values are 400, 480, 560 and 640.
	butRanking .addAction(Actions.sequence(Actions.moveTo(SCR_W-butRanking.getWidth()*4,  SCR_H + 260, 0.9f, Interpolation.bounceOut	)));
	
	butHowto   .addAction(Actions.sequence(Actions.moveTo(SCR_W-butHowto.getWidth()*3  ,  SCR_H + 260, 0.9f, Interpolation.bounceOut	)));
	butCredit  .addAction(Actions.sequence(Actions.moveTo(SCR_W-butCredit.getWidth()*2  ,  SCR_H + 260, 0.8f, Interpolation.bounceOut	)));
	
	butExit   .addAction (Actions.sequence(Actions.moveTo(SCR_W-butExit.getWidth()*1  ,  SCR_H + 260, 0.6f, Interpolation.bounceOut	)));
	
	// The left buttons slide out by their own width and keep their rows, at 0 and at one button
	// height.
	butMoregames.addAction(Actions.sequence(Actions.moveTo(0-butMoregames.getWidth(),     0+butMoregames.getHeight()*0, 0.6f, Interpolation.bounceOut	)));
	butILike.addAction    (Actions.sequence(Actions.moveTo(0-butILike.getWidth()    ,     0+butILike.getHeight()*1, 0.6f, Interpolation.bounceOut)));
	
	
	// Category buttons go above the top edge in three columns at -150, 0 and +150 from center.
	// With SCR_W 720 and width 100, x is 160, 310 and 460.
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
 * SCR_W and SCR_H must be set before this runs, because the windows and the particle effect are
 * placed from them.
 */
private void loadTextureForPlay()
{
		ta_ui_num	= new TextureAtlas(Gdx.files.internal("texture/ui_num.atlas"));
		// Indices 0..9 hold the digits, 10 holds plus, and 11..13 all hold the minus region.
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
		imgNum[10] = ta_ui_num.findRegion("num_yplus");
		imgNum[11] = ta_ui_num.findRegion("num_yminus");
		imgNum[12] = ta_ui_num.findRegion("num_yminus");
		imgNum[13] = ta_ui_num.findRegion("num_yminus");

		
	
	

		ta_ui_alpha	= new TextureAtlas(Gdx.files.internal("texture/alphabet.atlas"));
		// Index 0 stays null so a letter's number 1..26 is its index, the same numbering
		// getAlphabetChar uses.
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
		// Each window starts one height above the top edge, off screen until it is moved in.
		imgWinResult.setPosition( SCR_W/2 - imgWinResult.getImageWidth() /2 ,  SCR_H + imgWinResult.getImageHeight() ); 

		arWinPause  = ta_play.findRegion("window_pause");
		imgWinPause = new Image(arWinPause);
		imgWinPause.setOrigin(imgWinPause.getWidth()/2, imgWinPause.getHeight()/2); 
		imgWinPause.setPosition( SCR_W/2 - imgWinPause.getImageWidth() /2 ,  SCR_H + imgWinPause.getImageHeight() ); 
		
		arWinNext  = ta_play.findRegion("window_next");
		imgWinNext = new Image(arWinNext);
		imgWinNext.setOrigin(imgWinNext.getWidth()/2, imgWinNext.getHeight()/2); 
		imgWinNext.setPosition( SCR_W/2 - imgWinNext.getImageWidth() /2 ,  SCR_H + imgWinNext.getImageHeight() ); 
		
		

		arPlayUIComboTimer  = ta_play.findRegion("word_combotime");
		imgPlayUIComboTimer = new Image(arPlayUIComboTimer);

		imgPlayUI_RedBarComboTimer   = new Image(ta_play.findRegion("redbar"));
		// These are two separate Images from one region, so each bar can be sized and placed on
		// its own.
		imgPlayUI_RedBarTimer   = new Image(ta_play.findRegion("redbar"));
		
		for(int i=0; i<imgPlayUIWord.length; i++)
		{
			imgPlayUIWord[i] = new Image(imgTileBG);
			imgPlayUIWord[i].setOrigin(imgPlayUIWord[i].getWidth()/2, imgPlayUIWord[i].getHeight()/2); 
		}

		// The timer and the score both start out showing digit 0.
		imgPlayUITimer   = new Image(imgNum[0]);
		imgPlayUIScore   = new Image(imgNum[0]);

		imgReady			= new Image(ta_play.findRegion("msg_ready"));
		imgReady.setOrigin(imgReady.getWidth()/2, imgReady.getHeight()/2); 
		imgStart            = new Image(ta_play.findRegion("msg_start"));
		imgStart.setOrigin(imgStart.getWidth()/2, imgStart.getHeight()/2); 

		arPlayTopUI   = ta_play.findRegion("ui_top_bg");
		imgPlayUITop   = new Image(ta_play.findRegion("ui_top_bg"));
		imgPlayUITop.setOrigin(imgPlayUITop.getWidth()/2, imgPlayUITop.getHeight()/2); 
		
		partHeartPop = new ParticleEffect();
		// The second file handle is the folder the effect's images are loaded from.
		partHeartPop.load(Gdx.files.internal("particles/fire_heart.p"), Gdx.files.internal("particles"));
		partHeartPop.setPosition( SCR_W/2, SCR_H/2);
		partHeartPop.start();
		// The pool hands out copies of partHeartPop. It starts empty and keeps at most 50 freed
		// effects.
		heartEffectPool = new ParticleEffectPool(partHeartPop, 0, 50);
		
		// This runs last, after the letter regions and tile background are filled.
		makeAlphabetTiles();
}


// Maps 1..26 to "A".."Z"; anything else gives null
private String getAlphabetChar(int NUM)
{
	if( NUM < 1 || NUM > 26 ) return null;
	// For example, 1 + 64 = 65 gives 'A' and 26 + 64 = 90 gives 'Z'. These are already upper case.
	return String.valueOf( (char) (NUM + 64) ).toUpperCase();
}

}
