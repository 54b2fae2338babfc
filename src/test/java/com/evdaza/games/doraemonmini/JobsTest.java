/*
 * Drives the whole game through TestGame, tapping at world coordinates and stepping frames, and
 * checks the results through the world's state, the mocked sounds, the mocked request handler,
 * Gdx.app and the preferences file. Each test starts from a fresh preferences file and a new
 * handler mock, and most reach a run through startRun and fly it with flyUntil.
 */
package com.evdaza.games.doraemonmini;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.anyLong;
import static org.mockito.Mockito.clearInvocations;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.verifyNoInteractions;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.backends.lwjgl.LwjglPreferences;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.evdaza.games.doraemonmini.gameobjects.BG;
import com.evdaza.games.doraemonmini.gameobjects.Plane;
import com.evdaza.games.doraemonmini.gameobjects.RockFormation;
import com.evdaza.games.doraemonmini.gameobjects.ScrollHandler;
import com.evdaza.games.doraemonmini.gameobjects.Soil;
import com.evdaza.games.doraemonmini.helpers.AssetLoader;
import com.evdaza.games.doraemonmini.interfaces.IActivityRequestHandler;
import com.evdaza.games.doraemonmini.world.GameWorld;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * One test for each job of the game that runs without a window.
 */
public class JobsTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private File preferences;
	private IActivityRequestHandler handler;
	private TestGame game;
	private Plane plane;
	private RockFormation first;

	@Before
	public void start() {
		// A new file in the test's temporary folder, so no best score or sign-in carries over
		// between tests.
		preferences = new File(folder.getRoot(), "Doraemonmini");
		handler = mock(IActivityRequestHandler.class);
		// Set before loadAssets, since loading asks the handler about sign-in.
		AssetLoader.requestHandler = handler;
		TestGame.loadAssets(preferences);
		// Built after loading because GameWorld reads regions and music from AssetLoader.
		game = new TestGame();
		plane = game.plane;
		// Formation 0 is the one that starts at ScrollHandler.FORMATION_START.
		first = game.world.getScrollHandler().getRocks().get(0);
	}

	@Test
	public void startShowsTheMenuWithItsMusicLooping() {
		assertTrue(game.world.isMenu());
		verify(AssetLoader.menuMusic).setLooping(true);
		verify(AssetLoader.menuMusic).play();
	}

	@Test
	public void getReadyBobsThenTapsFlapOnceAPuffUnderGravity() {
		float soilX = game.world.getScrollHandler().getFrontSoil().getX();
		// A tap at 400, 280 lands on the start button, which begins at y 260.
		game.touch(400, 280);
		assertTrue(game.world.isReady());
		verify(AssetLoader.menuMusic).stop();
		game.step(0.5f);
		assertNotEquals(plane.getInitialY(), plane.getY(), 0);
		// Half a second of bobbing moves the plane off its start, but by no more than 2 units.
		assertEquals(plane.getInitialY(), plane.getY(), 2);
		assertTrue(game.world.getScrollHandler().getFrontSoil().getX() < soilX);
		assertEquals(ScrollHandler.FORMATION_START, first.getX(), 0);

		float y = plane.getY();
		// A tap at 10, 200 hits no button, so it is a flap.
		game.touch(10, 200);
		assertTrue(game.world.isRunning());
		game.world.update(TestGame.FRAME);
		// Up is a smaller y.
		assertTrue(plane.getY() < y);
		// The plane learns the run time from its first update in a run, so the second flap puffs;
		// the third comes within 0.4 s of that puff and adds none.
		game.touch(10, 200);
		game.world.update(TestGame.FRAME);
		game.touch(10, 200);
		game.world.update(TestGame.FRAME);
		// Each flap plays jump, while startSound plays only for the one that began the run.
		verify(AssetLoader.jump, times(3)).play(.4f);
		verify(AssetLoader.startSound, times(1)).play(.4f);
		assertEquals(1, game.world.getPuffs().size());

		y = plane.getY();
		// A second under gravity without taps leaves the plane lower, at a larger y.
		game.step(1);
		assertTrue(plane.getY() > y);
	}

	@Test
	public void theWorldScrollsRecyclingFormationsAfterTheirNeighboursThroughTheThemes() {
		// Three distinct empty regions, so each soil theme is told apart by identity.
		TextureRegion grass = new TextureRegion(), snow = new TextureRegion(), ice = new TextureRegion();
		AssetLoader.soilDirt = grass;
		AssetLoader.soilSnow = snow;
		AssetLoader.soilIce = ice;
		// A new game is built after the regions are swapped in, as the soils take them when
		// created.
		ScrollHandler scroller = new TestGame().world.getScrollHandler();
		List<TextureRegion> themes = new ArrayList<TextureRegion>(Arrays.asList(grass));
		// 1800 frames, 30 seconds at 60 per second.
		for (int frame = 0; frame < 30 * 60; frame++) {
			scroller.update(TestGame.FRAME);
			assertEquals(BG.WIDTH, Math.abs(scroller.getFrontBG().getX() - scroller.getBackBG().getX()), 0.1);
			assertEquals(Soil.WIDTH, Math.abs(scroller.getFrontSoil().getX() - scroller.getBackSoil().getX()), 0.1);

			List<RockFormation> formations = new ArrayList<RockFormation>(scroller.getRocks());
			Collections.sort(formations, (a, b) -> Float.compare(a.getX(), b.getX()));
			for (int i = 0; i < formations.size(); i++) {
				if (i > 0) {
					// One frame's scroll apart at most, when the first formation wraps to the last.
					float gap = formations.get(i).getX() - formations.get(i - 1).getTailX();
					assertEquals(ScrollHandler.FORMATION_DISTANCE, gap, -ScrollHandler.SCROLL_SPEED * TestGame.FRAME + 0.1);
				}
				float bottomRockY = formations.get(i).getRocks().get(0).getY();
				// The bottom rock may lie anywhere from its lowest place, GROUND_Y - BOTTOM_ROCK,
				// up to MAX_OFFSET above it.
				float highest = GameWorld.GROUND_Y - RockFormation.BOTTOM_ROCK - RockFormation.MAX_OFFSET;
				assertTrue(bottomRockY >= highest && bottomRockY <= highest + RockFormation.MAX_OFFSET);
			}

			TextureRegion soil = scroller.getFrontSoil().getTexture();
			// Only changes are recorded, so themes ends as the order the soils came in; grass
			// again at the end shows the cycle wraps.
			if (themes.get(themes.size() - 1) != soil) {
				themes.add(soil);
			}
		}
		assertEquals(Arrays.asList(grass, snow, ice, grass), themes);
	}

	@Test
	public void passingAFormationScoresOnceWithTheScoreSound() {
		game.startRun();
		// aim 50 flies through the gap until the first formation's tail has passed the plane's x.
		game.flyUntil(50, () -> first.getTailX() < GameWorld.PLANE_X);
		assertTrue(plane.isAlive());
		// One point, even though collides runs every frame.
		assertEquals(1, game.world.getScore());
		verify(AssetLoader.scoreSound).play(.3f);
	}

	@Test
	public void aRockHitKillsAndStopsTheWorldThenTheGroundEndsTheRun() {
		game.startRun();
		// aim -40 keeps the plane 40 units above the gap's top edge, in front of the top rock,
		// until it hits.
		game.flyUntil(-40, () -> !plane.isAlive());
		assertFalse(plane.isAlive());
		verify(AssetLoader.dead).play(.4f);

		// A tap on a dead plane does not flap.
		clearInvocations(AssetLoader.jump);
		float x = first.getX();
		float y = plane.getY();
		game.touch(10, 200);
		game.world.update(TestGame.FRAME);
		verifyNoInteractions(AssetLoader.jump);
		// The dead plane keeps falling.
		assertTrue(plane.getY() > y);

		// Three more seconds bring it to the ground; the formation has not moved since the hit.
		game.step(3);
		assertEquals(x, first.getX(), 0);
		assertTrue(game.world.isGameOver());
		// A score of 0 does not beat the fresh best of 0, so nothing is submitted.
		verify(handler, never()).submitScore(anyLong());
	}

	@Test
	public void aRunThatBeatsTheBestEndsInHighScoreSavedAndSubmitted() {
		game.startRun();
		game.flyUntil(50, () -> game.world.getScore() == 1);
		game.step(3);
		assertTrue(game.world.isHighScore());
		// Read back from the preferences file itself, under the key highScore.
		assertEquals(1, new LwjglPreferences(new FileHandle(preferences)).getLong("highScore"));
		verify(handler).submitScore(1);
	}

	@Test
	public void pauseButtonAndBackKeyPauseAndResumeButtonResumes() {
		game.startRun();
		// 777, 22 lies on the pause button in the top right corner.
		game.touch(777, 22);
		assertTrue(game.world.isPaused());
		float y = plane.getY();
		game.step(1);
		// A paused world moves nothing, so y stays exactly the same.
		assertEquals(y, plane.getY(), 0);
		// The resume button is centred on the 480-high world.
		game.touch(400, 240);
		assertTrue(game.world.isRunning());
		// BACK during a run pauses rather than exits.
		game.input.keyDown(Keys.BACK);
		assertTrue(game.world.isPaused());
	}

	@Test
	public void retryResetsTheRunAndReturnsToGetReady() {
		game.startRun();
		game.flyUntil(50, () -> game.world.getScore() == 1);
		game.step(3);
		// Retry sits where start did.
		game.touch(400, 280);
		assertTrue(game.world.isReady());
		assertEquals(0, game.world.getScore());
		assertTrue(plane.isAlive());
		assertEquals(plane.getInitialY(), plane.getY(), 0);
		assertEquals(ScrollHandler.FORMATION_START, first.getX(), 0);

		game.touch(10, 200);
		// After the first flap of the new run the formations scroll again.
		game.step(0.5f);
		assertTrue(first.getX() < ScrollHandler.FORMATION_START);
	}

	@Test
	public void shareRateAndLeaderboardButtonsCallThePlatform() {
		// Share at 370, 350 and leaderboard at 430, 350, first on the menu.
		game.touch(370, 350);
		game.touch(430, 350);
		verify(handler).share();
		verify(handler).viewLeaderboards();

		game.startRun();
		// Three seconds without taps bring the plane to the ground with a score of 0.
		game.step(3);
		assertTrue(game.world.isGameOver());
		// Rate sits below them, at y 390.
		game.touch(400, 410);
		game.touch(370, 350);
		game.touch(430, 350);
		verify(handler).rate();
		verify(handler, times(2)).share();
		verify(handler, times(2)).viewLeaderboards();
	}

	@Test
	public void backKeyOutsideARunExits() {
		game.input.keyDown(Keys.BACK);
		// Gdx.app is the mock that loadAssets installed.
		verify(Gdx.app).exit();
	}

	@Test
	public void bestScoreAndSignInLastToTheNextStart() {
		AssetLoader.setHighScore(7);
		AssetLoader.setHasLoggedIn(true);
		verify(handler, never()).reSignIn();
		// Loading again reads the saved best and, as a sign-in was recorded, asks the handler to
		// sign in again.
		TestGame.loadAssets(preferences);
		assertEquals(7, AssetLoader.getHighScore());
		verify(handler).reSignIn();
	}
}
