/*
 * Applies a remote session description in the background. It first moves the same preferred codecs
 * to the front as the local side, then caps opus at an average of 32000 bit/s. Nothing happens if
 * the peer connection is already gone.
 */
package app.call.webrtc;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.webrtc.SessionDescription;

import timber.log.Timber;

/**
 * @see PeerConnectionClient#setRemoteDescription(SessionDescription)
 */
public final class SetRemoteSdpTask implements Runnable {

    public final PeerConnectionClient client;
    public final SessionDescription sessionDescription;

    public SetRemoteSdpTask(PeerConnectionClient client, SessionDescription sessionDescription) {
        this.client = client;
        this.sessionDescription = sessionDescription;
    }

    @Override
    public final void run() {
        if (client.peerConnection != null) {
            String str = sessionDescription.description;
            if (client.preferIsac) {
                str = PeerConnectionClient.preferCodec(str, "ISAC", true);
            }
            // Video preference depends only on a capturer existing, matching the local SDP
            // handling.
            if (client.isVideoCallEnabled2()) {
                str = PeerConnectionClient.preferCodec(str, PeerConnectionClient.toCodecName("VP8"), false);
            }
            // Set the opus max average bitrate to 32000 in the remote description.
            String regex = "^a=rtpmap:(\\d+) " + "opus" + "(/\\d+)+[\r]?$";
            String[] lines = str.split("\r\n");
            int rtpmapLineIndex = -1;
            boolean isCodecFound = false;
            String codecVal = null;
            // Only the first opus rtpmap line is used. Its payload type, for example 111, drives
            // the fmtp search.
            for (int i = 0; i < lines.length; ++i) {
                Matcher codecMatcher = Pattern.compile(regex).matcher(lines[i]);
                if (codecMatcher.matches()) {
                    codecVal = codecMatcher.group(1);
                    rtpmapLineIndex = i;
                    break;
                }
            }
            if (codecVal != null) {
                Timber.d("Found " + "opus" + " rtpmap " + codecVal + " at " + lines[rtpmapLineIndex]);
                // The fmtp line must start with a key=digits parameter, such as "a=fmtp:111
                // minptime=10;useinbandfec=1", for the cap to be appended.
                regex = "^a=fmtp:" + codecVal + " \\w+=\\d+.*[\r]?$";

                for (int i = 0; i < lines.length; i++) {
                    Matcher codecMatcher = Pattern.compile(regex).matcher(lines[i]);
                    if (codecMatcher.matches()) {
                        Timber.d("Found " + "opus" + " " + lines[i]);
                        // That example line becomes "a=fmtp:111 minptime=10;useinbandfec=1;
                        // maxaveragebitrate=32000".
                        lines[i] += "; " + "maxaveragebitrate" + "=" + 32000;
                        Timber.d("Update remote SDP line: " + lines[i]);
                        isCodecFound = true;
                        break;
                    }
                }
                StringBuilder newSdpDescription = new StringBuilder();
                // When no fmtp line matched, "a=fmtp:111 maxaveragebitrate=32000" is inserted
                // right after the opus rtpmap line. Every line, including the last, ends with
                // CRLF.
                for (int i = 0; i < lines.length; i++) {
                    newSdpDescription.append(lines[i]).append("\r\n");
                    if (!isCodecFound && i == rtpmapLineIndex) {
                        String bitrateSet = "a=fmtp:" + codecVal + " " + "maxaveragebitrate"
                                + "=" + 32000;
                        Timber.d("Add remote SDP line: " + bitrateSet);
                        newSdpDescription.append(bitrateSet).append("\r\n");
                    }
                }
                str = newSdpDescription.toString();
            } else {
                Timber.w("No rtpmap for " + "opus" + " codec");
            }

            Timber.d("Set remote SDP.");
            final SessionDescription sdpRemote = new SessionDescription(sessionDescription.type, str);
            // The result of setting the description arrives on the client's shared
            // LocalSdpObserver.
            client.peerConnection.setRemoteDescription(client.sdpObserver, sdpRemote);
        }
    }
}
