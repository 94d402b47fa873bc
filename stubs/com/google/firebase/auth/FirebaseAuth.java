// Stand-in for Firebase Auth, which no machine here reaches. It signs in the account that the
// Google sign-in stand-in's ID token names and remembers, for this process, which uids it has seen.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;

public class FirebaseAuth {
    private static FirebaseAuth instance;
    private final Set<String> knownUids = new HashSet<>();
    private FirebaseUser currentUser;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /** Fails when the ID token can't be read; isNewUser is true the first time a uid signs in. */
    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        try {
            JSONObject idToken = new JSONObject(credential.idToken);
            currentUser = new FirebaseUser(idToken.getString("sub"), idToken.optString("name", null));
        } catch (Exception e) {
            return Tasks.forException(new FirebaseException("Unreadable ID token"));
        }
        // New only per process, unlike Firebase, which keeps accounts on its server.
        return Tasks.forResult(new AuthResult(new AdditionalUserInfo(knownUids.add(currentUser.getUid()))));
    }
}
