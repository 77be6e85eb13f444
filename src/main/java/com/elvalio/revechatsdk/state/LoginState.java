/*
 * Two login states: LOGGED_IN has ordinal 0, LOGGED_OUT ordinal 1.
 */
package com.elvalio.revechatsdk.state;

public enum LoginState {
 LOGGED_IN,
 LOGGED_OUT;
}
