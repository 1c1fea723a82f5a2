package ru.lanlevio.inf;

import android.content.DialogInterface;

class DismissRatingListener implements DialogInterface.OnClickListener {
	final RatingDialogListener activity;
	
	DismissRatingListener(RatingDialogListener activity) {
		this.activity = activity;
	}
	
	@Override
    public void onClick (DialogInterface dialog, int id) {
        dialog.cancel();
        // Declining the review prompt sets MainActivity's dialogCount to -5.
        activity.activity.dialogCount = -5;
    }
}
