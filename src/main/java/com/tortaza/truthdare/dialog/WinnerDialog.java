/*
 * Shows a full-screen message naming the winner, built from the winner_str resource with the name
 * as its format argument. When OK is tapped it closes both itself and the activity that opened it,
 * so the game screen does not remain behind it.
 */
package com.tortaza.truthdare.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.tortaza.truthdare.R;

import java.util.Objects;

public class WinnerDialog extends Dialog implements
        View.OnClickListener {
    /**
     * Kept separately from getContext because onClick needs it as an Activity.
     */
    private final Context context;
    private ImageButton ibt_ok;
    private TextView tv_winner_name;
    private final String name;

    public WinnerDialog(Context context, String name) {
        super(context);
        this.context = context;
        this.name = name;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_winner);
        initViews();
        initItems();
        initListeners();
        //set dialog size
        Objects.requireNonNull(getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setBackgroundDrawableResource(R.drawable.bg_blur_all);

    }

    private void initViews() {
        ibt_ok = findViewById(R.id.dialog_ok);
        tv_winner_name = findViewById(R.id.tv_winner_name);
    }

    private void initItems() {
        // getString fills the resource's format placeholder with the name passed to the
        // constructor.
        tv_winner_name.setText(getContext().getString(R.string.winner_str, name));
    }


    private void initListeners() {
        ibt_ok.setOnClickListener(this);
    }

    public void onClick(View v) {
        if (v.getId() == R.id.dialog_ok) {
            // The dialog is dismissed first and then the host is finished; a context that is not
            // an Activity makes the cast on the next line throw ClassCastException.
            dismiss();
            ((Activity) context).finish();
        }
    }
}
