/*
 * Holds the email, password and account id of a login in progress. Identity rests on the email
 * alone, so equals, hashCode and toString ignore the mutable password and account id.
 */
package app.login;

import app.util.text.TextHelper;

import kotlin.jvm.internal.Intrinsics;

public final class LoginData {
    public final String email;
    public String password;
    public String accountId;

    /**
     * The email must be non-null; the Kotlin check throws otherwise.
     */
    public LoginData(String email) {
        Intrinsics.checkNotNullParameter(email, "email");
        this.email = email;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LoginData)) return false;
        LoginData loginData = (LoginData) o;
        return Intrinsics.areEqual(this.email, loginData.email);
    }

    @Override
    public int hashCode() {
        return email.hashCode();
    }

    @Override
    public String toString() {
        return TextHelper.newBuilderWithString("LoginData(email=").append(this.email).append(')').toString();
    }
}
