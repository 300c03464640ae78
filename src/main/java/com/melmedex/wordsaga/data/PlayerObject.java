/*
 * Mutable per-player game state for a session. Setters store values as given, while the add
 * methods clamp. addTime stops at 0 with no upper limit, and addEnergy stops at m_Energy_Max with
 * no lower limit. addScore keeps the running score and the stage score from going below 0, each on
 * its own. initPlayer resets level and stage score and sets energy to 100, but leaves the running
 * score and totals as they are.
 */
package com.melmedex.wordsaga.data;

import com.melmedex.wordsaga.GameDefine;

public class PlayerObject  implements GameDefine {
	/**
	 * Opaque state code; no value of it is interpreted in this class.
	 */
	private int m_State = 0;
	private GameMode m_GameMode = GameMode.EASY;
	private int m_Level = 0;
	private int m_Score = 0;
	private int m_ScoreInStage = 0;
	private int m_TotalGainedScore = 0;
	private int m_Energy = 0;
	private int m_Energy_Max = 100;
	private float m_Time = 100.0f;
	private float m_TimeMax = 100.0f;
	
	public long m_StartTime = 0;
	public long m_PlayTimeinSecond = 0;
	
	public float m_ComboTime = 0.0f;
	public float m_ComboTimeMax = 0.0f;
	public int m_ComboCount = 0;
	public long m_TotalScore = 0;
	public long m_TotalScoreGainedByToday = 0;
	public int m_CountZeroScore_News = 0;
	public int m_CountZeroScore_Game = 0;
	public int m_CountZeroScore_Travel = 0;
	
	/**
	 * Energy is set to 100 regardless of m_Energy_Max; before this call energy starts at 0.
	 */
	public void initPlayer() {
		m_Level = 0;
		m_ScoreInStage = 0;
		m_Energy = 100;
	}
	
	public void setTime(float TIME) {
		m_Time = TIME;
	}
	
	public void setMaxTime(float TIME) {
		m_TimeMax = TIME;
	}
	
	public float getTime() {
		return m_Time;
	}
	
	public float getMaxTime() {
		return m_TimeMax;
	}
	
	/**
	 * TIME may be negative to drain time. The result never drops below 0 but may exceed m_TimeMax.
	 */
	public void addTime(float TIME) {
		m_Time += TIME;
		if(m_Time < 0) { m_Time = 0; }
	}
	
	public void setEnergy(int ENG) {
		m_Energy = ENG;
	}
	
	public int getEnergy() {
		return m_Energy;
	}
	
	public void addEnergy(int E)
	{
		m_Energy += E;
		if(m_Energy > m_Energy_Max) { m_Energy = m_Energy_Max; }
	}
	
	public void setMaxEnergy(int MENG) {
		m_Energy_Max = MENG;
	}
	
	public int getMaxEnergy(){
		return m_Energy_Max;
	}
	
	public void setScore(int SCR) {
		m_Score = SCR;
	} 
	
	/**
	 * The two scores clamp separately, so they can diverge: score 10 and stage score 3 with
	 * addScore(-5) give 5 and 0.
	 */
	public void addScore(int SCR) {
		m_Score += SCR;
		if(m_Score < 0 ) { m_Score = 0; }
		
		m_ScoreInStage += SCR;
		if(m_ScoreInStage < 0) {
			m_ScoreInStage = 0;
		}
	}
	
	public void setTotalGainedScore(int SCORE) {
		m_TotalGainedScore = SCORE;
	}
	
	public int getTotalGainedScore() {
		return m_TotalGainedScore;
	}
	
	public int getScore() {
		return m_Score;
	}
	
	public void setScoreInStage(int SIS) {
		m_ScoreInStage = SIS;
	}
	
	public int getScoreInStage() {
		return m_ScoreInStage;
	}

	public void setState(int ST) {
		m_State = ST;
	}
	
	public int getState() {
		return m_State;
	}
	
	public void setGameMode(GameMode GMODE) {
		m_GameMode = GMODE;
	}
	
	public GameMode getGameMode() {
		return m_GameMode;
	}
	
	public void setLevel(int LEVEL) {
		m_Level = LEVEL;
	}
	
	public int getLevel() {
		return m_Level;
	}
}
