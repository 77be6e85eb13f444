/*
 * Shared static hit counters for tests. Each TestType maps to a TestResult whose count recordHit
 * increments and, unless quiet is set, logs.
 */
package util.testing;

import android.util.Log;

import com.elvalio.itelmobiledialer.testunit.TestType;

import java.util.HashMap;

public class TestCounter {


    public static HashMap<TestType, TestResult> hitCounts = new HashMap<>();

    public static long startTime = 0;
    public static long endTime = Long.MAX_VALUE;

    public static boolean quiet = false;

    /**
     * Precondition: hitCounts must already hold an entry for type, otherwise get returns null and
     * the increment throws NullPointerException.
     */
    public static void recordHit(TestType type) {
        TestResult testResult = hitCounts.get(type);
        testResult.count++;
        if (!quiet) {
            Log.i("testyTestLog", new StringBuilder("Hit at ").append(testResult.name).append(" : ").append(testResult.count).toString());
        }

    }
}
