package ru.lanlevio.inf;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextWatcher;

//методы вызываются при изменении числа в поле ввода кол-ва знаков после запятой в настройках
class SetPrefsWatcher implements TextWatcher {
	final SetActivity activity;
	
	SetPrefsWatcher(SetActivity activity) {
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
    	//проверяем, есть ли во введённом числе знаки
    	activity.digitsText = activity.digitsField.getText().toString();
        // An empty field is stored as 0 digits. A value beyond the int range is not stored.
        if (activity.digitsText.length() == 0) activity.digitsText = "0";
        try {
            activity.filetValue = Integer.parseInt(activity.digitsText);
        } catch (NumberFormatException e) {
            return;
        }
        activity.prefs = activity.getSharedPreferences("Znaki", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = activity.prefs.edit();
        // The value is stored under the key "filet" in the prefs file "Znaki". apply() writes in
        // the background.
        editor.putInt("filet", activity.filetValue); //сохраняем введённое кол-во знаков
        editor.apply();
    }
}
