package standin;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.zzp;
import com.google.android.gms.common.api.Scope;
import com.google.api.services.drive.DriveScopes;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * Stand-in for Google's sign-in service (Google Play services), which can't be had here. It signs
 * one local account in, the way the service does for the served sign-in client: the account, with
 * the Drive file scope granted and a token, becomes the client's signed-in account
 * (GoogleSignIn.getLastSignedInAccount), and it is the device's Google account. The token (the
 * account's ID token) is one the Drive stand-in accepts.
 */
public final class GoogleSignInStandIn {
    public static final String EMAIL = "user@localhost";

    private GoogleSignInStandIn() {
    }

    public static GoogleSignInAccount signIn(Context context) throws JSONException {
        String token = UUID.randomUUID().toString();
        DriveServerStandIn.acceptToken(token);
        JSONObject json = new JSONObject()
                .put("id", "1")
                .put("tokenId", token)
                .put("email", EMAIL)
                .put("displayName", "Local User")
                .put("expirationTime", String.valueOf(System.currentTimeMillis() / 1000 + 3600))
                .put("obfuscatedIdentifier", "1")
                .put("grantedScopes", new JSONArray().put(DriveScopes.DRIVE_FILE).put("email").put("profile"));
        // The client's own account format and store (the signed-in account it reads back).
        GoogleSignInAccount account = GoogleSignInAccount.zaa(json.toString());
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestScopes(new Scope(DriveScopes.DRIVE_FILE))
                .requestEmail()
                .build();
        zzp.zzd(context).zzc(options, account);
        AccountManager.get(context).addAccountExplicitly(new Account(EMAIL, "com.google"), null, null);
        return account;
    }
}
