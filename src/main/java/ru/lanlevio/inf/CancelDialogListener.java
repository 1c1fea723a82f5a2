/*
 * Button handler for a MainActivity dialog that only cancels the dialog it was pressed in.
 */
package ru.lanlevio.inf;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
	final MainActivity activity;
	
	CancelDialogListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public void onClick (DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
