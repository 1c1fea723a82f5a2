package ru.lanlevio.inf;

import android.content.DialogInterface;

class RatingDialogListener implements DialogInterface.OnClickListener {
	final MainActivity activity;
	
	RatingDialogListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int id) {
        android.support.v7.app.l.a_2 ratingBuilder = new android.support.v7.app.l.a_2(activity);
        ratingBuilder.a(R.string.otzyv);
        ratingBuilder.b(R.string.ostavit, new LeaveReviewListener(this));
        ratingBuilder.a(R.string.notnow, new DismissRatingListener(this));
        ratingBuilder.c();
	}
}
