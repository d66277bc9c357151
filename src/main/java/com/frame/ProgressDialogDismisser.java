/*
 * Runnable that dismisses and clears the shared FrameActivity.progressDialog; the null check makes
 * repeated runs harmless.
 */
package com.frame;

class ProgressDialogDismisser implements Runnable {

	final FrameActivity activity;
	
	ProgressDialogDismisser(FrameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if( FrameActivity.progressDialog != null ){
	    	FrameActivity.progressDialog.dismiss();
	    	FrameActivity.progressDialog = null;
	    }
	}
	
}
