package ru.lanlevio.inf;

import android.text.Editable;
import android.text.TextWatcher;

//методы вызываются при изменении текста в поле ввода системы счисления первого числа
class CalcFirstBaseWatcher implements TextWatcher {
    final CalcActivity activity;

    CalcFirstBaseWatcher(CalcActivity activity) {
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
        // The hint appears only when both numbers and both bases are filled and the result base is
        // empty. Otherwise it is cleared.
        if ((activity.resultBaseField.getText().toString().length() == 0) &&
                (activity.secondBaseField.getText().toString().length() != 0) &&
                (activity.firstBaseField.getText().toString().length() != 0) &&
                (activity.firstNumberField.getText().toString().length() != 0) &&
                (activity.secondNumberField.getText().toString().length() != 0)) {
            activity.rememberView.setText(R.string.remember);
        } else activity.rememberView.setText("");
        String bases = activity.firstBaseField.getText().toString();
        if (bases.length() == 0) activity.resultView.setText("");
        // Only multi-digit input is parsed, and values over 36 are clamped to "36", the largest
        // base that 0-9 and A-Z cover.
        try {
            if ((bases.length() > 1) && (Integer.parseInt(bases) > 36)) {
                activity.firstBaseField.setText("36");
            }
        } catch (NumberFormatException e) {
            // Text that parseInt cannot read is left as typed; convertNumber reports the bad base.
        }
        activity.convertNumber();
    }
}
