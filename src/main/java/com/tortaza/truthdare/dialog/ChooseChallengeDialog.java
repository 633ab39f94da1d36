/*
 * Lets players pick between the built-in challenges and their own, then starts the next activity
 * with the player list under "array" and a SourceType under "type". Choosing their own first
 * counts the stored questions and dares through DBManager. With fewer than five of either, the
 * players are sent to ChooseAddActivity instead of the game. The dialog dismisses itself after
 * either choice. The back key only closes it when pressed twice within two seconds.
 */
package com.tortaza.truthdare.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.Toast;

import com.tortaza.truthdare.R;
import com.tortaza.truthdare.activity.ChooseAddActivity;
import com.tortaza.truthdare.activity.GameActivity;
import com.tortaza.truthdare.enums.SourceType;
import com.tortaza.truthdare.model.Players;
import com.tortaza.truthdare.util.DBManager;

import java.util.ArrayList;
import java.util.Objects;

class ChooseChallengeDialog extends Dialog implements
        View.OnClickListener {
    private final Context context;
    private ImageButton ibt_major, ibt_yours;
    private final ArrayList<Players> namesList;
    /**
     * Set by the first back press and cleared by a delayed task two seconds later.
     */
    private boolean doubleBackToExitPressedOnce = false;

    ChooseChallengeDialog(Context context, ArrayList<Players> namesList) {
        super(context);
        this.context = context;
        this.namesList = namesList;
    }

    /**
     * Views are looked up before listeners are attached, and the window is sized after
     * setContentView so the dialog fills the screen.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_choose_challenge);
        initViews();
        initListeners();
        //set dialog size
        Objects.requireNonNull(getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setBackgroundDrawableResource(R.drawable.bg_blur_main);

    }

    private void initViews() {
        ibt_major = findViewById(R.id.ibt_major);
        ibt_yours = findViewById(R.id.ibt_yours);
    }


    private void initListeners() {
        ibt_major.setOnClickListener(this);
        ibt_yours.setOnClickListener(this);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_major:
                Intent game_main_intent = new Intent(context, GameActivity.class);
                // The receiving activity reads the players under this same key.
                game_main_intent.putExtra("array", namesList);
                game_main_intent.putExtra("type", SourceType.GENERAL);
                context.startActivity(game_main_intent);
                dismiss();
                break;
            case R.id.ibt_yours:
                // Each count fetches the full list just to take its size.
                int count_questions = new DBManager(context).getAllQuestions().size();
                int count_dares = new DBManager(context).getAllDares().size();
                // Both pools need at least five entries; for example, 7 questions and 4 dares
                // still leads to ChooseAddActivity.
                if (count_questions < 5 || count_dares < 5) {
                    Intent choose_add_intent = new Intent(context, ChooseAddActivity.class);
                    choose_add_intent.putExtra("array", namesList);
                    choose_add_intent.putExtra("type", SourceType.YOURS);
                    context.startActivity(choose_add_intent);
                } else {
                    Intent game_local_intent = new Intent(context, GameActivity.class);
                    game_local_intent.putExtra("array", namesList);
                    game_local_intent.putExtra("type", SourceType.YOURS);
                    context.startActivity(game_local_intent);
                }
                dismiss();
                break;
        }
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
