/*
 * Robolectric tests of the setup dialogs opened from the launcher: the player-count dialog, the
 * names dialog, the choice between the general and own sets, and the back rule on the count
 * dialog. Flow drives each step as a user would, and the tests read the resulting Intent's "type"
 * and "array" extras.
 */
package com.tortaza.truthdare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.tortaza.truthdare.activity.ChooseAddActivity;
import com.tortaza.truthdare.activity.GameActivity;
import com.tortaza.truthdare.enums.SourceType;
import com.tortaza.truthdare.model.Players;
import com.tortaza.truthdare.util.DBManager;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SetupTest {

    @Test
    public void launcherShowsPlayerCountDialog() {
        Dialog dialog = Flow.countDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.dialog_txt));
        assertNotNull(dialog.findViewById(R.id.dialog_ok));
        assertNotNull(dialog.findViewById(R.id.dialog_txt_linear));
        // The error text starts hidden and only shows after a rejected count.
        assertEquals(View.GONE, dialog.findViewById(R.id.error_text).getVisibility());
    }

    @Test
    public void countAboveOneOpensNumberedNames() {
        Dialog count = Flow.countDialog();
        // "3" closes the count dialog and opens the names dialog with three rows. Each row is
        // prefilled with a label numbered from 1, so position 0 shows (1).
        Dialog names = Flow.enterCount(count, "3");
        assertFalse(count.isShowing());
        assertEquals(3, ((RecyclerView) names.findViewById(R.id.rv_names)).getAdapter().getItemCount());
        for (int i = 0; i < 3; i++) {
            assertEquals("اللاعب رقم (" + (i + 1) + ")", Flow.nameRow(names, i).getText().toString());
        }
    }

    @Test
    public void emptyOrOneKeepsCountDialogAndShakes() {
        Dialog count = Flow.countDialog();
        // The cases are empty input, "1" and a value beyond Integer.MAX_VALUE. Each keeps the same
        // dialog showing, clears the field, shows the error text and animates the input wrapper.
        for (String bad : new String[] {"", "1", "99999999999"}) {
            View input = count.findViewById(R.id.dialog_txt_linear);
            // Clearing first makes getAnimation prove that this press started a new animation, not
            // an earlier case.
            input.clearAnimation();
            ((EditText) count.findViewById(R.id.dialog_txt)).setText(bad);
            count.findViewById(R.id.dialog_ok).performClick();
            assertNotNull(input.getAnimation());
            assertEquals(count, ShadowDialog.getLatestDialog());
            assertTrue(count.isShowing());
            assertEquals("", ((EditText) count.findViewById(R.id.dialog_txt)).getText().toString());
            assertEquals(View.VISIBLE, count.findViewById(R.id.error_text).getVisibility());
        }
    }

    @Test
    public void typedNamesReachTheGeneralGame() {
        Intent intent = Flow.startFromLauncher(R.id.ibt_major, "علي", "سارة", "منى");
        assertEquals(GameActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(SourceType.GENERAL, intent.getSerializableExtra("type"));
        // The players keep their entered order, so index 1 is the second name.
        ArrayList<Players> players = (ArrayList<Players>) intent.getSerializableExtra("array");
        assertEquals("سارة", players.get(1).getName());
        assertEquals(3, players.size());
    }

    @Test
    public void ownQuestionsNeedFiveOfEachBeforeTheGame() {
        DBManager db = new DBManager(RuntimeEnvironment.getApplication());
        // Five questions and four dares: the own-set choice stops at the hub.
        for (int i = 0; i < 5; i++) db.insertQuestion("q" + i);
        for (int i = 0; i < 4; i++) db.insertDare("d" + i);
        Intent intent = Flow.startFromLauncher(R.id.ibt_yours, "علي", "سارة");
        assertEquals(ChooseAddActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(SourceType.YOURS, intent.getSerializableExtra("type"));

        db.insertDare("d4");
        // After the fifth dare, a second run of the same flow starts the game directly.
        intent = Flow.startFromLauncher(R.id.ibt_yours, "علي", "سارة");
        assertEquals(GameActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(SourceType.YOURS, intent.getSerializableExtra("type"));
        assertEquals(2, ((ArrayList<?>) intent.getSerializableExtra("array")).size());
    }

    @Test
    public void backClosesDialogOnlyOnSecondPressWithinTwoSeconds() {
        Dialog count = Flow.countDialog();
        // First press keeps the dialog and toasts. After 2000 ms idle the next press counts as a
        // first press again, and the immediate third press dismisses the dialog.
        count.onBackPressed();
        assertTrue(count.isShowing());
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        count.onBackPressed();
        assertTrue(count.isShowing());
        count.onBackPressed();
        assertFalse(count.isShowing());
    }
}
