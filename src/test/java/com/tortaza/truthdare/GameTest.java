/*
 * Robolectric tests of GameActivity reached through the full launcher flow. They cover showing a
 * turn, drawing from the bundled JSON asset or the database, passing and wrapping the turn,
 * removing players, and the end with the winner dialog and interstitial. They also check that the
 * banner follows the screen's lifecycle. The ad classes log each call under the tag "Ads", so ad
 * behaviour is checked through ShadowLog. assertTurnShown fixes what a fresh turn looks like: the
 * player's name as title, the prompt text, the two choice buttons visible, and next and remove
 * hidden.
 */
package com.tortaza.truthdare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.tortaza.truthdare.activity.ChooseAddActivity;
import com.tortaza.truthdare.activity.GameActivity;
import com.tortaza.truthdare.enums.SourceType;
import com.tortaza.truthdare.util.DBManager;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

    /**
     * Returns the controller rather than the activity, so bannerFollowsTheScreen can drive further
     * lifecycle steps after setup.
     */
    private static ActivityController<GameActivity> game(int choice, String... names) {
        return Robolectric.buildActivity(GameActivity.class, Flow.startFromLauncher(choice, names)).setup();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /**
     * Parses the asset as a JSON object and returns the string array under key ("questions" or
     * "dares"). The tests then check membership rather than equality, since they do not fix which
     * entry is drawn.
     */
    private static List<String> bundled(String key) throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("questions_dares.json")) {
            JSONArray array = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray(key);
            List<String> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) list.add(array.getString(i));
            return list;
        }
    }

    private static void assertTurnShown(Activity game, String name) {
        assertEquals(name, text(game, R.id.title));
        assertEquals("إختر نوع التحدي...", text(game, R.id.qdText));
        for (int id : new int[] {R.id.question_btn, R.id.dare_btn}) {
            assertEquals(View.VISIBLE, game.findViewById(id).getVisibility());
        }
        for (int id : new int[] {R.id.next_btn, R.id.remove_btn}) {
            assertEquals(View.GONE, game.findViewById(id).getVisibility());
        }
    }

    @Test
    public void generalSetDrawsFromBundledFile() throws Exception {
        // The first turn goes to the first name entered, and plus_btn stays hidden for the general
        // set.
        GameActivity game = game(R.id.ibt_major, "علي", "سارة", "منى").get();
        assertTurnShown(game, "علي");
        assertEquals(View.GONE, game.findViewById(R.id.plus_btn).getVisibility());

        // Choosing a question titles the screen with the player's name, shows a bundled question,
        // hides the choices and shows next and remove.
        click(game, R.id.question_btn);
        assertEquals("سؤال إلى علي", text(game, R.id.title));
        assertTrue(bundled("questions").contains(text(game, R.id.qdText)));
        for (int id : new int[] {R.id.question_btn, R.id.dare_btn}) {
            assertEquals(View.GONE, game.findViewById(id).getVisibility());
        }
        for (int id : new int[] {R.id.next_btn, R.id.remove_btn}) {
            assertEquals(View.VISIBLE, game.findViewById(id).getVisibility());
        }
        // next passes the turn to the second player, whose dare is drawn from the bundled dares.
        click(game, R.id.next_btn);
        click(game, R.id.dare_btn);
        assertEquals("تحدي إلى سارة", text(game, R.id.title));
        assertTrue(bundled("dares").contains(text(game, R.id.qdText)));
    }

    @Test
    public void ownSetDrawsFromDatabaseAndPlusOpensHub() {
        DBManager db = new DBManager(RuntimeEnvironment.getApplication());
        // Five of each lets the own-set choice start the game directly instead of the hub.
        for (int i = 0; i < 5; i++) {
            db.insertQuestion("سؤالي " + i);
            db.insertDare("تحديي " + i);
        }
        GameActivity game = game(R.id.ibt_yours, "علي", "سارة").get();
        click(game, R.id.question_btn);
        assertTrue(db.getAllQuestions().contains(text(game, R.id.qdText)));
        click(game, R.id.next_btn);
        click(game, R.id.dare_btn);
        assertTrue(db.getAllDares().contains(text(game, R.id.qdText)));

        // plus_btn starts the hub with the YOURS source and both players, and finishes the game.
        click(game, R.id.plus_btn);
        Intent hub = shadowOf(game).getNextStartedActivity();
        assertEquals(ChooseAddActivity.class.getName(), hub.getComponent().getClassName());
        assertEquals(SourceType.YOURS, hub.getSerializableExtra("type"));
        assertEquals(2, ((List<?>) hub.getSerializableExtra("array")).size());
        assertTrue(game.isFinishing());
    }

    @Test
    public void nextPassesTheTurnAndWraps() {
        GameActivity game = game(R.id.ibt_major, "علي", "سارة", "منى").get();
        // With three players and one dare then next per turn, the turn goes to سارة, then منى,
        // then wraps back to علي.
        for (String name : new String[] {"سارة", "منى", "علي"}) {
            click(game, R.id.dare_btn);
            click(game, R.id.next_btn);
            assertTurnShown(game, name);
        }
    }

    @Test
    public void removedPlayerLeavesAndTheTurnGoesOn() {
        // Order is علي, سارة, منى, هدى. Removing علي on his own turn names him in a dialog and
        // hands the turn to سارة.
        GameActivity game = game(R.id.ibt_major, "علي", "سارة", "منى", "هدى").get();
        click(game, R.id.question_btn);
        click(game, R.id.remove_btn);
        assertEquals("علي خرج من اللعبة", text(ShadowDialog.getLatestDialog(), R.id.tv_loser_name));
        assertTurnShown(game, "سارة");

        // سارة and منى each pass with next, so the turn reaches هدى, the last player.
        click(game, R.id.question_btn);
        click(game, R.id.next_btn);
        click(game, R.id.question_btn);
        click(game, R.id.next_btn);
        click(game, R.id.question_btn);
        click(game, R.id.remove_btn);
        assertEquals("هدى خرج من اللعبة", text(ShadowDialog.getLatestDialog(), R.id.tv_loser_name));
        // Removing the last player wraps the turn to سارة, the first one left. Only سارة and منى
        // remain, so the turn alternates between them.
        assertTurnShown(game, "سارة");
        for (String name : new String[] {"منى", "سارة"}) {
            click(game, R.id.dare_btn);
            click(game, R.id.next_btn);
            assertTurnShown(game, name);
        }
    }

    @Test
    public void lastTwoPlayersEndWithTheWinnerAndInterstitial() {
        // علي passes; سارة is removed on her dare turn, and the turn moves to منى. With two left,
        // no interstitial has been logged yet.
        GameActivity game = game(R.id.ibt_major, "علي", "سارة", "منى").get();
        click(game, R.id.question_btn);
        click(game, R.id.next_btn);
        click(game, R.id.dare_btn);
        click(game, R.id.remove_btn);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        assertTurnShown(game, "منى");
        assertFalse(logged().contains("interstitial shown: ca-app-pub-3940256099942544/1033173712"));

        // Removing منى leaves only علي. The winner dialog names him and the interstitial's show
        // line is logged.
        click(game, R.id.question_btn);
        click(game, R.id.remove_btn);
        Dialog winner = ShadowDialog.getLatestDialog();
        assertEquals("الفائز هو علي", text(winner, R.id.tv_winner_name));
        assertTrue(logged().contains("interstitial shown: ca-app-pub-3940256099942544/1033173712"));
        // OK on the winner dialog closes it and finishes the game.
        winner.findViewById(R.id.dialog_ok).performClick();
        assertFalse(winner.isShowing());
        assertTrue(game.isFinishing());
    }

    private static List<String> logged() {
        // Keeps only the message text of each "Ads" entry, in logging order.
        return ShadowLog.getLogsForTag("Ads").stream().map(log -> log.msg).collect(Collectors.toList());
    }

    @Test
    public void bannerFollowsTheScreen() {
        ActivityController<GameActivity> controller = game(R.id.ibt_major, "علي", "سارة");
        // Setup logs "banner loaded" then "banner resumed". Then pause, resume and pause log one
        // line each, stop logs nothing and destroy logs the last line, six entries in all.
        controller.pause().resume().pause().stop().destroy();
        assertEquals(Arrays.asList("banner loaded", "banner resumed", "banner paused", "banner resumed",
                "banner paused", "banner destroyed"), logged());
    }
}
