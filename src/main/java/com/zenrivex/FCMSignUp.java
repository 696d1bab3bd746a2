/*
 * Runs email sign-up with Firebase Authentication. onClick validates the form and calls
 * createAccount; Firebase signs the new user in, so sendEmailVerification can take the current
 * user, mail the link, save the email through AppPreferance, sign out and swap the form for a
 * verify panel. The OK button then signs in again with the still-filled fields and opens Screen2
 * only for a verified address. An auth state listener, attached in onStart and removed in onStop,
 * also opens Screen2 whenever a verified user is signed in.
 */
package com.zenrivex;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthUserCollisionException;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.ProviderQueryResult;

public class FCMSignUp extends AppCompatActivity implements View.OnClickListener {

    /**
     * Looked up from the same layout id as mScrollSignUp, so both fields refer to one view.
     */
    private LinearLayout mFormView;
    private LinearLayout mVerify;
    private Button btnSubmit;
    private Button btnOk;
    private Button btnLogin;
    private FirebaseAuth mAuth;
    /**
     * Created in onCreate; shown by createAccount and signIn and closed when their callbacks
     * complete.
     */
    ProgressDialog progressDialog = null;
    private EditText mMobile;
    private EditText mEmail;
    private EditText mName;
    private EditText mPassword;
    private FirebaseAuth.AuthStateListener mAuthListener;
    Context context;

