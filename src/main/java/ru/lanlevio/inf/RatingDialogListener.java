/*
 * Button handler on a MainActivity dialog that opens a second dialog with the R.string.otzyv
 * message, whose buttons get LeaveReviewListener and DismissRatingListener built with this
 * listener, so they can reach the activity.
 */
package ru.lanlevio.inf;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

class RatingDialogListener implements DialogInterface.OnClickListener {
	final MainActivity activity;
	
	RatingDialogListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int id) {
        AlertDialog.Builder ratingBuilder = new AlertDialog.Builder(activity);
        ratingBuilder.setMessage(R.string.otzyv);
        ratingBuilder.setPositiveButton(R.string.ostavit, new LeaveReviewListener(this));
        ratingBuilder.setNegativeButton(R.string.notnow, new DismissRatingListener(this));
        ratingBuilder.show();
	}
}
