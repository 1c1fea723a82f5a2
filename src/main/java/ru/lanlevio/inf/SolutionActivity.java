/*
 * Shows a step-by-step base conversion of one number passed in through the launching Intent.
 * onCreate reads the number, both bases and a digit count, binds the views and calls
 * convertNumber, which fills them. The integer part reaches decimal by summing digit⋅base^position
 * and leaves it by repeated division; the fractional part reaches decimal as an exact BigInteger
 * fraction and leaves it by repeated multiplication. Sections for a step skipped because a base is
 * 10 or there is no fraction are hidden.
 */
package ru.lanlevio.inf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.math.BigInteger;
import java.text.DecimalFormat;

public class SolutionActivity extends AppCompatActivity {
    /**
     * Digits above 9 are read as capital letters, 'A' being 10, with '.' before the fraction.
     */
    String inputNumber;   //исходное число
    /**
     * Both bases stay strings: they are compared with "10" as text and parsed to long in
     * convertNumber.
     */
    String sourceBase;   //исходная система счисления
    String targetBase;   //целевая система счисления
    /**
     * Taken from the "znaki" extra, 10 when absent; it is how many fractional digits are produced
     * in the target base.
     */
    int digitCount; //сколько символов после запятой выводить в ответ
    //макет
    LinearLayout intSectionLayout;
    LinearLayout intSectionLayoutTo;
    LinearLayout fracSectionLayout;
    LinearLayout fracSectionLayoutTo;
    LinearLayout extraSectionLayout;
    //текстовые поля для решения
    TextView titleText;     //название
    TextView intHeaderText;
    TextView intResultText;
    TextView toBaseHeaderText;
    TextView intDivisionText;
    TextView intRemainderText;
    TextView intDigitsText;
    TextView fracHeaderText;
    TextView fracResultText;
    TextView fracConvertHeader;
    TextView fracMultText;
    TextView fracIntPartText;
    TextView fracDigitsText;
    TextView resultText;
    //формат отображения дробных чисел (до 10 знаков)
    DecimalFormat fullFormat = new DecimalFormat("#.##########");
    //формат отображения дробных чисел с маленькой точностью
    DecimalFormat roundFormat = new DecimalFormat("#.#####");

