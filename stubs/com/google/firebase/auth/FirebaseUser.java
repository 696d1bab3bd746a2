// Stand-in for Firebase Auth's FirebaseUser: an account of the in-memory FirebaseAuth stand-in.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

public class FirebaseUser {

    private final String uid = UUID.randomUUID().toString();
    private final String email;
    final String password;
    private boolean emailVerified;

    FirebaseUser(String email, String password) {
        this.email = email;
        this.password = password;
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }

    public boolean isEmailVerified() {
        return emailVerified;
    }

    /**
     * There is no mailbox here: sending counts as the user following the link.
     */
    public Task<Void> sendEmailVerification() {
        // Firebase itself leaves this false until the link is followed.
        emailVerified = true;
        return new Task<>(null, null);
    }
}