    private LinearLayout mMainview;
    LinearLayout mScrollSignUp;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_fcmsign_up);
        mMainview = (LinearLayout) findViewById(R.id.mainview);
        mScrollSignUp = (LinearLayout) findViewById(R.id.scroll_sign_up);
        mMainview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                View focuseView = FCMSignUp.this.getCurrentFocus();
                if (focuseView != null) {
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(focuseView.getWindowToken(), 0);
                }
                return false;
            }
        });

        // The form panel gets the same keyboard-hiding touch handler as the root view; returning
        // false keeps the touch unconsumed.
        mScrollSignUp.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                View focuseView = FCMSignUp.this.getCurrentFocus();
                if (focuseView != null) {
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(focuseView.getWindowToken(), 0);
                }
                return false;
            }
        });
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        btnLogin = (Button) findViewById(R.id.btnLogin);
        btnOk = (Button) findViewById(R.id.btnOk);
        mMobile = (EditText) findViewById(R.id.mMobile);
        mEmail = (EditText) findViewById(R.id.signup_email);
        mName = (EditText) findViewById(R.id.mName);
        mPassword = (EditText) findViewById(R.id.signup_password);
        mFormView = (LinearLayout) findViewById(R.id.scroll_sign_up);
        mVerify = (LinearLayout) findViewById(R.id.verify);
        btnSubmit.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        btnOk.setOnClickListener(this);
        progressDialog = new ProgressDialog(this);
        mAuth = FirebaseAuth.getInstance();
        // Firebase calls this on registration and on each sign-in change. A freshly created
        // account is signed in but unverified, so it does not navigate from here.
        mAuthListener = new FirebaseAuth.AuthStateListener() {
            @Override
            public void onAuthStateChanged(@NonNull FirebaseAuth firebaseAuth) {
                FirebaseUser user = firebaseAuth.getCurrentUser();
                if (user != null) {
                    // User is signed in
                    Log.d("", "onAuthStateChanged:signed_in:" + user.getUid());
                    boolean emailVerified = user.isEmailVerified();
                    if (emailVerified) {
                        startActivity(new Intent(FCMSignUp.this, Screen2.class));
                    }

                } else {
                    // User is signed out
                    Log.d("", "onAuthStateChanged:signed_out");
                }
            }
        };
    }


    /**
     * Passing null shows the form again; any user switches to the verify panel. The dialog is
     * closed in both cases.
     */
    private void updateUIForVerify(FirebaseUser user) {
        hideProgressDialog();
        if (user == null) {
            mFormView.setVisibility(View.VISIBLE);
            mVerify.setVisibility(View.GONE);
        } else {
            mFormView.setVisibility(View.GONE);
            mVerify.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSubmit:
                // Checks stop at the first failing field; the password needs at least 6
                // characters, counted without trimming.
                if (TextUtils.isEmpty(mName.getText().toString())) {
                    mName.setError("Enter your name");
                } else if (!Validation.isValidName(mName.getText().toString())) {
                    mName.setError("Enter valid name");
                } else if (TextUtils.isEmpty(mEmail.getText())) {
                    mEmail.setError("Enter email id");
                } else if (!Validation.isValidEmail(mEmail.getText().toString())) {
                    mEmail.setError("Enter valid email id");
                } else if (TextUtils.isEmpty(mMobile.getText().toString())) {
                    mMobile.setError("Enter mobile no");
                } else if (!Validation.isValidPhoneNumber(mMobile.getText().toString().trim())) {
                    mMobile.setError("Enter valid mobile no");
                } else if (mPassword.getText().length() < 6) {
                    mPassword.setError("Enter password of 6 or more characters");
                } else {
                    // The keyboard is hidden before the request so it does not cover the progress
                    // dialog and results.
                    View focuseView = getCurrentFocus();
                    if (focuseView != null) {
                        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.hideSoftInputFromWindow(focuseView.getWindowToken(), 0);
                    }
                    if (Validation.isConnectingToInternet(FCMSignUp.this)) {
                        createAccount(mEmail.getText().toString(), mPassword.getText().toString());
                    } else {
                        Toast.makeText(FCMSignUp.this, "Please connect to internet", Toast.LENGTH_SHORT).show();
                    }
                }

                break;
            // Finishing here keeps this screen out of the back stack behind FCMSignIn.
            case R.id.btnLogin:
                startActivity(new Intent(FCMSignUp.this, FCMSignIn.class));
                finish();
                break;
            case R.id.btnOk:
                // Signing out first means the following sign-in uses the email and password still
                // in the hidden form fields, not any earlier session.
                mAuth.signOut();
                verifyEmail(mEmail.getText().toString(), mPassword.getText().toString());
                break;
            default:
                break;
        }
    }

    private void verifyEmail(String email, String password) {
        signIn(email, password);
    }

    @Override
    public void onStart() {
        super.onStart();
        mAuth.addAuthStateListener(mAuthListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mAuthListener != null) {
            mAuth.removeAuthStateListener(mAuthListener);
        }
    }

    /**
     * An existing address shows a toast and opens FCMSignIn without finishing this screen; every
     * other failure is reported as an invalid email. On success the verification email is sent,
     * and the dialog is closed here before that second call finishes.
     */
    private void createAccount(String email, String password) {
        showProgressDialog();
        mAuth.createUserWithEmailAndPassword(email, password)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (!task.isSuccessful()) {
                            if (task.getException() instanceof FirebaseAuthUserCollisionException) {
                                Toast.makeText(FCMSignUp.this, "User with this email already exist.", Toast.LENGTH_SHORT).show();
                                startActivity(new Intent(FCMSignUp.this, FCMSignIn.class));
                            } else {
                                Toast.makeText(FCMSignUp.this, "Please enter valid email-id", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            sendEmailVerification();
                        }
                        hideProgressDialog();
                    }
                });
    }


    private void sendEmailVerification() {
        // Relies on createAccount having just signed the new user in; getCurrentUser is read right
        // after that succeeds.
        final FirebaseUser user = mAuth.getCurrentUser();
        user.sendEmailVerification().addOnCompleteListener(this, new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {

                if (task.isSuccessful()) {
                    Toast.makeText(FCMSignUp.this, "Verification email sent to " + user.getEmail(), Toast.LENGTH_SHORT).show();
                    updateUIForVerify(user);
                    // The address is kept under the EMAIL entry; signing out makes the auth
                    // listener see no user until OK signs in again.
                    AppPreferance.setEmail(getApplicationContext(), user.getEmail(), "EmailId");
                    mAuth.signOut();
                } else {
                    Log.e("", "sendEmailVerification", task.getException());
                    Toast.makeText(FCMSignUp.this,
                            "Failed to send verification email.",
                            Toast.LENGTH_SHORT).show();
                    // Even on failure the verify panel is shown, since user is non-null here.
                    updateUIForVerify(user);
                }
            }
        });
    }


    private boolean checkAccountEmailExistInFirebase(String e_mail) {
        FirebaseAuth mAuth = FirebaseAuth.getInstance();
        // A one-element array lets the anonymous callback write the flag, because captured locals
        // must be effectively final.
        final boolean[] isRegAlready = new boolean[1];
        mAuth.fetchProvidersForEmail(e_mail).addOnCompleteListener(new OnCompleteListener<ProviderQueryResult>() {
            @Override
            public void onComplete(@NonNull Task<ProviderQueryResult> task) {
                // The flag becomes true when Firebase lists at least one sign-in provider for the
                // address.
                isRegAlready[0] = !task.getResult().getProviders().isEmpty();
            }
        });
        return isRegAlready[0];
    }

    /**
     * Any failure, including a wrong password, shows the same not-registered toast and keeps the
     * screen open. On success the screen finishes either way: a verified user goes to Screen2, an
     * unverified one only gets a reminder.
     */
    private void signIn(String email, String password) {
        showProgressDialog();
        mAuth.signInWithEmailAndPassword(email, password)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        Log.d("", "signInWithEmail:onComplete:" + task.isSuccessful());
                        if (!task.isSuccessful()) {
                            Log.w("", "signInWithEmail:failed", task.getException());
                            Toast.makeText(FCMSignUp.this, "Email id not register", Toast.LENGTH_SHORT).show();
                        } else {
                            boolean emailVerified = task.getResult().getUser().isEmailVerified();
                            Log.d("FirebaseAuth", emailVerified + "");
                            if (emailVerified) {
                                startActivity(new Intent(FCMSignUp.this, Screen2.class));
                                finish();
                            } else {
                                Toast.makeText(FCMSignUp.this, "Please verify your email!",
                                        Toast.LENGTH_LONG).show();
                                finish();
                            }
                        }
                        hideProgressDialog();
                    }
                });
    }

    private void hideProgressDialog() {
        progressDialog.dismiss();

    }

    /**
     * Blocks back and outside taps so the user cannot act while a Firebase call is pending.
     */
    private void showProgressDialog() {
        progressDialog.setMessage("Please Wait....");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.show();

    }


}