    /**
     * Needs every view field bound and the three input strings set, so it runs from onCreate after
     * findViewById. It writes HTML into the text views, hides layouts, and reuses intPart and
     * fracPart first as the source digits and then as the target digits of the final answer.
     */
    public void convertNumber () {
        int i;
        String intPart = "";
        String fracPart = "";
        // Splits at the first '.'; everything after it, including any later dots, becomes
        // fracPart. For "1A.8" intPart is "1A" and fracPart is "8".
        for (i = 0; i < inputNumber.length(); i++) {
            if (inputNumber.charAt(i) == '.') {
                for (int j = i + 1; j < inputNumber.length(); j++) {
                    fracPart += inputNumber.charAt(j);
                }
                break;
            }
            intPart += inputNumber.charAt(i);
        }
        // Input such as ".5" gives an empty integer part, which is treated as 0 so BigInteger
        // parsing and the division steps work.
        if (intPart.length() == 0) intPart = "0";
        long sourceValue = Long.parseLong(sourceBase);
        long targetValue = Long.parseLong(targetBase);
        BigInteger sourceBig = BigInteger.valueOf(sourceValue);
        BigInteger targetBig = BigInteger.valueOf(targetValue);
        //обрабатываем целую часть числа
        long temp;
        BigInteger bufferBig = BigInteger.valueOf(1);
        BigInteger intPartBig = BigInteger.valueOf(0);
        // A decimal source needs no expansion, so its section is hidden and the digits are parsed
        // directly.
        if (sourceBase.equals("10")) {
            intSectionLayout.setVisibility(View.GONE);
            intPartBig = new BigInteger(intPart);
        } else {
            int exp = 0;
            String result = intPart + "<small><sub>" + sourceBase + "</sub></small> = ";
            String bufferBigStr = "";
            String intHeader = getString(R.string.convertfromm) + sourceBase + getString(R.string.converttoo);
            // Walks from the last digit while bufferBig holds sourceBase^exp. For "1A" in base 16:
            // 'A' gives 10⋅16^0 = 10, then '1' gives 1⋅16^1 = 16, so intPartBig is 26 and the line
            // reads 1A₁₆ = 10⋅16⁰ + 1⋅16¹ = 10 + 16 = 26₁₀. Terms are listed from the lowest power
            // up.
            for (i = intPart.length() - 1; i >= 0; i--) {
                if (((intPart.charAt(i) >= '0') && (intPart.charAt(i) <= '9'))) {
                    temp = intPart.charAt(i) - '0';
                } else {
                    temp = intPart.charAt(i) - 'A' + 10;
                }
                result += temp + "⋅" + sourceBase + "<small><sup>" + exp + "</small></sup>";
                bufferBigStr += bufferBig.multiply(BigInteger.valueOf(temp));
                if (i == 0) {
                    result += " = ";
                    bufferBigStr += " = ";
                } else {
                    result += " + ";
                    bufferBigStr += " + ";
                }
                intPartBig = intPartBig.add(bufferBig.multiply(BigInteger.valueOf(temp)));
                bufferBig = bufferBig.multiply(sourceBig);
                exp++;
            }
            intHeaderText.setText(intHeader);
            String intResultStr;
            // With one digit the list of term values would only repeat the total, so it is left
            // out.
            if (intPart.length() > 1) intResultStr = result + bufferBigStr + intPartBig + "<small><sub>10</small></sub>";
            else intResultStr = result + intPartBig + "<small><sub>10</small></sub>";
            intResultText.setText(Html.fromHtml("<b>" + intResultStr + "</b>"));
        }
        // For a decimal target the decimal string is already the answer and the division section
        // is hidden.
        if (targetBase.equals("10")) {
            intSectionLayoutTo.setVisibility(View.GONE);
            intPart = intPartBig.toString();
        } else {
            String toBaseHeader = getString(R.string.cf) + targetBase + getString(R.string.ct);
            toBaseHeaderText.setText(toBaseHeader);
            String split = getString(R.string.delenie);
            String remainder = getString(R.string.ostatok);
            String intAnswer = getString(R.string.otvet);
            intPart = "";
            // Zero is handled on its own because the division loop below would not run and the
            // answer would stay empty.
            if (intPartBig.compareTo(BigInteger.valueOf(0)) == 0) {
                split += "0 : " + targetBase + "<br>";
                remainder += "<b>0</b><br>";
                intAnswer += "<b>0</b><br>";
                intPart = "0";
            } else {
                BigInteger divisor;
                // Repeated division: each remainder becomes the next digit, prepended, and the
                // quotient is carried on. 26 in base 2: 26:2 r0, 13:2 r1, 6:2 r0, 3:2 r1, 1:2 r1,
                // giving 11010. Each answer row shows the digits so far with the newest one in
                // bold.
                while (intPartBig.compareTo(BigInteger.valueOf(0)) > 0) {
                    divisor = intPartBig.mod(targetBig);
                    split += intPartBig + " : " + targetBig + "<br>";
                    remainder += "<b>" + divisor.intValue() + "</b><br>";
                    if ((divisor.intValue() >= 0) && (divisor.intValue() <= 9)) {
                        intAnswer += "<b>" + (char) (divisor.intValue() + '0') + "</b>" + intPart + "<br>";
                        intPart = (char) (divisor.intValue() + '0') + intPart;
                    } else {
                        intAnswer += "<b>" + (char) (divisor.intValue() + 'A' - 10) + "</b>" + intPart + "<br>";
                        intPart = (char) (divisor.intValue() + 'A' - 10) + intPart;
                    }
                    intPartBig = intPartBig.divide(targetBig);
                }
            }
            intDivisionText.setText(Html.fromHtml(split));
            intRemainderText.setText(Html.fromHtml(remainder));
            intDigitsText.setText(Html.fromHtml(intAnswer));
        }
        //обрабатываем дробную часть числа
        BigInteger denominator = BigInteger.valueOf(1);
        // The decimal fraction is kept as fracPartBig / precision, precision being a power of ten;
        // numerator / denominator hold the exact source-base value before it is turned into
        // decimal digits.
        BigInteger numerator = BigInteger.valueOf(0);
        BigInteger fracPartBig = BigInteger.valueOf(0);
        BigInteger precision = BigInteger.valueOf(1);
        if (fracPart.length() == 0) {
            fracSectionLayout.setVisibility(View.GONE);
            fracSectionLayoutTo.setVisibility(View.GONE);
            fracPart = "";
        } else {
            if (sourceBase.equals("10")) {
                fracSectionLayout.setVisibility(View.GONE);
                for (i = 0; i < fracPart.length(); i++) {
                    precision = precision.multiply(BigInteger.valueOf(10));
                }
                // Pads fracPart with zeros to 701 digits and precision to 10^701, leaving places
                // for the later multiplications; "5" becomes 5 followed by 700 zeros.
                for (i = fracPart.length(); i <= 700; i++) {
                    fracPart += '0';
                    precision = precision.multiply(BigInteger.valueOf(10));
                }
                fracPartBig = new BigInteger(fracPart);
            } else {
                String fracHeader = getString(R.string.cdf) + sourceBase + getString(R.string.cdt);
                String result = "0." + fracPart + "<small><sub>" + sourceBase + "</sub></small> = ";
                String bufferBigStr = "";
                double bufferDouble = 1;
                // Builds numerator as the digits read as one integer and denominator as
                // sourceBase^length, so "1A" after the point in base 16 gives 26/256. bufferDouble
                // tracks sourceBase^-(i+1) only for the displayed term values.
                for (i = 0; i < fracPart.length(); i++) {
                    denominator = denominator.multiply(sourceBig);
                    bufferDouble /= sourceValue;
                    if ((fracPart.charAt(i) >= '0') && (fracPart.charAt(i) <= '9')) {
                        temp = fracPart.charAt(i) - '0';
                    } else {
                        temp = fracPart.charAt(i) - 'A' + 10;
                    }
                    result += temp + "⋅" + sourceBase + "<small><sup>-" + (i + 1) + "</small></sup>";
                    bufferBigStr += fullFormat.format(temp * bufferDouble);
                    if (i == fracPart.length() - 1) {
                        result += " = ";
                        bufferBigStr += " = ";
                    } else {
                        result += " + ";
                        bufferBigStr += " + ";
                    }
                    numerator = numerator.multiply(sourceBig).add(BigInteger.valueOf(temp));
                }
                //счётчик растёт на 2 за шаг, поэтому получается 350 десятичных знаков
                for (i = 0; i < 700; i += 2) {
                    // One step of long division: the next decimal digit is numerator⋅10 /
                    // denominator and the remainder carries on. For 1/2 the first step gives 5
                    // with remainder 0, then zeros, so fracPartBig is 5 followed by 349 zeros and
                    // precision ends at 10^350.
                    fracPartBig = fracPartBig.multiply(BigInteger.valueOf(10)).add(numerator.multiply(BigInteger.valueOf(10)).divide(denominator));
                    numerator = numerator.multiply(BigInteger.valueOf(10)).mod(denominator);
                    precision = precision.multiply(BigInteger.valueOf(10));
                }
                // fracPartBig drops leading zeros, so they are restored until the string has one
                // digit fewer than precision, which is one per decimal place.
                String fracDigits = fracPartBig.toString();
                //восстанавливаем ведущие нули дробной части
                while (fracDigits.length() + 1 < precision.toString().length()) {
                    fracDigits = '0' + fracDigits;
                }
                // Only the first ten decimal places are shown in this step.
                if (fracDigits.length() > 10) fracDigits = fracDigits.substring(0, 10);
                fracHeaderText.setText(fracHeader);
                String fracResultStr;
                if (fracPart.length() > 1) fracResultStr = result + bufferBigStr + "0." + fracDigits + "<small><sub>10</small></sub>";
                else fracResultStr = result + "0." + fracDigits + "<small><sub>10</small></sub>";
                fracResultText.setText(Html.fromHtml("<b>" + fracResultStr + "</b>"));
            }
            if (targetBase.equals("10")) {
                fracSectionLayoutTo.setVisibility(View.GONE);
                fracPart = fracPartBig.toString();
                //восстанавливаем ведущие нули дробной части
                while (fracPart.length() + 1 < precision.toString().length()) {
                    fracPart = '0' + fracPart;
                }
                fracPart = fracPart.substring(0, digitCount);
            } else {
                String fracResultHeader = getString(R.string.cdfr) + targetBase + getString(R.string.ct);
                fracConvertHeader.setText(fracResultHeader);
                String multiply = getString(R.string.umnogenie);
                String intPartPosition = getString(R.string.Integerpart);
                String fracAnswer = getString(R.string.otvet);
                fracPart = "";
                String fracStr;
                String fracMult;
                BigInteger fracPartMult;
                int intPartInt;
                // Repeated multiplication, once per output digit: multiply by targetBase, the
                // whole part fracPartMult / precision is the digit, and the rest stays as the next
                // fraction. 0.5 to base 2: 0.5⋅2 = 1 gives digit 1 with nothing left, then 0s, so
                // after trimming the answer is .1.
                for (i = 0; i < digitCount; i++) {
                    fracStr = precision.toString();
                    fracResultHeader = fracPartBig.toString();
                    while (fracResultHeader.length() + 1 < fracStr.length()) {
                        fracResultHeader = '0' + fracResultHeader;
                    }
                    // The shown fraction and product use five places and a double only for
                    // display; the digit itself comes from the exact BigInteger product.
                    if (fracResultHeader.length() > 5) {
                        fracResultHeader = fracResultHeader.substring(0, 5);
                    }
                    fracStr = "0." + fracResultHeader;
                    fracPartMult = fracPartBig.multiply(targetBig);
                    fracMult = roundFormat.format(Double.parseDouble(fracStr) * targetValue);
                    intPartInt = fracPartMult.divide(precision).intValue();
                    multiply += fracStr + "⋅" + targetBig + " = " + fracMult + "<br>";
                    intPartPosition += "<b>" + intPartInt + "</b><br>";
                    if ((intPartInt >= 0) && (intPartInt <= 9)) {
                        fracAnswer += fracPart + "<b>" + (char) (intPartInt + '0') + "</b><br>";
                        fracPart += (char) (intPartInt + '0');
                    } else {
                        fracAnswer += fracPart + "<b>" + (char) (intPartInt + 'A' - 10) + "</b><br>";
                        fracPart += (char) (intPartInt + 'A' - 10);
                    }
                    // Subtracts the digit's share, leaving the fraction below 1 for the next
                    // round.
                    fracPartBig = fracPartMult.subtract(BigInteger.valueOf(intPartInt).multiply(precision));
                }
                fracMultText.setText(Html.fromHtml(multiply));
                fracIntPartText.setText(Html.fromHtml(intPartPosition));
                fracDigitsText.setText(Html.fromHtml(fracAnswer));
            }
        }
        // Trailing zeros are trimmed: "1000" becomes "1", and an all-zero fraction leaves i at -1,
        // so fracPart turns empty and no point is shown.
        if (fracPart.length() > 0) {
            for (i = fracPart.length() - 1; i >= 0; i--) {
                if (fracPart.charAt(i) != '0') break;
            }
            fracPart = fracPart.substring(0, i + 1);
        }
        String mainSolution = "";
        if (fracPart.length() > 0) {
            // When both bases are equal the number is shown as typed.
            if (sourceValue == targetValue) {
                mainSolution += inputNumber;
            } else {
                mainSolution += intPart + "." + fracPart;
            }
        } else mainSolution += intPart;
        mainSolution += "<small><sub>" + targetValue + "</small></sub>";
        resultText.setText(Html.fromHtml(mainSolution));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_solution);
        Intent intent = getIntent();
        // Extras "chislo", "ssch" and "ssot" carry the number and the source and target bases as
        // strings; convertNumber parses the bases with Long.parseLong, so both must be numeric.
        inputNumber = intent.getStringExtra("chislo");
        sourceBase = intent.getStringExtra("ssch");
        targetBase = intent.getStringExtra("ssot");
        digitCount = intent.getIntExtra("znaki", 10);
        titleText = (TextView) findViewById(R.id.t1);
        intHeaderText = (TextView) findViewById(R.id.t21);
        intResultText = (TextView) findViewById(R.id.t22);
        toBaseHeaderText = (TextView) findViewById(R.id.t31);
        intDivisionText = (TextView) findViewById(R.id.t321);
        intRemainderText = (TextView) findViewById(R.id.t322);
        intDigitsText = (TextView) findViewById(R.id.t323);
        fracHeaderText = (TextView) findViewById(R.id.t41);
        fracResultText = (TextView) findViewById(R.id.t42);
        fracConvertHeader = (TextView) findViewById(R.id.t51);
        fracMultText = (TextView) findViewById(R.id.t521);
        fracIntPartText = (TextView) findViewById(R.id.t522);
        fracDigitsText = (TextView) findViewById(R.id.t523);
        resultText = (TextView) findViewById(R.id.t6);
        intSectionLayout = (LinearLayout) findViewById(R.id.ll1);
        intSectionLayoutTo = (LinearLayout) findViewById(R.id.ll2);
        fracSectionLayout = (LinearLayout) findViewById(R.id.ll3);
        fracSectionLayoutTo = (LinearLayout) findViewById(R.id.ll4);
        extraSectionLayout = (LinearLayout) findViewById(R.id.ll5);
        String title = inputNumber + "<small><sub>" + sourceBase + "</sub></small> = ???<sub><small>" + targetBase + "</sub></small>";
        titleText.setText(Html.fromHtml(title));
        // Runs only after every findViewById above, since it writes into those views.
        convertNumber();
        //включаем иконку Up
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
    }
    //обработка нажатия на иконку Up
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up icon closes this screen with finish; other items go to the default handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
