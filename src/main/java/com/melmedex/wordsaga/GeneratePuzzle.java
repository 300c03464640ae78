package com.melmedex.wordsaga;

import java.util.Random;
import java.util.Vector;

/**
 * Builds a word-search board of width x height letters. Each added word is placed along one of the
 * eight straight directions (row, column or exact diagonal), reading from its first to its last
 * letter; words may cross where their letters are equal. A word that finds no place is dropped.
 * fillPuzzle then fills every free cell with a random letter A-Z.
 */
public class GeneratePuzzle {
	private static final int[][] DIRECTIONS = {
		{ 0, 1 }, { 1, 1 }, { 1, 0 }, { 1, -1 }, { 0, -1 }, { -1, -1 }, { -1, 0 }, { -1, 1 }
	};
	private static final int TRIES_PER_WORD = 500;
	private static final char FREE = 0;

	private final int width;
	private final int height;
	private final char[][] puzzle;
	private final Vector<String> wordList = new Vector<String>();
	private final Random random = new Random();

	public GeneratePuzzle(int WIDTH, int HEIGHT) {
		width = WIDTH;
		height = HEIGHT;
		puzzle = new char[WIDTH][HEIGHT];
	}

	/** Places each word in the given order; the placed ones make getWordList(). */
	public void addWords(Vector<String> WORDS) {
		for (String word : WORDS) {
			if (placeWord(word.toUpperCase())) {
				wordList.add(word);
			}
		}
	}

	private boolean placeWord(String WORD) {
		if (WORD.isEmpty() || WORD.length() > Math.max(width, height)) {
			return false;
		}
		for (int t = 0; t < TRIES_PER_WORD; t++) {
			int[] d = DIRECTIONS[random.nextInt(DIRECTIONS.length)];
			int x = random.nextInt(width);
			int y = random.nextInt(height);
			if (fits(WORD, x, y, d)) {
				for (int i = 0; i < WORD.length(); i++) {
					puzzle[x + d[0] * i][y + d[1] * i] = WORD.charAt(i);
				}
				return true;
			}
		}
		return false;
	}

	private boolean fits(String WORD, int X, int Y, int[] D) {
		for (int i = 0; i < WORD.length(); i++) {
			int x = X + D[0] * i;
			int y = Y + D[1] * i;
			if (x < 0 || y < 0 || x >= width || y >= height) {
				return false;
			}
			if (puzzle[x][y] != FREE && puzzle[x][y] != WORD.charAt(i)) {
				return false;
			}
		}
		return true;
	}

	public void fillPuzzle() {
		for (int x = 0; x < width; x++) {
			for (int y = 0; y < height; y++) {
				if (puzzle[x][y] == FREE) {
					puzzle[x][y] = (char) ('A' + random.nextInt(26));
				}
			}
		}
	}

	public char[][] getPuzzle() {
		return puzzle;
	}

	public Vector<String> getWordList() {
		return wordList;
	}
}
