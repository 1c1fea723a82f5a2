/*
 * Robolectric tests of the settings screen and of how its two settings reach the other screens:
 * the fraction digit count in digitsField and the keyboard checkbox c. Each value is stored as
 * soon as the field or box changes, with no save step. The main and calculator screens built
 * afterwards read these values.
 */
package ru.lanlevio.inf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SetActivityTest {

    private static SetActivity settings() {
        return Robolectric.buildActivity(SetActivity.class).setup().get();
    }

    private static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void digitCountIsUsedByEveryScreen() {
        SetActivity activity = settings();
        assertEquals("10", activity.digitsField.getText().toString());
        // Three digits instead of the default ten.
        activity.digitsField.setText("3");

        MainActivity main = main();
        main.inputNumber.setText("0.1");
        main.inputSourceBase.setText("3");
        main.inputTargetBase.setText("10");
        // 0.1 in base 3 is one third, cut to three digits as 0.333, and the same count goes to the
        // solution screen in znaki.
        assertEquals("0.333", main.resultText.getText().toString());
        main.findViewById(R.id.sol).performClick();
        assertEquals(3, shadowOf(main).getNextStartedActivity().getIntExtra("znaki", 0));

        CalcActivity calc = Robolectric.buildActivity(CalcActivity.class).setup().get();
        calc.firstNumberField.setText("2");
        calc.firstBaseField.setText("10");
        calc.secondNumberField.setText("3");
        calc.secondBaseField.setText("10");
        calc.resultBaseField.setText("10");
        calc.findViewById(R.id.b4).performClick();
        // 2 / 3 in the calculator is cut the same way, to 0.666.
        assertEquals("0.666", calc.resultView.getText().toString());
    }

    @Test
    public void emptyDigitCountStoresZero() {
        SetActivity activity = settings();
        // Emptying the field stores 0 under filet in the Znaki preferences, and a new settings
        // screen shows 0.
        activity.digitsField.setText("");
        assertEquals(0, activity.getSharedPreferences("Znaki", Context.MODE_PRIVATE).getInt("filet", -1));
        assertEquals("0", settings().digitsField.getText().toString());
    }

    @Test
    public void keyboardOffHidesKeypads() {
        SetActivity activity = settings();
        CheckBox box = activity.findViewById(R.id.c);
        assertTrue(box.isChecked());
        // Unchecking the box persists, and a new main screen then hides both keypads and the tt
        // toggle.
        box.performClick();
        assertFalse(settings().<CheckBox>findViewById(R.id.c).isChecked());

        MainActivity main = main();
        assertEquals(View.GONE, main.findViewById(R.id.ll).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.lll).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.tt).getVisibility());
    }
}
