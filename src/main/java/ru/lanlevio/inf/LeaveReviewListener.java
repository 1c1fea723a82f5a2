/*
 * Dialog button handler that cancels the dialog, then opens the store page for the running app's
 * package through the activity held by the rating listener.
 */
package ru.lanlevio.inf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class LeaveReviewListener implements DialogInterface.OnClickListener {
	final RatingDialogListener ratingListener;
	
	LeaveReviewListener(RatingDialogListener ratingListener) {
		this.ratingListener = ratingListener;
	}
	
	/**
	 * Closes the dialog and opens the app's store page.
	 */
	@Override
    public void onClick (DialogInterface dialog, int id) {
        dialog.cancel();
        ratingListener.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + ratingListener.activity.getPackageName())));
    }
}
