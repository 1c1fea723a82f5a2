package ru.lanlevio.inf;

import android.text.Editable;
import android.text.TextWatcher;

//методы вызываются при изменении текста в поле ввода числа
class MainNumberWatcher implements TextWatcher {
    final MainActivity activity;

    MainNumberWatcher(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {
        // An empty number clears the result. The result is recalculated on every edit.
        if (activity.inputNumber.getText().toString().length() == 0) activity.resultText.setText("");
        activity.convertNumber();
    }
}
