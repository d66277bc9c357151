// Stand-in for Scoreloop: one score.
package com.scoreloop.client.android.core.model;

public class Score {
	private final Double result;

	public Score(Double result) {
		this.result = result;
	}

	public Double getResult() {
		return result;
	}
}
