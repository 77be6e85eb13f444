/*
 * Handles the reply to a request whose text body is JSON for the password login screen. It logs
 * the parsed object and, when a countryCode field is present, passes that ISO code to the fragment
 * to set the country code.
 */
package app.login.reset;

import android.util.Log;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

import kotlin.text.StringsKt;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class CountryCodeCallback implements FutureCallback {
    public final LoginWithPasswordFragment fragment;
    public CountryCodeCallback(LoginWithPasswordFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void onCompleted(Exception exception, Object object) {
        LoginWithPasswordFragment this_ = this.fragment;
        Response response = (Response) object;
        int i = LoginWithPasswordFragment.defaultState;
        Intrinsics.checkNotNullParameter(this_, "this$0");
        // A null response is ignored, and the exception argument is never read.
        if (response != null) {
            String string = (String) response.getResult();
            try {
                JSONObject jSONObject = new JSONObject(string);
                // toString(1) pretty-prints with one-space indentation, and trimIndent strips the
                // surrounding blank lines and the shared margin.
                Log.i("Login", StringsKt.trimIndent("\n                                getCountryCode: http://ip-api.com/json : resposne : \n                                " + jSONObject.toString(1) + "\n                                "));
                // Without a countryCode key the fragment is left as it was.
                if (jSONObject.has("countryCode")) {
                    String string2 = jSONObject.getString("countryCode");
                    Intrinsics.checkNotNullExpressionValue(string2, "data.getString(\"countryCode\")");
                    this_.setCountryCodeFromIsoCode(string2);
                }
            } catch (Exception exception2) {
            }
        }
    }
}
