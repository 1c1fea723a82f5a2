/*
 * Settings screen showing the fractional digit count stored as "filet" in "Znaki" (default 10) and
 * a checkbox bound to "tf" in "Keyboard" (default true). Checkbox changes are written at once, and
 * the digit field gets its own watcher object.
 */
package ru.lanlevio.inf;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

public class SetActivity extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener{

	EditText digitsField;
	CheckBox cb;
	SharedPreferences prefs;
	String digitsText;
	int filetValue;
	
	/**
	 * Saves each checkbox change immediately with apply, so leaving the screen needs no separate
	 * save step.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		prefs = getSharedPreferences("Keyboard", MODE_PRIVATE);
        SharedPreferences.Editor ed = prefs.edit();
        ed.putBoolean("tf", isChecked);
        ed.apply();
		
	}
 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_set);
		
		digitsField=(EditText) findViewById(R.id.e);
		cb=(CheckBox) findViewById(R.id.c);
		cb.setOnCheckedChangeListener(this);
		
		digitsField.addTextChangedListener(new SetPrefsWatcher(this));
		
		ActionBar actionBar = getSupportActionBar();
  		actionBar.setDisplayHomeAsUpEnabled(true);
  		actionBar.setHomeButtonEnabled(true);
	} 
	

	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
/**
 * Values are reread on every resume. setChecked can fire onCheckedChanged, registered in onCreate,
 * which then writes back the value just read.
 */
@Override
protected void onResume() {
        
        super.onResume();
        prefs = getSharedPreferences("Znaki", MODE_PRIVATE);
        int digits=prefs.getInt("filet", 10);
        digitsField.setText(digits+"");
        digitsField.setSelection(digitsField.length());    
        
        prefs = getSharedPreferences("Keyboard", MODE_PRIVATE);
        boolean keyboardEnabled=prefs.getBoolean("tf", true);
        cb.setChecked(keyboardEnabled);

    	
    }
    

}
