package com.tortaza.truthdare;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.tortaza.truthdare.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Walks the setup steps from the launcher as a user does. */
final class Flow {

    static Dialog countDialog() {
        Robolectric.setupActivity(MainActivity.class);
        return ShadowDialog.getLatestDialog();
    }

    /** Enters the count and presses OK; returns the dialog showing after that. */
    static Dialog enterCount(Dialog countDialog, String count) {
        ((EditText) countDialog.findViewById(R.id.dialog_txt)).setText(count);
        countDialog.findViewById(R.id.dialog_ok).performClick();
        // Runs any work the OK click posted to the main looper before the latest dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    static EditText nameRow(Dialog namesDialog, int position) {
        RecyclerView rv = namesDialog.findViewById(R.id.rv_names);
        // This gives null for rows that are not laid out, so it only works while every name row is
        // on screen.
        return rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ed_name);
    }

    /** Names the players, then picks ibt_major or ibt_yours; returns the screen it starts. */
    static Intent startFromLauncher(int choice, String... names) {
        Dialog namesDialog = enterCount(countDialog(), String.valueOf(names.length));
        for (int i = 0; i < names.length; i++) nameRow(namesDialog, i).setText(names[i]);
        namesDialog.findViewById(R.id.dialog_ok).performClick();
        ShadowDialog.getLatestDialog().findViewById(choice).performClick();
        // Read from the application so the start is found whichever context launched it.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
