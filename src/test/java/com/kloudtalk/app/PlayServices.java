package com.kloudtalk.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.auth.api.signin.internal.SignInConfiguration;
import com.google.android.gms.auth.api.signin.internal.Storage;
import com.google.android.gms.auth.api.signin.internal.zbn;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.api.services.drive.Drive;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import h.c0.e.contacts.UserSession;

/**
 * The host's part for Google Play services, which Robolectric lacks (the start and the tests use it):
 * the account chooser's answer, and the OAuth tokens that GoogleAuthUtil asks Play services for.
 */
public final class PlayServices {
    /** The sign-in library's screen that GoogleSignInClient.getSignInIntent() opens, which shows Play services' account chooser. */
    public static final String SIGN_IN_HUB = "com.google.android.gms.auth.api.signin.internal.SignInHubActivity";

    public static boolean isChooser(Intent intent) {
        return intent != null && intent.getComponent() != null && SIGN_IN_HUB.equals(intent.getComponent().getClassName());
    }

    /**
     * Answers the account chooser that {@code screen} started with {@code chooser}, as Play services
     * does: the result intent that GoogleSignIn.getSignedInAccountFromIntent reads, with the Google
     * account {@code email} that the user picked (its Drive app-folder scope granted), or cancelled
     * when {@code email} is empty.
     */
    public static void answer(Activity screen, Intent chooser, String email) {
        Intent result = new Intent();
        if (email.isEmpty()) {
            result.putExtra("googleSignInStatus", new Status(GoogleSignInStatusCodes.SIGN_IN_CANCELLED));
        } else {
            // the account as fromAccount makes it, but with the scope granted (zaa is the library's factory, 20.7.0's name)
            GoogleSignInAccount account = GoogleSignInAccount.zaa(null, null, email, null, null, null, null, 0L, email,
                    Collections.singleton(new Scope("https://www.googleapis.com/auth/drive.appdata")));
            // kept as the sign-in screen (SignInHubActivity) keeps it: in Storage and in the cache that
            // GoogleSignIn.getLastSignedInAccount reads (zbn), with the options that the app asked for
            GoogleSignInOptions options = chooser.getBundleExtra("config").<SignInConfiguration>getParcelable("config").zba();
            zbn.zbc(screen).zbe(options, account);
            result.putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
        }
        shadowOf(screen).receiveResult(chooser, email.isEmpty() ? Activity.RESULT_CANCELED : Activity.RESULT_OK, result);
    }

    /** A new phone for the next test: the signed-in account that the process keeps (Storage and its cache) is forgotten. */
    public static void forget() {
        ReflectionHelpers.setStaticField(zbn.class, "zbd", null);
        ReflectionHelpers.setStaticField(Storage.class, "zab", null);
    }

    /** Answers the account chooser that {@code screen} started last (it must have started one). */
    public static void answer(Activity screen, String email) {
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        if (!isChooser(chooser)) throw new AssertionError("no account chooser, but " + chooser);
        answer(screen, chooser, email);
    }

    /**
     * Play services' token service: GoogleAccountCredential asks it for the account's OAuth token, which
     * it takes from the Drive server that the app uses (its "drive_server" setting or "drive.server"),
     * POST oauth2/token there, as the stand-in server hands them out.
     */
    @Implements(GoogleAuthUtil.class)
    public static class ShadowGoogleAuthUtil {
        /** The tokens handed out, by account and scope: Play services keeps a token until the app clears it. */
        static final Map<String, String> tokens = new ConcurrentHashMap<>();

        @Implementation
        protected static String getToken(Context context, String accountName, String scope) throws IOException, GoogleAuthException {
            String kept = tokens.get(accountName + " " + scope);
            if (kept != null) return kept;
            String root = UserSession.getServiceUrl("drive_server", "drive.server", Drive.DEFAULT_ROOT_URL);
            HttpURLConnection connection = (HttpURLConnection) new URL(root.replaceAll("/*$", "/") + "oauth2/token").openConnection();
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(("account=" + URLEncoder.encode(accountName, "UTF-8") + "&scope=" + URLEncoder.encode(scope, "UTF-8")).getBytes(StandardCharsets.UTF_8));
            }
            if (connection.getResponseCode() != 200) throw new GoogleAuthException("no token: " + connection.getResponseCode());
            try (InputStream in = connection.getInputStream()) {
                Matcher token = Pattern.compile("\"access_token\"\\s*:\\s*\"([^\"]+)\"").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                if (!token.find()) throw new GoogleAuthException("no token in the answer");
                tokens.put(accountName + " " + scope, token.group(1));
                return token.group(1);
            }
        }

        /** Forgets a token that Drive refused (the next getToken asks the server for a new one). */
        @Implementation
        protected static void clearToken(Context context, String token) {
            tokens.values().remove(token);
        }
    }
}
