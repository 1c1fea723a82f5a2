/*
 * Robolectric tests of the step-by-step solution screen, opened with the extras the main screen's
 * sol button sets and with ten fraction digits. The solution goes through base 10. Sections ll1
 * and ll3 appear only when the source base is not 10, and ll2 and ll4 only when the target base is
 * not 10. ll3 and ll4 also vanish for a whole number, and t6 holds the answer with its base as a
 * subscript.
 */
package ru.lanlevio.inf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.SubscriptSpan;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SolutionActivityTest {

    /** Opens the screen with the extras that the main screen's sol button puts in. */
    private static SolutionActivity open(String number, String from, String to) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SolutionActivity.class)
                .putExtra("chislo", number).putExtra("ssch", from).putExtra("ssot", to).putExtra("znaki", 10);
        return Robolectric.buildActivity(SolutionActivity.class, intent).setup().get();
    }

    private static String text(SolutionActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int visibility(SolutionActivity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void showsEveryStepOfConversion() {
        SolutionActivity activity = open("1A.8", "16", "2");
        // 1A.8 in base 16 gives 1⋅16 + 10 = 26, written with the base 10 after it; the integer
        // part is then divided by 2, starting on the second line of t321.
        assertTrue(text(activity, R.id.t22).endsWith("= 10 + 16 = 2610"));
        String[] division = text(activity, R.id.t321).split("\n");
        assertEquals("26 : 2", division[1]);
        // The fraction 8/16 is shown as 0.5 with ten digits, and 0.5⋅2 = 1 gives the single binary
        // fraction digit.
        assertTrue(text(activity, R.id.t42).endsWith("= 0.500000000010"));
        assertEquals("0.50000⋅2 = 1", text(activity, R.id.t521).split("\n")[1]);

        TextView answer = activity.findViewById(R.id.t6);
        assertEquals("11010.12", answer.getText().toString());
        Spanned spanned = (Spanned) answer.getText();
        // Only the base is a subscript: the span starts at 7, after the seven characters of
        // 11010.1.
        SubscriptSpan[] subscripts = spanned.getSpans(0, spanned.length(), SubscriptSpan.class);
        assertEquals(1, subscripts.length);
        assertEquals(7, spanned.getSpanStart(subscripts[0]));

        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void decimalSidesHideTheirSections() {
        // From base 10, ll1 and ll3 are hidden and ll2 and ll4 stay; into base 10 it is the
        // reverse, and 26.5 gets the subscript 10.
        SolutionActivity fromDecimal = open("26.5", "10", "2");
        assertEquals(View.GONE, visibility(fromDecimal, R.id.ll1));
        assertEquals(View.GONE, visibility(fromDecimal, R.id.ll3));
        assertEquals(View.VISIBLE, visibility(fromDecimal, R.id.ll2));
        assertEquals(View.VISIBLE, visibility(fromDecimal, R.id.ll4));
        assertEquals("11010.12", text(fromDecimal, R.id.t6));

        SolutionActivity toDecimal = open("1A.8", "16", "10");
        assertEquals(View.VISIBLE, visibility(toDecimal, R.id.ll1));
        assertEquals(View.VISIBLE, visibility(toDecimal, R.id.ll3));
        assertEquals(View.GONE, visibility(toDecimal, R.id.ll2));
        assertEquals(View.GONE, visibility(toDecimal, R.id.ll4));
        assertEquals("26.510", text(toDecimal, R.id.t6));
    }

    @Test
    public void wholeNumberHidesFractionSections() {
        // 0 has no fraction, so ll3 and ll4 are hidden, yet the division still shows 0 : 2 and the
        // answer is 0 with subscript 2.
        SolutionActivity activity = open("0", "16", "2");
        assertEquals(View.GONE, visibility(activity, R.id.ll3));
        assertEquals(View.GONE, visibility(activity, R.id.ll4));
        assertEquals("0 : 2", text(activity, R.id.t321).split("\n")[1]);
        assertEquals("02", text(activity, R.id.t6));
    }
}
