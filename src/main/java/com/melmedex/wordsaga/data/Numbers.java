/*
 * A floating "+N" label drawn from digit images that rises each frame until its duration runs out.
 * The first draw call only switches INIT to FLYING and draws nothing. Later calls subtract the
 * frame delta, draw the label and move it up 3 units. The frame that takes duration to zero or
 * below still draws; after that the state is DEAD and draw does nothing, so callers can drop the
 * label via getState.
 */
package com.melmedex.wordsaga.data;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.melmedex.wordsaga.GameDefine;

public class Numbers implements GameDefine {
	public enum NumberState {
		INIT,
		FLYING,
		DEAD
	}
	
	NumberState m_State = NumberState.INIT;
	int m_Number = 0;
	float X = 0.0f;
	float Y = 0.0f;
	float duration = 0.0f;
	int i_DIGIT = 0;
	
	public Numbers(float x, float y, int NUM, float DURATION) {
		X = x;
		Y = y;
		m_Number = NUM;
		duration = DURATION;
		m_State = NumberState.INIT;
	}
	
	/**
	 * imgNum needs index 10 for the plus sign and indices 0 to 9 for digits. Every glyph advances
	 * by the width of imgNum[0], so "+12" draws at X, X+w and X+2w.
	 */
	public void draw(Batch batch, TextureAtlas.AtlasRegion[] imgNum, float DELTA) {
		switch(m_State)
		{
		case INIT:
			m_State = NumberState.FLYING;
			break;
		case FLYING:
			duration -= DELTA;
			if(duration <= 0.0f) {
				m_State = NumberState.DEAD;
			}
			
			String DISP_DIGITS = "+" + m_Number;
			
			i_DIGIT = 0;
			for(int ii = 0; ii < DISP_DIGITS.length(); ii++) {
				if(DISP_DIGITS.charAt(ii) == '+')
				{
					batch.draw(imgNum[10], X + imgNum[0].originalWidth * ii, Y);
				} else {
					i_DIGIT = Integer.parseInt(DISP_DIGITS.charAt(ii) + "");
			
					batch.draw(imgNum[i_DIGIT], X + imgNum[0].originalWidth * ii, Y);
				
				}
			}
			Y += 3;
			break;
		default:
			break;
		}
	}
	
	public NumberState getState() {
		return m_State;
	}
}
