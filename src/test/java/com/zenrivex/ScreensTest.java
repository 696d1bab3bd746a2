/*
 * Robolectric navigation tests across the app's screens. Each test builds a screen, taps a view or
 * presses a key, and drains the main looper. It then reads the next started intent from the shadow
 * activity. Tables pair screens and view ids with their expected destinations. Other tests cover
 * the back-key dialog, the floating menu with its dimmer, the web pages it opens and the
 * Validation rules. noNetwork clears the active network, so taps that need a connection show a
 * toast instead.
 */
package com.zenrivex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.github.clans.fab.FloatingActionMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /** Taps the view and answers the screen it opened, or null. */
    private static Class<?> tap(Activity activity, int id) throws Exception {
        activity.findViewById(id).performClick();
        // Drains posted and delayed tasks, so a listener that posts its navigation has started it
        // before the intent is read.
        idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // getNextStartedActivity removes the intent it returns, so each tap reads only what
        // followed it; the class is loaded by name to compare with the expected class.
        return next == null ? null : Class.forName(next.getComponent().getClassName());
    }

    private static void idle() {
        // Runs every task queued on the main looper, including delayed ones, without waiting in
        // real time.
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
    }

    private static void noNetwork() {
        Context context = RuntimeEnvironment.getApplication();
        // A null active network makes Validation.isConnectingToInternet return false for the rest
        // of the test.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @Test
    public void homeOpensMenuAndNotifications() throws Exception {
        Screen2 home = Robolectric.setupActivity(Screen2.class);
        assertEquals(Screen3.class, tap(home, R.id.drawer));
        assertEquals(Screen4.class, tap(home, R.id.notify));
    }

    @Test
    public void menuOpensEachScreenAndCloses() throws Exception {
        // Each menu entry pairs with the screen it should open; back_tab opens none, shown as
        // null, yet every entry must close the menu.
        int[] entries = {R.id.home, R.id.notification, R.id.events, R.id.feedback, R.id.aboutus, R.id.back_tab};
        Class<?>[] opens = {Screen2.class, Screen4.class, Screen5.class, Screen7.class, Screen6.class, null};
        for (int i = 0; i < entries.length; i++) {
            // A fresh menu is built for each entry, since each tap finishes the menu it was made
            // on.
            Screen3 menu = Robolectric.setupActivity(Screen3.class);
            assertEquals(opens[i], tap(menu, entries[i]));
            assertTrue(menu.isFinishing());
        }
        Screen3 menu = Robolectric.setupActivity(Screen3.class);
        // A key other than back must not close the menu.
        press(menu, KeyEvent.KEYCODE_VOLUME_UP);
        assertFalse(menu.isFinishing());
        press(menu, KeyEvent.KEYCODE_BACK);
        assertTrue(menu.isFinishing());
    }

    @Test
    public void screensOpenWhatTheirViewsName() throws Exception {
        // Rows are the screen, the tapped view id and the screen expected to open; a failing row's
        // message prints the screen and the numeric id.
        Object[][] cases = {
                {Screen4.class, R.id.drawer, Screen3.class},
                {Screen5.class, R.id.drawer, Screen3.class}, {Screen5.class, R.id.notify, Screen4.class},
                {Screen5.class, R.id.eventdetails, Screen8.class},
                {Screen6.class, R.id.drawer, Screen3.class}, {Screen6.class, R.id.notify, Screen4.class},
                {Screen7.class, R.id.drawer, Screen3.class}, {Screen7.class, R.id.notify, Screen4.class},
                {Screen8.class, R.id.notify, Screen4.class}};
        for (Object[] c : cases) {
            Activity screen = Robolectric.setupActivity((Class<? extends Activity>) c[0]);
            assertEquals(c[0] + " " + c[1], c[2], tap(screen, (Integer) c[1]));
        }
        Screen8 details = Robolectric.setupActivity(Screen8.class);
        // On Screen8 the back view closes the screen instead of opening another.
        tap(details, R.id.back);
        assertTrue(details.isFinishing());
    }

    /** Presses and releases the key. */
    private static void press(Activity activity, int keyCode) {
        // Activity handles the back key on key-up, so a key-down alone would not trigger it.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    /** Presses back, which leaves the screen open, and answers the dialog it shows. */
    private static AlertDialog back(Activity activity) {
        press(activity, KeyEvent.KEYCODE_BACK);
        // The back key must only show the dialog here; the screen closes only through the dialog's
        // buttons.
        assertFalse(activity.isFinishing());
        // Takes the most recently shown dialog, which assumes the back press showed the last one.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String title(Dialog dialog) {
        // The title is looked up by the appcompat alert layout's id, because the dialog is the
        // support-library AlertDialog.
        return ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString();
    }

    @Test
    public void backKeyAsksForPreviousOrHomeScreen() {
        Class<?>[] screens = {Screen4.class, Screen5.class, Screen6.class, Screen7.class, Screen8.class, ContactUsActivity.class};
        for (Class<?> screen : screens) {
            Activity activity = Robolectric.setupActivity((Class<? extends Activity>) screen);
            // Counts the dialogs before the volume key, so the check can show that this key opens
            // no new dialog.
            int shown = ShadowDialog.getShownDialogs().size();
            press(activity, KeyEvent.KEYCODE_VOLUME_UP);
            assertEquals(screen.getSimpleName(), shown, ShadowDialog.getShownDialogs().size());
            AlertDialog dialog = back(activity);
            assertEquals("Event Organiser App", title(dialog));
            // The negative button must lead to Screen2.
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            idle();
            assertEquals(Screen2.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            activity = Robolectric.setupActivity((Class<? extends Activity>) screen);
            // A fresh screen is built so the positive button is tested on a dialog that has not
            // yet been answered; it must close the screen.
            back(activity).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            assertTrue(screen.getSimpleName(), activity.isFinishing());
        }
        Screen6 about = Robolectric.setupActivity(Screen6.class);
        // Calls the dialog builder directly with Screen5 as the target, to check that the positive
        // button opens that screen as a new task.
        AlertDialog dialog = FloatingButton.DialogInterFace(about, Screen5.class, "Event Organiser App").show();
        assertEquals("Event Organiser App", title(dialog));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent previous = shadowOf(about).getNextStartedActivity();
        assertEquals(Screen5.class.getName(), previous.getComponent().getClassName());
        int flags = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK;
        // Masking keeps only these three flags, so extra flags may be present but all three must
        // be set.
        assertEquals(flags, previous.getFlags() & flags);
        assertTrue(about.isFinishing());
    }

    @Test
    public void floatingMenuDimsAndOpensContactUs() throws Exception {
        Screen2 home = Robolectric.setupActivity(Screen2.class);
        FloatingActionMenu menu = (FloatingActionMenu) home.findViewById(R.id.material_design_android_floating_action_menu);
        View dimmer = home.findViewById(R.id.background_dimmer);
        // toggle(false) opens the closed menu without animation, so no animation has to finish
        // before the dimmer is checked.
        menu.toggle(false);
        idle();
        assertEquals(View.VISIBLE, dimmer.getVisibility());
        // Tapping the dimmer must hide it and close the menu.
        dimmer.performClick();
        idle();
        assertEquals(View.GONE, dimmer.getVisibility());
        assertFalse(menu.isOpened());
        menu.toggle(false);
        idle();
        // The contact item opens ContactUsActivity and hides the dimmer again.
        assertEquals(ContactUsActivity.class, tap(home, R.id.material_design_floating_action_menu_item2));
        assertEquals(View.GONE, dimmer.getVisibility());
        noNetwork();
        // Items 1 and 3 need a network; while offline they start nothing and show a toast.
        for (int item : new int[]{R.id.material_design_floating_action_menu_item1, R.id.material_design_floating_action_menu_item3}) {
            assertNull(tap(home, item));
            assertEquals("Please connect to internet", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void floatingMenuItemsShowTheCompanyPages() {
        Screen5 events = Robolectric.setupActivity(Screen5.class);
        int[] items = {R.id.material_design_floating_action_menu_item1, R.id.material_design_floating_action_menu_item3};
        String[] pages = {Constant.APIService.VISIT_WEBSITE, Constant.APIService.PORTFOLIO_WEBISITE};
        for (int i = 0; i < items.length; i++) {
            events.findViewById(items[i]).performClick();
            // Builds a WebViewActivity from the started intent, so the page it loads can be read
            // back from the shadow WebView.
            WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, shadowOf(events).getNextStartedActivity()).setup().get();
            assertEquals(pages[i], shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        }
    }

    @Test
    public void validationRules() {
        assertTrue(Validation.isValidName("Asha Rao"));
        assertFalse(Validation.isValidName("Asha2"));
        assertTrue(Validation.isValidEmail("asha.rao@mail.example"));
        // The space before the @ makes this address invalid.
        assertFalse(Validation.isValidEmail("asha rao@mail"));
        assertTrue(Validation.isValidPhoneNumber("9876543210"));
        // Nine digits, eleven digits and a dash each break the ten-digit rule.
        assertFalse(Validation.isValidPhoneNumber("987654321"));
        assertFalse(Validation.isValidPhoneNumber("98765432101"));
        assertFalse(Validation.isValidPhoneNumber("98765-4321"));
        Context context = RuntimeEnvironment.getApplication();
        // Robolectric starts with a connected active network, so this holds until noNetwork clears
        // it.
        assertTrue(Validation.isConnectingToInternet(context));
        noNetwork();
        assertFalse(Validation.isConnectingToInternet(context));
    }
}
