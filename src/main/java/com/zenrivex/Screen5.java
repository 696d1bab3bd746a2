/*
 * Screen with three buttons that open Screen3, Screen4 and Screen8 while this screen stays in the
 * stack. It sets up the shared floating menu in init and restores the static bindings in onResume.
 * Back shows a two-choice dialog instead of leaving at once.
 */
package com.zenrivex;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;

public class Screen5 extends AppCompatActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_screen5);

		init();
	}


	@Override
	protected void onResume() {
		super.onResume();
		// Any screen started from here rebinds the shared static menu fields to its own views, so
		// this call moves them back once this screen returns.
		FloatingButton.setFloatingButtonControls(Screen5.this);
	}

	private void init() {
		FloatingButton.setFloatingButtonControls(Screen5.this);
		FloatingButton.showFloatingButton(Screen5.this);
		findViewById(R.id.drawer).setOnClickListener(this);
		findViewById(R.id.notify).setOnClickListener(this);
		findViewById(R.id.eventdetails).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		// No branch calls finish, so each target opens on top and back navigation leads here
		// again.
		switch (v.getId()) {
		case R.id.drawer:
			startActivity(new Intent(Screen5.this, Screen3.class));
			break;
		case R.id.notify:
			startActivity(new Intent(Screen5.this, Screen4.class));
			break;
		case R.id.eventdetails:
			startActivity(new Intent(Screen5.this, Screen8.class));
			break;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Keys other than back take the normal path; back is consumed after the dialog is shown.
		if (keyCode != KeyEvent.KEYCODE_BACK)
			return super.onKeyDown(keyCode, event);
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(
				Screen5.this);
		alertDialog.setTitle("Event Organiser App");
		alertDialog.setIcon(R.mipmap.appicon);
		alertDialog.setPositiveButton("Previous Screen",
				new DialogInterface.OnClickListener() {
					@Override
					@SuppressLint("NewApi")
					public void onClick(DialogInterface dialog, int which) {
						// "Previous Screen" only finishes this activity and starts nothing.
						Screen5.this.finish();
					}
				});
		alertDialog.setNegativeButton("Home Screen",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						dialogInterface.dismiss();
						// Starts the home screen without finishing this one.
						startActivity(new Intent(Screen5.this, Screen2.class));
					}
				});
		// Closes the floating menu before the dialog appears.
		FloatingButton.closeFActionMenu();
		alertDialog.show();
		return true;
	}

}
