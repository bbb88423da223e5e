// Stand-in for Google sign-in (play-services-auth, not on Maven Central). The chooser
// (standin.signin.SignInActivity) answers with the e-mail the user typed; the account's id comes
// from that e-mail, its id token names the id (the stand-in account server takes the id as the
// account at Google). A cancel answers ApiException 12501.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import standin.signin.SignInActivity;

public final class GoogleSignIn {
    static final String PROVIDER = "Google";
    /** The status of a sign-in the user cancelled. */
    public static final int SIGN_IN_CANCELLED = 12501;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity, options);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        int resultCode = data == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK;
        String email = SignInActivity.chosenEmail(resultCode, data);
        if (email == null) return Task.forException(new ApiException(SIGN_IN_CANCELLED, "sign in cancelled"));
        String id = SignInActivity.accountId(PROVIDER, email);
        return Task.forResult(new GoogleSignInAccount(id, email, SignInActivity.chosenName(data), "idtoken." + id, "code." + id));
    }
}
