/*
 * Names the login flow's steps; LoginActivity opens with SHOW_LOGIN_PAGE.
 */
package com.elvalio.itelmobiledialer.login;

public enum LoginEvent {
    SHOW_LOGIN_PAGE,
    SHOW_SET_NEW_PASSWORD_PAGE,
    SHOW_RESET_OTP_VERIFICATION_PAGE,
    LOGIN_SUCCESSFUL;
}
