package ru.lanlevio.inf;

import android.text.Editable;
import android.text.TextWatcher;

//методы вызываются при изменении текста в поле ввода системы счисления второго числа
class CalcSecondBaseWatcher implements TextWatcher {
    final CalcActivity activity;

    CalcSecondBaseWatcher(CalcActivity activity) {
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
        // The same hint rule applies as in the other Calc watchers.
        if ((activity.resultBaseField.getText().toString().length() == 0) &&
                (activity.secondBaseField.getText().toString().length() != 0) &&
                (activity.firstBaseField.getText().toString().length() != 0) &&
                (activity.firstNumberField.getText().toString().length() != 0) &&
                (activity.secondNumberField.getText().toString().length() != 0)) {
            activity.rememberView.setText(R.string.remember);
        } else activity.rememberView.setText("");
        String bases = activity.secondBaseField.getText().toString();
        if (bases.length() == 0) activity.resultView.setText("");
        // Values over 36 become "36". Single-digit entries skip the parse.
        try {
            if ((bases.length() > 1) && (Integer.parseInt(bases) > 36)) {
                activity.secondBaseField.setText("36");
            }
        } catch (NumberFormatException e) {
            // Text that parseInt cannot read is left as typed; convertNumber reports the bad base.
        }
        activity.convertNumber();
    }
}
