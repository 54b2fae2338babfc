/*
 * All but isSignedIn return nothing, so the game never learns whether a submit, share, rate or
 * sign-in worked.
 */
package com.evdaza.games.doraemonmini.interfaces;

/**
 * What the game asks of the platform it runs on: sign-in, the leaderboard, sharing and rating.
 */
public interface IActivityRequestHandler {

	public void submitScore(long score);

	public boolean isSignedIn();

	public void reSignIn();

	public void share();

	public void rate();

	public void viewLeaderboards();
}
