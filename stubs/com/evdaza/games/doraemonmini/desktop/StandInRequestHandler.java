/*
 * Keeps submitted scores in memory, counts as signed in after reSignIn or a leaderboard view, and
 * prints what share, rate and the leaderboard show.
 */
package com.evdaza.games.doraemonmini.desktop;

import com.evdaza.games.doraemonmini.helpers.AssetLoader;
import com.evdaza.games.doraemonmini.interfaces.IActivityRequestHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A stand-in for what the phone gave the game: Play Games sign-in and leaderboard, the share sheet
 * and the store page. It keeps the submitted scores in memory and prints what each would show.
 */
public class StandInRequestHandler implements IActivityRequestHandler {

	private boolean signedIn = false;
	private List<Long> scores = new ArrayList<Long>();

	@Override
	public void submitScore(long score) {
		scores.add(score);
	}

	@Override
	public boolean isSignedIn() {
		return signedIn;
	}

	@Override
	public void reSignIn() {
		signedIn = true;
		System.out.println("Signed in again");
	}

	@Override
	public void share() {
		System.out.println("Share: my best score in Doraemon Mini is " + AssetLoader.getHighScore());
	}

	@Override
	public void rate() {
		System.out.println("Rate: this would open the game's store page");
	}

	@Override
	public void viewLeaderboards() {
		if (!signedIn) {
			signedIn = true;
			// Remembered, so that the next start signs in again.
			AssetLoader.setHasLoggedIn(true);
			System.out.println("Signed in");
		}
		List<Long> best = new ArrayList<Long>(scores);
		Collections.sort(best, Collections.reverseOrder());
		System.out.println("Leaderboard:");
		for (int i = 0; i < best.size(); i++) {
			System.out.println((i + 1) + ". " + best.get(i));
		}
	}
}
