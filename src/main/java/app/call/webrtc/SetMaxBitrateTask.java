/*
 * Caps the send bitrate of every encoding on mediaManager.rtpSender, or removes the cap when
 * maxBitrateKbps is null. Without a sender, or when its parameters list no encodings, nothing
 * changes. Any exception is printed and swallowed.
 */
package app.call.webrtc;

import java.util.Iterator;

import org.webrtc.RtpParameters;
import org.webrtc.RtpSender;

import timber.log.Timber;

public final class SetMaxBitrateTask implements Runnable {
    public final MediaManager mediaManager;
    public final Integer maxBitrateKbps;

    public SetMaxBitrateTask(MediaManager mediaManager, Integer maxBitrateKbps) {
        this.mediaManager = mediaManager;
        this.maxBitrateKbps = maxBitrateKbps;
    }

    @Override
    public final void run() {
        try {
            if (mediaManager.rtpSender != null) {
                Timber.i("Requested max video bitrate: " + maxBitrateKbps, new Object[0]);
                RtpSender rtpSender = mediaManager.rtpSender;
                if (rtpSender == null) {
                    Timber.w("Sender is not ready.");
                    return;
                }
                RtpParameters parameters = rtpSender.getParameters();
                if (parameters.encodings.size() == 0) {
                    Timber.w("RtpParameters are not ready.");
                    return;
                }
                Iterator<RtpParameters.Encoding> it = parameters.encodings.iterator();
                while (it.hasNext()) {
                    // Kbps becomes bps by multiplying by 1000, so a request of 1500 sets 1500000;
                    // a null request writes null into each encoding.
                    it.next().maxBitrateBps = maxBitrateKbps == null ? null : Integer.valueOf(maxBitrateKbps.intValue() * 1000);
                }
                // setParameters returns false when the change is rejected; that is logged, but the
                // "Configured" line below still prints.
                if (!mediaManager.rtpSender.setParameters(parameters)) {
                    Timber.e("RtpSender.setParameters failed.", new Object[0]);
                }
                Timber.i("Configured max video bitrate to: " + maxBitrateKbps, new Object[0]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
