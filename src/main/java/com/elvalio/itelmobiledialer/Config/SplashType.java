/*
 * Declares an enum with no constants, so its only value is null.
 */
package com.elvalio.itelmobiledialer.Config;

public enum SplashType {
}
