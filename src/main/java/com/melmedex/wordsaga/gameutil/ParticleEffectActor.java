package com.melmedex.wordsaga.gameutil;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * An Actor that shows a ParticleEffect at the actor's position, so that the stage draws and
 * advances it with its other actors.
 */
public class ParticleEffectActor extends Actor {
	private final ParticleEffect effect;

	public ParticleEffectActor(ParticleEffect EFFECT) {
		effect = EFFECT;
	}

	@Override
	public void act(float DELTA) {
		super.act(DELTA);
		effect.setPosition(getX(), getY());
		effect.update(DELTA);
	}

	@Override
	public void draw(Batch BATCH, float PARENT_ALPHA) {
		effect.draw(BATCH);
	}
}
