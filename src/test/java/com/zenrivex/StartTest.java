/*
 * Launches the app as a launcher would. It asks the package manager for the activity that answers
 * MAIN with the LAUNCHER category in this package and builds it from the same intent. It then
 * prints the activity's title and its visible text views, and passes only if that activity is
 * FCMSignUp.
 */
package com.zenrivex;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a launcher does and prints the screen it opens.
 * Run: mvn -q test -Dtest=StartTest
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensSignUp() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.zenrivex");
        // get(0) takes the first match and throws if no launcher activity is declared.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        Activity activity = Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), main).setup().get();
        System.out.println("Started " + activity.getClass().getName() + ": " + activity.getTitle());
        print(activity.getWindow().getDecorView());
        assertEquals(FCMSignUp.class, activity.getClass());
    }

    private static void print(View view) {
        // isShown skips views that are hidden or sit inside a hidden parent, so only on-screen
        // text is printed.
        if (view instanceof TextView && view.isShown()) {
            TextView text = (TextView) view;
            System.out.println("  " + text.getClass().getSimpleName() + " [" + text.getText() + "] " + (text.getHint() == null ? "" : "hint: " + text.getHint()));
        }
        if (view instanceof ViewGroup) {
            // Recurses depth-first through each child, so nested layouts print in view-tree order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
