/*
 * Hub screen where players add their own questions or dares and, once the database holds at least
 * five of each, start the game. getCounts reads the totals through DBManager, and showCounts uses
 * them to pick which warnings and buttons to show. getCounts must run before showCounts, and
 * initView before showCounts, because showCounts writes to the views. The player list and
 * SourceType received in the extras are passed on unchanged to AddActivity or GameActivity.
 */
package com.tortaza.truthdare.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.tortaza.truthdare.R;
import com.tortaza.truthdare.enums.DareType;
import com.tortaza.truthdare.enums.SourceType;
import com.tortaza.truthdare.model.Players;
import com.tortaza.truthdare.util.DBManager;

import java.util.ArrayList;

public class ChooseAddActivity extends Activity implements View.OnClickListener{

	private ImageButton ibt_add_question, ibt_add_dare, ibt_challenge;
	private TextView warning_txt, warning_txt_2, warning_txt_3;
	private Context context;
	private ArrayList<Players> myList = null;
	private SourceType selectedType;
	private int questionsCount = 0, daresCount = 0;
	/**
	 * Set by the first back press and cleared two seconds later; a second press while it is set
	 * leaves the screen.
	 */
	private boolean doubleBackToExitPressedOnce = false;

	public ChooseAddActivity(){}
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_add);
		
		context = this;
		Bundle bundle = getIntent().getExtras();
		myList = (ArrayList<Players>) bundle.get("array"); 
		selectedType = (SourceType) bundle.get("type");
		
		getCounts();
		initView();
		showCounts(questionsCount, daresCount);
		initListener();
		
	}
	
	/**
	 * Each count loads every stored row and takes the list size, using a new DBManager for each.
	 */
	private void getCounts(){
		questionsCount = new DBManager(context).getAllQuestions().size();
		daresCount     = new DBManager(context).getAllDares().size();
	}
	
	/**
	 * Each warning shows how many entries are still needed to reach five; for example, 3 questions
	 * gives 5 - 3 = 2. At five or more, the warning is hidden. The challenge button appears, and
	 * the general warning is hidden, only when both counts reach five.
	 */
	private void showCounts(int questionCount, int dareCount){
		if(questionsCount < 5) warning_txt_2.setText(getString(R.string.left_str, 5 - (questionCount)));
		else warning_txt_2.setVisibility(View.GONE);
		
		if(daresCount < 5) warning_txt_3.setText(getString(R.string.left_str, 5 - (dareCount)));
		else warning_txt_3.setVisibility(View.GONE);
		
		if(questionsCount >= 5 && daresCount >= 5){
			warning_txt.setVisibility(View.GONE);
			ibt_challenge.setVisibility(View.VISIBLE);
		}
		
	}
	
	private void initView(){
		ibt_add_question = findViewById(R.id.ibt_add_question);
		ibt_add_dare     = findViewById(R.id.ibt_add_dare);
		warning_txt      = findViewById(R.id.warning_txt);
		warning_txt_2    = findViewById(R.id.warning_txt_2);
		warning_txt_3    = findViewById(R.id.warning_txt_3);
		ibt_challenge    = findViewById(R.id.ibt_challenge);
	}
	
	private void initListener(){
		ibt_add_question.setOnClickListener(this);
		ibt_add_dare.setOnClickListener(this);
		ibt_challenge.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.ibt_add_question:
			// This screen finishes right after starting AddActivity, which later starts a new
			// instance of it, so onCreate reads the counts again then.
			Intent intent = new Intent(context, AddActivity.class);
			intent.putExtra("type", DareType.QUESTION);
			intent.putExtra("array", myList);  
			intent.putExtra("sourceType", selectedType);
			startActivityForResult(intent, 1);
			finish();
			
			break;
		case R.id.ibt_add_dare:
			Intent intent2 = new Intent(context, AddActivity.class);
			intent2.putExtra("type", DareType.DARE);
			intent2.putExtra("array", myList);
			intent2.putExtra("sourceType", selectedType);
			startActivityForResult(intent2, 1);
			finish();
			
			break;
		case R.id.ibt_challenge:
			Intent intent3 = new Intent(context, GameActivity.class);
			intent3.putExtra("array", myList);
			// GameActivity reads the source type under "type", so the same key is used here.
			intent3.putExtra("type", selectedType);
			context.startActivity(intent3);
			finish();
			
			break;
		}
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    // Counts are read again from the database so a new entry updates the warnings.
	    getCounts();
	    showCounts(questionsCount, daresCount);
	    
	}
	
	@Override
	public void onBackPressed() {
		if (doubleBackToExitPressedOnce) {
			super.onBackPressed();
			return;
		}

		this.doubleBackToExitPressedOnce = true;
		Toast.makeText(context, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
		
		// The reset runs on the main thread 2000 ms later, so the second press must come within
		// two seconds of the first.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				doubleBackToExitPressedOnce=false;                       
			}
		}, 2000);
	}
}
