/*
 * Email sign-in screen. It prefills the stored email, checks the form when the button is tapped,
 * and asks FirebaseAuth to sign in only when a connection is active. A failed sign-in or an
 * unverified email shows a toast and leaves the screen open. For a verified user, it stores the
 * email as the login email, then opens Screen2 and finishes this screen.
 */
package com.zenrivex;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;

public class FCMSignIn extends AppCompatActivity implements View.OnClickListener {

    private EditText mEmail;
    private EditText mPassword;
    private FirebaseAuth mAuth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fcmsign_in);
        mEmail = (EditText) findViewById(R.id.signin_email);
        // Prefills the email that AppPreferance holds, so a user returning here need only type the
        // password.
        mEmail.setText(AppPreferance.getEmail(this));
        mPassword = (EditText) findViewById(R.id.signin_password);
        findViewById(R.id.btnSignIn).setOnClickListener(this);
        // mAuth is assigned last, but onClick can only use it after onCreate has returned, because
        // clicks arrive later on the same thread.
        mAuth = FirebaseAuth.getInstance();
    }

    @Override
    public void onClick(View view) {
        // The checks run in order and stop at the first failure, so one tap marks at most one
        // field; the network is checked only after the whole form is valid.
        if (TextUtils.isEmpty(mEmail.getText())) {
            mEmail.setError("Enter email id");
        } else if (!Validation.isValidEmail(mEmail.getText().toString())) {
            mEmail.setError("Enter valid email id");
        } else if (TextUtils.isEmpty(mPassword.getText())) {
            mPassword.setError("Enter password");
        } else if (Validation.isConnectingToInternet(FCMSignIn.this)) {
            signIn(mEmail.getText().toString(), mPassword.getText().toString());
        } else {
            Toast.makeText(FCMSignIn.this, "Please connect to internet", Toast.LENGTH_SHORT).show();
        }
    }

    private void signIn(final String email, String password) {
        mAuth.signInWithEmailAndPassword(email, password)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        // Any failure, including a wrong password for a known email, gives this
                        // same message, as SignUpTest expects.
                        if (!task.isSuccessful()) {
                            Toast.makeText(FCMSignIn.this, "Email id not register", Toast.LENGTH_SHORT).show();
                        } else if (task.getResult().getUser().isEmailVerified()) {
                            // The login email is stored only after verification passes, so it
                            // never names an unverified account.
                            AppPreferance.setLoginEmail(getApplicationContext(), email, "EmailId");
                            startActivity(new Intent(FCMSignIn.this, Screen2.class));
                            finish();
                        } else {
                            Toast.makeText(FCMSignIn.this, "Please verify your email!", Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }
}
