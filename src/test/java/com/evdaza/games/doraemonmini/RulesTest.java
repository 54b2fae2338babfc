/*
 * Checks rules the jobs depend on: restart brings back the first soil theme and the formations'
 * start, puffs are removed only after leaving the screen, and a button clicks only on a release
 * inside after a press inside.
 */
package com.evdaza.games.doraemonmini;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.evdaza.games.doraemonmini.gameobjects.Puff;
import com.evdaza.games.doraemonmini.gameobjects.ScrollHandler;
import com.evdaza.games.doraemonmini.helpers.AssetLoader;
import com.evdaza.games.doraemonmini.interfaces.IActivityRequestHandler;
import com.evdaza.games.ui.SimpleButton;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The rules that the jobs rest on, where a job's own test does not reach them.
 */
public class RulesTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Before
	public void start() {
		AssetLoader.requestHandler = mock(IActivityRequestHandler.class);
		TestGame.loadAssets(new File(folder.getRoot(), "Doraemonmini"));
	}

	@Test
	public void restartBringsBackGrass() {
		TextureRegion grass = new TextureRegion();
		AssetLoader.soilDirt = grass;
		// Grass and snow must differ so the loop below can see the soil change.
		AssetLoader.soilSnow = new TextureRegion();
		TestGame game = new TestGame();
		ScrollHandler scroller = game.world.getScrollHandler();
		// Scrolls until the front soil has moved on from grass.
		while (scroller.getFrontSoil().getTexture() == grass) {
			scroller.update(TestGame.FRAME);
		}
		game.world.restart();
		assertSame(grass, scroller.getFrontSoil().getTexture());
		assertSame(grass, scroller.getBackSoil().getTexture());
		assertEquals(ScrollHandler.FORMATION_START, scroller.getRocks().get(0).getX(), 0);
	}

	@Test
	public void puffsAreDroppedOnceOffScreen() {
		TestGame game = new TestGame();
		game.startRun();
		game.touch(10, 200);
		game.world.update(TestGame.FRAME);
		List<Puff> puffs = game.world.getPuffs();
		Puff first = puffs.get(0);
		// aim 50 keeps the plane alive for as long as the puff takes to leave.
		game.flyUntil(50, () -> !puffs.contains(first));
		assertFalse(puffs.contains(first));
		// Removed only once its tail was past the left edge.
		assertTrue(first.getTailX() < 0);
	}

	@Test
	public void aButtonClicksOnlyOnAReleaseInsideAfterAPress() {
		// Null regions do here, as draw is never called.
		SimpleButton button = new SimpleButton(10, 10, 20, 20, null, null);
		// A release without a press is no click; a press inside then a release outside is no click
		// and lets go, so the next release inside is no click either; a press outside does
		// nothing; a press and release inside is the one click.
		assertFalse(button.isTouchUp(15, 15));
		assertTrue(button.isTouchDown(15, 15));
		assertFalse(button.isTouchUp(50, 50));
		assertFalse(button.isTouchUp(15, 15));
		assertFalse(button.isTouchDown(50, 50));
		assertTrue(button.isTouchDown(15, 15));
		assertTrue(button.isTouchUp(15, 15));
	}
}
