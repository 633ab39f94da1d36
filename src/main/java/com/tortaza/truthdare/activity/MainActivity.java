package com.tortaza.truthdare.activity;

import android.app.Activity;
import android.os.Bundle;

import com.tortaza.truthdare.dialog.PlayersCountDialog;

/**
 * Launcher: opens the first setup step, the player-count dialog.
 */
public class MainActivity extends Activity {

	/**
	 * No layout is set; the count dialog is the only content this screen shows.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new PlayersCountDialog(this).show();
	}
}
