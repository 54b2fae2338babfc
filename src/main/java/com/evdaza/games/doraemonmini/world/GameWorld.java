/*
 * Runs the game's state machine: update advances the run time and, by state, bobs the plane on the
 * menu and Get Ready, plays the run, or moves nothing. ready, start, pause, resumeRunning and
 * restart change state from outside, while updateRunning ends a run on the ground and chooses
 * GAMEOVER or HIGHSCORE. The plane, the scroll handler and the renderer share the puff list, and
 * the constants here place the plane, the ground and every overlay.
 */
package com.evdaza.games.doraemonmini.world;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.evdaza.games.doraemonmini.gameobjects.Plane;
import com.evdaza.games.doraemonmini.gameobjects.PlaneTheme;
import com.evdaza.games.doraemonmini.gameobjects.Puff;
import com.evdaza.games.doraemonmini.gameobjects.ScrollHandler;
import com.evdaza.games.doraemonmini.helpers.AssetLoader;
import com.evdaza.games.ui.SimpleButton;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the plane, the scrolling world, the score and the buttons, and moves them according to the
 * current state.
 */
public class GameWorld {

	/**
	 * Width of the world in units; the camera, the centring of every overlay and the screen scale
	 * all rest on it.
	 */
	public static final int GAME_WIDTH = 800;
	public static final int SKY_Y = 0;
	// Soil is drawn 8 px below groundY minus its height, so the strip ends at the background's
	// bottom edge, y = 480.
	public static final int GROUND_Y = 472;
	// Left of the first formation, which starts at ScrollHandler.FORMATION_START.
	public static final int PLANE_X = 200;

	public enum GameState {
		MENU, READY, RUNNING, PAUSED, GAMEOVER, HIGHSCORE
	}

	private GameState currentState = GameState.MENU;
	private float runTime = 0;
	private int score = 0;

	private List<Puff> puffs;
	private Plane plane;
	private ScrollHandler scrollHandler;

	private SimpleButton startButton, retryButton, shareButton, leaderboardButton, rateButton, pauseButton, resumeButton;

	public GameWorld(int gameHeight) {
		// The plane adds puffs to this list; the scroll handler, which takes it from here, moves and
		// drops them.
		puffs = new ArrayList<Puff>();
		// Starts halfway between sky and ground: (0 + 472) / 2 = 236.
		plane = new Plane(PLANE_X, (SKY_Y + GROUND_Y) / 2, puffs);
		plane.setCurrentTheme(new PlaneTheme(AssetLoader.yellowPlane2, AssetLoader.yellowPlaneAnimation));
		scrollHandler = new ScrollHandler(this, SKY_Y, GROUND_Y, gameHeight);

		// Start and retry sit in the same place, on the menu and on the game over board.
		startButton = button(centred(AssetLoader.playUp), 260, AssetLoader.playUp, AssetLoader.playDown);
		retryButton = button(centred(AssetLoader.playUp), 260, AssetLoader.playUp, AssetLoader.playDown);
		// Share and leaderboard start at x 350 and 410, either side of the centre line x = 400.
		shareButton = button(GAME_WIDTH / 2 - 50, 330, AssetLoader.shareUp, AssetLoader.shareDown);
		leaderboardButton = button(GAME_WIDTH / 2 + 10, 330, AssetLoader.leaderboardsUp, AssetLoader.leaderboardsDown);
		rateButton = button(centred(AssetLoader.rateButtonUp), 390, AssetLoader.rateButtonUp, AssetLoader.rateButtonDown);
		// Right-aligned 10 units from the edge and 10 from the top.
		pauseButton = button(GAME_WIDTH - 10 - AssetLoader.pauseUp.getRegionWidth(), 10, AssetLoader.pauseUp, AssetLoader.pauseDown);
		// Both terms are ints, so the y is truncated: a 480-high world and a 101-high region give
		// (480 - 101) / 2 = 189.
		resumeButton = button(centred(AssetLoader.resumeUp), (gameHeight - AssetLoader.resumeUp.getRegionHeight()) / 2,
				AssetLoader.resumeUp, AssetLoader.resumeDown);

		// The music loops while the menu shows; ready() stops it.
		AssetLoader.menuMusic.setLooping(true);
		AssetLoader.menuMusic.play();
	}

