// Stand-in for Google sign-in (play-services-auth, not on Maven Central): opens the account chooser
// (standin.signin.SignInActivity).
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;
import standin.signin.SignInActivity;

public final class GoogleSignInClient {
    private final Context context;
    final GoogleSignInOptions options;

    GoogleSignInClient(Context context, GoogleSignInOptions options) {
        this.context = context;
        this.options = options;
    }

    public Intent getSignInIntent() {
        return SignInActivity.Companion.intent(context, GoogleSignIn.PROVIDER);
    }
}
