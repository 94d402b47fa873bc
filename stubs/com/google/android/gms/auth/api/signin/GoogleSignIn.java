// Stand-in for Google sign-in, which no machine here reaches. The sign-in intent stands for the
// account picker; the picker's result carries the picked account as the String extras "id" and
// "displayName" (this one optional). The account built from them is the real GoogleSignInAccount,
// and its ID token, {"sub": id, "name": displayName}, names the account to the Firebase Auth
// stand-in.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoogleSignIn {
    /**
     * Both arguments are ignored here, so the requested options never shape the account.
     */
    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    /** A failed Task with the ApiException of a cancelled sign-in when no account was picked. */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String id = data == null ? null : data.getStringExtra("id");
        if (id == null) {
            return Tasks.forException(new ApiException(Status.RESULT_CANCELED));
        }
        String name = data.getStringExtra("displayName");
        try {
            String idToken = new JSONObject().put("sub", id).put("name", name).toString();
            return Tasks.forResult(GoogleSignInAccount.zaa(new JSONObject().put("id", id)
                    .put("tokenId", idToken).put("displayName", name).put("expirationTime", "0")
                    .put("obfuscatedIdentifier", id).put("grantedScopes", new JSONArray()).toString()));
        } catch (JSONException e) {
            return Tasks.forException(new ApiException(Status.RESULT_INTERNAL_ERROR));
        }
    }
}
