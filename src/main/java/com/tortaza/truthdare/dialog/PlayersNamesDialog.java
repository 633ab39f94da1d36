/*
 * Builds one default-named player per counted slot, lets the names be edited in a single-column
 * list, and on OK passes that same list to ChooseChallengeDialog. Because PlayersAdapter writes
 * edits straight into the list, the next dialog receives whatever names were typed. Players get
 * ids 0 to count-1 in list order, which the adapter relies on to map rows and store edits. Any
 * click handled here dismisses the dialog. Back needs two presses within two seconds.
 */
package com.tortaza.truthdare.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tortaza.truthdare.R;
import com.tortaza.truthdare.adapter.PlayersAdapter;
import com.tortaza.truthdare.model.Players;

import java.util.ArrayList;
import java.util.Objects;

@SuppressLint("NonConstantResourceId")
public class PlayersNamesDialog extends Dialog implements
        View.OnClickListener {
    private final Context context;
    private ImageButton ibt_ok;
    private RecyclerView rvNames;
    /**
     * Filled once in initItems and shared with the adapter and then with the next dialog.
     */
    private final ArrayList<Players> names = new ArrayList<>();
    private final int namesCount;
    private boolean doubleBackToExitPressedOnce = false;

    PlayersNamesDialog(Context context, int namesCount) {
        super(context);
        this.context = context;
        this.namesCount = namesCount;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_players_names);
        initViews();
        initItems();
        initListeners();
        //set dialog size
        Objects.requireNonNull(getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        getWindow().setBackgroundDrawableResource(R.drawable.bg_blur_main);

    }

    private void initViews() {
        ibt_ok = findViewById(R.id.dialog_ok);
        rvNames = findViewById(R.id.rv_names);
    }


    @SuppressLint("SetTextI18n")
    private void initItems() {
        // For a count of 3, this makes ids 0, 1 and 2, with labels numbered 1, 2 and 3.
        for (int i = 0; i < namesCount; i++) {
            Players player = new Players(i, "اللاعب رقم (" + (i + 1) + ")");
            names.add(player);
        }
        // A span count of 1 gives a plain vertical list of rows.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 1);
        rvNames.setLayoutManager(layoutManager);
        PlayersAdapter namesAdapter = new PlayersAdapter(names);
        rvNames.setAdapter(namesAdapter);
        namesAdapter.notifyDataSetChanged();
    }

    private void initListeners() {
        ibt_ok.setOnClickListener(this);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_ok:
                // Passes the list itself, so the names typed in the rows arrive with it.
                ChooseChallengeDialog choose_challenge_dialog = new ChooseChallengeDialog(context, names);
                choose_challenge_dialog.show();
                break;

        }
        // Sits outside the switch, so the dialog closes after the next one is shown.
        dismiss();
    }

    @Override
    public void onBackPressed() {
        // A second press inside the two-second window closes the dialog normally.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
        } else {
            doubleBackToExitPressedOnce = true;
            Toast.makeText(context, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
            // After 2000 ms the flag resets, so a later press shows the toast again instead of
            // closing.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        }
    }
}
