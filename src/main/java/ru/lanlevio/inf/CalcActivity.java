/*
 * Computes the sum, difference, product or quotient of two non-negative numbers and shows the
 * result in a third base. Each input number is written in its own base from 2 to 36. convertNumber
 * reads the five input fields and turns each number into a decimal integer scaled by 10^350. It
 * applies the operation chosen through onClick, then writes the integer part and znaki fractional
 * digits in the result base. onResume restores the fields and the digit count before recomputing,
 * and onStop saves the fields back under the same keys.
 */
package ru.lanlevio.inf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.math.BigInteger;

public class CalcActivity extends AppCompatActivity implements View.OnClickListener {

    String firstBase, firstNumber;
    String secondBase, secondNumber;
    String resultBase;
    /**
     * Count of fractional digits written in the result base; zero or less gives only the integer
     * part.
     */
    int znaki;
    /**
     * Selected operation: 1 add, 2 subtract, 3 multiply, 4 divide; set by onClick and read by
     * convertNumber.
     */
    int operation=1;
    /**
     * Set to 1 by subtraction when the first operand is smaller, so the result is printed with a
     * leading minus.
     */
    int negative = 0;
    SharedPreferences prefs;
    EditText firstNumberField;
    EditText firstBaseField;
    EditText secondNumberField;
    EditText secondBaseField;
    EditText resultBaseField;
    TextView resultView;
    TextView rememberView;
    TextView b1t;
    TextView b2t;
    TextView b3t;
    TextView b4t;
    
