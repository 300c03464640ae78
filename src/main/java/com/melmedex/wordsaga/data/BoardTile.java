/*
 * A board cell drawn as a scene2d Image that carries its own pixel position, grid coordinates,
 * letter, TileState and a circular hit area for touch tests. getDirection compares two tiles' grid
 * coordinates to classify the step between them as one of eight directions or NULL. The circle
 * exists only when the tile is built from an atlas region, so contains, getBody and setBodyRadius
 * depend on that constructor. Tiles are treated as square: the width sets tilesize and the height
 * is not stored.
 */
package com.melmedex.wordsaga.data;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.melmedex.wordsaga.GameDefine;

public class BoardTile extends Image implements GameDefine {
	private Circle body = null;
	private TextureAtlas.AtlasRegion m_Image = null;
	public TextureAtlas.AtlasRegion m_ImageAlpha = null;
	public boolean isChecked = false;

	private float location_x = 0.0f;
	private float location_y = 0.0f;

	/**
	 * Target position stored for callers; nothing in this class moves the tile toward it.
	 */
	private float moveto_x = 0.0f;
	private float moveto_y = 0.0f;

	private float tilesize = 0.0f;
	private TileState m_TileState = TileState.EMPTY;
	private int m_Alphabet = 0;
	private String m_AlphabetChar = "";
	private int board_x = 0;
	private int board_y = 0;

	/**
	 * Leaves body null and m_Image unset.
	 */
	public BoardTile(float x, float y, float w, float h, TileState ST, Texture AR) {
		super(AR);
		location_x = x;
		location_y = y;
		tilesize = w;
		m_TileState = ST;
	}

	public BoardTile(float x, float y, float w, float h, TileState ST, TextureAtlas.AtlasRegion AR) {
		super(AR);
		m_Image = AR;
		location_x = x;
		location_y = y;
		tilesize = w;
		m_TileState = ST;
		// The circle is centred on the tile with radius equal to the full tile width, so the hit
		// area reaches half a tile beyond each edge until setBodyRadius changes it.
		body = new Circle(w/2 + x, w/2 + y, w);
	}
	
	public void setBoardPosition(int X, int Y) {
		board_x = X;
		board_y = Y;
	}
	
	public int getBoardX() {
		return board_x;
	}
	
	public int getBoardY() {
		return board_y;
	}
	
	/**
	 * Grid y grows upward here, so a smaller y counts as DOWN. Identical coordinates fall into the
	 * first branch and return UP.
	 */
	public Direction getDirection(BoardTile NEWBT) {
		Direction dir = Direction.UP;
		if(NEWBT.getBoardX() == getBoardX()) {
			if(NEWBT.getBoardY() < getBoardY()) {
				dir = Direction.DOWN;
			} else {
				dir = Direction.UP;
			}
		} else if(NEWBT.getBoardY() == getBoardY()) {
			if(NEWBT.getBoardX() < getBoardX()) {
				dir = Direction.LEFT;
			}else {
				dir = Direction.RIGHT;
			}
		} else {
			int DIF_Y = NEWBT.getBoardY() - getBoardY();
			int DIF_X = NEWBT.getBoardX() - getBoardX();
			
			// A step counts as diagonal only when |dy| equals |dx|. From (2,2) to (4,0), dy=-2 and
			// dx=2 give slope -1 and RIGHT_DOWN, while (3,4) gives slope 2 and NULL. dx is never 0
			// here because the same-column case returned earlier.
			float SLOPE = (float) DIF_Y / DIF_X;
			if(SLOPE == 1 || SLOPE == -1)
			{
				if(DIF_Y < 0 && DIF_X < 0) {
					dir = Direction.LEFT_DOWN;
				} else if(DIF_Y < 0 && DIF_X > 0) {
					dir = Direction.RIGHT_DOWN;
				} else if(DIF_Y > 0 && DIF_X < 0) {
					dir = Direction.UP_LEFT;
				} else if(DIF_Y > 0 && DIF_X > 0) {
					dir = Direction.UP_RIGHT;
				}
			} else {
				dir = Direction.NULL;
			}
			
			
		}
		
		
		return dir;
	}
	
	public void setBodyRadius(float R) {
		body.radius = R;
	}

	public boolean contains(float X, float Y) {
		return body.contains(X, Y);
	}

	public Circle getBody() {
		return body;
	}

	public void setImage(TextureAtlas.AtlasRegion IMG) {

		// Wraps the region in a new Sprite drawable so the displayed image changes, and m_Image
		// keeps the region for getImage.
		super.setDrawable(new SpriteDrawable(new Sprite(IMG)));
		m_Image = IMG;
	}

	public TextureAtlas.AtlasRegion getImage() {
		return m_Image;
	}

	public void setState(TileState TS) {
		m_TileState = TS;
	}

	public TileState getState() {
		return m_TileState;
	}

	public float getPositionX() {
		return location_x;
	}

	public float getPositionY() {
		return location_y;
	}

	/**
	 * The centre is the stored location plus half the tile size, independent of the actor's
	 * current scene2d position.
	 */
	public float getCenterPositionX() {
		return location_x + (tilesize / 2);
	}

	public float getCenterPositionY() {
		return location_y + (tilesize / 2);
	}

	public Vector2 getCenterPosition() {
		return new Vector2(this.getPositionX() + (tilesize / 2),
				this.getPositionY() + (tilesize / 2));
	}

	public float getTileSize() {
		return tilesize;
	}

	public void setAlphabet(int A) {
		m_Alphabet = A;
	}

	public int getAlphabet() {
		return m_Alphabet;
	}

	public void setAlphabetChar(String CHAR) {
		m_AlphabetChar = CHAR;
	}

	public String getAlphabetChar() {
		return m_AlphabetChar;
	}

	public void setMoveToX(float X) {
		moveto_x = X;
	}

	public float getMoveToX() {
		return moveto_x;
	}

	public void setMoveToY(float Y) {
		moveto_y = Y;
	}

	public float getMoveToY() {
		return moveto_y;
	}
}