	/** The x that centres the region across the world. */
	static float centred(TextureRegion region) {
		// Integer arithmetic: a region 101 wide gives (800 - 101) / 2 = 349, not 349.5.
		return (GAME_WIDTH - region.getRegionWidth()) / 2;
	}

	private static SimpleButton button(float x, float y, TextureRegion up, TextureRegion down) {
		return new SimpleButton(x, y, up.getRegionWidth(), up.getRegionHeight(), up, down);
	}

	public void update(float delta) {
		// Run time grows in every state, paused and ended included, so animations keyed on it
		// never jump back.
		runTime += delta;

		switch (currentState) {
		case MENU:
		case READY:
			// The plane bobs by run time while the ground scrolls; JobsTest shows the first
			// formation staying at its start until the run begins.
			plane.updateReady(runTime);
			scrollHandler.updateReady(delta);
			break;
		case RUNNING:
			updateRunning(delta);
			break;
		default:
			// Paused and ended runs move nothing.
			break;
		}
	}

	/**
	 * The plane and the world move before the checks, so each frame's hit and ground tests use
	 * this frame's positions.
	 */
	private void updateRunning(float delta) {
		plane.update(delta, runTime);
		scrollHandler.update(delta);

		// collides also awards the score, so it runs every frame.
		if (scrollHandler.collides(plane) && plane.isAlive()) {
			// A hit stops the scrolling and kills the plane once, since isAlive is then false, but
			// the run goes on until the plane reaches the ground.
			scrollHandler.stop();
			plane.die();
		}

		// In y-down coordinates the outline's bottom is y + height; reaching 472 ends the run.
		Rectangle outline = plane.getShape().getBoundingRectangle();
		// This runs once per run, because both branches move the state out of RUNNING.
		if (outline.y + outline.height >= GROUND_Y) {
			// stop and die run here too, for a plane that reached the ground without hitting a
			// rock.
			scrollHandler.stop();
			plane.die();
			plane.decelerate(GROUND_Y);

			// Strictly greater: a run that only equals the best, such as 0 against a fresh best of
			// 0, ends in GAMEOVER.
			if (score > AssetLoader.getHighScore()) {
				AssetLoader.setHighScore(score);
				currentState = GameState.HIGHSCORE;
			} else {
				currentState = GameState.GAMEOVER;
			}
		}
	}

	public void ready() {
		currentState = GameState.READY;
		// Stops the looping menu music; restart returns to READY without playing it again.
		AssetLoader.menuMusic.stop();
	}

	public void start() {
		currentState = GameState.RUNNING;
	}

	public void pause() {
		currentState = GameState.PAUSED;
	}

	public void resumeRunning() {
		currentState = GameState.RUNNING;
	}

	/**
	 * Returns to READY rather than MENU, so retry skips the menu; the plane and the scroll handler
	 * go back to their starting places.
	 */
	public void restart() {
		score = 0;
		plane.restart();
		scrollHandler.restart();
		currentState = GameState.READY;
	}

	public void addScore(int increment) {
		score += increment;
	}

	public int getScore() {
		return score;
	}

	public float getRunTime() {
		return runTime;
	}

	public boolean isMenu() {
		return currentState == GameState.MENU;
	}

	public boolean isReady() {
		return currentState == GameState.READY;
	}

	public boolean isRunning() {
		return currentState == GameState.RUNNING;
	}

	public boolean isPaused() {
		return currentState == GameState.PAUSED;
	}

	public boolean isGameOver() {
		return currentState == GameState.GAMEOVER;
	}

	public boolean isHighScore() {
		return currentState == GameState.HIGHSCORE;
	}

	public List<Puff> getPuffs() {
		return puffs;
	}

	public Plane getPlane() {
		return plane;
	}

	public ScrollHandler getScrollHandler() {
		return scrollHandler;
	}

	public SimpleButton getStartButton() {
		return startButton;
	}

	public SimpleButton getRetryButton() {
		return retryButton;
	}

	public SimpleButton getShareButton() {
		return shareButton;
	}

	public SimpleButton getLeaderboardButton() {
		return leaderboardButton;
	}

	public SimpleButton getRateButton() {
		return rateButton;
	}

	public SimpleButton getPauseButton() {
		return pauseButton;
	}

	public SimpleButton getResumeButton() {
		return resumeButton;
	}
}
