/*
 * Static checks for form input and for connectivity; each returns a boolean and none shows an
 * error itself.
 */
package com.zenrivex;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Patterns;

public class Validation {

    public static boolean isConnectingToInternet(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        // No active network gives null, which counts as offline.
        return info != null && info.isConnected();
    }

    public static boolean isValidName(String name) {
        // The plus needs at least one letter or space, so an empty name fails.
        return name.matches("[a-zA-Z ]+");
    }

    public static boolean isValidEmail(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean isValidPhoneNumber(String phone) {
        // Exactly ten digits and nothing else, so 987654321 and 98765-4321 both fail.
        return phone.matches("[0-9]{10}");
    }
}
