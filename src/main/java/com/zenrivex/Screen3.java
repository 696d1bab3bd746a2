/*
 * Menu screen with six tap targets. Five of them start another screen and finish this one, and the
 * back tab only finishes it. It wires the shared floating menu on create and rebinds it on resume.
 */
package com.zenrivex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

public class Screen3 extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_screen3);

		init();
	}


	@Override
	protected void onResume() {
		super.onResume();
		// Points FloatingButton's static menu and dimmer back at this screen's views, since
		// another screen may have replaced them while this one was paused.
		FloatingButton.setFloatingButtonControls(Screen3.this);
	}

	private void init() {
		FloatingButton.setFloatingButtonControls(Screen3.this);
		FloatingButton.showFloatingButton(Screen3.this);
		findViewById(R.id.back_tab).setOnClickListener(this);
		findViewById(R.id.home).setOnClickListener(this);
		findViewById(R.id.notification).setOnClickListener(this);
		findViewById(R.id.events).setOnClickListener(this);
		findViewById(R.id.feedback).setOnClickListener(this);
		findViewById(R.id.aboutus).setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.home:
			startActivity(new Intent(Screen3.this, Screen2.class));
			finish();
			break;
		case R.id.aboutus:
			startActivity(new Intent(Screen3.this, Screen6.class));
			finish();
			break;
		case R.id.events:
			startActivity(new Intent(Screen3.this, Screen5.class));
			finish();
			break;
		case R.id.feedback:
			startActivity(new Intent(Screen3.this, Screen7.class));
			finish();
			break;
		case R.id.notification:
			startActivity(new Intent(Screen3.this, Screen4.class));
			finish();
			break;
		// Finishes without starting anything.
		case R.id.back_tab:
			finish();
			break;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back finishes this screen directly with no confirmation dialog, and the key is still
		// passed on to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK)
			finish();
		return super.onKeyDown(keyCode, event);
	}

}
