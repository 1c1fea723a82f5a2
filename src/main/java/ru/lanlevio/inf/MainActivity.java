/*
 * Converts a number written with the digits 0-9 and A-Z, with an optional fractional part after a
 * dot, from one base between 2 and 36 into another, and shows the result under the inputs. Input
 * comes either from the system keyboard or from two on-screen keypads. Their buttons commit
 * characters into whichever field has focus, through InputConnection objects made once in
 * onCreate. The three field texts, the chosen keypad and a launch counter are saved to
 * SharedPreferences in onStop and read back in onCreate and onResume, and onResume then reruns
 * convertNumber. The text convertNumber leaves in resultText decides whether the solution button
 * opens the next screen. A rating prompt appears once, when the saved counter reaches 3.
 */
package ru.lanlevio.inf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.math.BigInteger;

/**
 * The activity is its own click, long-click and touch listener, so onClick below tells every
 * keypad and control button apart by view id alone.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener, View.OnLongClickListener {

    /**
     * Replaced in onResume by the "filet" value of the "Znaki" preferences, default 10. It caps
     * the fractional digits convertNumber prints before it trims trailing zeros, and it is passed
     * on to other screens as "znaki".
     */
    int fractionDigits = 10;//Переменная со значением сколько знаков после запятой выводим
    /**
     * Reassigned to the "Save", "Keyboard" or "Znaki" file by each method that needs one, so every
     * use fetches the file again first instead of relying on what the field pointed at before.
     */
    SharedPreferences prefs; //Переменная в которой хранятся данные
    /**
     * Made in onCreate from each EditText. The keypad branch of onClick commits text through
     * these, so characters go in at the field's cursor rather than being appended.
     */
    InputConnection numberConnection, sourceBaseConnection, targetBaseConnection;
    TextView resultText; //Результат (текстовое поле)
    String inputNumberText, inputSourceBaseText, inputTargetBaseText;
    TextView solutionButton;//Кнопка "Решение"
    ImageButton swap;
    /**
     * Stored under "dialog". onCreate raises it by one while it is below 3, and onResume turns 3
     * into 4 while it shows the prompt, so it stays within 0..4. The value 1, which follows a
     * stored 0, also holds back the interstitial ad in onClick.
     */
    int dialogCount = 0;//Для диалога с оценкой приложения
    /**
     * Loaded in onResume from "tf" in the "Keyboard" preferences, default true. It decides whether
     * the keypads and toggle button are shown and whether onTouch hides or shows the system soft
     * keyboard.
     */
    boolean customKeyboardEnabled;
    InterstitialAd interstitialAd;

    //region Клавиатура
    SparseArray<String> buttonValues = new SparseArray<String>();
    /**
     * Holds the digits and all 26 letters. keypadAlt holds only the digits 0-9 and A-F.
     */
    LinearLayout keypadMain; //Основной блок кнопок
    LinearLayout keypadAlt;
    /**
     * 0 selects keypadMain and 1 selects keypadAlt. It starts at 1 and defaults to 1 in onResume,
     * and it is saved under "key". Any other value matches no case in the switches, so it leaves
     * keypad visibility unchanged.
     */
    int keypadMode = 1;
    EditText inputNumber, inputSourceBase, inputTargetBase;
    TextView digit0Button, digit1Button, digit2Button, digit3Button, digit4Button, digit5Button,
            digit6Button, digit7Button, digit8Button, digit9Button, letterAButton, letterBButton,
            letterCButton, letterDButton, letterEButton, letterFButton, letterGButton, letterHButton,
            letterIButton, letterJButton, letterKButton, letterLButton, letterMButton, letterNButton,
            letterOButton, letterPButton, letterQButton, letterRButton, letterSButton, letterTButton,
            letterUButton, letterVButton, letterWButton, letterXButton, letterYButton, letterZButton,
            deleteButton, clearButton, dotButton, altDigit0Button, altDigit1Button, altDigit2Button
            , altDigit3Button, altDigit4Button, altDigit5Button, altDigit6Button, altDigit7Button,
            altDigit8Button, altDigit9Button, altLetterAButton, altLetterBButton, altLetterCButton,
            altLetterDButton, altLetterEButton, altLetterFButton,
            dotAltButton, deleteAltButton, clearAltButton;
    /**
     * The toggle button's label doubles as the expanded or collapsed state. onClick compares it
     * with the SVERNUT and SAW strings to decide which way to switch.
     */
    TextView toggleButton, showAltKeypadButton, showMainKeypadButton;
    //endregion

    private void showRateDialog() {
        // The positive and negative answers are handled by RatingDialogListener and
        // CancelDialogListener, each given this activity. This method only builds the dialog and
        // shows it.
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setMessage(R.string.like);
        dialog.setPositiveButton(R.string.yes, new RatingDialogListener(this));
        dialog.setNegativeButton(R.string.no, new CancelDialogListener(this));

        dialog.show();
    }

//================================================Код Конвертации================================================================

    // Метод для преобразование значения из одной сс в другую

