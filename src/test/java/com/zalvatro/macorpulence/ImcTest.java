/*
 * Robolectric tests for the index screen: each test starts the activity the manifest marks as
 * launcher, types a weight and a height, clicks the button, and checks either the result text or
 * the alert dialog. launch() builds the screen and press() drives one calculation and returns what
 * is shown. Tests that check several results reuse one screen, since every click replaces the
 * previous text. The dialog test launches a new screen per input so that no earlier result is left
 * on it.
 */
package com.zalvatro.macorpulence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ImcTest {

    /** Opens the activity that the manifest gives the launcher, as Android does. */
    private Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The launch intent comes from the package manager, so the test follows whatever activity
        // the manifest declares rather than naming one.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass throws ClassCastException if the declared launcher is not an Activity.
        Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start and resume, so the views exist before any findViewById.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private String press(Activity screen, String weight, String height) {
        ((EditText) screen.findViewById(R.id.edtPoids)).setText(weight);
        ((EditText) screen.findViewById(R.id.edtTaille)).setText(height);
        screen.findViewById(R.id.button1).performClick();
        // The click is handled synchronously, so the text read here is already the outcome of this
        // press.
        return ((TextView) screen.findViewById(R.id.tvAfficher)).getText().toString();
    }

    @Test
    public void launcherOpensTheScreenWithItsViews() throws Exception {
        Activity screen = launch();
        assertTrue(screen instanceof Imc);
        for (int id : new int[] {R.id.edtPoids, R.id.edtTaille, R.id.button1, R.id.tvAfficher}) {
            assertEquals(View.VISIBLE, screen.findViewById(id).getVisibility());
        }
    }

    @Test
    public void computesTheIndexWithItsVerdict() throws Exception {
        Activity screen = launch();
        // The height is in centimetres: 70 / (1.75 × 1.75) = 70 / 3.0625 = 22.857142857142858.
        String shown = press(screen, "70", "175");
        assertTrue(shown, shown.startsWith(
                "Votre IMC est : 22.857142857142858\n\n Vous avez une zalvatro normale.\n\n"));
        // A comma is accepted as the decimal separator: 72.5 / 3.0625 = 23.6734693877551.
        shown = press(screen, "72,5", "175");
        assertTrue(shown, shown.startsWith(
                "Votre IMC est : 23.6734693877551\n\n Vous avez une zalvatro normale."));
        // A lone separator or a second one is no number: an error replaces the last result.
        for (String weight : new String[] {".", "72.5,0"}) {
            assertEquals("Vous devez indiquer votre taille et votre poids en chiffres.",
                    press(screen, weight, "175"));
        }
    }

    @Test
    public void emptyOrBlankFieldShowsTheDialog() throws Exception {
        String[][] inputs = {{"", "175"}, {"70", "   "}};
        for (String[] input : inputs) {
            Activity screen = launch();
            // The text stays empty because the dialog is shown instead of a result.
            assertEquals("", press(screen, input[0], input[1]));
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing());
            assertEquals("Attention !", shadowOf(dialog).getTitle().toString());
            assertEquals("Vous devez indiquer votre taille et votre poids.",
                    shadowOf(dialog).getMessage().toString());
            assertEquals("OK", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // Idling the main looper lets the dismissal finish before the dialog's state is
            // checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void eachBandStartsAtItsBound() throws Exception {
        // With a height of 100 cm the index equals the weight.
        String[][] cases = {
            {"16.4", "dénutrition"}, {"16.5", "maigre"}, {"18.4", "maigre"}, {"18.5", "normale"},
            {"24.9", "normale"}, {"25", "surpoids"}, {"29.9", "surpoids"}, {"30", "modérée"},
            {"34.9", "modérée"}, {"35", "sévère"}, {"39.9", "sévère"}, {"40", "massive"},
        };
        Activity screen = launch();
        for (String[] c : cases) {
            String shown = press(screen, c[0], "100");
            // Splitting on newlines gives the index line, an empty line, then the verdict at index
            // 2.
            assertTrue(shown, shown.split("\n")[2].contains(c[1]));
        }
    }
}
