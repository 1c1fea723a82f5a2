/*
 * Robolectric tests of the main conversion screen, started from the manifest's launcher intent.
 * They fill the number, source base and target base fields or press keypad buttons, then read
 * resultText, which updates on each edit. They also check the keypad layouts, the solution and
 * calculator screens it opens, the interstitial ad shown after a solution, and the rating dialogs
 * of a later launch. Launch counts are written to the "Save" preferences under "dialog" before
 * launching to reach those cases, and dialogs are read after idling the main looper.
 */
package ru.lanlevio.inf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the app from its launcher entry, as the host does. */
    private static ActivityController<MainActivity> launch() {
        // Asserting the launcher component confirms that the manifest still points at
        // MainActivity, so the tests run the screen a user sees first.
        Intent intent = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    /**
     * Clicks each id in turn, so one call types a sequence into whichever field has focus.
     */
    private static void press(MainActivity activity, int... keys) {
        for (int key : keys) activity.findViewById(key).performClick();
    }

    private static void fill(MainActivity activity, String number, String from, String to) {
        activity.inputNumber.setText(number);
        activity.inputSourceBase.setText(from);
        activity.inputTargetBase.setText(to);
    }

    private static String result(MainActivity activity) {
        return activity.resultText.getText().toString();
    }

    /**
     * Writes the launch count that MainActivity reads on start. commit() writes synchronously, so
     * the next launch sees the value. Robolectric gives each test empty preferences, so tests that
     * need a later launch set the count here.
     */
    private static void storeLaunchCount(int count) {
        context().getSharedPreferences("Save", Context.MODE_PRIVATE).edit().putInt("dialog", count).commit();
    }

    @Test
    public void startsFromLauncherWithActionBar() {
        MainActivity activity = launch().get();
        assertNotNull(activity.getSupportActionBar());
        assertTrue(activity.getSupportActionBar().isShowing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lll).getVisibility());
    }

    @Test
    public void convertsOnEveryEdit() {
        MainActivity activity = launch().get();
        // 1A.8 in base 16 is 26.5, and in base 2 that is 11010.1, since 0.5 is one binary half.
        fill(activity, "1A.8", "16", "2");
        assertEquals("11010.1", result(activity));
        activity.inputTargetBase.setText("10");
        assertEquals("26.5", result(activity));
        // A number with no integer part is read as 0.8 in base 16, which is 8/16 = 0.5.
        activity.inputNumber.setText(".8");
        assertEquals("0.5", result(activity));
        // 0.1 in base 3 is one third, which is exactly 3/9, so base 9 gives 0.3 with nothing cut
        // off.
        fill(activity, "0.1", "3", "9");
        assertEquals("0.3", result(activity));
        // An empty base clears the result instead of showing an error.
        activity.inputSourceBase.setText("");
        assertEquals("", result(activity));
    }

    @Test
    public void convertRejectsBadDigitsAndBases() {
        MainActivity activity = launch().get();
        // 12 holds a 2, which base 2 lacks; 1.2 checks the fraction part too, and 1a shows that a
        // lower-case letter is rejected even in base 16.
        fill(activity, "12", "2", "10");
        assertEquals(context().getString(R.string.uncorrectsimbol), result(activity));
        fill(activity, "1.2", "2", "10");
        assertEquals(context().getString(R.string.uncorrectsimbol), result(activity));
        fill(activity, "1a", "16", "10");
        assertEquals(context().getString(R.string.uncorrectsimbol), result(activity));
        // Bases of 1 and of twenty digits both give uncorrectss.
        fill(activity, "1", "1", "10");
        assertEquals(context().getString(R.string.uncorrectss), result(activity));
        fill(activity, "1", "99999999999999999999", "10");
        assertEquals(context().getString(R.string.uncorrectss), result(activity));
        // A target base of 37 is rewritten to 36, and the conversion then runs: 1 is 1 in any
        // base.
        fill(activity, "1", "2", "37");
        assertEquals("36", activity.inputTargetBase.getText().toString());
        assertEquals("1", result(activity));
    }

    @Test
    public void equalBasesEchoFractionAndReencodeInteger() {
        MainActivity activity = launch().get();
        // With equal bases the input is echoed as typed, keeping the leading and trailing zeros of
        // 0A.80.
        fill(activity, "0A.80", "16", "16");
        assertEquals("0A.80", result(activity));
        // A whole number is still re-encoded, so 007 loses its leading zeros.
        activity.inputNumber.setText("007");
        assertEquals("7", result(activity));
    }

    @Test
    public void keypadTypesIntoFocusedFieldWithinCaps() {
        MainActivity activity = launch().get();
        // The number field has focus at start; x1, qa, stt and x8 type 1, A, the point and 8.
        press(activity, R.id.x1, R.id.qa, R.id.stt, R.id.x8);
        // Moving focus moves where the keypad types: 16 goes into the source base, then 2 into the
        // target base.
        activity.inputSourceBase.requestFocus();
        press(activity, R.id.x1, R.id.x6, R.id.x6);
        activity.inputTargetBase.requestFocus();
        press(activity, R.id.x2);
        assertEquals("1A.8", activity.inputNumber.getText().toString());
        assertEquals("16", activity.inputSourceBase.getText().toString());
        assertEquals("11010.1", result(activity));

        activity.inputNumber.requestFocus();
        // All 100 presses must land, leaving 100 characters in the field.
        for (int i = 0; i < 100; i++) press(activity, R.id.x1);
        assertEquals(100, activity.inputNumber.length());
    }

    @Test
    public void keypadDeletesAndClears() {
        MainActivity activity = launch().get();
        fill(activity, "1A.8", "16", "2");
        activity.inputNumber.requestFocus();
        // scoo removes the character before the cursor: with the cursor after 1A.8, the 8 goes.
        activity.inputNumber.setSelection(4);
        press(activity, R.id.scoo);
        assertEquals("1A.", activity.inputNumber.getText().toString());
        // With a selection, scoo removes the selected 1A instead, leaving the point.
        activity.inputNumber.setSelection(0, 2);
        press(activity, R.id.scoo);
        assertEquals(".", activity.inputNumber.getText().toString());

        activity.inputNumber.setText("1A.8");
        activity.inputNumber.setSelection(2);
        // A long press removes everything before the cursor and puts the cursor at the start: with
        // the cursor at 2, 1A goes and .8 is left.
        activity.findViewById(R.id.scoo).performLongClick();
        assertEquals(".8", activity.inputNumber.getText().toString());
        assertEquals(0, activity.inputNumber.getSelectionStart());

        activity.inputSourceBase.requestFocus();
        // scc empties only the focused field; the number stays, and the missing base clears the
        // result.
        press(activity, R.id.scc);
        assertEquals("", activity.inputSourceBase.getText().toString());
        assertEquals(".8", activity.inputNumber.getText().toString());
        assertEquals("", result(activity));
    }

    @Test
    public void keypadSwitchesAndCollapses() {
        MainActivity activity = launch().get();
        View full = activity.findViewById(R.id.ll), shortPad = activity.findViewById(R.id.lll);
        TextView toggle = activity.findViewById(R.id.tt);
        // sss shows the full keypad ll and hides the short one lll; n9 and az on it type 9 and Z.
        press(activity, R.id.sss);
        assertEquals(View.VISIBLE, full.getVisibility());
        assertEquals(View.GONE, shortPad.getVisibility());
        press(activity, R.id.n9, R.id.az);
        assertEquals("9Z", activity.inputNumber.getText().toString());

        // tt hides both pads and changes its label to SAW; pressing it again brings the full pad
        // back with the SVERNUT label.
        press(activity, R.id.tt);
        assertEquals(View.GONE, full.getVisibility());
        assertEquals(View.GONE, shortPad.getVisibility());
        assertEquals(context().getString(R.string.SAW), toggle.getText().toString());
        press(activity, R.id.tt);
        assertEquals(View.VISIBLE, full.getVisibility());
        assertEquals(context().getString(R.string.SVERNUT), toggle.getText().toString());

        // ss switches back to the short pad.
        press(activity, R.id.ss);
        assertEquals(View.GONE, full.getVisibility());
        assertEquals(View.VISIBLE, shortPad.getVisibility());
    }

    @Test
    public void swapExchangesBases() {
        MainActivity activity = launch().get();
        // 10 in base 2 is 2; after swap the same text is read in base 16, and 0x10 = 16 is 10000
        // in base 2.
        fill(activity, "10", "2", "16");
        assertEquals("2", result(activity));
        press(activity, R.id.swap);
        assertEquals("16", activity.inputSourceBase.getText().toString());
        assertEquals("2", activity.inputTargetBase.getText().toString());
        assertEquals("10000", result(activity));
    }

    @Test
    public void solutionOpensOnlyForRealResult() {
        MainActivity activity = launch().get();
        // sol starts nothing when the bases are equal or the number has a digit outside its base.
        fill(activity, "1A.8", "16", "16");
        press(activity, R.id.sol);
        assertNull(shadowOf(activity).getNextStartedActivity());
        fill(activity, "1G", "16", "2");
        press(activity, R.id.sol);
        assertNull(shadowOf(activity).getNextStartedActivity());

        // For a valid conversion, the solution screen gets the raw texts under chislo, ssch and
        // ssot and the fraction digit count, ten by default, under znaki.
        fill(activity, "1A.8", "16", "2");
        press(activity, R.id.sol);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SolutionActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1A.8", intent.getStringExtra("chislo"));
        assertEquals("16", intent.getStringExtra("ssch"));
        assertEquals("2", intent.getStringExtra("ssot"));
        assertEquals(10, intent.getIntExtra("znaki", 0));
    }

    /** Sets MainAdListener, as onCreate does, noting when the ad is closed. */
    private static boolean[] watchAdClosed(MainActivity activity) {
        // An array, so that the anonymous listener can set a flag the caller reads.
        final boolean[] closed = {false};
        // The subclass of MainAdListener still runs its own onAdClosed after setting the flag;
        // InterstitialAd.show calls onAdClosed at once.
        activity.interstitialAd.setAdListener(new MainAdListener(activity) {
            @Override
            public void onAdClosed() {
                closed[0] = true;
                super.onAdClosed();
            }
        });
        return closed;
    }

    @Test
    public void adShowsAfterSolutionExceptFirstLaunchAndReloads() {
        // With no stored launch count, a press of sol shows no ad, so onAdClosed is never reached.
        MainActivity first = launch().get();
        boolean[] closed = watchAdClosed(first);
        fill(first, "1A.8", "16", "2");
        press(first, R.id.sol);
        assertFalse(closed[0]);

        // With a count of 1 the ad is loaded on start, and sol shows it.
        storeLaunchCount(1);
        MainActivity second = launch().get();
        assertTrue(second.interstitialAd.isLoaded());
        closed = watchAdClosed(second);
        fill(second, "1A.8", "16", "2");
        press(second, R.id.sol);
        assertTrue(closed[0]);
        // show() clears the loaded flag, so the ad being loaded again here means it was requested
        // anew after closing.
        assertTrue(second.interstitialAd.isLoaded());
    }

    @Test
    public void menuOpensScreensAndClears() {
        MainActivity activity = launch().get();
        fill(activity, "1A.8", "16", "2");
        // clear empties all three inputs and the result.
        shadowOf(activity).clickMenuItem(R.id.clear);
        assertEquals("", activity.inputNumber.getText().toString());
        assertEquals("", activity.inputSourceBase.getText().toString());
        assertEquals("", activity.inputTargetBase.getText().toString());
        assertEquals("", result(activity));

        shadowOf(activity).clickMenuItem(R.id.settings);
        assertEquals(SetActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // calc opens the calculator and passes the same digit count in znaki.
        shadowOf(activity).clickMenuItem(R.id.calc);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CalcActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(10, intent.getIntExtra("znaki", 0));
    }

    @Test
    public void inputsAndKeypadModeComeBackAfterStop() {
        ActivityController<MainActivity> controller = launch();
        MainActivity activity = controller.get();
        fill(activity, "1A.8", "16", "2");
        // The full keypad mode is stored too and comes back on the next launch, along with the
        // inputs and result.
        press(activity, R.id.sss);
        controller.pause().stop().destroy();

        MainActivity again = launch().get();
        assertEquals("1A.8", again.inputNumber.getText().toString());
        assertEquals("16", again.inputSourceBase.getText().toString());
        assertEquals("2", again.inputTargetBase.getText().toString());
        assertEquals("11010.1", result(again));
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.lll).getVisibility());
    }

    private static AlertDialog latestDialog() {
        // Idling the main looper runs pending main-thread tasks, so a dialog shown from them
        // exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Idles after the click, so a dialog opened in response, such as the review prompt, is shown
     * before the next read.
     */
    private static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void ratingOnThirdLaunchLeadsToStorePage() {
        // The first launch shows no dialog; storing 2 makes the next launch the one that asks for
        // a rating.
        launch();
        assertNull(ShadowDialog.getLatestDialog());
        storeLaunchCount(2);
        MainActivity activity = launch().get();
        AlertDialog rating = latestDialog();
        assertEquals(context().getString(R.string.like), message(rating));
        // Accepting the like dialog closes it and opens the otzyv dialog; accepting that one
        // starts ACTION_VIEW on the store page for this package.
        click(rating, DialogInterface.BUTTON_POSITIVE);
        assertFalse(rating.isShowing());

        AlertDialog review = latestDialog();
        assertEquals(context().getString(R.string.otzyv), message(review));
        click(review, DialogInterface.BUTTON_POSITIVE);
        assertFalse(review.isShowing());
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=ru.lanlevio.inf", store.getDataString());
    }

    @Test
    public void ratingDeclinedOrPostponed() {
        storeLaunchCount(2);
        ActivityController<MainActivity> controller = launch();
        AlertDialog rating = latestDialog();
        // Declining the rating sets dialogCount to 4, and the next launch shows no new dialog: the
        // only shown dialog is the declined one.
        click(rating, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(rating.isShowing());
        assertEquals(4, controller.get().dialogCount);
        controller.pause().stop().destroy();
        launch();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        // Accepting the rating but declining the review sets dialogCount to -5 and starts no store
        // page.
        storeLaunchCount(2);
        MainActivity activity = launch().get();
        click(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        click(latestDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(-5, activity.dialogCount);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
