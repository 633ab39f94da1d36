/*
 * Robolectric tests for the own-set (YOURS) path: the hub screen that reports how many questions
 * and dares are still missing, the add screen that stores one entry, and the double-press back
 * rule. Every hub is reached through Flow.startFromLauncher with two players, so the real count,
 * names and choice dialogs run first. Rows are inserted through DBManager before the hub is built,
 * because its texts are checked right after setup. Each screen hand-off goes through open, which
 * checks that the two players and the YOURS source travel along before the next activity is built
 * from that same Intent.
 */
package com.tortaza.truthdare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tortaza.truthdare.activity.AddActivity;
import com.tortaza.truthdare.activity.ChooseAddActivity;
import com.tortaza.truthdare.activity.GameActivity;
import com.tortaza.truthdare.enums.SourceType;
import com.tortaza.truthdare.util.DBManager;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddTest {

    private final DBManager db = new DBManager(RuntimeEnvironment.getApplication());

    /** The hub as the choice dialog's ibt_yours opens it. */
    private Activity hub() {
        // setup() takes the activity through create, start and resume, so its views are filled
        // before the test reads them.
        return Robolectric.buildActivity(ChooseAddActivity.class,
                Flow.startFromLauncher(R.id.ibt_yours, "علي", "سارة")).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Checks that the next screen carries the same players and source, then starts it. */
    private static Activity open(Activity from, Class<? extends Activity> expected) {
        // getNextStartedActivity takes the latest start recorded on that activity, so each call
        // consumes one hand-off.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // The Intent to AddActivity carries the source under "sourceType", while those to the hub
        // and the game use "type".
        assertEquals(SourceType.YOURS, intent.getSerializableExtra(expected == AddActivity.class ? "sourceType" : "type"));
        assertEquals(2, ((List<?>) intent.getSerializableExtra("array")).size());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    @Test
    public void hubShowsWhatIsStillNeeded() {
        // Three questions and no dares: the texts show 2 missing questions (5 − 3) and 5 missing
        // dares, the general warning is visible and the game button stays hidden.
        for (int i = 0; i < 3; i++) db.insertQuestion("q" + i);
        Activity hub = hub();
        assertEquals("متبقي 2", text(hub, R.id.warning_txt_2));
        assertEquals("متبقي 5", text(hub, R.id.warning_txt_3));
        assertEquals(View.VISIBLE, hub.findViewById(R.id.warning_txt).getVisibility());
        assertEquals(View.GONE, hub.findViewById(R.id.ibt_challenge).getVisibility());
    }

    @Test
    public void fiveOfEachUnlocksTheGame() {
        // Five questions and four dares: the question warning is gone and the dare warning shows 1
        // (5 − 4).
        for (int i = 0; i < 5; i++) db.insertQuestion("q" + i);
        for (int i = 0; i < 4; i++) db.insertDare("d" + i);
        Activity hub = hub();
        assertEquals(View.GONE, hub.findViewById(R.id.warning_txt_2).getVisibility());
        assertEquals("متبقي 1", text(hub, R.id.warning_txt_3));

        hub.findViewById(R.id.ibt_add_dare).performClick();
        Activity add = open(hub, AddActivity.class);
        ((EditText) add.findViewById(R.id.dialog_txt)).setText("d4");
        add.findViewById(R.id.dialog_ok).performClick();
        // After OK the add screen starts a new hub. With five of each, all three warnings are gone
        // and ibt_challenge is shown.
        hub = open(add, ChooseAddActivity.class);
        for (int id : new int[] {R.id.warning_txt, R.id.warning_txt_2, R.id.warning_txt_3}) {
            assertEquals(View.GONE, hub.findViewById(id).getVisibility());
        }
        assertEquals(View.VISIBLE, hub.findViewById(R.id.ibt_challenge).getVisibility());

        hub.findViewById(R.id.ibt_challenge).performClick();
        open(hub, GameActivity.class);
    }

    @Test
    public void addedQuestionIsStoredAndCounted() {
        Activity hub = hub();
        hub.findViewById(R.id.ibt_add_question).performClick();
        // The hub finishes itself when the add screen opens, so the tests expect a fresh hub start
        // rather than a return.
        assertTrue(hub.isFinishing());
        Activity add = open(hub, AddActivity.class);
        assertEquals("إضافة سؤال", text(add, R.id.dialog_title));
        ((EditText) add.findViewById(R.id.dialog_txt)).setText("ما لونك المفضل؟");
        add.findViewById(R.id.dialog_ok).performClick();
        // The text is stored exactly once as the only question and no dare is created. The new hub
        // shows 4 missing questions (5 − 1).
        assertEquals("تمت الإضافة", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singletonList("ما لونك المفضل؟"), db.getAllQuestions());
        assertEquals(Collections.emptyList(), db.getAllDares());
        assertEquals("متبقي 4", text(open(add, ChooseAddActivity.class), R.id.warning_txt_2));
    }

    @Test
    public void emptyTextStoresNothingAndBackReturnsToHub() {
        Activity hub = hub();
        hub.findViewById(R.id.ibt_add_dare).performClick();
        Activity add = open(hub, AddActivity.class);
        assertEquals("إضافة تحدي", text(add, R.id.dialog_title));
        // OK with an empty field only shows a toast and stores nothing.
        add.findViewById(R.id.dialog_ok).performClick();
        assertEquals("الرجاء إدخال تحدي قبل الإكمال", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.emptyList(), db.getAllDares());
        // Back on the add screen starts the hub again, checked through open.
        add.onBackPressed();
        open(add, ChooseAddActivity.class);
    }

    @Test
    public void backLeavesHubAndGameOnlyOnSecondPressWithinTwoSeconds() {
        Activity hub = hub();
        // The game is reached through ibt_major, so it needs no stored rows.
        Activity game = Robolectric.buildActivity(GameActivity.class,
                Flow.startFromLauncher(R.id.ibt_major, "علي", "سارة")).setup().get();
        for (Activity screen : Arrays.asList(hub, game)) {
            // Press at 0 ms shows the toast. After 2000 ms idle the window has passed, so the next
            // press counts as a first press again. The third press, with no time between, finishes
            // the screen.
            screen.onBackPressed();
            assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
            screen.onBackPressed();
            assertFalse(screen.isFinishing());
            screen.onBackPressed();
            assertTrue(screen.isFinishing());
        }
    }
}
