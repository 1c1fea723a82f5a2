package ru.lanlevio.inf;

import android.text.Editable;
import android.text.TextWatcher;

//методы вызываются при изменении текста в поле ввода исходной системы счисления
class MainSourceBaseWatcher implements TextWatcher {
    final MainActivity activity;

    MainSourceBaseWatcher(MainActivity activity) {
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
        // An empty base clears the result. Multi-digit values over 36 are clamped to "36". The
        // result is recalculated on every edit.
        String bases = activity.inputSourceBase.getText().toString();
        if (bases.length() == 0) activity.resultText.setText("");
        try {
            if ((bases.length() > 1) && (Integer.parseInt(bases) > 36)) {
                activity.inputSourceBase.setText("36");
            }
        } catch (NumberFormatException e) {
            // Text that parseInt cannot read is left as typed; convertNumber reports the bad base.
        }
        activity.convertNumber();
    }
}
