/*
 * Builds a windowless game for the tests: loadAssets runs the real AssetLoader.load against mocked
 * audio, textures, fonts and Gdx.app, with preferences in a given file, and the constructor makes
 * a 480-high world with an InputHandler at scale 1. touch, step, startRun and flyUntil then drive
 * that world frame by frame.
 */
package com.evdaza.games.doraemonmini;

import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockConstruction;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.lwjgl.LwjglFiles;
import com.badlogic.gdx.backends.lwjgl.LwjglPreferences;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.evdaza.games.doraemonmini.gameobjects.Plane;
import com.evdaza.games.doraemonmini.gameobjects.RockFormation;
import com.evdaza.games.doraemonmini.gameobjects.Rock;
import com.evdaza.games.doraemonmini.helpers.AssetLoader;
import com.evdaza.games.doraemonmini.helpers.InputHandler;
import com.evdaza.games.doraemonmini.world.GameWorld;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.mockito.MockedConstruction;

/**
 * The game without a window: AssetLoader.load runs with textures and fonts as empty mocks of the
 * sheet's size, sounds and music as mocks, and the preferences in a file of the test's. Taps go
 * through the InputHandler at world coordinates, one world unit a pixel.
 */
public class TestGame {

	/**
	 * One frame at 60 per second; every step uses it as delta.
	 */
	public static final float FRAME = 1 / 60f;

	public GameWorld world;
	public InputHandler input;
	public Plane plane;

	/** Runs AssetLoader.load as the game's start does, checking that each file it opens exists. */
	public static void loadAssets(File preferencesFile) {
		// Real file handles, so opened can check that each asset file is on disk.
		Gdx.files = new LwjglFiles();
		Gdx.audio = mock(Audio.class);
		when(Gdx.audio.newSound(any())).thenAnswer(call -> opened(call.getArgument(0), mock(Sound.class)));
		when(Gdx.audio.newMusic(any())).thenAnswer(call -> opened(call.getArgument(0), mock(Music.class)));
		Gdx.app = mock(Application.class);
		// Only the name Doraemonmini is answered, with preferences kept in the given file.
		when(Gdx.app.getPreferences("Doraemonmini")).thenReturn(new LwjglPreferences(new FileHandle(preferencesFile)));
		// Every Texture and BitmapFont constructed inside the try is a mock; once it closes,
		// construction is real again, so load has to run inside it.
		try (MockedConstruction<Texture> textures = mockConstruction(Texture.class, (texture, context) -> {
					opened(context.arguments().get(0), texture);
					when(texture.getWidth()).thenReturn(1024);
					when(texture.getHeight()).thenReturn(2048);
				});
				MockedConstruction<BitmapFont> fonts = mockConstruction(BitmapFont.class,
						(font, context) -> opened(context.arguments().get(0), font))) {
			AssetLoader.load();
		}
	}

	private static <T> T opened(Object file, T asset) {
		// The first argument is cast to FileHandle, so every mocked constructor and audio call is
		// expected to get a file handle first.
		assertTrue("missing " + file, ((FileHandle) file).exists());
		return asset;
	}

	public TestGame() {
		// A 480-high world and scale factors of 1 make tap coordinates world coordinates.
		world = new GameWorld(480);
		input = new InputHandler(world, 1, 1);
		plane = world.getPlane();
	}

	public void touch(int x, int y) {
		// Down then up at the same point makes one full click.
		input.touchDown(x, y, 0, 0);
		input.touchUp(x, y, 0, 0);
	}

	public void step(float seconds) {
		// Time adds up in floats, so a step may run a frame more than seconds / FRAME; step(0.5f)
		// runs about 30.
		for (float time = 0; time < seconds; time += FRAME) {
			world.update(FRAME);
		}
	}

	/** From the menu through Get Ready into a run that has just had its first flap. */
	public void startRun() {
		touch(400, 280);
		// Half a second of Get Ready before the run's first flap.
		step(0.5f);
		touch(10, 200);
		world.update(FRAME);
	}

	/**
	 * Plays the run, tapping whenever the plane sinks lower than aim pixels below the gap's top
	 * edge of the next formation, until done says so or ten seconds have gone.
	 */
	public void flyUntil(int aim, BooleanSupplier done) {
		// 600 frames is ten seconds at FRAME.
		for (int frame = 0; frame < 600 && !done.getAsBoolean(); frame++) {
			RockFormation next = null;
			for (RockFormation formation : world.getScrollHandler().getRocks()) {
				// The next formation is the nearest one whose tail is still right of the plane's
				// x.
				if (formation.getTailX() > plane.getX() && (next == null || formation.getX() < next.getX())) {
					next = formation;
				}
			}
			// get(1) is the top rock, whose bottom edge y + Rock.HEIGHT is the gap's top; a larger
			// plane y means lower.
			if (plane.getY() > next.getRocks().get(1).getY() + Rock.HEIGHT + aim) {
				touch(10, 200);
			}
			world.update(FRAME);
		}
	}
}
