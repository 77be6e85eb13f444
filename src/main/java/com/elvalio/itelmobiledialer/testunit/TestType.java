package com.elvalio.itelmobiledialer.testunit;

/**
 * The kinds of test hit that util.testing.TestCounter counts. No build records one, so it
 * declares no constants.
 */
public enum TestType {
}
