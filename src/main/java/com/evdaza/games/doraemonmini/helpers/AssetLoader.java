/*
 * Loads every texture region, animation, sound, music track and font the game uses into public
 * static fields, and keeps the high score and a signed-in flag in a Preferences store. load() must
 * run before any of these fields is read or dispose() is called, because until then they are all
 * null. The score and sign-in accessors check prefs for null and return 0 or false before loading.
 * requestHandler is not assigned here; load() reads it to record and restore sign-in state, and
 * setHighScore forwards each stored score to it.
 */
package com.evdaza.games.doraemonmini.helpers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.evdaza.games.doraemonmini.interfaces.IActivityRequestHandler;

public class AssetLoader {

	//First texture sheet data
	public static Texture logoTexture, bgTexture, texture;		
	/**
	 * All regions except logo are cut from the shared sheet texture, and several names point to
	 * one region object, so changing one of those also changes the others.
	 */
	public static TextureRegion logo, title, tap, tapTick, tapLeft, tapRight, yellowPlane1, yellowPlane2, yellowPlane3, greenPlane1, greenPlane2, greenPlane3, redPlane1, redPlane2, redPlane3,
								bluePlane1, bluePlane2, bluePlane3,
								soilRock, rock, soilGrass, rockGrass, soilDirt, soilSnow, rockSnow, soilIce, rockIce,
								puff, bg, coin, menu, gameOver, getReady, endScore, newLabel, medalBronze, medalSilver, medalGold, noStar, goldStar,
								leaderboardsUp, leaderboardsDown, shareUp, shareDown, playUp, playDown, pauseUp, pauseDown, resumeUp, resumeDown, rateButtonUp, rateButtonDown;
	
	/**
	 * The four plane animations play their three frames ping-pong at 0.06 s each (1, 2, 3, 2, then
	 * back to 1, a 0.24 s cycle); tapAnimation alternates two frames every 0.5 s.
	 */
	public static Animation yellowPlaneAnimation, greenPlaneAnimation, redPlaneAnimation, bluePlaneAnimation, tapAnimation;
	
	public static Sound jump, crash, dead, scoreSound, coinSound, startSound;
	
	public static Music menuMusic;
	
	/**
	 * Stays null until load() runs, which is why every accessor below checks it first.
	 */
	private static Preferences prefs;
	
	/**
	 * May be null; load() and setHighScore skip their calls to it in that case.
	 */
	public static IActivityRequestHandler requestHandler;
	
	/**
	 * Both fonts read the same font file and differ only in scale.
	 */
	public static BitmapFont numberFont, endScoreFont;
		