    /**
     * Recomputes from the current field text and writes either the answer or an error string into
     * resultView; an empty field makes it return with resultView unchanged. Digits are '0'-'9' and
     * upper-case 'A'-'Z' (values 10 to 35). Anything else, including lower case or a sign, gives
     * the bad-symbol message, as does a digit not below its base.
     */
    public  void convertNumber()
    {
    	firstNumber=firstNumberField.getText().toString();
    	firstBase=firstBaseField.getText().toString();
    	secondNumber=secondNumberField.getText().toString();
    	secondBase=secondBaseField.getText().toString();
    	resultBase=resultBaseField.getText().toString();
    	if(firstNumber.length()==0||firstBase.length()==0||resultBase.length()==0||secondNumber.length()==0||secondBase.length()==0) return;
    	
    	// split the first number into integer part (x) and fractional part (x1)
    	String x="";
    	String x1="";
    	// Only the first '.' splits; any later '.' lands in the fractional part and is rejected
    	// there as a bad symbol. Example: "1A.F" gives x = "1A", x1 = "F".
    	int i=0;
	    for(i=0;i<firstNumber.length();i++)
	    	if(firstNumber.charAt(i)=='.')
	    	{
	    		i++;
	    		for(;i<firstNumber.length();i++) x1+=firstNumber.charAt(i);
	    		break;
	    	} else x+=firstNumber.charAt(i);
	    // Input such as ".5" has no integer digits, so "0" is used.
	    if(x.length()==0) x="0";
	    
	    // split the second number into integer part (y) and fractional part (y1)
	    String y="";
	    String y1="";
    	for(i=0;i<secondNumber.length();i++)
	    	if(secondNumber.charAt(i)=='.')
	    	{
	    		i++;
	    		for(;i<secondNumber.length();i++) y1+=secondNumber.charAt(i);
	    		break;
	    	} else y+=secondNumber.charAt(i);
	    if(y.length()==0) y="0";
    	
    	long z, z1, q;
    	// A base that is not a number, or too long for a long, is a bad base, like one over 36.
    	try {
    		z=Long.parseLong(firstBase); z1=Long.parseLong(secondBase); q=Long.parseLong(resultBase);
    	} catch(NumberFormatException e) {resultView.setText(R.string.uncorrectss);return;}
    	BigInteger Z, Z1, Q;
    	Z = BigInteger.valueOf(z);
    	Z1 = BigInteger.valueOf(z1);
    	Q = BigInteger.valueOf(q);
    	BigInteger qa = BigInteger.valueOf(1);
		BigInteger qb = BigInteger.valueOf(0);
    	BigInteger qb2 = BigInteger.ZERO;
    	// The first, second and result bases must each lie in 2..36, so every digit fits one
    	// character 0-9 or A-Z.
    	if(z>36||q>36||z<2||q<2||z1>36||z1<2) {resultView.setText(R.string.uncorrectss);return;}
    	
    	// Reads the integer part right to left while qa holds base^position, so "1A" in base 16
    	// gives 10·1 + 1·16 = 26.
    	for(i=x.length()-1;i>=0;i--)
    	{
    		int x2=0;
    		if(x.charAt(i)>=48&&x.charAt(i)<=57) x2=x.charAt(i)-48;
    		else if(x.charAt(i)>=65&&x.charAt(i)<=90) x2=x.charAt(i)-55;
    		else {resultView.setText(R.string.uncorrectsimbol);return;}
    		
    		if(x2>=z) {resultView.setText(R.string.uncorrectsimbol);return;}    		
			qb = qb.add(qa.multiply(BigInteger.valueOf(x2)));
			
			qa = qa.multiply(Z);
    	}
    	
    	// Same conversion for the second integer part, giving qb2 in the second base.
    	BigInteger qa2 = BigInteger.valueOf(1);
    	for(i=y.length()-1;i>=0;i--)
    	{
    		int x2=0;
    		if(y.charAt(i)>=48&&y.charAt(i)<=57) x2=y.charAt(i)-48;
    		else if(y.charAt(i)>=65&&y.charAt(i)<=90) x2=y.charAt(i)-55;
    		else {resultView.setText(R.string.uncorrectsimbol);return;}
    		
    		if(x2>=z1) {resultView.setText(R.string.uncorrectsimbol);return;}    		
			qb2 = qb2.add(qa2.multiply(BigInteger.valueOf(x2)));
			
			qa2 = qa2.multiply(Z1);
    	}


	    BigInteger qa1 = BigInteger.valueOf(1);
		BigInteger qb1 = BigInteger.valueOf(0);
    	BigInteger qb3 = BigInteger.ZERO;
    	BigInteger abc = BigInteger.valueOf(0);
    	BigInteger abc1 = BigInteger.ZERO;
    	BigInteger rab = BigInteger.valueOf(1);
    	BigInteger rab2 = BigInteger.ONE;
    	// Reads the fractional digits as one integer qb1 over qa1 = base^digits; "0.101" in base 2
    	// gives qb1 = 5, qa1 = 8, meaning 5/8.
    	for(i=0;i<x1.length();i++){
    		qa1=qa1.multiply(Z);
    		int x2=0;
    		if(x1.charAt(i)>=48&&x1.charAt(i)<=57) x2=x1.charAt(i)-48;
    		else if(x1.charAt(i)>=65&&x1.charAt(i)<=90) x2=x1.charAt(i)-55;
    		else {resultView.setText(R.string.uncorrectsimbol);return;}
    		
    		if(x2>=z) {resultView.setText(R.string.uncorrectsimbol);return;}
			qb1 = qb1.multiply(Z);
			qb1 = qb1.add(BigInteger.valueOf(x2));
    	}
    	
    	// fractional part as 350 decimal digits
    	for(i=0;i<350;i++){
    		
    		// Long division of qb1 by qa1 in base 10: each step takes the next decimal digit and
    		// keeps the remainder, so 5/8 yields abc = 625 followed by 347 zeros. Digits past 350
    		// are dropped, not rounded.
    		BigInteger dj = qb1.multiply(BigInteger.valueOf(10));
    		dj = dj.divide(qa1);
    		abc = abc.multiply(BigInteger.valueOf(10));
    		abc = abc.add(dj);
    		
	    	qb1 = qb1.multiply(BigInteger.valueOf(10));
	    	qb1 = qb1.mod(qa1);
	    	rab = rab.multiply(BigInteger.valueOf(10));

    	}
    	
    	BigInteger qa6 = BigInteger.valueOf(1);
    	// Same two steps for the second fractional part, with qa6 = second base^digits and the
    	// decimal digits collected in abc1.
    	for(i=0;i<y1.length();i++){
    		qa6 = qa6.multiply(Z1);
    		long x2=0;
    		if(y1.charAt(i)>=48&&y1.charAt(i)<=57) x2=y1.charAt(i)-48;
    		else if(y1.charAt(i)>=65&&y1.charAt(i)<=90) x2=y1.charAt(i)-55;
    		else {resultView.setText(R.string.uncorrectsimbol);return;}
    		
    		if(x2>=z1) {resultView.setText(R.string.uncorrectsimbol);return;}
			qb3 = qb3.multiply(Z1);
			qb3 = qb3.add(BigInteger.valueOf(x2));
    	}
    	
    	for(i=0;i<350;i++){
    		
    		BigInteger dj = qb3.multiply(BigInteger.valueOf(10));
    		dj = dj.divide(qa6);
    		abc1 = abc1.multiply(BigInteger.valueOf(10));
    		abc1 = abc1.add(dj);
    		
	    	qb3 = qb3.multiply(BigInteger.valueOf(10));
	    	qb3 = qb3.mod(qa6);
	    	rab2 = rab2.multiply(BigInteger.valueOf(10));

    	}
    	    	
    	// Cleared here so a negative result from an earlier run does not carry over.
    	negative=0;
		
    	// both operands as decimal integers scaled by 10^350
    	String rezzz1=abc.toString();
    	String rezzz2=abc1.toString();
    	while(rezzz1.length()<350)	rezzz1="0"+rezzz1;
    	while(rezzz2.length()<350)	rezzz2="0"+rezzz2;
    	// The fraction strings were left-padded to 350 digits so their leading zeros survive;
    	// integer part 2 with fraction 0.05 becomes "2", "05" and 348 zeros, i.e. 2.05·10^350.
    	String rezzzz1=qb.toString()+rezzz1;
    	String rezzzz2=qb2.toString()+rezzz2;
		BigInteger rez1 = new BigInteger(rezzzz1);
		BigInteger rez2 = new BigInteger(rezzzz2);
		BigInteger qa4 = BigInteger.valueOf(10);
		
		// A sum of two values scaled by 10^350 keeps that scale. Padding to 351 digits keeps at
		// least one integer digit before the last 350 are split off as the fraction abc over rab =
		// 10^350.
		if(operation==1){

			rab = BigInteger.ONE;		
			rez1=rez1.add(rez2);
			String rez=rez1.toString();
			while(rez.length()<351)rez="0"+rez;
    		qb=new BigInteger(rez.substring(0, rez.length()-350));
    		String rez3=rez.substring(rez.length()-350);
    		for(i=0;i<rez3.length();i++) rab = rab.multiply(qa4);
    		abc = new BigInteger(rez3);
		}
		if(operation==2){

			rab = BigInteger.ONE;
			rez1 = rez1.subtract(rez2);
			String rez=rez1.toString();
			// A negative difference is stored as its magnitude plus the negative flag, then split
			// as for addition.
			if(rez.charAt(0)=='-') {
				negative=1;
				rez=rez.substring(1);
			}
				while(rez.length()<351)rez="0"+rez;
    		qb=new BigInteger(rez.substring(0, rez.length()-350));
    		String rez3=rez.substring(rez.length()-350);
    		for(i=0;i<rez3.length();i++) rab = rab.multiply(qa4);
    		abc = new BigInteger(rez3);
		}
		if(operation==3){
			
			// the product is scaled by 10^700
			rab = BigInteger.ONE;
			rez1 = rez1.multiply(rez2);
			String rez=rez1.toString();
			while(rez.length()<701)rez="0"+rez;
    		// The last 700 digits form the fraction over rab = 10^700; padding to 701 digits keeps
    		// at least one integer digit.
    		qb=new BigInteger(rez.substring(0, rez.length()-700));
    		String rez3=rez.substring(rez.length()-700);
    		for(i=0;i<rez3.length();i++) rab = rab.multiply(qa4);
    		abc = new BigInteger(rez3);
		}
		if(operation==4){
			
			// A zero second operand shows the division-by-zero string instead.
			if(rez2.compareTo(BigInteger.ZERO) == 0) {resultView.setText(R.string.delnul); return;}
			// The shared 10^350 scale cancels in rez1/rez2, so the quotient is the integer part
			// directly. The remainder is then expanded by long division into 350 decimal digits; 1
			// divided by 8 gives 125 followed by 347 zeros.
			qb = rez1.divide(rez2);
			abc = BigInteger.ZERO;
			rab =  BigInteger.ONE;
			BigInteger r1 = rez1.mod(rez2);
			for(i=0;i<350;i++){
				
	    		BigInteger dj = r1.multiply(BigInteger.valueOf(10));
	    		dj = dj.divide(rez2);
	    		abc = abc.multiply(BigInteger.valueOf(10));
	    		abc = abc.add(dj);
	    		
		    	r1 = r1.multiply(BigInteger.valueOf(10));
		    	r1 = r1.mod(rez2);
		    	rab = rab.multiply(BigInteger.valueOf(10));

	    	}
		}
		
		// integer part digits in the result base, least significant first
		String h="";
    	// Zero needs an explicit digit, since the loop below would produce none.
    	if(qb.compareTo(BigInteger.valueOf(0))==0) h="0";

    	else
    	{
    	// Repeated mod and divide by the result base yield digits least significant first; 26 in
    	// base 16 gives h = "A1", reversed below to "1A".
    	while(qb.compareTo(BigInteger.valueOf(0))>0){
    		int k=qb.mod(Q).intValue();
    		if(k>=0&&k<=9) h+=(char)(k+48);
    		else h+=(char)(k+55);
    		qb = qb.divide(Q);
    		}
    	}

    	// The minus goes after the most significant digit, so reversing h puts it in front.
    	if(negative==1) h+="-";
    	String h2=""; 

    	// Each step multiplies the fraction abc/rab by the result base and takes the integer part
    	// as the next digit, then subtracts it. For 0.625 in base 2: 1.25 gives 1, 0.5 gives 0,
    	// 1.0 gives 1, so h2 starts "101".
    	for(i=0;i<znaki;i++)
    	{
    		abc = abc.multiply(Q);
    		BigInteger r1 = abc.divide(rab);
    		int k=r1.intValue();
    		if(k>=0&&k<=9) h2+=(char)(k+48);
    		else h2+=(char)(k+55);
    		
    		BigInteger r2 = BigInteger.valueOf(k);
    		r2=r2.multiply(rab);
    		abc = abc.subtract(r2);
    	}
    	
    	// Trailing zeros are trimmed, so "1010000000" becomes "101"; if every digit is zero, no
    	// point is shown.
    	for(i=h2.length()-1;i>=0;i--)   	if(h2.charAt(i)=='0') h2=h2.substring(0, i); else break;
		
		String h1="";
		for(i=h.length()-1;i>=0;i--)
    		h1+=h.charAt(i);
		
		if(h2.length()>0) resultView.setText(h1+"."+h2);
		else resultView.setText(h1);
    
    }

