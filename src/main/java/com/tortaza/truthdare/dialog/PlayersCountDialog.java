/*
 * Asks how many players will take part and, for a valid count, opens PlayersNamesDialog with that
 * count and closes itself. An invalid entry clears the field, shows the error text and shakes the
 * input container, leaving the dialog open for another try. The window fills the screen and
 * resizes for the keyboard. Back must be pressed twice within two seconds to close it.
 */
package com.tortaza.truthdare.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tortaza.truthdare.R;

import java.util.Objects;

public class PlayersCountDialog extends Dialog implements
        View.OnClickListener {
    private EditText ed_count;
    private ImageButton ibt_ok;
    private final Context context;
    private TextView tv_error;
    /**
     * Set by the first back press and cleared by a delayed task two seconds later.
     */
    private boolean doubleBackToExitPressedOnce = false;
    private ConstraintLayout constraintLayout;

    public PlayersCountDialog(Context context) {
        super(context);
        this.context = context;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_players_count);
        initViews();
        initItems();
        initListeners();
        //set dialog size
        Objects.requireNonNull(getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // The window shrinks above the soft keyboard instead of being covered by it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        getWindow().setBackgroundDrawableResource(R.drawable.bg_blur_main);

    }

    private void initViews() {
        ed_count = findViewById(R.id.dialog_txt);
        ibt_ok = findViewById(R.id.dialog_ok);
        tv_error = findViewById(R.id.error_text);
        constraintLayout = findViewById(R.id.dialog_txt_linear);
    }

    private void initItems() {
        // Focus goes to the count field so typing can start at once.
        ed_count.requestFocus();
    }

    private void initListeners() {
        ibt_ok.setOnClickListener(this);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_ok:
                // Needs a count above 1. Empty text or a value beyond int range counts as 0.
                int count;
                try {
                    count = Integer.valueOf(ed_count.getText().toString());
                } catch (NumberFormatException e) {
                    count = 0;
                }
                // For input 4, PlayersNamesDialog builds four name rows; the next dialog is shown
                // before this one is dismissed.
                if (count > 1) {
                    PlayersNamesDialog playersNamesDialog = new PlayersNamesDialog(context, count);
                    playersNamesDialog.show();
                    dismiss();
                } else {
                    // Clears the rejected text so the next attempt starts from an empty field.
                    ed_count.setText("");
                    tv_error.setVisibility(View.VISIBLE);
                    Animation a = AnimationUtils.loadAnimation(context, R.anim.shake);
                    // The shake runs on the container around the field, not on the field alone.
                    constraintLayout.startAnimation(a);
                }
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
