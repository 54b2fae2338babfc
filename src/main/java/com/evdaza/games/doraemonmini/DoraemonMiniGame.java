/*
 * create loads every asset and saved setting before building the GameScreen, whose world reads
 * them; dispose frees the screens before the assets.
 */
package com.evdaza.games.doraemonmini;

import com.badlogic.gdx.Game;
import com.evdaza.games.doraemonmini.helpers.AssetLoader;
import com.evdaza.games.doraemonmini.screens.GameScreen;

/**
 * The game: loads the assets and saved settings, then shows the game screen.
 */
public class DoraemonMiniGame extends Game {

	@Override
	public void create() {
		AssetLoader.load();
		setScreen(new GameScreen());
	}

	@Override
	public void dispose() {
		super.dispose();
		AssetLoader.dispose();
	}
}
