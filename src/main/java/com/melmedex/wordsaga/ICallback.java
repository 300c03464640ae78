package com.melmedex.wordsaga;

/**
 * A callback that the platform side may hand to the game; WordSaga only declares a field of it.
 */
public interface ICallback {
}
