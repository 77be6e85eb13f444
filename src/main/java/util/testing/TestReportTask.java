package util.testing;

import android.util.Log;

import com.elvalio.itelmobiledialer.testunit.TestType;

import java.util.TimerTask;

/**
 * Timer task that stamps TestCounter.endTime and logs one report. The report lists each TestType's
 * name and hit count, the elapsed run time and the active thread count.
 */
public class TestReportTask extends TimerTask {

    @Override
    public void run() {

        TestCounter.endTime = System.currentTimeMillis();


        StringBuilder builder = new StringBuilder("==============================================\n\n");
        builder.append("==============Test Result=====================\n");
        // HashMap iteration order is unspecified, so the lines can appear in any order.
        for (TestType type : TestCounter.hitCounts.keySet()) {
            TestResult result = TestCounter.hitCounts.get(type);
            builder.append(result.name).append(" : ").append(result.count).append("\n");
        }
        // Integer division truncates, e.g. 12999 ms between start and end reports 12 seconds.
        builder.append("\n\nTest run for ").append((TestCounter.endTime - TestCounter.startTime) / 1000).append(" seconds");
        builder.append("\n\nTotal active thread = ").append(Thread.activeCount());
        Log.i("testyTestLog", builder.toString());
    }
}
