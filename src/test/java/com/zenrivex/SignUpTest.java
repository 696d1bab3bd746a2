/*
 * Robolectric tests of sign-up and sign-in against the in-memory FirebaseAuth. Every task it
 * returns is already complete, so results can be checked right after a tap. submit fills
 * FCMSignUp's four fields and taps submit. The tests then read field errors, visible panels,
 * toasts, stored emails and the next started screen. Each test that creates an account uses an
 * email that no other test creates.
 */
package com.zenrivex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    /**
     * Clears the signed-in user held by the static FirebaseAuth instance, so a sign-in left by
     * another test cannot send a new sign-up screen straight to Screen2.
     */
    @Before
    public void signedOut() {
        FirebaseAuth.getInstance().signOut();
    }

    /**
     * Long enough for the six-character minimum that both the sign-up form and FirebaseAuth
     * enforce.
     */
    private static final String PASSWORD = "k7#rain-Pass";

    private static FCMSignUp submit(String name, String email, String mobile) {
        return submit(name, email, mobile, PASSWORD);
    }

    private static FCMSignUp submit(String name, String email, String mobile, String password) {
        FCMSignUp activity = Robolectric.setupActivity(FCMSignUp.class);
        ((EditText) activity.findViewById(R.id.mName)).setText(name);
        ((EditText) activity.findViewById(R.id.signup_email)).setText(email);
        ((EditText) activity.findViewById(R.id.mMobile)).setText(mobile);
        ((EditText) activity.findViewById(R.id.signup_password)).setText(password);
        // The tasks complete inside this call, so the sign-up outcome is already applied when
        // submit returns.
        activity.findViewById(R.id.btnSubmit).performClick();
        return activity;
    }

    private static String nextStarted(Activity activity) {
        // Throws when nothing was started, which fails the test.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void signUpShowsVerifyPanelStoresEmailAndSignsOut() {
        FCMSignUp activity = submit("Asha Rao", "asha@mail.example", "9876543210");
        // After a successful sign-up the form is hidden and the verification panel is shown.
        assertEquals(View.GONE, activity.findViewById(R.id.scroll_sign_up).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.verify).getVisibility());
        assertEquals("asha@mail.example", AppPreferance.getEmail(activity));
        // The new account is signed out again, so sign-up alone does not leave a user signed in.
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void okOnVerifyPanelGoesHome() {
        FCMSignUp activity = submit("Ravi", "ravi@mail.example", "9876543210");
        activity.findViewById(R.id.btnOk).performClick();
        assertEquals(Screen2.class.getName(), nextStarted(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loginButtonOpensSignInWhichLogsInTheStoredEmailWithItsPassword() {
        submit("Meera", "meera@mail.example", "9876543210");
        FCMSignUp signUp = Robolectric.setupActivity(FCMSignUp.class);
        signUp.findViewById(R.id.btnLogin).performClick();
        Intent intent = shadowOf(signUp).getNextStartedActivity();
        // The sign-in screen is built from the intent the login button started; its email field
        // must already hold the stored email.
        FCMSignIn signIn = Robolectric.buildActivity(FCMSignIn.class, intent).setup().get();
        assertEquals("meera@mail.example", ((EditText) signIn.findViewById(R.id.signin_email)).getText().toString());
        ((EditText) signIn.findViewById(R.id.signin_password)).setText("meera@mail.example");
        signIn.findViewById(R.id.btnSignIn).performClick();
        assertEquals("Email id not register", ShadowToast.getTextOfLatestToast());
        ((EditText) signIn.findViewById(R.id.signin_password)).setText(PASSWORD);
        signIn.findViewById(R.id.btnSignIn).performClick();
        // FCMSignIn opens Screen2 only when isEmailVerified is true, so an account made through
        // FCMSignUp must count as verified here.
        assertEquals(Screen2.class.getName(), nextStarted(signIn));
        assertEquals("meera@mail.example", AppPreferance.getLoginEmail(signIn));
    }

    @Test
    public void signUpChecksEachFieldInTurn() {
        // Rows are name, email, mobile and the expected error; the last row adds a five-character
        // password as a fifth element.
        String[][] cases = {
                {"", "a@mail.example", "9876543210", "Enter your name"},
                {"R2D2", "a@mail.example", "9876543210", "Enter valid name"},
                {"Asha", "", "9876543210", "Enter email id"},
                {"Asha", "asha@", "9876543210", "Enter valid email id"},
                {"Asha", "a@mail.example", "", "Enter mobile no"},
                {"Asha", "a@mail.example", "98765", "Enter valid mobile no"},
                {"Asha", "a@mail.example", "9876543210", "Enter password of 6 or more characters", "12345"}};
        int[] fields = {R.id.mName, R.id.mName, R.id.signup_email, R.id.signup_email, R.id.mMobile, R.id.mMobile, R.id.signup_password};
        for (int i = 0; i < cases.length; i++) {
            // Rows without a fifth element use the valid PASSWORD.
            FCMSignUp activity = submit(cases[i][0], cases[i][1], cases[i][2], cases[i].length > 4 ? cases[i][4] : PASSWORD);
            assertEquals(cases[i][3], String.valueOf(((EditText) activity.findViewById(fields[i])).getError()));
        }
        // No failing row may create an account and sign it in.
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void noNetworkCreatesNoAccount() {
        Context context = RuntimeEnvironment.getApplication();
        // Removes the active network, so the form passes validation but stops before reaching
        // FirebaseAuth.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        FCMSignUp activity = submit("Asha", "offline@mail.example", "9876543210");
        assertEquals("Please connect to internet", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.verify).getVisibility());
    }

    @Test
    public void takenEmailOpensLogIn() {
        submit("Asha", "taken@mail.example", "9876543210");
        // The second sign-up with the same email hits the collision failure, which shows a toast
        // and opens FCMSignIn.
        FCMSignUp again = submit("Asha", "taken@mail.example", "9876543210");
        assertEquals("User with this email already exist.", ShadowToast.getTextOfLatestToast());
        assertEquals(FCMSignIn.class.getName(), nextStarted(again));
    }

    @Test
    public void logInRefusesUnverifiedAndUnknownEmails() {
        // The account is made directly in FirebaseAuth rather than through FCMSignUp, so it stays
        // unverified and sign-in must refuse it; signOut undoes the sign-in that creation
        // performs.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("unverified@mail.example", PASSWORD);
        FirebaseAuth.getInstance().signOut();
        assertEquals("Please verify your email!", signIn("unverified@mail.example"));
        // An email with no account fails the task and gives the not-registered toast.
        assertEquals("Email id not register", signIn("nobody@mail.example"));
    }

    @Test
    public void signedInVerifiedUserIsSentHome() {
        submit("Asha", "home@mail.example", "9876543210");
        // Signs in outside the app; a new FCMSignUp must then see the current user and open
        // Screen2 at once.
        FirebaseAuth.getInstance().signInWithEmailAndPassword("home@mail.example", PASSWORD);
        assertEquals(Screen2.class.getName(), nextStarted(Robolectric.setupActivity(FCMSignUp.class)));
    }

    private static String signIn(String email) {
        FCMSignIn activity = Robolectric.setupActivity(FCMSignIn.class);
        ((EditText) activity.findViewById(R.id.signin_email)).setText(email);
        ((EditText) activity.findViewById(R.id.signin_password)).setText(PASSWORD);
        activity.findViewById(R.id.btnSignIn).performClick();
        // The toast can be read right after the click because the completion listener has already
        // run.
        return ShadowToast.getTextOfLatestToast();
    }
}
