/*
 * Checks GeneratePuzzle from the outside: words are built into a board and the board is filled. A
 * brute-force search then confirms that each listed word lies on a straight line and that every
 * cell is a capital letter.
 */
package com.melmedex.wordsaga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Vector;
import org.junit.Test;

public class GeneratePuzzleTest {
	private static GeneratePuzzle puzzle(int W, int H, String... WORDS) {
		GeneratePuzzle p = new GeneratePuzzle(W, H);
		p.addWords(new Vector<String>(Arrays.asList(WORDS)));
		p.fillPuzzle();
		return p;
	}

	/** True when WORD reads from its first to its last letter along one of the eight lines. */
	private static boolean reads(char[][] G, String WORD) {
		for (int x = 0; x < G.length; x++)
			for (int y = 0; y < G[0].length; y++)
				for (int dx = -1; dx <= 1; dx++)
					for (int dy = -1; dy <= 1; dy++) {
						int i = 0;
						// The dx = dy = 0 pair never enters the loop, so it leaves i at 0 and
						// matches no non-empty word.
						while ((dx != 0 || dy != 0) && i < WORD.length()) {
							int cx = x + dx * i, cy = y + dy * i;
							if (cx < 0 || cy < 0 || cx >= G.length || cy >= G[0].length
									|| G[cx][cy] != WORD.charAt(i)) {
								break;
							}
							i++;
						}
						if (i == WORD.length()) {
							return true;
						}
					}
		return false;
	}

	@Test
	public void everyListedWordReadsAlongAStraightLine() {
		String[] words = { "SAGA", "puzzle", "LETTERS", "RIVER", "WORDSEARCH", "NEWS" };
		GeneratePuzzle p = puzzle(11, 12, words);
		// getWordList keeps the words' own case, so the list equals the input array, while the
		// board holds them upper-cased.
		assertEquals(Arrays.asList(words), p.getWordList());
		for (String w : words) {
			assertTrue(w, reads(p.getPuzzle(), w.toUpperCase()));
		}
	}

	@Test
	public void everyCellIsALetterAToZ() {
		char[][] g = puzzle(11, 12, "SAGA", "RIVER").getPuzzle();
		assertEquals(11, g.length);
		for (char[] column : g) {
			assertEquals(12, column.length);
			for (char c : column) {
				assertTrue("cell " + (int) c, c >= 'A' && c <= 'Z');
			}
		}
	}

	@Test
	public void aWordLongerThanTheBoardIsDropped() {
		// TOOLONG, 7 letters, exceeds max(4, 5) = 5 and is refused before any random try.
		assertEquals(Arrays.asList("FIT"), puzzle(4, 5, "TOOLONG", "FIT").getWordList());
	}
}
