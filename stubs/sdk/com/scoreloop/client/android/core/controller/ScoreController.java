// Stand-in for Scoreloop: submits a score to the in-memory score server and answers the observer.
package com.scoreloop.client.android.core.controller;

import com.scoreloop.client.android.core.model.Score;

public class ScoreController extends RequestController {
	public ScoreController(RequestControllerObserver observer) {
		super(observer);
	}

	public void submitScore(Score score) {
		server.add(score);
		// Answers before submitScore returns; the real Scoreloop answers only after a server round
		// trip.
		observer.requestControllerDidReceiveResponse(this);
	}
}
