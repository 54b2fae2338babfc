/*
 * Draws one frame in three passes that keep their order: a sprite batch for background, rocks and
 * soil, a filled rectangle of ground colour below the soil, then a second batch for the puffs, the
 * plane and the overlay of the current state. Sprites and shapes share one y-down camera sized to
 * the world, and every animation is keyed by the world's run time.
 */
package com.evdaza.games.doraemonmini.world;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.evdaza.games.doraemonmini.gameobjects.BG;
import com.evdaza.games.doraemonmini.gameobjects.Plane;
import com.evdaza.games.doraemonmini.gameobjects.Puff;
import com.evdaza.games.doraemonmini.gameobjects.Rock;
import com.evdaza.games.doraemonmini.gameobjects.RockFormation;
import com.evdaza.games.doraemonmini.gameobjects.ScrollHandler;
import com.evdaza.games.doraemonmini.gameobjects.Soil;
import com.evdaza.games.doraemonmini.helpers.AssetLoader;

/**
 * Draws the world and the buttons of the current state, in game coordinates with y growing
 * downwards.
 */
public class GameRenderer {

	private GameWorld world;
	private int gameHeight;
	private SpriteBatch batcher;
	private ShapeRenderer shapeRenderer;

	private ScrollHandler scroller;
	private Plane plane;

	public GameRenderer(GameWorld world, int gameHeight) {
		this.world = world;
		this.gameHeight = gameHeight;
		scroller = world.getScrollHandler();
		plane = world.getPlane();

		// Every region is flipped and both fonts have a negative y scale for this y-down camera.
		OrthographicCamera cam = new OrthographicCamera();
		// With y down, y = 0 is the top of the world and y = gameHeight its bottom, the same
		// coordinates GameWorld uses.
		cam.setToOrtho(true, GameWorld.GAME_WIDTH, gameHeight);
		batcher = new SpriteBatch();
		batcher.setProjectionMatrix(cam.combined);
		shapeRenderer = new ShapeRenderer();
		// Both renderers take the same matrix, so the ground fill lines up with the soil sprites.
		shapeRenderer.setProjectionMatrix(cam.combined);
	}

	public void render() {
		float runTime = world.getRunTime();
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);

		// Drawn back to front, so the soil covers the rocks' bases and both cover the background.
		batcher.begin();
		drawBG(scroller.getFrontBG());
		drawBG(scroller.getBackBG());
		for (RockFormation formation : scroller.getRocks()) {
			for (Rock rock : formation.getRocks()) {
				// The top rock is turned 180 degrees about its centre.
				batcher.draw(rock.getTexture(), rock.getX(), rock.getY(), rock.getWidth() / 2f, rock.getHeight() / 2f,
						rock.getWidth(), rock.getHeight(), 1, 1, rock.getRotation());
			}
		}
		drawSoil(scroller.getFrontSoil());
		drawSoil(scroller.getBackSoil());
		batcher.end();

		// Where the window is taller than the background, the ground colour fills the world below the
		// soil, over the feet of the rocks.
		Soil soil = scroller.getFrontSoil();
		// With gameHeight 480 the soil ends at 480 and the rectangle has no height; with
		// gameHeight 600 it is 120 high.
		float soilBottom = soil.getY() + soil.getHeight();
		shapeRenderer.begin(ShapeType.Filled);
		shapeRenderer.setColor(soil.getGroundColor());
		shapeRenderer.rect(0, soilBottom, GameWorld.GAME_WIDTH, gameHeight - soilBottom);
		shapeRenderer.end();

		// Reopened so the puffs, the plane and the overlay are drawn over the ground fill.
		batcher.begin();
		for (Puff puff : world.getPuffs()) {
			batcher.draw(AssetLoader.puff, puff.getX(), puff.getY(), puff.getHalfWidth(), puff.getHalfHeight(),
					puff.getWidth(), puff.getHeight(), 1, 1, Puff.ROTATION);
		}
		// A still frame when shouldntFlap says so; otherwise the frame is picked by the world's
		// run time, which grows in every state, paused included.
		TextureRegion planeFrame = plane.shouldntFlap() ? plane.getStaticTexture() : plane.getAnimation().getKeyFrame(runTime);
		batcher.draw(planeFrame, plane.getX(), plane.getY(), plane.getHalfWidth(), plane.getHalfHeight(),
				plane.getWidth(), plane.getHeight(), 1, 1, plane.getRotation());

		// One overlay per state; the last branch covers both GAMEOVER and HIGHSCORE.
		if (world.isMenu()) {
			// centred gives only the x; each overlay's y is a fixed world coordinate.
			batcher.draw(AssetLoader.title, GameWorld.centred(AssetLoader.title), 60);
			world.getStartButton().draw(batcher);
			world.getShareButton().draw(batcher);
			world.getLeaderboardButton().draw(batcher);
		} else if (world.isReady()) {
			batcher.draw(AssetLoader.getReady, GameWorld.centred(AssetLoader.getReady), 100);
			TextureRegion tap = AssetLoader.tapAnimation.getKeyFrame(runTime);
			batcher.draw(tap, GameWorld.centred(tap), 300);
		} else if (world.isRunning()) {
			String score = "" + world.getScore();
			BitmapFont font = AssetLoader.numberFont;
			// Centres the number: a string 40 wide starts at (800 - 40) / 2 = 360.
			font.draw(batcher, score, (GameWorld.GAME_WIDTH - font.getBounds(score).width) / 2, 20);
			world.getPauseButton().draw(batcher);
		} else if (world.isPaused()) {
			// A paused run shows only the resume button, without the score.
			world.getResumeButton().draw(batcher);
		} else {
			// Game over and high score share the board; only a new best shows the label.
			batcher.draw(AssetLoader.gameOver, GameWorld.centred(AssetLoader.gameOver), 40);
			// The score, the best and the label are placed by offsets from the board's x, so they
			// move with it.
			float boardX = GameWorld.centred(AssetLoader.endScore);
			batcher.draw(AssetLoader.endScore, boardX, 140);
			AssetLoader.endScoreFont.draw(batcher, "" + world.getScore(), boardX + 55, 146);
			// In HIGHSCORE the best was already set to this run's score, so the two numbers match.
			AssetLoader.endScoreFont.draw(batcher, "" + AssetLoader.getHighScore(), boardX + 55, 170);
			if (world.isHighScore()) {
				// At boardX - 65 the label sits left of the board, between the score row at 146
				// and the best row at 170.
				batcher.draw(AssetLoader.newLabel, boardX - 65, 158);
			}
			world.getRetryButton().draw(batcher);
			world.getRateButton().draw(batcher);
			world.getShareButton().draw(batcher);
			world.getLeaderboardButton().draw(batcher);
		}
		// Closes the batch opened above, whichever branch ran.
		batcher.end();
	}

	private void drawBG(BG bg) {
		// Both halves use the same bg region; ScrollHandler keeps them one BG.WIDTH apart, as
		// JobsTest checks.
		batcher.draw(AssetLoader.bg, bg.getX(), bg.getY(), bg.getWidth(), bg.getHeight());
	}

	private void drawSoil(Soil soil) {
		batcher.draw(soil.getTexture(), soil.getX(), soil.getY(), soil.getWidth(), soil.getHeight());
	}
}
