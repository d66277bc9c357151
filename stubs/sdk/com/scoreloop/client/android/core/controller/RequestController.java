// Stand-in for Scoreloop: a request to the score server. The server here is a plain in-memory
// list of the scores submitted in this process.
package com.scoreloop.client.android.core.controller;

import com.scoreloop.client.android.core.model.Score;

import java.util.ArrayList;
import java.util.List;

public abstract class RequestController {
	static final List<Score> server = new ArrayList<Score>();
	final RequestControllerObserver observer;

	RequestController(RequestControllerObserver observer) {
		this.observer = observer;
	}
}
