/*
 * Receives the outcome of the score submission started by FrameActivity.SubmitScore. Either
 * callback dismisses and clears mSubmitDialog, resets mSubmitScore and shows a result dialog. The
 * success dialog offers a Leaderboard button backed by LeaderboardOpener.
 */
package com.frame;

import android.app.AlertDialog;

import com.azcnyx.yixing0816.R;
import com.scoreloop.client.android.core.controller.RequestController;
import com.scoreloop.client.android.core.controller.RequestControllerObserver;

class ScoreSubmitObserver implements RequestControllerObserver{
	@Override
	public void requestControllerDidFail(RequestController controller, Exception exception) {
		// Acts only while a submit dialog is showing, so a callback arriving after the dialog was
		// cleared does nothing.
		if( FrameActivity.mSubmitDialog != null ){
			FrameActivity.mSubmitDialog.dismiss();
			FrameActivity.mSubmitDialog = null;
			FrameActivity.mSubmitScore = 0;
			new AlertDialog.Builder(FrameActivity.mFrame)
			.setMessage(R.string.score_submit_error)
			.setIcon(FrameActivity.mFrame.getResources().getDrawable(R.drawable.icon))
			.setPositiveButton(R.string.too_bad, null).create().show();
		}
	}
		

	@Override
	public void requestControllerDidReceiveResponse(RequestController controller) {
		if( FrameActivity.mSubmitDialog != null ){
			FrameActivity.mSubmitDialog.dismiss();
			FrameActivity.mSubmitDialog = null;
			FrameActivity.mSubmitScore = 0;
			new AlertDialog.Builder(FrameActivity.mFrame)
					.setMessage(R.string.score_submitted)
					.setIcon(FrameActivity.mFrame.getResources().getDrawable(R.drawable.icon))
					.setTitle("Leaderboard").setPositiveButton("Leaderboard", new LeaderboardOpener(this))					
					.setNegativeButton(R.string.awesome, null)
					.create().show();
		}		
	}

}
