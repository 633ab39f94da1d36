/*
 * Shows a full-screen notice naming one player, built from the surround_str string resource with
 * the name as its format argument, and closes when OK is tapped. Unlike WinnerDialog, dismissing
 * it leaves the underlying activity running.
 */
package com.tortaza.truthdare.dialog;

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

public class SurroundDialog extends Dialog implements
        View.OnClickListener {
    private ImageButton ibt_ok;
    private TextView tv_loser_name;
    private final String name;

    public SurroundDialog(Context context, String name) {
        super(context);
        this.name = name;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_surround);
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
        tv_loser_name = findViewById(R.id.tv_loser_name);
    }

    private void initItems() {
        // getString fills the resource's format placeholder with the name passed to the
        // constructor.
        tv_loser_name.setText(getContext().getString(R.string.surround_str, name));
    }


    private void initListeners() {
        ibt_ok.setOnClickListener(this);
    }

    public void onClick(View v) {
        // Only the OK button is given this listener, so this check matches every click the dialog
        // receives.
        if (v.getId() == R.id.dialog_ok) {
            dismiss();
        }
    }
}
