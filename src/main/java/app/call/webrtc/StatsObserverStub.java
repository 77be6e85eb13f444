/*
 * Stats observer whose onComplete discards the reports it is given.
 */
package app.call.webrtc;

import org.webrtc.StatsObserver;
import org.webrtc.StatsReport;

public class StatsObserverStub implements StatsObserver {
    @Override
    public void onComplete(StatsReport[] statsReports) {
    }
}
