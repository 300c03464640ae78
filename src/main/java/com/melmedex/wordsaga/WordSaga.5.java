package com.melmedex.wordsaga;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.melmedex.wordsaga.data.BoardTile;
import com.melmedex.wordsaga.gameutil.ParticleEffectActor;
import java.util.Vector;

public class WordSaga extends ApplicationAdapter implements ApplicationListener, 
InputProcessor, Screen, GameDefine, WordsDefine, RSSDefine {

	/**
	 * Loop bounds for TILE[x][y]: x runs 0..10 and y runs 0..11.
	 */
	protected static int BOARD_SIZE_X=11;
	protected static int BOARD_SIZE_Y=12;

	private Stage stage;

	// title
	TextureAtlas.AtlasRegion arTitleBG = null;
	Image imgTitleBG = null;	
	ImageButton butExit = null;
	ImageButton butNext= null;
	ImageButton butStop = null;	
	Image imgBGBlack = null;	
	Image imgWinResult = null;
	Image imgWinNext = null;
	Image imgWinPause = null;


	Image imgReady = null;
	Image imgStart = null;

	Image imgPlayUITop = null;
	/**
	 * initActionForPlay adds and animates every one of the ten slots, so each entry must be set
	 * before then.
	 */
	Image imgPlayUIWord[] = new Image[10];
	Image imgPlayUIComboTimer = null;
	Image imgPlayUI_RedBarComboTimer = null;
	Image imgPlayUI_RedBarTimer = null;
	float SCR_W=0.0f;
	float SCR_H=0.0f;

	BoardTile[][] TILE = null;

	Array<ParticleEffectActor> effectActors = new Array<ParticleEffectActor>();

	// local
	SearchResult m_SearchResult = SearchResult.INIT;
	String WORD_PLAYER_SELECTED = "";
	Vector<BoardTile> alphaSelectedBuffer = new Vector<BoardTile>();
	
		Runnable
	onActionFinishedGotoTitleRunnable = new Runnable() {
		@Override
		public void run() {
			refrashRssFromDB();
			setState(GameState.TITLE);
		}};

	Runnable
	onActionFinishedGotoNextClearRunnable = new Runnable() {
		@Override
		public void run() {
			setState(GameState.PLAY_NEXT_CLEAR);
		}};

	
	private void initActionForReady() {
		Array<Actor> ActorList = stage.getActors();

		// This method can run more than once, so each actor is added only if the stage lacks it,
		// keeping a single copy on the stage.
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
		// Earlier handlers are dropped so the one added below does not stack on repeat calls.
		butExit.clearListeners();
		imgTitleBG.clearListeners();
		imgBGBlack.clearListeners();


		// Clearing actions also cancels any delayed state change still queued on butNext or
		// butStop, so calling this mid-transition drops that transition.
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
				// Particle actors are put on the stage but stay hidden until an effect shows them.
				if(! ActorList.contains(PEA, false)) stage.addActor(PEA);
				PEA.setVisible(false);
			}
		}
		
		// Parked just above the top edge, off-screen, so later actions can slide it in.
		imgBGBlack.setPosition(SCR_W/2.0f-imgBGBlack.getWidth()/2.0f, SCR_H+imgBGBlack.getHeight());

		// title
		imgTitleBG.setPosition(SCR_W/2.0f-arTitleBG.originalWidth/2, SCR_H/2.0f-arTitleBG.originalHeight/2);
		imgTitleBG.addAction(Actions.sequence(Actions.scaleTo(2.0f, 2.0f,0.1f, Interpolation.elasticOut)));

		// Ready, start, top bar and timer bars are parked above the screen the same way.
		imgReady.setPosition(SCR_W/2.0f-imgReady.getWidth()/2.0f, SCR_H + imgReady.getHeight());
		imgStart.setPosition(SCR_W/2.0f-imgStart.getWidth()/2.0f, SCR_H + imgStart.getHeight());

		imgPlayUITop.setPosition(SCR_W/2.0f-imgPlayUITop.getWidth()/2.0f, SCR_H + imgPlayUITop.getHeight());

		imgPlayUI_RedBarTimer.setPosition(SCR_W/2.0f-imgPlayUI_RedBarTimer.getWidth()/2.0f, SCR_H + imgPlayUI_RedBarTimer.getHeight());		
		imgPlayUI_RedBarComboTimer.setPosition(SCR_W/2.0f-imgPlayUI_RedBarComboTimer.getWidth()/2.0f, SCR_H + imgPlayUI_RedBarComboTimer.getHeight());
		
		butExit.setPosition(SCR_W-butExit.getWidth()*1.0f, SCR_H + butExit.getHeight()); 

		// Drops in from above to 260 below the top edge, then pulses its scale.
		butExit.addAction(Actions.sequence(	
				Actions.moveTo(SCR_W-butExit.getWidth()*1.0f,SCR_H-(260),0.6f, Interpolation.bounceOut),
				Actions.scaleTo(1.3f, 1.3f, 0.3f, Interpolation.elasticOut),
				Actions.scaleTo(1.0f, 1.0f, 0.3f, Interpolation.elasticOut)));
		
		// touchDown must return true; scene2d delivers touchUp only to a listener whose touchDown
		// accepted the touch.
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
				// Pause fires on release, not on press.
				setState(GameState.PLAY_PAUSE);
			}
		  });
		butExit.toFront();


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
				hideNextWindow();
				// The 0.5 s delay lets the hide animation play before the state changes; the
				// runnable rides on butNext's own action queue.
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

	private void initActionForPlay() {
		Array<Actor> ActorList = stage.getActors();

		// The stagger starts just above zero and grows by 0.0005 s per animated tile; free-style
		// tiles add nothing.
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
					// Each move lasts 0.2 s plus its stagger, so later tiles land slightly later;
					// if all 132 cells animate, the last takes 0.2001 + 131*0.0005 = 0.2656 s.
					TILE[x][y].addAction(
							Actions.moveTo(BT.getPositionX(), BT.getPositionY(),0.2f+CNT, Interpolation.bounceIn)
							);
					CNT += 0.0005f;
					TILE[x][y].clearListeners();

				}

			}  
		} 

		CNT=0.0001f;
		for( int i=0; i<imgPlayUIWord.length; i++ ) {
			if(! ActorList.contains(imgPlayUIWord[i], false)) stage.addActor(imgPlayUIWord[i]);

			//● 단어
			imgPlayUIWord[i].setPosition(SCR_W/2.0f-300+i*imgPlayUIWord[i].getWidth(), SCR_H + imgPlayUIWord[i].getHeight());
			imgPlayUIWord[i].addAction(
					Actions.sequence(
							Actions.moveTo(i*60,SCR_H - (260) - imgPlayUIWord[i].getHeight()-30,0.3f+CNT, Interpolation.bounceOut),
							Actions.scaleTo(0.7f, 0.7f, 0.01f, Interpolation.elasticOut)				
							)
					);
			CNT += 0.0005f;

		}

		// The right edge sits 300 right of screen centre, matching the word row's start 300 left
		// of centre.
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

		// Every press starts a fresh selection: result, word and chosen tiles are reset on
		// touchDown, and the word is checked on release only while PLAYING.
		stage.addListener(new InputListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
 				System.out.println("touchDown");
				// 플레이어가 선택한 단어
				System.out.println("touchDown m_SearchResult="+m_SearchResult);
				System.out.println("touchDown WORD_PLAYER_SELECTED="+WORD_PLAYER_SELECTED);
				System.out.println("touchDown alphaSelectedBuffer="+alphaSelectedBuffer.size());	
				m_SearchResult=SearchResult.INIT;
				WORD_PLAYER_SELECTED = "";
				alphaSelectedBuffer.clear();

				return true;
			}
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				switch(getState())
				{
				case PLAYING:
						checkSelectedWordWhenTouchReleased();
					break;
				default:
					break;
				}
				
			}
		});   
		
	}
	
}
