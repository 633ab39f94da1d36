/*
 * Runs a turn-based game: each player in turn picks a question or a dare, a random entry is drawn
 * from the pool, and the turn ends by moving on or by removing that player. The pool comes from a
 * bundled JSON asset for GENERAL and from the database otherwise. When removals leave one player,
 * a winner dialog opens and an interstitial ad is requested. The listener set in onCreate shows
 * that ad as soon as it loads.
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

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.tortaza.truthdare.R;
import com.tortaza.truthdare.dialog.SurroundDialog;
import com.tortaza.truthdare.dialog.WinnerDialog;
import com.tortaza.truthdare.enums.SourceType;
import com.tortaza.truthdare.model.Players;
import com.tortaza.truthdare.util.DBManager;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameActivity extends Activity{

	private TextView title, qdText;
	private ImageButton question_btn, dare_btn, plus_btn, next_btn, remove_btn;
	private SourceType selectedType;
	private ArrayList<Players> myList = null;
	/**
	 * Tags stored in type that tell getRandom which pool to draw from.
	 */
	private final String isQuestion = "questions", isDare = "dares";
	/**
	 * Index into myList of the current player; the wraps in the next and remove handlers keep it
	 * below myList.size().
	 */
	private int currentTurn = 0;
	private ArrayList<String> questions, dares;
	private String type;
	private AdView mAdView; 
	private AdRequest adRequest;
	private InterstitialAd mInterstitialAd;
	private Context context;
	private boolean doubleBackToExitPressedOnce = false;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game);
		
		context = this;
		Bundle bundle = getIntent().getExtras();
		selectedType = (SourceType) bundle.get("type");
		myList = (ArrayList<Players>) bundle.get("array");
		// Both lists are created here because initGameFromJSON appends to them, while
		// initGameFromDB replaces them.
		questions = new ArrayList<String>();
		dares     = new ArrayList<String>();
		if(selectedType == SourceType.GENERAL) initGameFromJSON();
		else initGameFromDB();
		
		initView();
		initItem();
		initListener();
		
		// adRequest is built inside initListener, so this call must come after it.
		mAdView.loadAd(adRequest);
		
		//interstitial
		mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
		mInterstitialAd.setAdListener(new AdListener() {
			      @Override
			      public void onAdLoaded() {
			        showInterstitial();
			      }
		});
	}
	
	private void initGameFromDB(){
		questions = new DBManager(context).getAllQuestions();
		dares     = new DBManager(context).getAllDares();
	}
	
	
	/**
	 * The asset must be an object holding string arrays "questions" and "dares". It is read into
	 * one buffer sized by available() and decoded as UTF-8. Both exceptions are only printed, so
	 * the lists keep whatever was added before the failure.
	 */
	private void initGameFromJSON(){
		String json = null;
        try {
            InputStream is = getAssets().open("questions_dares.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
          }
        
        try {
            JSONObject obj = new JSONObject(json);
            JSONArray jsonArray_q = obj.getJSONArray("questions");
            if (jsonArray_q.length()>0) {
                for (int i=0;i<jsonArray_q.length();i++) {
                  questions.add(jsonArray_q.getString(i));
                }
            }
            JSONArray jsonArray_d = obj.getJSONArray("dares");
            if (jsonArray_d.length()>0) {
                for (int i=0;i<jsonArray_d.length();i++) {
                  dares.add(jsonArray_d.getString(i));
                }
            }
            
        } catch (JSONException e) {
            e.printStackTrace();
          }
	}
	private void initView(){
		mAdView         = findViewById(R.id.adView);
		title           = findViewById(R.id.title);
		qdText          = findViewById(R.id.qdText);
		question_btn    = findViewById(R.id.question_btn);
		dare_btn        = findViewById(R.id.dare_btn);
		next_btn        = findViewById(R.id.next_btn);
		remove_btn      = findViewById(R.id.remove_btn);
		plus_btn        = findViewById(R.id.plus_btn);
		// The GENERAL pool comes from the asset, so the button for adding your own entries is
		// hidden.
		if(selectedType == SourceType.GENERAL) plus_btn.setVisibility(View.GONE);
		
		mInterstitialAd = new InterstitialAd(this);
	}
	
	private void initItem(){
		title.setText(myList.get(currentTurn).getName());
	}
	
	private void initListener(){
		plus_btn.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ChooseAddActivity.class);
				intent.putExtra("array", myList);
				// Adding entries switches the source to YOURS, so the next game draws from the
				// database.
				intent.putExtra("type", SourceType.YOURS);
				context.startActivity(intent);
				finish();
			}
		});
		
		question_btn.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				type = isQuestion;
				getRandom(type);
				question_btn.setVisibility(View.GONE);
				dare_btn.setVisibility(View.GONE);
				next_btn.setVisibility(View.VISIBLE);
				remove_btn.setVisibility(View.VISIBLE);
				
			}
			
		});
		
		dare_btn.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				type = isDare;
				getRandom(type);
				question_btn.setVisibility(View.GONE);
				dare_btn.setVisibility(View.GONE);
				next_btn.setVisibility(View.VISIBLE);
				remove_btn.setVisibility(View.VISIBLE);
			}
			
		});
		
		next_btn.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				currentTurn++;
				// Wraps to the first player; for example, with 3 players turn 2 becomes 3 and then
				// 0.
				if(currentTurn == myList.size()) currentTurn = 0;
				title.setText(myList.get(currentTurn).getName());
				question_btn.setVisibility(View.VISIBLE);
				dare_btn.setVisibility(View.VISIBLE);
				next_btn.setVisibility(View.GONE);
				remove_btn.setVisibility(View.GONE);
				qdText.setText("إختر نوع التحدي...");
			}
			
		});
		
		remove_btn.setOnClickListener(new View.OnClickListener(){

				@Override
			public void onClick(View v) {
				// With two players, removing the current one leaves the winner at index 0.
				// Otherwise the player at the current index is removed and the next one moves into
				// that index. If the removed player was last, for example index 3 of 4, the turn
				// wraps to 0.
				int size = myList.size();
				if(size == 2){
					myList.remove(currentTurn);
					currentTurn = 0;
					new WinnerDialog(context, myList.get(0).getName()).show();
					// The interstitial is requested only here, at the end of a game.
					AdRequest adRequest = new AdRequest.Builder().addTestDevice("B9B79672CD528D8318CFFF8E57324D6E") .addTestDevice("2DFBD630EC6A1FA367CE8FA640C7FC3C").addTestDevice("2A90E3087AA22B0B56AE0CB209C01194").build();
					mInterstitialAd.loadAd(adRequest);
				} else {
					// The dialog reads the name before the removal shifts the list.
					new SurroundDialog(context, myList.get(currentTurn).getName()).show();
					myList.remove(currentTurn);
					if(currentTurn == size - 1) currentTurn = 0;
				}
				// Both branches then reset the controls to the choice state for the new current
				// player.
				title.setText(myList.get(currentTurn).getName());
				question_btn.setVisibility(View.VISIBLE);
				dare_btn.setVisibility(View.VISIBLE);
				next_btn.setVisibility(View.GONE);
				remove_btn.setVisibility(View.GONE);
				qdText.setText("إختر نوع التحدي...");
			}
			
		});
		
		adRequest = new AdRequest.Builder().addTestDevice("B9B79672CD528D8318CFFF8E57324D6E") .addTestDevice("2DFBD630EC6A1FA367CE8FA640C7FC3C").addTestDevice("2A90E3087AA22B0B56AE0CB209C01194").build();

		mAdView.setAdListener(new AdListener(){
			@Override
			public void onAdClosed() {
			}
	
			@Override
			public void onAdFailedToLoad(int error) {
			}
	
			@Override
			public void onAdLeftApplication() {
			}
	
			@Override
			public void onAdLoaded() {
			}
		});
	}
	
	// Shows the interstitial once it has finished loading.
	  private void showInterstitial() {
	    if (mInterstitialAd.isLoaded()) {
	      mInterstitialAd.show();
	    }
	  }
	  
	@Override
	public void onPause() {
		// The banner is paused, resumed and destroyed along with the activity's own lifecycle.
		if (mAdView != null) {
		mAdView.pause();
	}
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mAdView != null) {
		mAdView.resume();
		}
	}

	@Override
	public void onDestroy() {
		if (mAdView != null) {
		mAdView.destroy();
		}
		super.onDestroy();
	}

	/**
	 * Sets the title from the matching format string and shows a random entry from the chosen
	 * pool. That pool must not be empty, since nextInt throws on a bound of zero.
	 */
	private void getRandom(String type){
		if(type.equals(isQuestion)){
			title.setText(getString(R.string.question_str, myList.get(currentTurn).getName()));
			qdText.setText(questions.get(new Random().nextInt(questions.size())));
		}
		else if(type.equals(isDare)){
			title.setText(getString(R.string.dare_str, myList.get(currentTurn).getName()));
			qdText.setText(dares.get(new Random().nextInt(dares.size())));
		}
	}
	
	@Override
	public void onBackPressed() {
		// Same two-second double-press exit as in ChooseAddActivity.
		if (doubleBackToExitPressedOnce) {
			super.onBackPressed();
			return;
		}

		this.doubleBackToExitPressedOnce = true;
		Toast.makeText(context, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
		
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				doubleBackToExitPressedOnce=false;                       
			}
		}, 2000);
	}
}
