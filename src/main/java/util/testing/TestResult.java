/*
 * Mutable pair of a name and a hit count, held per TestType in TestCounter.hitCounts.
 */
package util.testing;

public class TestResult {
    public String name;
    public int count;

    public TestResult(String name, int count) {
        this.name = name;
        this.count = count;
    }
}
