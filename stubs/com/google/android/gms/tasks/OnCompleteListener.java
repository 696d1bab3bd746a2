// Stand-in for Google Play services' OnCompleteListener, used by the Firebase Auth stand-in.
package com.google.android.gms.tasks;

import android.support.annotation.NonNull;

public interface OnCompleteListener<T> {
    void onComplete(@NonNull Task<T> task);
}
