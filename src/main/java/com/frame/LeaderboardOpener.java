/*
 * Button listener for the score-submitted dialog; it opens LeaderboardActivity from the running
 * FrameActivity held in FrameActivity.mFrame.
 */
package com.frame;

import android.content.DialogInterface;
import android.content.Intent;

class LeaderboardOpener implements DialogInterface.OnClickListener {

	final ScoreSubmitObserver observer;
	
	LeaderboardOpener(ScoreSubmitObserver observer) {
		this.observer = observer;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(FrameActivity.mFrame, LeaderboardActivity.class);
		FrameActivity.mFrame.startActivity(intent);
	}
		
}
