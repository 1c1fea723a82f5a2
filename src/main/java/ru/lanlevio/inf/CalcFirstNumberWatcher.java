/*
 * Reacts to edits of the first number field on CalcActivity: after each change it refreshes
 * rememberView and, when needed, the result view, then has the activity recalculate through
 * convertNumber.
 */
package ru.lanlevio.inf;

import android.text.Editable;
import android.text.TextWatcher;

//методы вызываются при изменении текста в поле ввода первого числа
class CalcFirstNumberWatcher implements TextWatcher {
    final CalcActivity activity;

    CalcFirstNumberWatcher(CalcActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // rememberView gets the R.string.remember text only when the result base is the one empty
        // field and the other four fields all hold text; in every other state it is blanked.
        if ((activity.resultBaseField.getText().toString().length() == 0) &&
                (activity.secondBaseField.getText().toString().length() != 0) &&
                (activity.firstBaseField.getText().toString().length() != 0) &&
                (activity.firstNumberField.getText().toString().length() != 0) &&
                (activity.secondNumberField.getText().toString().length() != 0)) {
            activity.rememberView.setText(R.string.remember);
        } else activity.rememberView.setText("");
        // An emptied number field blanks the old result first; convertNumber still runs
        // afterwards.
        if (activity.firstNumberField.getText().toString().length() == 0) activity.resultView.setText("");
        activity.convertNumber();
    }
}
