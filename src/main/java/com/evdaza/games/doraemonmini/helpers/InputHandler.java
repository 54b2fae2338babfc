/*
 * Turns touch and Back-key input into game actions, choosing the reaction from the world's current
 * state. touchDown scales the touch point into game coordinates and passes it to each button
 * visible in that state through isTouchDown. touchUp checks the same buttons with isTouchUp and
 * carries out the action of the first one that reports true, such as start, pause, resume,
 * restart, rate, share or show leaderboards. The plane and pause button are fetched once in the
 * constructor, so the world must keep using those same objects.
 */
package com.evdaza.games.doraemonmini.helpers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.evdaza.games.doraemonmini.gameobjects.Plane;
import com.evdaza.games.doraemonmini.world.GameWorld;
import com.evdaza.games.ui.SimpleButton;

public class InputHandler implements InputProcessor {

	private GameWorld world;
	private Plane plane;
	private SimpleButton pauseButton;
	
	/**
	 * Screen pixels per game unit; for example, on a 1600-pixel-wide screen with an 800-unit game
	 * width, scaleFactorX is 2.
	 */
	private float scaleFactorX, scaleFactorY;
	
	public InputHandler(GameWorld world, float scaleFactorX, float scaleFactorY) {
		this.world = world;
		plane = world.getPlane();
		pauseButton = world.getPauseButton();
		this.scaleFactorX = scaleFactorX;
		this.scaleFactorY = scaleFactorY;
	}
	
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		int x = scaleX(screenX);
		int y = scaleY(screenY);
		
		// In the ready state the first tap both starts the game and reaches the plane, so that tap
		// is not lost.
		if (world.isReady()) {
			world.start();
			plane.onClick();
		} else if (world.isRunning()) {
			plane.onClick();
			// While running, every touch reaches plane.onClick(), including a touch that lands on
			// the pause button.
			pauseButton.isTouchDown(x, y);
		} else if (world.isMenu()) {
			world.getStartButton().isTouchDown(x, y);
			world.getShareButton().isTouchDown(x, y);
			world.getLeaderboardButton().isTouchDown(x, y);
		} else if (world.isGameOver() || world.isHighScore()) {
			world.getRateButton().isTouchDown(x, y);
			world.getRetryButton().isTouchDown(x, y);
			world.getShareButton().isTouchDown(x, y);
			world.getLeaderboardButton().isTouchDown(x, y);
		} else if (world.isPaused()) {
			world.getResumeButton().isTouchDown(x, y);
		}
		
		
		return true;
	}

	/**
	 * Returns true only when a button action ran; every other release returns false.
	 */
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		int x = scaleX(screenX);
		int y = scaleY(screenY);
		
		if (world.isRunning()) {
			if (pauseButton.isTouchUp(x, y)) {
				world.pause();
				return true;
			}
		} else if (world.isMenu()) { 
			if (world.getStartButton().isTouchUp(x, y)) {
				world.ready();
				return true;
			} else if (world.getShareButton().isTouchUp(x, y)) {
				AssetLoader.requestHandler.share();
				return true;
			} else if (world.getLeaderboardButton().isTouchUp(x, y)) {
				AssetLoader.requestHandler.viewLeaderboards();
				return true;
			}
		} else if (world.isPaused()) { 
			if (world.getResumeButton().isTouchUp(x, y)) {
				world.resumeRunning();
				return true;
			}
		} else if (world.isGameOver() || world.isHighScore()) {   // Buttons shown in GameOver or HighScore
			if (world.getRetryButton().isTouchUp(x, y)) {
				world.restart();
				return true;
			} else if (world.getRateButton().isTouchUp(x, y)) {
				AssetLoader.requestHandler.rate();
				return true;
			} else if (world.getShareButton().isTouchUp(x, y)) {
				AssetLoader.requestHandler.share();
				return true;
			} else if (world.getLeaderboardButton().isTouchUp(x, y)) {
				AssetLoader.requestHandler.viewLeaderboards();
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer){
		return false;
	}
	
	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}
	
	@Override
	public boolean scrolled(int amount) {
		return false;
	}

	@Override
	public boolean keyDown(int keycode) {
		// Back pauses a running game and consumes the key; in any other state it exits the app and
		// returns false.
		if(keycode == Keys.BACK){
			if(world.isRunning()){
				world.pause();
				return true;
			} else {
				Gdx.app.exit();
			}
		}
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}
	
	/**
	 * Integer truncation drops fractions: with a factor of 2, screen x 999 maps to 499.
	 */
	private int scaleX(int screenX) {
		return (int) (screenX / scaleFactorX);
	}
	
	private int scaleY(int screenY) {
		return (int) (screenY / scaleFactorY);
	}
}
