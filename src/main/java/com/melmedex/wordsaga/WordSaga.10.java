package com.melmedex.wordsaga;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.melmedex.wordsaga.data.BoardTile;
import com.melmedex.wordsaga.data.PlayerObject;
import com.melmedex.wordsaga.data.RSSData;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Random;
import java.util.Vector;

public class WordSaga extends ApplicationAdapter implements ApplicationListener, InputProcessor, Screen, GameDefine,
		WordsDefine, RSSDefine {
	protected static int     BOARD_SIZE_X = 11;
	protected static int     BOARD_SIZE_Y = 12;
	private Stage stage;		
	TextureAtlas.AtlasRegion imgNum[]=null;
	private PlayerObject      m_Player   =null;
	Pixmap     imgPixmapNumber=null;
	Vector<String> wordBuffer       =new Vector<String>(); 
	BoardTile           TILE[][]   =null;
	SearchResult        m_SearchResult   =SearchResult.INIT;
	RSSData             currentRSSData   =null;
	
	long                RSS_DB_NO        =0; 
	String              WORD_PLAYER_SELECTED="";
	Vector<BoardTile>   alphaSelectedBuffer  =new Vector<BoardTile>();
	
	boolean            postMyTotalScore=false;
	int                isDropCount=0;
	
	Queue<BoardTile> dropObjBuffer =new LinkedList<BoardTile>();
	Runnable onActionFinishedDroping = new Runnable() {
	   public void run () {
		   isDropCount--;
	   }
	};
	
	
	/**
	 * Settles a released selection. WRONG and INIT cost time, put the tiles back and reset the
	 * combo. CORRECT_REPEATED only drops the selection and tests for the end of the stage. Any
	 * other result leaves the buffer untouched.
	 */
	private void checkSelectedWordWhenTouchReleased(){
		switch (m_SearchResult) {
		case WRONG:
		case INIT:
			// The third argument is minus the word length, so a 4-letter word passes -4.
			addTime(150.0f,115.0f,-(float)WORD_PLAYER_SELECTED.length());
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
	 * Runs only while time remains and every word has been found; with time at or below zero it
	 * always goes to PLAY_RESULT.
	 */
	private void checkGameOver(){		
    	if(m_Player.getTime() > 0){
        	if(wordBuffer.isEmpty()){ //ALL WORDS SELECTED, END GAME
	        	postMyTotalScore=false;
	    		int GAINED=0;
	        	
	    		// Only a stage score above the stored one counts in part. With stored 1200, a
	    		// stage of 1500 gains 300; a stage of 1000 gains the full 1000.
	    		if(currentRSSData.getScore() < m_Player.getScoreInStage()){
	    			myRequestHandler.updateDBScore(RSS_DB_NO,m_Player.getScoreInStage());
	    			postMyTotalScore=true;
	    			GAINED=m_Player.getScoreInStage()-currentRSSData.getScore(); //GAINED
	    		}else{
	    			GAINED=m_Player.getScoreInStage(); //GAINED
	    		}	    		
	    		
	    		//------------------------------------------------
	    		//FIND OUT MORE EXP AND LEVEL UP STATUS
	    		//------------------------------------------------	    		
	    		System.out.println("LEVEL UP = GAINED=" +GAINED );
	    		// Added before reading the total, so TOTAL_GAINED already includes this game.
	    		myRequestHandler.addUserTotalGainedScore(GAINED);
	    		int TOTAL_GAINED = myRequestHandler.getUserTotalGainedScore();
	    		System.out.println("LEVEL UP = TOTAL_GAINED=" +TOTAL_GAINED );
	    		
	    		// Each bound is exclusive: 2999 gives level 0, 3000 gives 1, 5000 gives 2; 900000
	    		// and above is the top level, 13.
	    		int LEVEL;	    		    		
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

	    		m_Player.m_TotalScore           =myRequestHandler.getDBTotalScore();
	    		m_Player.m_TotalScoreGainedByToday=myRequestHandler.getDBTotalScoreGainedByToday();
	    		m_Player.setTotalGainedScore(TOTAL_GAINED); 
	    		m_Player.setLevel(LEVEL); 
	    		myRequestHandler.setUserLevel(LEVEL);
	    		
	    		if(postMyTotalScore){
		    		myRequestHandler.postMyTotalScore(m_Player.m_TotalScore,m_Player.getLevel(),"");
	    		}
	    		setState(GameState.PLAY_COMPLETE);                               
            }
    	}else{
    		setState(GameState.PLAY_RESULT);
    	}	
	}

	/**
	 * The source must be read before it is cleared at the end. The target always ends as OCCUPY
	 * with isChecked reset, and the source ends EMPTY, hidden and without a drawable.
	 */
	private void doCopyBlock(BoardTile GD_TAR,BoardTile GD_SCR){
		GD_TAR.setState(GD_SCR.getState());
		GD_TAR.setImage(GD_SCR.getImage());
		GD_TAR.m_ImageAlpha=GD_SCR.m_ImageAlpha;
		GD_TAR.setAlphabet(GD_SCR.getAlphabet());
		GD_TAR.setAlphabetChar(GD_SCR.getAlphabetChar());
		GD_TAR.isChecked=false;  //ONLY APPLY TO TARGET
		GD_TAR.setState(TileState.OCCUPY);
		GD_TAR.addAction(Actions.sequence(Actions.color(Color.WHITE, 0.2f, Interpolation.bounceOut))); 		
		GD_TAR.setDrawable(GD_SCR.getDrawable());
		GD_TAR.setVisible(true);
		GD_SCR.setVisible(false);
		GD_SCR.setState(TileState.EMPTY);
		GD_SCR.setDrawable(null);
	}
	
	private void doEmptyBlock(BoardTile GD_TAR){
		GD_TAR.setState(TileState.EMPTY);
		GD_TAR.setVisible(false);
		GD_TAR.setDrawable(null);		
	}
		
	 /**
	  * Only angles that compare exactly equal to the listed values map to a direction; any other
	  * angle returns NULL.
	  */
	 private Direction getDirection(float X1,float Y1,float X2,float Y2){
		 Direction direction=Direction.NULL;
		 
		 if(X1==X2 && Y1==Y2){
			 return Direction.STOP;
		 }else{			 
			 double angle=calcRotationAngleInDegrees(new Vector2(X1,Y1), new Vector2(X2,Y2));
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
	 * Because of the 90 degree turn, a target straight below gives 0, to the right 90, above 180
	 * and to the left 270. The result lies in [0,360).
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
	        angle += 360;
	    }

	    return angle;
	}
	
	/**
	 * Packs each column downward over EMPTY tiles. The scan reads row BOARD_SIZE_Y, so each column
	 * must hold at least BOARD_SIZE_Y+1 tiles.
	 */
	public void doDrop(){
		{
			isDropCount=0;
			
			dropObjBuffer.clear();
			for(int x=0; x < BOARD_SIZE_X; x++){		
				int CNT_0=0;
				for(int y=0; y <= BOARD_SIZE_Y; y++){
					
					if(TILE[x][y].getState() == TileState.EMPTY){	
						CNT_0++;
					}else{
				
						if(CNT_0!=0){
							for(int i=y; i<=BOARD_SIZE_Y; i++){
								doCopyBlock(TILE[x][i-CNT_0],TILE[x][i]);
								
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
								doEmptyBlock(TILE[x][i]);
							}
						}
						// Steps back by the gap so the rows that just received tiles are scanned
						// again.
						y-=CNT_0;
						CNT_0=0;
					}
				}
			}
			
			// animate the moved tiles; the last one signals the end of the drop
			while(!dropObjBuffer.isEmpty()){
				// Tiles leave in the order they were queued. With 5 moved tiles, the first four
				// get a 0.05s delay and a 0.3s move; the fifth gets a 1.5s move and then runs
				// onActionFinishedDroping.
				BoardTile GD=dropObjBuffer.peek();
				if(dropObjBuffer.size()>1){
					GD.addAction(Actions.sequence(Actions.delay(0.05f), 
							Actions.moveTo(GD.getMoveToX(),GD.getMoveToY(), 0.3f, Interpolation.bounceOut)));
				}else{
					GD.addAction(Actions.sequence(Actions.moveTo(GD.getMoveToX(),GD.getMoveToY(), 1.5f, Interpolation.bounceOut), 
							 Actions.run(onActionFinishedDroping)));				
				}
				dropObjBuffer.remove(GD);
			}
			
		}
	}	
		
	
	
	@Override
	public void render(float delta) {}
	@Override
	public void show() {		
		// Input goes to the stage, not to this object.
		Gdx.input.setInputProcessor(stage);
	}
	@Override
	public void hide() {}
	@Override
	public void resize(int width, int height) {}
	
	int i_NUMCNT=0;
	private  Random  randomizer     = new Random( System.currentTimeMillis() );
	private IActivityRequestHandler myRequestHandler;
    
	/**
	 * Builds one cell per decimal digit, each imgNum[0].originalWidth wide, so 305 yields three
	 * cells. imgNum must cover indices 0 to 9. A negative number throws NumberFormatException at
	 * the '-'.
	 */
	public synchronized void drawNumbers(int Ori_NUM,int X,int Y,SpriteBatch batch,Image IMG) {
		String DISP_MAGAZINE=Ori_NUM + "";
		i_NUMCNT = 0;
		
		Pixmap imgNew = new Pixmap(DISP_MAGAZINE.length()*imgNum[0].originalWidth,imgNum[0].originalHeight,Pixmap.Format.RGBA8888);
		for(int ii=0;ii<DISP_MAGAZINE.length();ii++){
			i_NUMCNT = Integer.parseInt( DISP_MAGAZINE.charAt(ii) + "") ;
			imgNew.drawPixmap( imgPixmapNumber,imgNum[0].originalWidth*ii,0,imgNum[i_NUMCNT].getRegionX(), imgNum[i_NUMCNT].getRegionY(), imgNum[i_NUMCNT].getRegionWidth(), imgNum[i_NUMCNT].getRegionHeight());
		}
		
		Texture dynamicTexture = new Texture(imgNew);
		IMG.setDrawable( new SpriteDrawable(new Sprite(dynamicTexture)) );
		IMG.setWidth(DISP_MAGAZINE.length()*imgNum[0].originalWidth);
		
		// The pixels are uploaded when the Texture is built, so the Pixmap can be freed here while
		// the Texture stays in use by the drawable.
		imgNew.dispose();		
	}
	
	private synchronized Image createNumberImage(int Ori_NUM,SpriteBatch batch) {
		Image IMG = new Image();
		String DISP_MAGAZINE=Ori_NUM + "";
		i_NUMCNT = 0;
		
		Pixmap imgNew = new Pixmap(DISP_MAGAZINE.length()*imgNum[0].originalWidth,imgNum[0].originalHeight,Pixmap.Format.RGBA8888);
		for(int ii=0;ii<DISP_MAGAZINE.length();ii++){
			i_NUMCNT = Integer.parseInt( DISP_MAGAZINE.charAt(ii) + "") ;
			imgNew.drawPixmap( imgPixmapNumber,imgNum[0].originalWidth*ii,0,imgNum[i_NUMCNT].getRegionX(), imgNum[i_NUMCNT].getRegionY(), imgNum[i_NUMCNT].getRegionWidth(), imgNum[i_NUMCNT].getRegionHeight());
		}
		
		Texture dynamicTexture = new Texture(imgNew);
		IMG.setDrawable( new SpriteDrawable(new Sprite(dynamicTexture)) );
		IMG.setWidth(DISP_MAGAZINE.length()*imgNum[0].originalWidth);
		
		imgNew.dispose();
		return IMG;
	}
	
	 /**
	  * Both ends are inclusive: (1,6) returns 1 to 6. max must be at least min, or nextInt throws.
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
		// A single selected tile is left selected; a word needs at least two.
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
	}
}
