// Stand-in for Firebase Auth, a sign-in service not to be had here: one in-memory instance
// holding the accounts and the signed-in user. Every task it returns is already complete.
package com.google.firebase.auth;

import android.support.annotation.NonNull;
import android.util.Patterns;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirebaseAuth {

    public interface AuthStateListener {
        void onAuthStateChanged(@NonNull FirebaseAuth firebaseAuth);
    }

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private final Map<String, FirebaseUser> accounts = new HashMap<>();
    private final List<AuthStateListener> listeners = new ArrayList<>();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /**
     * The returned task is already complete and any listener added to it runs at once on the
     * calling thread, unlike Firebase Auth, whose tasks finish later.
     */
    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        if (accounts.containsKey(email)) {
            return new Task<>(null, new FirebaseAuthUserCollisionException("The email address is already in use by another account."));
        }
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            return new Task<>(null, new IllegalArgumentException("The email address is badly formatted."));
        }
        if (password.length() < 6) {
            return new Task<>(null, new IllegalArgumentException("The password must be 6 characters long or more."));
        }
        FirebaseUser user = new FirebaseUser(email, password);
        accounts.put(email, user);
        return signedIn(user);
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        FirebaseUser user = accounts.get(email);
        if (user == null) {
            return new Task<>(null, new IllegalArgumentException("There is no user record corresponding to this identifier."));
        }
        // A wrong password fails with a plain IllegalArgumentException here, whereas Firebase Auth
        // reports FirebaseAuthInvalidCredentialsException.
        if (!user.password.equals(password)) {
            return new Task<>(null, new IllegalArgumentException("The password is invalid."));
        }
        return signedIn(user);
    }

    public Task<ProviderQueryResult> fetchProvidersForEmail(String email) {
        List<String> providers = accounts.containsKey(email) ? Collections.singletonList("password") : Collections.<String>emptyList();
        return new Task<>(new ProviderQueryResult(providers), null);
    }

    public void signOut() {
        currentUser = null;
        notifyListeners();
    }

    public void addAuthStateListener(AuthStateListener listener) {
        listeners.add(listener);
        listener.onAuthStateChanged(this);
    }

    public void removeAuthStateListener(AuthStateListener listener) {
        listeners.remove(listener);
    }

    private Task<AuthResult> signedIn(FirebaseUser user) {
        currentUser = user;
        notifyListeners();
        return new Task<>(new AuthResult(user), null);
    }

    private void notifyListeners() {
        for (AuthStateListener listener : new ArrayList<>(listeners)) {
            listener.onAuthStateChanged(this);
        }
    }
}
