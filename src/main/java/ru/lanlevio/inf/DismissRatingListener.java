/*
 * Negative-button handler of the rating dialog: it cancels the dialog and sets the activity's
 * dialogCount to -5.
 */
package ru.lanlevio.inf;

import android.content.DialogInterface;

class DismissRatingListener implements DialogInterface.OnClickListener {
	final RatingDialogListener ratingListener;
	
	DismissRatingListener(RatingDialogListener ratingListener) {
		this.ratingListener = ratingListener;
	}
	
	@Override
    public void onClick (DialogInterface dialog, int id) {
        dialog.cancel();
        ratingListener.activity.dialogCount = -5;
    }
}
