// Stand-in for Firebase Auth's ProviderQueryResult: the sign-in providers of an email.
package com.google.firebase.auth;

import java.util.List;

public class ProviderQueryResult {

    private final List<String> providers;

    ProviderQueryResult(List<String> providers) {
        this.providers = providers;
    }

    public List<String> getProviders() {
        return providers;
    }
}