	/**
	 * Load game graphics, sounds etc. assets
	 */
	public static void load() {
		logoTexture = new Texture(Gdx.files.internal("data/logo.png"));
		// The logo uses linear filtering, while the sprite sheet below uses nearest filtering.
		logoTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		logo = new TextureRegion(logoTexture, 0, 0, 498, 154);
		
		texture = new Texture(Gdx.files.internal("data/sheet.png"));						//First texture sheet
		texture.setFilter(TextureFilter.Nearest, TextureFilter.Nearest);
		
		bg = new TextureRegion(texture, 0, 220, 800, 480);									//Background 800 x 480
		// Each region here is flipped vertically, matching the negative y scale given to the
		// fonts, so all sprites share one vertical orientation; a region added without this flip
		// would draw inverted compared with the rest.
		bg.flip(false, true);
		
		//All soil backgrounds share one region
		soilGrass = new TextureRegion(texture, 0, 0, 512, 96);
		soilGrass.flip(false, true);
		
		// These are the same object as soilGrass, not copies, so calling flip on any of them again
		// would flip all five back.
		soilDirt = soilGrass;
		soilSnow = soilGrass;
		soilIce = soilGrass;
		soilRock = soilGrass;
		
		getReady = new TextureRegion(texture, 0, 913, 400, 73);
		getReady.flip(false, true);				// 400 x 73
		
		gameOver = new TextureRegion(texture, 0, 835, 412, 78);
		gameOver.flip(false, true);				// 412 x 78
		
		newLabel = new TextureRegion(texture, 203, 1024, 59, 36);
		newLabel.flip(false, true);				// 59 x 36
		
		leaderboardsUp = new TextureRegion(texture, 301, 1077, 39, 40);					// Leaderboards button up
		leaderboardsUp.flip(false, true);
		
		leaderboardsDown = new TextureRegion(texture, 301, 1123, 39, 40);				// Leaderboards button down
		leaderboardsDown.flip(false, true);
		
		shareUp = new TextureRegion(texture, 256, 1140, 40, 40);							// Share button up
		shareUp.flip(false, true);
		
		shareDown = new TextureRegion(texture, 257, 1186, 40, 40);							// Share button down
		shareDown.flip(false, true);
		
		title = new TextureRegion(texture, 557, 847, 248, 145);								// Game title
		title.flip(false, true);
		
		rateButtonUp = new TextureRegion(texture, 566, 1073, 82, 49);								// Rate button up
		rateButtonUp.flip(false, true);
		
		rateButtonDown = new TextureRegion(texture, 648, 1073, 82, 49);							// Rate button down
		rateButtonDown.flip(false, true);
		
		pauseUp = new TextureRegion(texture, 539, 1173, 26, 25);
		pauseUp.flip(false, true);
		
		pauseDown = new TextureRegion(texture, 565, 1173, 26, 25);
		pauseDown.flip(false, true);
		
		resumeUp = new TextureRegion(texture, 542, 1212, 111, 49);
		resumeUp.flip(false, true);
		
		resumeDown = new TextureRegion(texture, 817, 1212, 111, 49);
		resumeDown.flip(false, true);
		
		playUp = new TextureRegion(texture, 544, 1269, 66, 49);
		playUp.flip(false, true);
		
		playDown = new TextureRegion(texture, 610, 1269, 66, 49);
		playDown.flip(false, true);

		// Plane animations
		yellowPlane1 = new TextureRegion(texture, 542, 0, 60, 64);		//Doraemon back - yellow
		yellowPlane1.flip(false, true);
		
		yellowPlane2 = new TextureRegion(texture, 602, 0, 60, 64);		// 60 x 64
		yellowPlane2.flip(false, true);
		
		yellowPlane3 = new TextureRegion(texture, 662, 0, 60, 64);		//Doraemon Front
		yellowPlane3.flip(false, true);
		
		// With 0.06 s per frame and ping-pong play, the frame index repeats 0, 1, 2, 1, giving a
		// 0.24 s cycle.
		yellowPlaneAnimation = new Animation(0.06f, yellowPlane1, yellowPlane2, 							// PlaneAnimation
				yellowPlane3);				
		yellowPlaneAnimation.setPlayMode(Animation.LOOP_PINGPONG);
		
		greenPlane1 = new TextureRegion(texture, 722, 0, 60, 64);		// Doraemon back - green
		greenPlane1.flip(false, true);
		
		greenPlane2 = new TextureRegion(texture, 782, 0, 60, 64);		// 60 x 64
		greenPlane2.flip(false, true);
		
		greenPlane3 = new TextureRegion(texture, 842, 0, 60, 64);		// Doraemon Front
		greenPlane3.flip(false, true);
		
		greenPlaneAnimation = new Animation(0.06f, greenPlane1, greenPlane2, 							// PlaneAnimation
				greenPlane3);				
		greenPlaneAnimation.setPlayMode(Animation.LOOP_PINGPONG);
		
		redPlane1 = new TextureRegion(texture, 542, 64, 60, 64);		// Doraemon back - red
		redPlane1.flip(false, true);
		
		redPlane2 = new TextureRegion(texture, 602, 64, 60, 64);		// 60 x 64
		redPlane2.flip(false, true);
		
		redPlane3 = new TextureRegion(texture, 662, 64, 60, 64);		// Doraemon Front
		redPlane3.flip(false, true);
		
		redPlaneAnimation = new Animation(0.06f, redPlane1, redPlane2, 							// PlaneAnimation
				redPlane3);				
		redPlaneAnimation.setPlayMode(Animation.LOOP_PINGPONG);
		
		bluePlane1 = new TextureRegion(texture, 722, 64, 60, 64);		// Doraemon back - blue
		bluePlane1.flip(false, true);
		
		bluePlane2 = new TextureRegion(texture, 782, 64, 60, 64);		// 60 x 64
		bluePlane2.flip(false, true);
		
		bluePlane3 = new TextureRegion(texture, 842, 64, 60, 64);		// Doraemon Front
		bluePlane3.flip(false, true);
		
		bluePlaneAnimation = new Animation(0.06f, bluePlane1, bluePlane2, 							// PlaneAnimation
				bluePlane3);				
		bluePlaneAnimation.setPlayMode(Animation.LOOP_PINGPONG);
				
		tap = new TextureRegion(texture, 578, 1004, 59, 59);
		tap.flip(false, true);
		
		tapTick = new TextureRegion(texture, 418, 1350, 59, 59);		
		tapTick.flip(false, true);
		
		tapLeft = new TextureRegion(texture, 1, 1768, 56, 25);							
		tapLeft.flip(false, true);
		
		tapRight = new TextureRegion(texture, 57, 1768, 56, 25);
		tapRight.flip(false, true);
		
		tapAnimation = new Animation(0.5f, tap, tapTick);
		tapAnimation.setPlayMode(Animation.LOOP);
		
		puff = new TextureRegion(texture, 9, 1811, 25, 21);
		puff.flip(false, true);
		
		coin = new TextureRegion(texture, 597, 1179, 24, 25);
		coin.flip(false, true);
		
		rock = new TextureRegion(texture, 990, 0, 30, 410);								//Rocks (ground & ceiling)
		rock.flip(false, true);
		
		// Same shared object as rock, so the warning about flipping aliases applies here too.
		rockGrass = rock;
		rockSnow = rock;
		rockIce = rock;
		
		menu = new TextureRegion(texture, 6, 1021, 184, 159);							//Menu highlights (medals display)
		menu.flip(false, true);
			
		endScore = new TextureRegion(texture, 644, 1005, 95, 54);
		endScore.flip(false, true);
		
		medalBronze = new TextureRegion(texture, 0, 1400, 114, 119);
		medalBronze.flip(false, true);
		
		medalSilver = new TextureRegion(texture, 0, 1638, 114, 119);
		medalSilver.flip(false, true);
		
		medalGold = new TextureRegion(texture, 0, 1519, 114, 119);
		medalGold.flip(false, true);
		
		noStar = new TextureRegion(texture, 330, 1444, 39, 37);
		noStar.flip(false, true);
		
		goldStar = new TextureRegion(texture, 369, 1444, 39, 37);
		goldStar.flip(false, true);
		
		startSound = Gdx.audio.newSound(Gdx.files.internal("data/fx_herbie_ohyeah.wav"));
		scoreSound = Gdx.audio.newSound(Gdx.files.internal("data/score.wav"));
		coinSound = Gdx.audio.newSound(Gdx.files.internal("data/coin.wav"));
		dead = Gdx.audio.newSound(Gdx.files.internal("data/fx_herbie_ouch_01.wav"));
		crash = Gdx.audio.newSound(Gdx.files.internal("data/fx_herbie_ouch_03.wav"));
		jump = Gdx.audio.newSound(Gdx.files.internal("data/jump.wav"));
		
		menuMusic = Gdx.audio.newMusic(Gdx.files.internal("data/menuMusic.mp3"));
		// Menu music plays at 30% of full volume.
		menuMusic.setVolume(.3f);
		
		numberFont = new BitmapFont(Gdx.files.internal("data/numberFont.fnt"));
		// The negative y scale flips the glyphs to match the flipped regions; endScoreFont, at
		// 0.3, draws half the size of numberFont.
		numberFont.setScale(0.6f, -0.6f);
		
		endScoreFont = new BitmapFont(Gdx.files.internal("data/numberFont.fnt"));
		endScoreFont.setScale(0.3f, -0.3f);
		
		// Opens the store named "Doraemonmini", creating it if absent; the keys used are
		// "highScore" and "hasLoggedIn".
		prefs = Gdx.app.getPreferences("Doraemonmini");			//Open or create preferences
		
		// A missing key is seeded with 0 in memory only; it reaches disk at the next flush, such
		// as the one in setHighScore.
		if(!prefs.contains("highScore")) {
			prefs.putLong("highScore", 0);
		} else {
			// Reads the raw stored object so its type can be checked. An Integer, for example 42,
			// is rewritten through setHighScore as the long 42, which also flushes and submits 42
			// to requestHandler if one is set.
			Object value = prefs.get().get("highScore");
			if(value instanceof Integer){
				setHighScore((Integer) value);		// Value stored as Integer: store it again as long.
			}
		}
		
		// On first run the flag copies the handler's current sign-in state, and is false when
		// there is no handler.
		if(!prefs.contains("hasLoggedIn")) {
			prefs.putBoolean("hasLoggedIn", requestHandler != null && requestHandler.isSignedIn());
		}
		// A stored true flag asks the handler to sign in again at startup.
		if(hasLoggedIn() && requestHandler != null){
			requestHandler.reSignIn();
		}
	}
	
