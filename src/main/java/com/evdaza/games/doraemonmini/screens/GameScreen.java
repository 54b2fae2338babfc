/*
 * Builds the world, its renderer and the input handler for a world 800 units wide, then each frame
 * advances the world by delta before drawing it.
 */
package com.evdaza.games.doraemonmini.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.evdaza.games.doraemonmini.helpers.InputHandler;
import com.evdaza.games.doraemonmini.world.GameRenderer;
import com.evdaza.games.doraemonmini.world.GameWorld;

/**
 * The one screen of the game: it updates the world and draws it each frame.
 */
public class GameScreen implements Screen {

	private GameWorld world;
	private GameRenderer renderer;

	public GameScreen() {
		float screenWidth = Gdx.graphics.getWidth();
		float screenHeight = Gdx.graphics.getHeight();
		// The world is 800 wide and takes its height from the window's aspect.
		int gameHeight = (int) (screenHeight / (screenWidth / GameWorld.GAME_WIDTH));

		// A 1280 by 720 window gives a scale of 1.6 and a world height of 720 / 1.6 = 450; the
		// cast drops any fraction.
		world = new GameWorld(gameHeight);
		renderer = new GameRenderer(world, gameHeight);
		// The two factors are screen pixels per world unit across and down; an 800 by 480 window
		// gives 1 and 1.
		Gdx.input.setInputProcessor(new InputHandler(world, screenWidth / GameWorld.GAME_WIDTH, screenHeight / gameHeight));
	}

	@Override
	public void render(float delta) {
		// The world adds delta to its run time, which the renderer animates with.
		world.update(delta);
		renderer.render();
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void show() {
	}

	@Override
	public void hide() {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
	}
}
