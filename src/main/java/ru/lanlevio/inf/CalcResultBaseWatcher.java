/*
 * Handles edits of the result base field on CalcActivity: it refreshes rememberView, blanks the
 * result when the base is emptied, caps a multi-digit base above 36 to "36", then recalculates
 * through convertNumber.
 */
package ru.lanlevio.inf;

import android.text.Editable;
import android.text.TextWatcher;

class CalcResultBaseWatcher implements TextWatcher {
    final CalcActivity activity;

    CalcResultBaseWatcher(CalcActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {
        // The remember text shows only while this result base is the sole empty field and all four
        // other fields hold text.
        if ((activity.resultBaseField.getText().toString().length() == 0) &&
                (activity.secondBaseField.getText().toString().length() != 0) &&
                (activity.firstBaseField.getText().toString().length() != 0) &&
                (activity.firstNumberField.getText().toString().length() != 0) &&
                (activity.secondNumberField.getText().toString().length() != 0)) {
            activity.rememberView.setText(R.string.remember);
        } else activity.rememberView.setText("");
        String bases = activity.resultBaseField.getText().toString();
        if (bases.length() == 0) activity.resultView.setText("");
        try {
            if ((bases.length() > 1) && (Integer.parseInt(bases) > 36)) {
                // setText fires this watcher again with "36", which parses as 36 and is left
                // alone, so the re-entry ends after one extra pass and convertNumber runs twice.
                activity.resultBaseField.setText("36");
            }
        } catch (NumberFormatException e) {
            // Text that parseInt cannot read is left as typed; convertNumber reports the bad base.
        }
        activity.convertNumber();
    }
}
