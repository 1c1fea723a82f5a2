/*
 * Reacts to edits of the second number field on CalcActivity: after each change it updates
 * rememberView, blanks the result if this field became empty, and calls convertNumber.
 */
package ru.lanlevio.inf;

import android.text.Editable;
import android.text.TextWatcher;

class CalcSecondNumberWatcher implements TextWatcher {
    final CalcActivity activity;

    CalcSecondNumberWatcher(CalcActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The remember text appears only when the result base is the one empty field and the four
        // others all hold text; otherwise it is cleared.
        if ((activity.resultBaseField.getText().toString().length() == 0) &&
                (activity.secondBaseField.getText().toString().length() != 0) &&
                (activity.firstBaseField.getText().toString().length() != 0) &&
                (activity.firstNumberField.getText().toString().length() != 0) &&
                (activity.secondNumberField.getText().toString().length() != 0)) {
            activity.rememberView.setText(R.string.remember);
        } else activity.rememberView.setText("");
        if (activity.secondNumberField.getText().toString().length() == 0) activity.resultView.setText("");
        activity.convertNumber();
    }
}
