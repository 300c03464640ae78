package com.melmedex.wordsaga;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class WordSagaTest {
	@Test
	public void removeTagsDropsEveryTagAndKeepsTheText() {
		assertEquals("Big news today, 3 > 2",
				WordSaga.removeTags("<div class=\"a\"><p>Big <b><i>news</i></b></p> today<br/>, 3 > 2</div>"));
	}
}