//«0» до «9» и «A» до «Z»

    public void convertNumber()

    {
        // Берем числа с полей ввода
        inputNumberText = inputNumber.getText().toString();//Исходное число
        // All three texts are read fresh on every call, so the result always matches the fields at
        // that moment.
        inputSourceBaseText = inputSourceBase.getText().toString();//Система счисления исходная
        inputTargetBaseText = inputTargetBase.getText().toString();//Система счисления для вывода

        // If any field is empty, nothing is written and resultText keeps its previous text.
        if (inputNumberText.length() != 0 && inputSourceBaseText.length() != 0 && inputTargetBaseText.length() != 0) {
            // The number is split at the first dot. Characters before it go to Int and everything
            // after it goes to fract, including any later dot, which the digit check below then
            // rejects. For example, "1F.8" gives Int "1F" and fract "8", and "12." gives an empty
            // fract.
            String Int = "";
            String fract = "";
            for (int i = 0; i < inputNumberText.length(); i++) {
                if (inputNumberText.charAt(i) == '.') {
                    ++i;
                    while (i < inputNumberText.length()) {
                        fract += inputNumberText.charAt(i);
                        ++i;
                    }
                    break;
                }
                else Int += inputNumberText.charAt(i);
            }

            // A leading dot, as in ".5", leaves Int empty. Using "0" gives the integer loop and
            // the output a defined value.
            if (Int.length() == 0) Int = "0";
            // Bases are parsed as decimal text. The keypad caps base fields at two characters,
            // which covers 2..36. Longer text from the system keyboard is reported as a bad base.
            long cssi, cssf;
            try {
                // Signed or out-of-range text such as "-5" or "99" still parses here and is
                // rejected by the range check below. Text that is not a number ends with the
                // bad-base message.
                cssi = Long.parseLong(inputSourceBaseText);
                cssf = Long.parseLong(inputTargetBaseText);
            } catch (NumberFormatException e) {
                resultText.setText(R.string.uncorrectss);
                return;
            }
            // BigInteger is used so that digit weights and values of up to 100 input characters do
            // not overflow, as a long would once powers of 36 grow large.
            BigInteger sourceBig = BigInteger.valueOf(cssi);
            BigInteger targetBig = BigInteger.valueOf(cssf);
            // CSS is the weight of the current integer digit, starting at base^0, and DEC collects
            // the integer value.
            BigInteger CSS = BigInteger.valueOf(1);
            BigInteger DEC = BigInteger.valueOf(0);

            // Both bases must lie in 2..36. Otherwise the else at the end of this block shows the
            // bad-base message.
            if (!(cssi > 36 || cssf > 36 || cssi < 2 || cssf < 2)) {

                // The integer part is read right to left. Each digit value times CSS is added,
                // then CSS is multiplied by the source base. For "1F" in base 16, F adds 15, CSS
                // becomes 16, then 1 adds 16, so DEC is 31.
                for (int i = Int.length() - 1; i >= 0; i--) {
                    long bo;
                    // Only uppercase A-Z map to 10..35. Lowercase letters and any other character
                    // end with the bad-symbol message.
                    if (Int.charAt(i) >= '0' && Int.charAt(i) <= '9') {
                        bo = Int.charAt(i) - '0';
                    } else if (Int.charAt(i) >= 'A' && Int.charAt(i) <= 'Z') {
                        bo = Int.charAt(i) - 'A' + 10;
                    } else {
                        resultText.setText(R.string.uncorrectsimbol);
                        return;
                    }
                    // Each digit must be below the source base, so "2" in base 2 or "G" in base 16
                    // is rejected.
                    if (bo >= cssi) {
                        resultText.setText(R.string.uncorrectsimbol);
                        return;
                    }
                    DEC = DEC.add(CSS.multiply(BigInteger.valueOf(bo)));

                    CSS = CSS.multiply(sourceBig);
                }

                // A zero value is shown as "0" directly, because the division loop below would
                // leave the string empty.
                String inputNumberInt = "0";
                if (DEC.compareTo(BigInteger.valueOf(0)) != 0) {
                    inputNumberInt = "";
                    // Repeated division by the target base gives each remainder as the next digit
                    // from the right, and the digit is prepended. 31 to base 2 yields remainders
                    // 1,1,1,1,1, giving "11111"; to base 10 it yields 1 then 3, giving "31".
                    while (DEC.compareTo(BigInteger.valueOf(0)) > 0) {
                        int ost = DEC.mod(targetBig).intValue();
                        // DEC is positive here and BigInteger.mod never returns a negative, so ost
                        // lies in 0..base-1 and letters reach at most Z for base 36.
                        if (ost >= 0 && ost <= 9) {
                            inputNumberInt = (char) ('0' + ost) + inputNumberInt;
                        } else inputNumberInt = (char) ('A' + ost - 10) + inputNumberInt;

                        DEC = DEC.divide(targetBig);
                    }
                }

                // After the loop, smull is sourceBase^len(fract) and decfract is the fraction
                // digits read as one integer, so the fraction equals decfract/smull. For ".8" in
                // base 16 that is 8/16.
                BigInteger smull = BigInteger.valueOf(1);
                BigInteger decfract = BigInteger.valueOf(0);
                BigInteger resfract = BigInteger.valueOf(0);
                BigInteger maxgrade = BigInteger.valueOf(1);

                for (int i = 0; i < fract.length(); ++i) {
                    smull = smull.multiply(sourceBig);
                    long bo;
                    if (fract.charAt(i) >= '0' && fract.charAt(i) <= '9') {
                        bo = fract.charAt(i) - '0';
                    } else if (fract.charAt(i) >= 'A' && fract.charAt(i) <= 'Z') {
                        bo = fract.charAt(i) - 'A' + 10;
                    } else {
                        resultText.setText(R.string.uncorrectsimbol);
                        return;
                    }
                    // The same digit rules as the integer part apply, so an invalid fraction digit
                    // rejects the whole number even when the integer part was valid.
                    if (bo >= cssi) {
                        resultText.setText(R.string.uncorrectsimbol);
                        return;
                    }
                    // This step appends one digit, Horner style, left to right: "A8" in base 16
                    // becomes 10*16+8 = 168 over smull 256.
                    decfract = decfract.multiply(sourceBig).add(BigInteger.valueOf(bo));
                }

                // The fraction is rescaled to 350 target-base digits by long division, so resfract /
                // maxgrade equals decfract / smull truncated at base^-350, with maxgrade ending as
                // base^350. Truncating in the target base keeps those digits exact: 1/3 to base 9
                // gives 3, not the 2 and 8s that a decimal 0.333... would give.
                for(int i = 0; i < 350; ++i) {
                    // Each pass multiplies the remaining numerator by the target base. The
                    // quotient by smull is the next target digit, and the remainder carries on.
                    // For 8/16 to base 10: 80/16 gives digit 5 with remainder 0, and every later
                    // digit is 0.
                    BigInteger boof = decfract;
                    boof = boof.multiply(targetBig);
                    BigInteger bofint = boof.divide(smull);
                    resfract = resfract.multiply(targetBig).add(bofint);
                    decfract = boof.mod(smull);
                    maxgrade = maxgrade.multiply(targetBig);

                }
                // Digits are read off resfract/maxgrade most significant first: multiply by the
                // base, take the part over maxgrade as the digit, then subtract it back out. With
                // resfract = 5·10^349 and maxgrade = 10^350, the first digit is 5 and the rest are
                // 0. If fractionDigits is 0 or less, the loop does not run and no fractional part
                // is shown.
                String inputNumberFract = "";
                for(int i = 0; i < fractionDigits; ++i) {
                    BigInteger bog = resfract;
                    bog = bog.multiply(targetBig);
                    int bof = bog.divide(maxgrade).intValue();
                    if(bof >= 0 && bof <= 9) inputNumberFract += (char) (bof + '0');
                    else inputNumberFract += (char) (bof + 'A' - 10);
                    resfract = bog.subtract(BigInteger.valueOf(bof).multiply(maxgrade));
                }
                // Trailing zeros are trimmed, so "5000000000" becomes "5". An all-zero fraction
                // becomes empty, and the dot is then left out of the result.
                if(inputNumberFract.length() > 0) {
                    int i = inputNumberFract.length() - 1;
                    while(i >= 0 && inputNumberFract.charAt(i) == '0') {
                        --i;
                    }
                    inputNumberFract = inputNumberFract.substring(0, i + 1);
                }
                // With equal bases and a non-zero fraction, the typed text is echoed as entered.
                // With no fraction, inputNumberInt is shown even when the bases match, so "007"
                // from base 10 to base 10 shows "7". "1F.8" from base 16 to base 10 shows "31.5".
                if(inputNumberFract.length() > 0) {
                    if(cssi == cssf) resultText.setText(inputNumberText);
                    else resultText.setText(inputNumberInt + "." + inputNumberFract);
                }
                else resultText.setText(inputNumberInt + "");

            } else resultText.setText(R.string.uncorrectss);
        }


    }
