// Stand-in for Firebase Auth's FirebaseAuthUserCollisionException: the email is taken.
package com.google.firebase.auth;

/**
 * Extends Exception directly, unlike Firebase's FirebaseAuthException subclass.
 */
public class FirebaseAuthUserCollisionException extends Exception {

    FirebaseAuthUserCollisionException(String message) {
        super(message);
    }
}
