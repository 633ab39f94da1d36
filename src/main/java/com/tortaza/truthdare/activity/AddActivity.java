/*
 * Takes one new question or dare from the player and stores it in the local database through
 * DBManager, chosen by the DareType extra. The player list and source type read in onCreate are
 * only passed back, so ChooseAddActivity can be reopened with the same state after a save or a
 * back press.
 */
package com.tortaza.truthdare.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.tortaza.truthdare.R;
import com.tortaza.truthdare.enums.DareType;
import com.tortaza.truthdare.enums.SourceType;
import com.tortaza.truthdare.model.Players;
import com.tortaza.truthdare.util.DBManager;

import java.util.ArrayList;

public class AddActivity extends Activity implements View.OnClickListener{

	private TextView dialog_title;
	private EditText dialog_txt;
	private ImageButton ibt_ok;
	private Context context;
	private SourceType selectedSource;
	private DareType selectedType;
	private ArrayList<Players> players;
	
	public AddActivity() {
		
	}
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add);
		
		context = this;
		// The extras must hold "type", "array" and "sourceType". If the bundle is null, the gets
		// below throw before any view is set up.
		Bundle bundle = getIntent().getExtras();
		selectedType = (DareType) bundle.get("type");
		players      = (ArrayList<Players>) bundle.get("array");
		selectedSource = (SourceType) bundle.get("sourceType");
		
		initView();
		initItem();
		initListener();
		
	}
	
	private void initView(){
		dialog_title = findViewById(R.id.dialog_title);
		dialog_txt    = findViewById(R.id.dialog_txt);
		ibt_ok        = findViewById(R.id.dialog_ok);
	}
	/**
	 * Only QUESTION and DARE set a title; any other value keeps the layout's text.
	 */
	private void initItem(){
		if(selectedType == DareType.QUESTION){
			dialog_title.setText("إضافة سؤال");
		} else if(selectedType == DareType.DARE){
			dialog_title.setText("إضافة تحدي");
		}
	}
	
	private void initListener(){
		ibt_ok.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Empty input shows a warning and stores nothing, and the screen stays open. Text made
		// only of spaces is not empty, so it is stored.
		if(!dialog_txt.getText().toString().equals("")){
			if(selectedType == DareType.QUESTION) new DBManager(context).insertQuestion(dialog_txt.getText().toString());
			else if(selectedType == DareType.DARE) new DBManager(context).insertDare(dialog_txt.getText().toString());
			Toast.makeText(context, "تمت الإضافة", Toast.LENGTH_LONG).show();
			Intent intent = new Intent(context, ChooseAddActivity.class);
			intent.putExtra("array", players);
			// The source goes under "type" because that is the key ChooseAddActivity reads it
			// from, though this screen received it under "sourceType".
			intent.putExtra("type", selectedSource);
			context.startActivity(intent);
			finish();

		}
		else Toast.makeText(context, "الرجاء إدخال تحدي قبل الإكمال", Toast.LENGTH_LONG).show();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// super.onBackPressed finishes this screen, and then ChooseAddActivity is started again
		// with the same extras.
		Intent intent = new Intent(context, ChooseAddActivity.class);
		intent.putExtra("array", players);
		intent.putExtra("type", selectedSource);
		context.startActivity(intent);
		finish();

	}
}
