/*
 * Robolectric tests of the two-number calculator screen. They type into its five fields, press the
 * operation buttons b1 to b4 and read resultView, which is recomputed on each edit. The checks
 * cover results across bases, the highlighted operation, error texts, the menu items and inputs
 * that come back after the screen is destroyed. Each test starts a fresh activity through
 * launch(), and the expected digits assume the default of ten fraction digits.
 */
package ru.lanlevio.inf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CalcActivityTest {

    /**
     * setup() drives the activity through create, start and resume, so its views and text watchers
     * are ready before any field is filled.
     */
    private static ActivityController<CalcActivity> launch() {
        return Robolectric.buildActivity(CalcActivity.class).setup();
    }

    /**
     * Each setText fires a recalculation, so a result read right after fill reflects all five
     * values.
     */
    private static void fill(CalcActivity activity, String first, String firstBase, String second, String secondBase, String resultBase) {
        activity.firstNumberField.setText(first);
        activity.firstBaseField.setText(firstBase);
        activity.secondNumberField.setText(second);
        activity.secondBaseField.setText(secondBase);
        activity.resultBaseField.setText(resultBase);
    }

    private static String result(CalcActivity activity) {
        return activity.resultView.getText().toString();
    }

    private static String operate(CalcActivity activity, int button) {
        activity.findViewById(button).performClick();
        return result(activity);
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void computesEachOperationAndHighlightsIt() {
        CalcActivity activity = launch().get();
        // 1F in base 16 is 31 and 1.1 in base 2 is 1.5, so the operation chosen at start gives 31
        // + 1.5 = 32.5 before any button is pressed.
        fill(activity, "1F", "16", "1.1", "2", "10");
        assertEquals("32.5", result(activity));
        // b2 to b4 give 31 - 1.5 = 29.5, 31 × 1.5 = 46.5 and 31 / 1.5 = 20.666..., which is cut to
        // ten fraction digits with no rounding of the last one.
        assertEquals("29.5", operate(activity, R.id.b2));
        assertEquals("46.5", operate(activity, R.id.b3));
        assertEquals("20.6666666666", operate(activity, R.id.b4));
        // The pressed button takes the white colour and the others keep the calctable colour.
        int chosen = activity.getResources().getColor(R.color.white);
        int other = activity.getResources().getColor(R.color.calctable);
        assertEquals(chosen, ((TextView) activity.findViewById(R.id.b4)).getCurrentTextColor());
        assertEquals(other, ((TextView) activity.findViewById(R.id.b1)).getCurrentTextColor());
        assertEquals("32.5", operate(activity, R.id.b1));
        assertEquals(chosen, ((TextView) activity.findViewById(R.id.b1)).getCurrentTextColor());

        // Changing only the result base reruns the chosen b1 operation: 32.5 is 20.8 in base 16,
        // since 0.5 is 8/16.
        activity.resultBaseField.setText("16");
        assertEquals("20.8", result(activity));
        fill(activity, "1", "10", "1.1", "2", "10");
        // 1 - 1.5 checks that a negative result keeps its sign.
        assertEquals("-0.5", operate(activity, R.id.b2));
    }

    @Test
    public void reportsErrorsAndHint() {
        CalcActivity activity = launch().get();
        // A second number of 0 and an empty result base keep the remember hint shown until the
        // result base is filled.
        fill(activity, "1F", "16", "0", "2", "");
        assertEquals(string(R.string.remember), activity.rememberView.getText().toString());
        activity.resultBaseField.setText("10");
        assertEquals("", activity.rememberView.getText().toString());
        // Dividing by zero shows the delnul text instead of a number.
        assertEquals(string(R.string.delnul), operate(activity, R.id.b4));

        // 2 is not a digit of base 2, and 1.2 checks the same rule after the point.
        activity.secondNumberField.setText("2");
        assertEquals(string(R.string.uncorrectsimbol), result(activity));
        activity.secondNumberField.setText("1.2");
        assertEquals(string(R.string.uncorrectsimbol), result(activity));
        activity.secondNumberField.setText("1");
        // A base of 1 is rejected with uncorrectss.
        activity.resultBaseField.setText("1");
        assertEquals(string(R.string.uncorrectss), result(activity));
        // A base above 36 is rewritten in the field to 36.
        activity.firstBaseField.setText("40");
        assertEquals("36", activity.firstBaseField.getText().toString());
        activity.resultBaseField.setText("10");
        // A twenty-digit base is rejected rather than rewritten like 40.
        activity.secondBaseField.setText("99999999999999999999");
        assertEquals(string(R.string.uncorrectss), result(activity));
        activity.firstNumberField.setText("");
        assertEquals("", result(activity));
    }

    @Test
    public void menuClearsOpensSettingsAndCloses() {
        CalcActivity activity = launch().get();
        fill(activity, "1F", "16", "1.1", "2", "10");
        shadowOf(activity).clickMenuItem(R.id.clear);
        assertEquals("", activity.firstNumberField.getText().toString());
        assertEquals("", activity.resultBaseField.getText().toString());
        assertEquals("", result(activity));
        shadowOf(activity).clickMenuItem(R.id.settings);
        assertEquals(SetActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void inputsComeBackAfterStop() {
        ActivityController<CalcActivity> controller = launch();
        fill(controller.get(), "1F", "16", "1.1", "2", "10");
        // A freshly built activity gets no saved instance state, so the inputs and the result it
        // shows must come from persistent storage.
        controller.pause().stop().destroy();
        CalcActivity again = launch().get();
        assertEquals("1F", again.firstNumberField.getText().toString());
        assertEquals("16", again.firstBaseField.getText().toString());
        assertEquals("1.1", again.secondNumberField.getText().toString());
        assertEquals("2", again.secondBaseField.getText().toString());
        assertEquals("32.5", result(again));
    }
}