	/**
	 * Stores the value as given without comparing it to the current high score, so callers decide
	 * whether it is a new best; the value is flushed to disk right away and then submitted.
	 */
	public static void setHighScore(long highScore) {	
		if (prefs != null) {
			prefs.putLong("highScore", highScore);
			prefs.flush();
		}
		if (requestHandler != null) {
			requestHandler.submitScore(highScore);
		}
		
	}
	
	public static long getHighScore() {
		// Returns 0 before load() has opened the preferences.
		return prefs != null ? prefs.getLong("highScore") : 0;
	}
	
	public static boolean hasLoggedIn() {
		// Returns false before load() has opened the preferences.
		return prefs != null ? prefs.getBoolean("hasLoggedIn") : false;
	}
	
	/**
	 * Writes and flushes immediately; does nothing before load().
	 */
	public static void setHasLoggedIn(boolean hasLoggedIn) {
		if (prefs != null) {
			prefs.putBoolean("hasLoggedIn", hasLoggedIn);
			prefs.flush();
		}
	}
	
	/**
	 * Frees the GPU textures, audio and fonts; regions and animations refer to those textures, so
	 * nothing from this class may be drawn afterwards, and calling this before load() fails on the
	 * null fields.
	 */
	public static void dispose() {
		texture.dispose();
		logoTexture.dispose();
		startSound.dispose();
		scoreSound.dispose();
		dead.dispose();
		crash.dispose();
		jump.dispose();
		coinSound.dispose();
		menuMusic.dispose();
		numberFont.dispose();
		endScoreFont.dispose();
	}
}
