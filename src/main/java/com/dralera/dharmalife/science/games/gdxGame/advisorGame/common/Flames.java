package com.dralera.dharmalife.science.games.gdxGame.advisorGame.common;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * An animated torch flame that loops through the first three frames of a sprite sheet.
 */
public class Flames extends Actor
{
	private Animation<TextureRegion> animation;
	private float elapsedTime = 0;
	private Texture sprite;

	/**
	 * An unknown id leaves animation null, so draw would then throw a NullPointerException.
	 */
	public Flames(int id)
	{
		TextureRegion[][] frames = null;
		// each sheet is cut into fixed-size frames
		switch (id)
		{
			case Constants.TORCH_LEFT_ID:
				sprite = new Texture("advisorGame/flames/flames_left_sheet.png");
				// Each sheet must be at least three frames wide in its first row, or frames[0][2]
				// is out of bounds.
				frames = TextureRegion.split(sprite, 177, 227);
				break;
			case Constants.TORCH_RIGHT_ID:
				sprite = new Texture("advisorGame/flames/flames_right_sheet.png");
				frames = TextureRegion.split(sprite, 181, 227);
				break;
			case Constants.TORCH_CENTER_ID:
				sprite = new Texture("advisorGame/flames/flames_sheet.png");
				frames = TextureRegion.split(sprite, 231, 163);
				break;
		}
		if (sprite != null && frames != null)
		{
			// Each frame shows for 0.2 seconds, so a full loop of three frames takes 0.6 seconds.
			animation = new Animation<TextureRegion>(0.2f, frames[0][0], frames[0][1], frames[0][2]);
			// The bounds come from a single frame, so each frame is drawn at its own size
			// unless the caller resizes the actor.
			setBounds(getX(), getY(), frames[0][0].getRegionWidth(), frames[0][0].getRegionHeight());
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha)
	{
		// The actor keeps its own clock, which advances only while it is drawn. The animation
		// pauses while the actor is hidden.
		elapsedTime += Gdx.graphics.getDeltaTime();
		TextureRegion region = animation.getKeyFrame(elapsedTime, true);
		batch.draw(region, getX(), getY(), getWidth(), getHeight());
	}

	/** A removed flame is not drawn again (each scene builds new ones), so its sprite sheet is released with it. */
	@Override
	public boolean remove()
	{
		if (sprite != null)
		{
			sprite.dispose();
		}
		return super.remove();
	}

}
