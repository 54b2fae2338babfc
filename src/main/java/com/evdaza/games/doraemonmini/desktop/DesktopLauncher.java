/*
 * Launches the game on desktop by giving AssetLoader a request handler, then opening an LWJGL
 * window that runs DoraemonMiniGame.
 */
package com.evdaza.games.doraemonmini.desktop;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;
import com.evdaza.games.doraemonmini.DoraemonMiniGame;
import com.evdaza.games.doraemonmini.helpers.AssetLoader;

/**
 * Starts the game in an 800 by 480 desktop window.
 */
public class DesktopLauncher {

	public static void main(String[] args) {
		// AssetLoader.load() asks the handler whether the player is signed in, so it is set first.
		AssetLoader.requestHandler = new StandInRequestHandler();

		LwjglApplicationConfiguration config = new LwjglApplicationConfiguration();
		config.title = "Doraemon Mini";
		// A width of 800 matches GameWorld.GAME_WIDTH, and with a height of 480 GameScreen builds
		// a world 480 high, so one window pixel is one world unit.
		config.width = 800;
		config.height = 480;
		config.forceExit = false;
		new LwjglApplication(new DoraemonMiniGame(), config);
	}
}
