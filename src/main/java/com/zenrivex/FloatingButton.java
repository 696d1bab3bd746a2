/*
 * Shares one floating action menu and its background dimmer across the app's screens through
 * static fields, so each screen passes itself to these helpers. setFloatingButtonControls binds
 * the menu and dimmer and makes the dimmer follow the menu's open state. showFloatingButton binds
 * the three menu items, whose click handlers read the static menu and dimmer at click time, so the
 * dimmer must already be set. closeFActionMenu folds the menu from outside, for example before a
 * back-key dialog.
 */
package com.zenrivex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

public class FloatingButton extends AppCompatActivity {

	/**
	 * These hold the views of whichever activity last called the setup methods, and a later call
	 * from another screen replaces them.
	 */
	static FloatingActionButton button1, button2, button3;
	static FloatingActionMenu floatingActionMenu;
	static FrameLayout backgroundDimmer;

	/**
	 * Wires the items of the Floating Action Menu
	 */
	public static void showFloatingButton(final Activity activity) {
		floatingActionMenu = (FloatingActionMenu) activity.findViewById(R.id.material_design_android_floating_action_menu);
		button1 = (FloatingActionButton) activity.findViewById(R.id.material_design_floating_action_menu_item1);
		button2 = (FloatingActionButton) activity.findViewById(R.id.material_design_floating_action_menu_item2);
		button3 = (FloatingActionButton) activity.findViewById(R.id.material_design_floating_action_menu_item3);

		button1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				floatingActionMenu.close(true);
				// This hides the dimmer directly instead of waiting for the toggle listener, and
				// it needs setFloatingButtonControls to have run first.
				backgroundDimmer.setVisibility(View.GONE);
				// The web screen opens only when the connectivity check passes; otherwise a short
				// toast appears and nothing is started.
				if (Validation.isConnectingToInternet(activity)) {
					Intent viewIntent = new Intent(activity, WebViewActivity.class);
					// The first and third items open the same screen and differ only in this extra
					// value.
					viewIntent.putExtra(Constant.APIService.VISIT_VALUE, "001");
					activity.startActivity(viewIntent);
				} else {
					Toast.makeText(activity, "Please connect to internet", Toast.LENGTH_SHORT).show();
				}
			}
		});
		button2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				floatingActionMenu.close(true);
				backgroundDimmer.setVisibility(View.GONE);
				// Unlike the other two items, this one starts its screen with no connectivity
				// check.
				Intent intent = new Intent(activity, ContactUsActivity.class);
				activity.startActivity(intent);
			}
		});
		button3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				floatingActionMenu.close(true);
				backgroundDimmer.setVisibility(View.GONE);
				if (Validation.isConnectingToInternet(activity)) {
					Intent viewIntent = new Intent(activity, WebViewActivity.class);
					viewIntent.putExtra(Constant.APIService.VISIT_VALUE, "002");
					activity.startActivity(viewIntent);
				} else {
					Toast.makeText(activity, "Please connect to internet", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * Sets Background Dimmer for Floating Action Menu
	 */
	public static void setFloatingButtonControls(final Activity activity) {
		//Floating Action Buttons
		backgroundDimmer = (FrameLayout) activity.findViewById(R.id.background_dimmer);
		// The menu is looked up again here so this method also works when showFloatingButton has
		// not run for this activity.
		floatingActionMenu = (FloatingActionMenu) activity.findViewById(R.id.material_design_android_floating_action_menu);
		floatingActionMenu.setOnMenuToggleListener(new FloatingActionMenu.OnMenuToggleListener() {
			@Override
			public void onMenuToggle(boolean opened) {
				if (opened)
					backgroundDimmer.setVisibility(View.VISIBLE);
				else
					backgroundDimmer.setVisibility(View.GONE);
			}
		});
		backgroundDimmer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				backgroundDimmer.setVisibility(View.GONE);
				floatingActionMenu.close(true);
			}
		});
	}

	/**
	 * Alert Dialog Custom
	 */
	public static AlertDialog.Builder DialogInterFace(final Context mContext,
													  final Class<? extends Activity> ActivityToOpen,
													  String title) {
		// The caller must show the returned builder. Both handlers cast mContext to Activity, so
		// it must be an activity.
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);

		alertDialog.setTitle(title);
		alertDialog.setIcon(R.mipmap.appicon);
		alertDialog.setPositiveButton("Previous Screen",
				new DialogInterface.OnClickListener() {
					@Override
					@SuppressLint("NewApi")
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(mContext, ActivityToOpen);
						// setFlags replaces any earlier flags with CLEAR_TOP, and addFlags then
						// adds CLEAR_TASK and NEW_TASK, so the target starts as the root of a
						// fresh task.
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
						mContext.startActivity(intent);
						((Activity) mContext).finish();
					}
				});
		alertDialog.setNegativeButton("Home Screen",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						dialogInterface.dismiss();
						// finishAffinity then closes this activity and those below it that share
						// its affinity.
						mContext.startActivity(new Intent(mContext, Screen2.class));
						((Activity) mContext).finishAffinity();
					}
				});
		return alertDialog;
	}

	/**
	 * Close Floating Action Menu
	 */
	public static void closeFActionMenu() {
		// When the menu is already closed, this does nothing.
		if (floatingActionMenu.isOpened()) {
			floatingActionMenu.close(true);
			backgroundDimmer.setVisibility(View.GONE);
		}
	}

}