//=================================================КОНЕЦ КОНВЕРТАЦИИ============================================

    @Override
    public void onClick(View v) {
        // Every registered click lands here. editText and connection are chosen inside the cases
        // from whichever of the three fields has focus.
        int id = v.getId();
        EditText editText = null;
        InputConnection connection;
        switch (id) {
            //region Основные функции
            case R.id.ss:
                // ss switches to the alternate keypad and records mode 1, and sss switches back
                // and records mode 0. The mode survives restarts through onStop and onResume.
                keypadMain.setVisibility(View.GONE);
                keypadAlt.setVisibility(View.VISIBLE);
                keypadMode = 1;
                break;
            case R.id.sss:
                keypadAlt.setVisibility(View.GONE);
                keypadMain.setVisibility(View.VISIBLE);
                keypadMode = 0;
                break;
            case R.id.tt:
                // When the label reads SVERNUT, both keypads are hidden and the label becomes SAW.
                // When it reads SAW, only the keypad named by keypadMode is shown again. onResume
                // resets the label to SVERNUT, so a collapsed state does not outlast a pause.
                if (toggleButton.getText().toString().equals(getString(R.string.SVERNUT))) {
                    toggleButton.setText(R.string.SAW);
                    keypadMain.setVisibility(View.GONE);
                    keypadAlt.setVisibility(View.GONE);
                } else if (toggleButton.getText().toString().equals(getString(R.string.SAW))) {
                    toggleButton.setText(R.string.SVERNUT);
                    switch(keypadMode) {
                        case 0:
                            keypadMain.setVisibility(View.VISIBLE);
                            keypadAlt.setVisibility(View.GONE);
                            break;

                        case 1:
                            keypadAlt.setVisibility(View.VISIBLE);
                            keypadMain.setVisibility(View.GONE);
                            break;
                    }
                }
                break;
            case R.id.sc:
            case R.id.scc:
                // Both clear buttons empty only the focused field, and do nothing when none of the
                // three has focus.
                if(inputNumber.hasFocus()) editText = inputNumber;
                else if(inputSourceBase.hasFocus()) editText = inputSourceBase;
                else if(inputTargetBase.hasFocus()) editText = inputTargetBase;
                else break;
                editText.setText("");
                break;
            case R.id.sco:
            case R.id.scoo:
                // Backspace does nothing with the cursor at 0, removes a non-empty selection
                // whole, and otherwise removes the one character before the cursor. For "1F" with
                // the cursor at the end, it leaves "1" with the cursor at 1. The same steps repeat
                // below for each base field.
                if(inputNumber.hasFocus()) {
                    int start = inputNumber.getSelectionStart();
                    int end = inputNumber.getSelectionEnd();
                    if(end <= 0) break;
                    if(end - start > 0) {
                        inputNumber.getText().delete(start, end);
                        inputNumber.setSelection(start);
                        break;
                    }
                    if(start <= 0) break;
                    inputNumber.getText().delete(start - 1, start);
                    inputNumber.setSelection(start - 1);
                }
                else if(inputSourceBase.hasFocus()) {
                    int start = inputSourceBase.getSelectionStart();
                    int end = inputSourceBase.getSelectionEnd();
                    if(end <= 0) break;
                    if(end - start > 0) {
                        inputSourceBase.getText().delete(start, end);
                        inputSourceBase.setSelection(start);
                        break;
                    }
                    if(start <= 0) break;
                    inputSourceBase.getText().delete(start - 1, start);
                    inputSourceBase.setSelection(start - 1);
                }
                else if(inputTargetBase.hasFocus()) {
                    int start = inputTargetBase.getSelectionStart();
                    int end = inputTargetBase.getSelectionEnd();
                    if(end <= 0) break;
                    if(end - start > 0) {
                        inputTargetBase.getText().delete(start, end);
                        inputTargetBase.setSelection(start);
                        break;
                    }
                    if(start <= 0) break;
                    inputTargetBase.getText().delete(start - 1, start);
                    inputTargetBase.setSelection(start - 1);
                }
                break;
            case R.id.swap:
                // The two base texts are swapped first and then the result is recomputed, so the
                // shown value follows the new direction straight away.
                String s1=inputSourceBase.getText().toString(), s2 = inputTargetBase.getText().toString();
                inputSourceBase.setText(s2);
                inputTargetBase.setText(s1);
                convertNumber();
                break;
            //endregion

            //region Обработчики кнопок
            case R.id.n0:
            case R.id.n1:
            case R.id.n2:
            case R.id.n3:
            case R.id.n4:
            case R.id.n5:
            case R.id.n6:
            case R.id.n7:
            case R.id.n8:
            case R.id.n9:
            case R.id.aa:
            case R.id.ab:
            case R.id.ac:
            case R.id.ad:
            case R.id.ae:
            case R.id.af:
            case R.id.ag:
            case R.id.ah:
            case R.id.ai:
            case R.id.aj:
            case R.id.ak:
            case R.id.al:
            case R.id.am:
            case R.id.an:
            case R.id.ao:
            case R.id.ap:
            case R.id.aq:
            case R.id.ar:
            case R.id.as:
            case R.id.at:
            case R.id.au:
            case R.id.av:
            case R.id.aw:
            case R.id.ax:
            case R.id.ay:
            case R.id.az:
            case R.id.x0:
            case R.id.x1:
            case R.id.x2:
            case R.id.x3:
            case R.id.x4:
            case R.id.x5:
            case R.id.x6:
            case R.id.x7:
            case R.id.x8:
            case R.id.x9:
            case R.id.qa:
            case R.id.qb:
            case R.id.qc:
            case R.id.qd:
            case R.id.qe:
            case R.id.qf:
            case R.id.st:
            case R.id.stt:
                // Characters are committed only into the focused field and only below the length
                // caps: 100 for the number and 2 for each base, which keeps base text within the
                // two-digit range convertNumber expects. The cursor argument 1 places the cursor
                // after the inserted text.
                if (inputNumber.hasFocus() && inputNumber.length() < 100) connection = numberConnection;
                else if (inputSourceBase.hasFocus() && inputSourceBase.length() < 2) connection = sourceBaseConnection;
                else if (inputTargetBase.hasFocus() && inputTargetBase.length() < 2) connection = targetBaseConnection;
                else break;
                connection.commitText(buttonValues.get(id), 1);
                break;
            //endregion

            //region Старт решения
            case R.id.sol:
                // The solution screen opens only when resultText holds a real result rather than
                // empty text or either error string, and when the two base texts differ.
                if (!resultText.getText().toString().equals("") && !resultText.getText().toString().equals(getString(R.string.uncorrectss)) && !resultText.getText().toString().equals(getString(R.string.uncorrectsimbol)) && !inputSourceBase.getText().toString().equals(inputTargetBase.getText().toString())) { //Если результат не пустой
                    Intent intent = new Intent(MainActivity.this, SolutionActivity.class);
                    //И только если основания СС различаются
                    intent.putExtra("chislo", inputNumber.getText().toString());//Передаем число
                    intent.putExtra("ssch", inputSourceBase.getText().toString());//Передаем исходник ss
                    intent.putExtra("ssot", inputTargetBase.getText().toString());//Передаем ss для итога
                    intent.putExtra("znaki", fractionDigits);
                    startActivity(intent);//Стартуем
                    // The ad is shown after the new screen is started, only if its load has
                    // already finished and dialogCount is not 1.
                    if(interstitialAd.isLoaded()) {
                        if(dialogCount != 1) interstitialAd.show(); //Показываем объявление если оно загрузилось
                    }
                }
                break;
            default:
                break;
            //endregion
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {//==============================================Создание_окна==========================================================================
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Reading the counter here, before onResume, is what lets the
        // once-only rating check see the stored value.
        prefs = getSharedPreferences("Save", Context.MODE_PRIVATE);
        // The counter rises once per creation and stops at 3, and onResume acts on the value 3.
        dialogCount = prefs.getInt("dialog", 0);
        if (dialogCount < 3) dialogCount++;

        // The ads SDK is initialized before the interstitial is created and loaded below.
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

        // Create an interstitial ad; do not use it yet.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // The load starts now so that isLoaded in onClick can already be true when the solution
        // button is first tapped. MainAdListener receives this activity.
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new MainAdListener(this));

        // e1 is the number, e2 the source base, e3 the target base, and t the result text.
        inputNumber = (EditText) findViewById(R.id.e1);
        inputSourceBase = (EditText) findViewById(R.id.e2);
        inputTargetBase = (EditText) findViewById(R.id.e3);
        resultText = (TextView) findViewById(R.id.t);
        toggleButton = (TextView) findViewById(R.id.tt);
        solutionButton = (TextView) findViewById(R.id.sol);
        swap = (ImageButton) findViewById(R.id.swap);
        //region Initialization clavio
        keypadMain = (LinearLayout)findViewById(R.id.ll);

        // The main keypad's digits and letters are looked up by id, and each id below also keys
        // buttonValues and a case in onClick.
        digit0Button = (TextView)findViewById(R.id.n0);
        digit1Button = (TextView)findViewById(R.id.n1);
        digit2Button = (TextView)findViewById(R.id.n2);
        digit3Button = (TextView)findViewById(R.id.n3);
        digit4Button = (TextView)findViewById(R.id.n4);
        digit5Button = (TextView)findViewById(R.id.n5);
        digit6Button = (TextView)findViewById(R.id.n6);
        digit7Button = (TextView)findViewById(R.id.n7);
        digit8Button = (TextView)findViewById(R.id.n8);
        digit9Button = (TextView)findViewById(R.id.n9);

        letterAButton = (TextView)findViewById(R.id.aa);
        letterBButton = (TextView)findViewById(R.id.ab);
        letterCButton = (TextView)findViewById(R.id.ac);
        letterDButton = (TextView)findViewById(R.id.ad);
        letterEButton = (TextView)findViewById(R.id.ae);
        letterFButton = (TextView)findViewById(R.id.af);
        letterGButton = (TextView)findViewById(R.id.ag);
        letterHButton = (TextView)findViewById(R.id.ah);
        letterIButton = (TextView)findViewById(R.id.ai);
        letterJButton = (TextView)findViewById(R.id.aj);
        letterKButton = (TextView)findViewById(R.id.ak);
        letterLButton = (TextView)findViewById(R.id.al);
        letterMButton = (TextView)findViewById(R.id.am);
        letterNButton = (TextView)findViewById(R.id.an);
        letterOButton = (TextView)findViewById(R.id.ao);
        letterPButton = (TextView)findViewById(R.id.ap);
        letterQButton = (TextView)findViewById(R.id.aq);
        letterRButton = (TextView)findViewById(R.id.ar);
        letterSButton = (TextView)findViewById(R.id.as);
        letterTButton = (TextView)findViewById(R.id.at);
        letterUButton = (TextView)findViewById(R.id.au);
        letterVButton = (TextView)findViewById(R.id.av);
        letterWButton = (TextView)findViewById(R.id.aw);
        letterXButton = (TextView)findViewById(R.id.ax);
        letterYButton = (TextView)findViewById(R.id.ay);
        letterZButton = (TextView)findViewById(R.id.az);

        deleteButton = (TextView)findViewById(R.id.sco);
        clearButton = (TextView)findViewById(R.id.sc);
        dotButton = (TextView)findViewById(R.id.st);
        showAltKeypadButton = (TextView) findViewById(R.id.ss);

        keypadAlt = (LinearLayout)findViewById(R.id.lll);

        // The alternate keypad's buttons use separate ids but commit the same characters as their
        // main-keypad counterparts.
        altDigit0Button = (TextView)findViewById(R.id.x0);
        altDigit1Button = (TextView)findViewById(R.id.x1);
        altDigit2Button = (TextView)findViewById(R.id.x2);
        altDigit3Button = (TextView)findViewById(R.id.x3);
        altDigit4Button = (TextView)findViewById(R.id.x4);
        altDigit5Button = (TextView)findViewById(R.id.x5);
        altDigit6Button = (TextView)findViewById(R.id.x6);
        altDigit7Button = (TextView)findViewById(R.id.x7);
        altDigit8Button = (TextView)findViewById(R.id.x8);
        altDigit9Button = (TextView)findViewById(R.id.x9);

        altLetterAButton = (TextView)findViewById(R.id.qa);
        altLetterBButton = (TextView)findViewById(R.id.qb);
        altLetterCButton = (TextView)findViewById(R.id.qc);
        altLetterDButton = (TextView)findViewById(R.id.qd);
        altLetterEButton = (TextView)findViewById(R.id.qe);
        altLetterFButton = (TextView)findViewById(R.id.qf);

        showMainKeypadButton = (TextView) findViewById(R.id.sss);

        dotAltButton = (TextView)findViewById(R.id.stt);
        deleteAltButton = (TextView)findViewById(R.id.scoo);
        clearAltButton = (TextView)findViewById(R.id.scc);

        // Touch on each field is routed to onTouch, which chooses between the custom keypads and
        // the system keyboard.
        inputNumber.setOnTouchListener(this);
        inputSourceBase.setOnTouchListener(this);
        inputTargetBase.setOnTouchListener(this);

        swap.setOnClickListener(this);
        solutionButton.setOnClickListener(this);
        toggleButton.setOnClickListener(this);

        digit0Button.setOnClickListener(this);
        digit1Button.setOnClickListener(this);
        digit2Button.setOnClickListener(this);
        digit3Button.setOnClickListener(this);
        digit4Button.setOnClickListener(this);
        digit5Button.setOnClickListener(this);
        digit6Button.setOnClickListener(this);
        digit7Button.setOnClickListener(this);
        digit8Button.setOnClickListener(this);
        digit9Button.setOnClickListener(this);

        deleteButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        dotButton.setOnClickListener(this);

        showAltKeypadButton.setOnClickListener(this);

        letterAButton.setOnClickListener(this);
        letterBButton.setOnClickListener(this);
        letterCButton.setOnClickListener(this);
        letterDButton.setOnClickListener(this);
        letterEButton.setOnClickListener(this);
        letterFButton.setOnClickListener(this);
        letterGButton.setOnClickListener(this);
        letterHButton.setOnClickListener(this);
        letterIButton.setOnClickListener(this);
        letterJButton.setOnClickListener(this);
        letterKButton.setOnClickListener(this);
        letterLButton.setOnClickListener(this);
        letterMButton.setOnClickListener(this);
        letterNButton.setOnClickListener(this);
        letterOButton.setOnClickListener(this);
        letterPButton.setOnClickListener(this);
        letterQButton.setOnClickListener(this);
        letterRButton.setOnClickListener(this);
        letterSButton.setOnClickListener(this);
        letterTButton.setOnClickListener(this);
        letterUButton.setOnClickListener(this);
        letterVButton.setOnClickListener(this);
        letterWButton.setOnClickListener(this);
        letterXButton.setOnClickListener(this);
        letterYButton.setOnClickListener(this);
        letterZButton.setOnClickListener(this);

        altDigit0Button.setOnClickListener(this);
        altDigit1Button.setOnClickListener(this);
        altDigit2Button.setOnClickListener(this);
        altDigit3Button.setOnClickListener(this);
        altDigit4Button.setOnClickListener(this);
        altDigit5Button.setOnClickListener(this);
        altDigit6Button.setOnClickListener(this);
        altDigit7Button.setOnClickListener(this);
        altDigit8Button.setOnClickListener(this);
        altDigit9Button.setOnClickListener(this);

        altLetterAButton.setOnClickListener(this);
        altLetterBButton.setOnClickListener(this);
        altLetterCButton.setOnClickListener(this);
        altLetterDButton.setOnClickListener(this);
        altLetterEButton.setOnClickListener(this);
        altLetterFButton.setOnClickListener(this);

        showMainKeypadButton.setOnClickListener(this);

        dotAltButton.setOnClickListener(this);
        deleteAltButton.setOnClickListener(this);
        clearAltButton.setOnClickListener(this);

        // Only the two delete buttons have a long-click action: onLongClick erases everything
        // before the cursor.
        deleteAltButton.setOnLongClickListener(this);
        deleteButton.setOnLongClickListener(this);

        //SparseArray to map button IDs to values
        buttonValues.put(R.id.n0, "0");
        buttonValues.put(R.id.n1, "1");
        buttonValues.put(R.id.n2, "2");
        buttonValues.put(R.id.n3, "3");
        buttonValues.put(R.id.n4, "4");
        buttonValues.put(R.id.n5, "5");
        buttonValues.put(R.id.n6, "6");
        buttonValues.put(R.id.n7, "7");
        buttonValues.put(R.id.n8, "8");
        buttonValues.put(R.id.n9, "9");

        buttonValues.put(R.id.aa, "A");
        buttonValues.put(R.id.ab, "B");
        buttonValues.put(R.id.ac, "C");
        buttonValues.put(R.id.ad, "D");
        buttonValues.put(R.id.ae, "E");
        buttonValues.put(R.id.af, "F");
        buttonValues.put(R.id.ag, "G");
        buttonValues.put(R.id.ah, "H");
        buttonValues.put(R.id.ai, "I");
        buttonValues.put(R.id.aj, "J");
        buttonValues.put(R.id.ak, "K");
        buttonValues.put(R.id.al, "L");
        buttonValues.put(R.id.am, "M");
        buttonValues.put(R.id.an, "N");
        buttonValues.put(R.id.ao, "O");
        buttonValues.put(R.id.ap, "P");
        buttonValues.put(R.id.aq, "Q");
        buttonValues.put(R.id.ar, "R");
        buttonValues.put(R.id.as, "S");
        buttonValues.put(R.id.at, "T");
        buttonValues.put(R.id.au, "U");
        buttonValues.put(R.id.av, "V");
        buttonValues.put(R.id.aw, "W");
        buttonValues.put(R.id.ax, "X");
        buttonValues.put(R.id.ay, "Y");
        buttonValues.put(R.id.az, "Z");

        buttonValues.put(R.id.st, ".");

        buttonValues.put(R.id.x0, "0");
        buttonValues.put(R.id.x1, "1");
        buttonValues.put(R.id.x2, "2");
        buttonValues.put(R.id.x3, "3");
        buttonValues.put(R.id.x4, "4");
        buttonValues.put(R.id.x5, "5");
        buttonValues.put(R.id.x6, "6");
        buttonValues.put(R.id.x7, "7");
        buttonValues.put(R.id.x8, "8");
        buttonValues.put(R.id.x9, "9");

        buttonValues.put(R.id.qa, "A");
        buttonValues.put(R.id.qb, "B");
        buttonValues.put(R.id.qc, "C");
        buttonValues.put(R.id.qd, "D");
        buttonValues.put(R.id.qe, "E");
        buttonValues.put(R.id.qf, "F");

        buttonValues.put(R.id.stt, ".");

        // One connection per field is made here with a fresh EditorInfo and reused for every
        // keypad press.
        numberConnection = inputNumber.onCreateInputConnection(new EditorInfo());
        sourceBaseConnection = inputSourceBase.onCreateInputConnection(new EditorInfo());
        targetBaseConnection = inputTargetBase.onCreateInputConnection(new EditorInfo());
        //endregion

        if(!customKeyboardEnabled) {
            inputNumber.addTextChangedListener(new MainNumberWatcher(this));
            inputSourceBase.addTextChangedListener(new MainSourceBaseWatcher(this));
            inputTargetBase.addTextChangedListener(new MainTargetBaseWatcher(this));
        }
    }//==============================================КОНЕЦ_Создание_окна=============================================================

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {//=============================================Меню===================================================================
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // The menu_main resource supplies the settings, clear and calculator items handled in
        // onOptionsItemSelected.
        return super.onCreateOptionsMenu(menu);
    }//==============================================КОНЕЦ_Меню======================================================================

    @Override
    public boolean onLongClick(View v) {
        // Erases the focused field from its start up to the selection end, then puts the cursor at
        // 0. It does nothing when the cursor is already at 0. Every path returns false, so the
        // long press is not reported as consumed.
        EditText editText = null;
        if(inputNumber.hasFocus()) {
            int end = inputNumber.getSelectionEnd();
            if(end <= 0) return false;
            inputNumber.getText().delete(0, end);
            editText = inputNumber;
        }
        else if(inputSourceBase.hasFocus()) {
            int end = inputSourceBase.getSelectionEnd();
            if(end <= 0) return false;
            inputSourceBase.getText().delete(0, end);
            editText = inputSourceBase;
        }
        else if(inputTargetBase.hasFocus()) {
            int end = inputTargetBase.getSelectionEnd();
            if(end <= 0) return false;
            inputTargetBase.getText().delete(0, end );
            editText = inputTargetBase;
        }
        else return false;
        editText.setSelection(0);
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {//Обработчик слушателей меню
        int id = item.getItemId();



        //noinspection SimplifiableIfStatement
        if (id == R.id.settings)//Если нажали настройки, то...
        {
            // Opens the settings screen. onResume then rereads the keyboard and digit-count
            // preferences when this screen returns.
            Intent intent = new Intent(MainActivity.this, SetActivity.class);//Стартуем настройки
            startActivity(intent);
            return true;//Типо не надо сеичас обрабатывать больше кликов
        }

        if (id == R.id.clear)//Если нажали очистить поля, то...
        {
            // Clearing empties the three fields and the result, then falls through to the
            // superclass call, whose value is returned.
            inputNumber.setText("");
            inputSourceBase.setText("");
            inputTargetBase.setText("");
            resultText.setText("");
        }

        if (id == R.id.calc)//Если нажали калькулятор, то...
        {
            Intent intent = new Intent(MainActivity.this, CalcActivity.class);//Стартуем калькулятор
            // The calculator receives the same fractional-digit setting used here.
            intent.putExtra("znaki", fractionDigits);
            startActivity(intent);
            return true;//Типо не надо сеичас обрабатывать больше кликов
        }

        return super.onOptionsItemSelected(item);
    }//===============================================================================================================================

    @Override
    protected void onResume() {//==================================================Возобновление_работы=========================================================
        super.onResume();//Типо это так и типо так надо

        // The keyboard setting is read before the visibility switch below, so a change made in
        // settings takes effect on return.
        prefs = getSharedPreferences("Keyboard", Context.MODE_PRIVATE);
        customKeyboardEnabled = prefs.getBoolean("tf", true);
        prefs = getSharedPreferences("Save", Context.MODE_PRIVATE);
        // The saved texts overwrite the fields on each resume. Because onStop saves them, they
        // normally match what was shown before the pause.
        inputNumber.setText(prefs.getString("e1", ""));
        inputSourceBase.setText(prefs.getString("e2", ""));
        inputTargetBase.setText(prefs.getString("e3", ""));
        keypadMode = prefs.getInt("key", 1);

        // With custom keypads on, only the keypad for keypadMode is shown, with the toggle
        // labelled SVERNUT. With them off, both keypads and the toggle are hidden.
        if(customKeyboardEnabled) {
            switch(keypadMode) {
                case 0:
                    keypadMain.setVisibility(View.VISIBLE);
                    keypadAlt.setVisibility(View.GONE);
                    break;

                case 1:
                    keypadAlt.setVisibility(View.VISIBLE);
                    keypadMain.setVisibility(View.GONE);
                    break;
            }
            toggleButton.setVisibility(View.VISIBLE);
            toggleButton.setText(getString(R.string.SVERNUT));
        }
        else {
            keypadMain.setVisibility(View.GONE);
            toggleButton.setVisibility(View.GONE);
            keypadAlt.setVisibility(View.GONE);
        }

        // Focus goes to the number field with the cursor at its end, so keypad input appends to
        // it.
        inputNumber.requestFocus();
        inputNumber.setSelection(inputNumber.length());

        prefs = getSharedPreferences("Znaki", Context.MODE_PRIVATE);
        // The digit count is reread before convertNumber so the recomputed result uses the current
        // setting.
        fractionDigits = prefs.getInt("filet", 10);

        convertNumber();

        // The prompt appears once: 4 is saved in onStop and is never raised again, because
        // onCreate increments only below 3.
        if(dialogCount == 3) {
            dialogCount = 4;
            showRateDialog();
        }
    }//===============================================================================================================================

    @Override
    protected void onStop() {//==================================================Приостановление_работы==========================================================
        super.onStop();//Опять же, каждый раз, при любом класе наверное есть эта строка и раз она тут написана, так надо
        // The three field texts, the counter and the keypad mode are written with apply, which
        // queues the write without blocking this call.
        prefs = getSharedPreferences("Save", Context.MODE_PRIVATE);//Присвоение выбранному для сохранения файлу
        SharedPreferences.Editor editor = prefs.edit();//Чет еще раз включаем
        editor.putString("e1", inputNumber.getText().toString());
        editor.putString("e2", inputSourceBase.getText().toString());
        editor.putString("e3", inputTargetBase.getText().toString());
        editor.putInt("dialog", dialogCount);//Сохранение счетчика для диалога с оценкой
        editor.putInt("key", keypadMode);
        editor.apply();//Ну а теперь полумать, да сохраняем

    }
    //===============================================================================================================================

    @Override
    public boolean onTouch(View v, MotionEvent event) {//MainActivity is implementing OnTouchListener
        // The event is passed to the field first so focus and cursor placement still work. The
        // system keyboard is then hidden when the custom keypads are on, or shown when they are
        // off. Returning true consumes the touch.
        v.onTouchEvent(event);
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if(imm != null && customKeyboardEnabled) imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        else if(imm != null) imm.showSoftInput(v, 0);
        return true;
    }
}
