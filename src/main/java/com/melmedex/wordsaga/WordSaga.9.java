package com.melmedex.wordsaga;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.color;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Array;
import com.melmedex.wordsaga.data.BoardTile;
import com.melmedex.wordsaga.data.Line;
import com.melmedex.wordsaga.data.PlayerObject;
import java.util.ArrayList;
import java.util.Vector;

/**
 * Main game screen: the letter board, the drag that selects tiles in a straight line, the word and
 * combo scoring, and the timer bars.
 */
public class WordSaga  extends ApplicationAdapter  implements 
ApplicationListener, InputProcessor, Screen, GameDefine, WordsDefine, RSSDefine {
	
	/**
	 * TILE is indexed [x][y], and every board loop runs over these two sizes.
	 */
	protected static int BOARD_SIZE_X = 11;
	protected static int BOARD_SIZE_Y = 12;

	public SpriteBatch batch;
	public OrthographicCamera camera;
	Image imgPlayUITop = null;
	Image [] imgPlayUIWord = new Image [10];
	Image imgPlayUIComboTimer = null;
	Image imgPlayUI_RedBarComboTimer = null;
	Image imgPlayUI_RedBarTimer = null;
	
	private PlayerObject m_Player = null; 
	
	 Vector<String> wordBuffer = new Vector<String>();
	
	BoardTile [][] TILE = null;
	
	BoardTile selectedTle = null;
	
	Array<ParticleEffectPool.PooledEffect> effects = new Array<ParticleEffectPool.PooledEffect>();
	
	ArrayList<Line> SelectedLines = new ArrayList<Line>();
	
	SearchResult m_SearchResult = SearchResult.INIT;
	
	BoardTile btEnd = null;
	BoardTile btEnter = null;
	
	Vector3  worldTouchCoordinates = null;
	Drawable [] imgAlphabetTileArray = null;
	
	 String WORD_PLAYER_SELECTED = ""; 
	 Vector<BoardTile> alphaSelectedBuffer = new Vector<BoardTile>();
	 Vector<BoardTile> alphaSelectedBufferForEffect = new Vector<BoardTile>();
	 
	 float m_Delta = 0;
	 float m_DeltaTimerRefrasher = 0;
	 
	int m_FrameCount = 0;
	
	private IActivityRequestHandler myRequestHandler;
	
	
	
	private void drawParticleEffects(){
		
		
		for (int t=0; t<effects.size; t++) {
			ParticleEffectPool.PooledEffect effect = effects.get(t);
			// Particle effects advance at twice the frame time.
			effect.draw(batch, Gdx.graphics.getDeltaTime() * 2);
			if (effect.isComplete()) {
				effect.free();
				effects.removeIndex(t);
			}
		}
		
		
		
	}
	
	// this method is for detecting user input while dragign between the board's tiles 
	// this is very important for selecting characters for words from the board
	// adding those characters to the buffer that will be checked.
	// so IMPORTANT FOR USER EXPERIENCE 
	private void detectUserFingerPath(){

		if(Gdx.input.isTouched()){
			
			

			worldTouchCoordinates = new Vector3(Gdx.input.getX(), Gdx.input.getY(),0);
			camera.unproject(worldTouchCoordinates);					


			for (int x=0; x<BOARD_SIZE_X; x++){

				for (int y=0; y<BOARD_SIZE_Y; y++){
					if(TILE[x][y].getBody().contains(worldTouchCoordinates.x, worldTouchCoordinates.y)){


						btEnter = TILE[x][y];
						
						boolean isUserPathASingleLine = true;

						if(!alphaSelectedBuffer.isEmpty()){
							BoardTile BT1 =  alphaSelectedBuffer.firstElement();
							if(BT1!=null){	

								// the path of the user's finger must be a line
								// so we need to detect that here

								if (getDirection(BT1.getX(), BT1.getY(), btEnter.getX(), btEnter.getY()) == Direction.NULL) {

									isUserPathASingleLine = false;
								}
							}
						}


						// Each frame the finger stays on a tile reaches this point again, so the
						// contains check stops the letter from being added twice.
						if (!alphaSelectedBuffer.contains(btEnter) && isUserPathASingleLine) {
							WORD_PLAYER_SELECTED += getAlphabetChar(btEnter.getAlphabet());
							alphaSelectedBuffer.add(btEnter);

							// do word checking each time the user enter new tile
							if(alphaSelectedBuffer.size()>1){
								checkSelectedWordWhileDraging();
							}
						}


						btEnd = btEnter;

						selectedTle = TILE[x][y];

						// This leaves only the y loop, so the remaining columns are still tested.
						break;
					}


				}

			}

		}


	}

	private void drawLineForSelected(ShapeRenderer sr){
		if (alphaSelectedBuffer.size()>1) {

			// The 60-wide line and the radius-30 circles share one width, so the circles round off
			// both ends of the bar.
			sr.setColor(new Color().set(255f, 108f, 0, 0.9f));

			BoardTile BT1 =  alphaSelectedBuffer.firstElement();
			BoardTile BT2 =  alphaSelectedBuffer.lastElement();

			sr.rectLine(BT1.getPositionX()+(BT1.getTitleSize()/2), BT1.getPositionY()+(BT1.getTitleSize()/2), BT2.getPositionX()+(BT1.getTitleSize()/2), BT2.getPositionY()+(BT1.getTitleSize()/2), 60);

			sr.circle(BT1.getPositionX()+(BT1.getTitleSize()/2), BT1.getPositionY()+(BT1.getTitleSize()/2), 30);
			sr.circle(BT2.getPositionX()+(BT2.getTitleSize()/2), BT2.getPositionY()+(BT2.getTitleSize()/2), 30);

		}


	}

	private void drawLinesForDiscoveredWords(ShapeRenderer sr){
		if (SelectedLines!=null) {
			Line L = null;

			int cnt = SelectedLines.size();	

			for (int i=0; i<cnt; i++) {
				L = SelectedLines.get(i);	
				sr.setColor(L.getColor());
				sr.rectLine(L.getPoin1().x, L.getPoin1().y, L.getPoin2().x, L.getPoin2().y, 60);

				// case labels are the direction's 1-based position in the enum
				switch (L.getDirection().ordinal() + 1) {


				case 3:

					sr.arc(L.getPoin1().x, L.getPoin1().y, 30 , 180f, 180f);
					sr.arc(L.getPoin2().x, L.getPoin2().y, 30 , 0f, 180f);

					break;
				case 4:

					sr.arc(L.getPoin1().x, L.getPoin1().y, 30 , 135f, 180f);
					sr.arc(L.getPoin2().x, L.getPoin2().y, 30 , 315f, 180f);

					break;
				case 5:

					sr.arc(L.getPoin1().x, L.getPoin1().y, 30 , 90f, 180f);
					sr.arc(L.getPoin2().x, L.getPoin2().y, 30 , 270f, 180f);

					break;
				case 6:

					sr.arc(L.getPoin1().x, L.getPoin1().y, 30 , 045f, 180f);
					sr.arc(L.getPoin2().x, L.getPoin2().y, 30 , 225f, 180f);

					break;
				case 7:

					sr.arc(L.getPoin1().x, L.getPoin1().y, 30 , 0f, 180f);
					sr.arc(L.getPoin2().x, L.getPoin2().y, 30 , 180f, 180f);

					break;
				case 8:

					sr.arc(L.getPoin1().x, L.getPoin1().y, 30 , 315f, 180f);
					sr.arc(L.getPoin2().x, L.getPoin2().y, 30 , 135f, 180f);

					break;
				case 9:

					sr.arc(L.getPoin1().x, L.getPoin1().y, 30 , 270f, 180f);
					sr.arc(L.getPoin2().x, L.getPoin2().y, 30 , 090f, 180f);
					break;
				case 10:

					sr.arc(L.getPoin1().x, L.getPoin1().y, 30 , 225f, 180f);
					sr.arc(L.getPoin2().x, L.getPoin2().y, 30 , 045f, 180f);
					break;		        		
				}

			}

		}

	}
	
	private void drawPlayUI(){

		// Game time and combo time run down only while no web view is open.
		if(!myRequestHandler.isWebViewOpened()){
		addTime(0, 0, -m_Delta);
		
		if (m_Player.m_ComboTime>0) {
			m_Player.m_ComboTime -=m_Delta;
		}else{
			// Once combo time reaches zero, resetCombo runs every frame until the next word
			// refills the combo time.
			resetCombo();
		}
		
		if (m_Player.getTime()<=0) {
			checkGameOver();
		}
	}
		
		 
			// Once m_DeltaTimerRefrasher passes 1, the frame count goes back to 0, and that frame
			// also redraws the bars.
			if (m_DeltaTimerRefrasher>1) {
				m_DeltaTimerRefrasher = 0;
				m_FrameCount =0;
			}
		
		
		 // this is for optimization 
        if( (m_FrameCount%10) == 0 )
        {

            float w = 206;
            float h = 25;
            // The bar width scales with the time left. With half of m_ComboTimeMax left, it is 206
            // * 0.5 = 103.
            float F = w*m_Player.m_ComboTime/m_Player.m_ComboTimeMax;
            
            imgPlayUI_RedBarComboTimer.setPosition(imgPlayUIComboTimer.getX()+125, imgPlayUIComboTimer.getY()+6);
            imgPlayUI_RedBarComboTimer.setSize((int)F, h);
            
            
             w = 600;
             h = 22;
             F = w*m_Player.getTime()/m_Player.getMaxTime();
             
             imgPlayUI_RedBarTimer.setPosition(imgPlayUITop.getX()+22, imgPlayUITop.getY()+15);
             imgPlayUI_RedBarTimer.setSize((int)F, h);
            
        }
 

		
	}
	
	private void setPlayUIWordToSearch(){

		for (int ii = 0; ii < imgPlayUIWord.length; ii++) {
			imgPlayUIWord[ii].setVisible(false);
		}

		// When no word is left, every slot stays hidden.
		if(wordBuffer.size()>0){

			String WORD = wordBuffer.firstElement();

			for(int i = 0; i < WORD.length(); i++){

				// getNumericValue gives 10 for 'a' or 'A' and 12 for 'c', so letters map to tile
				// indexes 1, 3 and so on.
				int A = Character.getNumericValue(WORD.charAt(i))-9;

				// Only the first 10 letters of a longer word get a slot.
				if(imgPlayUIWord.length> i){

					imgPlayUIWord[i].setDrawable(imgAlphabetTileArray[A]);
					imgPlayUIWord[i].setVisible(true);	
				}

			}

		}

	}
	
	private void checkSelectedWord(){

		if(wordBuffer.size()>0){
			String WORD = wordBuffer.firstElement();

			if(WORD_PLAYER_SELECTED.equals(WORD)){
				// The reward is 1.5 time units per letter, truncated. A 5-letter word gives 7.
				addTime(150, 115, (int) (WORD_PLAYER_SELECTED.length()*1.5));
				wordBuffer.removeElementAt(0);
				WORD_PLAYER_SELECTED = ""; // Reset
				
				BoardTile BT1 = alphaSelectedBuffer.firstElement();
				BoardTile BT2 = alphaSelectedBuffer.lastElement();
				
				Line L = new Line(
						BT1.getCenterPositionX(),
						BT1.getCenterPositionY(),
						BT2.getCenterPositionX(),
						BT2.getCenterPositionY());
				
				SelectedLines.add(L);
				
               BoardTile POS = null;  
				
				 for (int d=0; d<alphaSelectedBuffer.size(); d++) {
					 	 POS = alphaSelectedBuffer.get(d);
						 // Each tile's pop waits 0.05 * d longer than the one before it. Only the
						 // last tile runs onParticlesPopFinishedRunnable, so it fires once, after
						 // the whole word has popped.
						 if (d<alphaSelectedBuffer.size()-1){
							 
							 	POS.addAction(sequence(color(Color.ORANGE, 0.1f, Interpolation.bounceOut),
						 		delay(0.05f*d), scaleTo(1.3f, 1.3f, 0.15f, Interpolation.elasticOut),scaleTo(1.0f, 1.0f, 0.07f, Interpolation.elasticOut) ) 
							 	);		 

							 
						 }else{
							 POS.addAction(sequence(color(Color.ORANGE, 0.1f, Interpolation.bounceOut),
							 		delay(0.05f*d), scaleTo(1.3f, 1.3f, 0.15f, Interpolation.elasticOut),scaleTo(1.0f, 1.0f, 0.07f, Interpolation.elasticOut),run(onParticlesPopFinishedRunnable)) );
							   
						 }

					 }
				 
				 
				 // The base score is letters times combo count. Four letters at combo 3 score 12,
				 // and with no combo the letter count alone is scored.
				 if(m_Player.m_ComboCount>0){
					 addScore(BT2.getX(), BT2.getY(), alphaSelectedBuffer.size()*1*m_Player.m_ComboCount);
				 }else{
					 addScore(BT2.getX(), BT2.getY(), alphaSelectedBuffer.size()*1);
				 }
				
				 // The combo is refilled and incremented before the bonus switch, so the first
				 // word in a combo gets no bonus.
				 m_Player.m_ComboTime = m_Player.m_ComboTimeMax;
				 m_Player.m_ComboCount++;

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


				// A wrong word costs one time unit per selected letter.
				addTime(150, 115, -WORD_PLAYER_SELECTED.length()); 


        		 BoardTile BT = null;  
				 for (int d=0; d<alphaSelectedBuffer.size(); d++) {
					 BT = alphaSelectedBuffer.get(d);	
					 	// Failed tiles go back to OCCUPY and fade back to white.
					 	BT.setState(GameDefine.TileState.OCCUPY);
					 	BT.addAction(sequence(color(Color.WHITE, .2f, Interpolation.bounceOut)));
					 }
				
				 alphaSelectedBuffer.clear();
				 WORD_PLAYER_SELECTED = ""; // reset
				 resetCombo();	
			}
		}
		
		// The word display and the game-over check run after every release, whether the word
		// matched or not.
		setPlayUIWordToSearch();
		checkGameOver();
	}
	
	
	private void checkSelectedWordWhileDraging()
	{

		if(wordBuffer.size()>0){

			String WORD = wordBuffer.firstElement();

            if(WORD.equals(WORD_PLAYER_SELECTED)){
            	
            	if(WORD_PLAYER_SELECTED.equals(WORD)){
    				addTime(150, 115, (int) (WORD_PLAYER_SELECTED.length()*1.5));
    				wordBuffer.removeElementAt(0);
    				m_SearchResult  = SearchResult.SUCCESS;
    				
    				// A separate copy, so clearing alphaSelectedBuffer later does not empty the
    				// list the effect uses.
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
    				 
    				 if(m_Player.m_ComboCount>0){
    					 addScore(BT2.getX(), BT2.getY(), alphaSelectedBuffer.size()*m_Player.m_ComboCount);
    				 }else{
    					 addScore(BT2.getX(), BT2.getY(), alphaSelectedBuffer.size());
    				 }
    				
    				 m_Player.m_ComboTime = m_Player.m_ComboTimeMax;
    				 m_Player.m_ComboCount++;

    				 switch (m_Player.m_ComboCount) {
    				case 0:
    				case 1:
    					break;
    				case 2:
    					// The bonuses awarded during a drag are smaller than those in
    					// checkSelectedWord and are drawn 35 units lower.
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
				
				// A prefix of the target keeps the drag alive without a penalty.
				if(WORD.startsWith(WORD_PLAYER_SELECTED)){
					m_SearchResult  = SearchResult.OK_FORNOW;
				}else{
					
					// After a success in this drag, the target word has moved on but the selection
					// is still held. Mismatches against the next word are therefore not penalized
					// while m_SearchResult stays SUCCESS.
					if(m_SearchResult!=SearchResult.SUCCESS){
						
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

		setPlayUIWordToSearch();

	}
	
	
}