  /**
   * Stores the chosen operation and marks its button as selected with white text on a filled
   * background. The two outer buttons use rounded-end drawables. The other three buttons are
   * reset, then the result is recomputed at once.
   */
  @Override
  public void onClick(View v){
    	
    	int id = v.getId();
        if (id == R.id.b1) {
        	operation=1;
        	
        	b1t.setBackgroundDrawable(getResources().getDrawable(R.drawable.calcroundl));
        	b1t.setTextColor(getResources().getColor(R.color.white));
        	b2t.setBackgroundColor(getResources().getColor(R.color.white));
        	b2t.setTextColor(getResources().getColor(R.color.calctable));
        	b3t.setBackgroundColor(getResources().getColor(R.color.white));
        	b3t.setTextColor(getResources().getColor(R.color.calctable));
        	b4t.setBackgroundDrawable(getResources().getDrawable(R.drawable.calcwhiter));
        	b4t.setTextColor(getResources().getColor(R.color.calctable));
        	convertNumber();
        }
        if (id == R.id.b2) {
        	operation=2;
        	
            	b1t.setBackgroundDrawable(getResources().getDrawable(R.drawable.calcwhitel));
           	b1t.setTextColor(getResources().getColor(R.color.calctable));
        	b2t.setBackgroundColor(getResources().getColor(R.color.calctable));
        	b2t.setTextColor(getResources().getColor(R.color.white));
        	b3t.setBackgroundColor(getResources().getColor(R.color.white));
        	b3t.setTextColor(getResources().getColor(R.color.calctable));
        	b4t.setBackgroundDrawable(getResources().getDrawable(R.drawable.calcwhiter));
        	b4t.setTextColor(getResources().getColor(R.color.calctable));
        	convertNumber();
        }
        if (id == R.id.b3) {
        	operation=3;
        	
            	b1t.setBackgroundDrawable(getResources().getDrawable(R.drawable.calcwhitel));
           	b1t.setTextColor(getResources().getColor(R.color.calctable));
        	b2t.setBackgroundColor(getResources().getColor(R.color.white));
        	b2t.setTextColor(getResources().getColor(R.color.calctable));
        	b3t.setBackgroundColor(getResources().getColor(R.color.calctable));
        	b3t.setTextColor(getResources().getColor(R.color.white));
        	b4t.setBackgroundDrawable(getResources().getDrawable(R.drawable.calcwhiter));
        	b4t.setTextColor(getResources().getColor(R.color.calctable));
        	convertNumber();
        }
        if (id == R.id.b4) {
        	operation=4;
        	
            	b1t.setBackgroundDrawable(getResources().getDrawable(R.drawable.calcwhitel));  
           	b1t.setTextColor(getResources().getColor(R.color.calctable));
        	b2t.setBackgroundColor(getResources().getColor(R.color.white));
        	b2t.setTextColor(getResources().getColor(R.color.calctable));
        	b3t.setBackgroundColor(getResources().getColor(R.color.white));
        	b3t.setTextColor(getResources().getColor(R.color.calctable));
        	b4t.setBackgroundDrawable(getResources().getDrawable(R.drawable.calcroundr));
        	b4t.setTextColor(getResources().getColor(R.color.white));
        	convertNumber();
        }
        
    }

