// Stand-in for Scoreloop: loads the scores that the in-memory score server holds.
package com.scoreloop.client.android.core.controller;

import com.scoreloop.client.android.core.model.Score;

import java.util.ArrayList;
import java.util.List;

public class ScoresController extends RequestController {
	private List<Score> scores = new ArrayList<Score>();

	public ScoresController(RequestControllerObserver observer) {
		super(observer);
	}

	public void loadScores() {
		scores = new ArrayList<Score>(server);
		observer.requestControllerDidReceiveResponse(this);
	}

	public List<Score> getScores() {
		return scores;
	}
}
