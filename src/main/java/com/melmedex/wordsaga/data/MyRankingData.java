/*
 * Mutable record of one ranking entry, with zero and empty-string defaults.
 */
package com.melmedex.wordsaga.data;

public class MyRankingData {
	public int rank = 0;
	public String uniqid = "";
	public String name = "";
	public String country = "";
	public int level = 0;
	public int score = 0;
	public String info = "";
}