    /**
     * Binds the five input fields, the result view and the four operation buttons. This activity
     * is registered as the buttons' click listener, and a separate watcher object receiving this
     * activity is attached to each input field.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calc);
                
        Intent intent = getIntent();
        // This value is replaced by the saved setting in onResume before convertNumber() first runs.
        znaki = intent.getIntExtra("znaki", 10);

        firstNumberField=(EditText) findViewById(R.id.e1);
        firstBaseField=(EditText) findViewById(R.id.e12);
        secondNumberField=(EditText) findViewById(R.id.e2);
        secondBaseField=(EditText) findViewById(R.id.e22);
        resultBaseField=(EditText) findViewById(R.id.e32);
        resultView=(TextView) findViewById(R.id.t);
        rememberView=(TextView) findViewById(R.id.tt);

        b1t=(TextView) findViewById(R.id.b1);
        b2t=(TextView) findViewById(R.id.b2);
        b3t=(TextView) findViewById(R.id.b3);
        b4t=(TextView) findViewById(R.id.b4);
        b1t.setOnClickListener(this);  
        b2t.setOnClickListener(this);  
        b3t.setOnClickListener(this);  
        b4t.setOnClickListener(this);  
        
        firstNumberField.addTextChangedListener(new CalcFirstNumberWatcher(this));
        
        secondNumberField.addTextChangedListener(new CalcSecondNumberWatcher(this));

        firstBaseField.addTextChangedListener(new CalcFirstBaseWatcher(this));
        
        secondBaseField.addTextChangedListener(new CalcSecondBaseWatcher(this));
        
        resultBaseField.addTextChangedListener(new CalcResultBaseWatcher(this));
        
        ActionBar actionBar = getSupportActionBar();
  		actionBar.setDisplayHomeAsUpEnabled(true);
  		actionBar.setHomeButtonEnabled(true);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_main2, menu);
        return super.onCreateOptionsMenu(menu);
    } 

    /**
     * Home closes the activity, settings opens SetActivity, and clear empties all five fields and
     * the result; clear then falls through to the superclass call instead of returning true.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (id == android.R.id.home) {
			finish();
			return true;}
        if (id == R.id.settings) {

            Intent intent = new Intent(this, SetActivity.class);
            startActivity(intent);
            return true;
        }if(id == R.id.clear){  
            firstNumberField.setText("");
            firstBaseField.setText("");
            secondNumberField.setText("");
            secondBaseField.setText("");
            resultBaseField.setText("");
            resultView.setText("");
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs on first start and on every return to this screen, including from SetActivity. The
     * fields are restored from "Savecalc" under keys named like their view ids, and the digit
     * count is reread from "Znaki"/"filet" (default 10) before convertNumber recomputes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        prefs = getSharedPreferences("Savecalc", MODE_PRIVATE);
        firstNumberField.setText(prefs.getString("e1", ""));
        firstBaseField.setText(prefs.getString("e12", ""));
        secondNumberField.setText(prefs.getString("e2", ""));
        secondBaseField.setText(prefs.getString("e22", ""));
        resultBaseField.setText(prefs.getString("e32", ""));
        firstNumberField.requestFocus();
        firstNumberField.setSelection(firstNumberField.length());
        
        
        // prefs is reassigned to a second preferences file; the field holds only the latest
        // reference.
        prefs = getSharedPreferences("Znaki", MODE_PRIVATE);        
        znaki = prefs.getInt("filet", 10);

        convertNumber();
    }

    /**
     * Saves the five fields under the same keys onResume reads; apply writes in the background
     * without blocking.
     */
    @Override
    protected void onStop() {
        super.onStop();
        prefs = getSharedPreferences("Savecalc", MODE_PRIVATE);
        SharedPreferences.Editor ed = prefs.edit();   
        ed.putString("e1", firstNumberField.getText().toString());
        ed.putString("e12", firstBaseField.getText().toString());
        ed.putString("e2", secondNumberField.getText().toString());
        ed.putString("e22", secondBaseField.getText().toString());
        ed.putString("e32", resultBaseField.getText().toString());
       
        ed.apply();
    }
}
