/*
 * Home screen: it sets up the shared floating button and sends taps on the drawer and notify views
 * to Screen3 and Screen4.
 */
package com.zenrivex;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class Screen2 extends AppCompatActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_screen2);

		init();
	}


	@Override
	protected void onResume() {
		super.onResume();
		// Repeats the control setup from init each time the screen comes back into view.
		FloatingButton.setFloatingButtonControls(Screen2.this);
	}

	private void init() {
		FloatingButton.setFloatingButtonControls(Screen2.this);
		FloatingButton.showFloatingButton(Screen2.this);
		findViewById(R.id.drawer).setOnClickListener(this);
		findViewById(R.id.notify).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		// A view id that matches no case does nothing.
		switch (v.getId()) {
		case R.id.drawer:
			startActivity(new Intent(Screen2.this, Screen3.class));
			break;
		case R.id.notify:
			startActivity(new Intent(Screen2.this, Screen4.class));
			break;
		}

	}

}
