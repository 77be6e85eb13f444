/*
 * Runs one dedicated thread that builds and sends the outgoing audio packets for a single
 * MediaSession. The constructor starts the thread, and run() blocks on sendLock while sendPaused
 * is set. prepareSending() releases it by notifying sendLock until run() clears the flag, and
 * pauseSending() sets the flag again and finishes any open call recording as a WAV file. On each
 * pass run() does one of two things. It either sends a queued DTMF digit as a burst of
 * telephone-event packets built by fillDtmfHeader, or it fills recordBuffer from the ringback
 * tone, the hold tone, the microphone or silence, optionally records and mixes it, encodes it with
 * the session codec and stamps the sequence and timestamp. sendPacket then paces audio packets to
 * frameIntervalMillis and writes each one to the session socket or through the rotating
 * SocketPool.
 */
package app.media.send;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import app.call.session.MediaSession;
import app.listener.CallListener;
import app.listener.PresenceListener;

import com.elvalio.itelmobiledialer.media.AudioInterface;
import com.elvalio.itelmobiledialer.media.OPUSInterface;
import com.elvalio.itelmobiledialer.signalling.SIPProvider;
import com.elvalio.itelmobiledialer.signalling.call.CallConstants;
import com.elvalio.itelmobiledialer.signalling.data.CallState;
import com.elvalio.itelmobiledialer.signalling.sipUtil.ByteArray;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.Random;

public class AudioSendThread extends Thread {
    /**
     * Loop flag for run(). run() sets it true on entry, checks it before every pass and again just
     * after leaving a pause, so clearing it ends the thread at the next check.
     */
    public volatile boolean running;
    /**
     * Static, so it applies to every instance at once. When true, the microphone branch of run()
     * is skipped and a zero-filled buffer is encoded and sent instead.
     */
    public static volatile boolean muted;
    /**
     * Backing array of primaryPacket (2000 bytes). The header sits in bytes 0 to payloadOffset-1
     * and the encoded audio follows it; prepareSending and run rewrite the header template.
     */
    public byte[] sendBuffer;
    /**
     * Shared by extraPacket and dummyPacket when they are built; run() later points dummyPacket at
     * a fresh array through setData.
     */
    public byte[] secondBuffer;
    public MediaSession callSession;
    public AudioRecorder audioProcessor;
    public SIPProvider sipProvider;
    /**
     * Index in sendBuffer where encoded audio starts: 12 for the locally built RTP header, or
     * rtpHeaderLength from config in byte-saver mode.
     */
    public int payloadOffset;
    /**
     * Number of encoded payload bytes written after payloadOffset for the current packet; run()
     * resets it to 0 at the start of each audio pass.
     */
    public int payloadLength;
    /**
     * When set, the header is copied from config RTP_HEADER and a two-byte sequence number is
     * appended after the payload instead of writing RTP sequence and timestamp fields into bytes 2
     * to 7.
     */
    public volatile boolean byteSaverEnabled;
    /**
     * Start time of the current paced send; sendPacket compares it against lastSendTimeMillis.
     */
    public long sendStartTimeMillis;
    public long lastSendTimeMillis;
    /**
     * Target spacing between audio packets, framesPerPacket * 10 ms, for example 20 ms for 2
     * frames.
     */
    public long frameIntervalMillis;
    /**
     * Number of 80-sample frames packed into one packet; recordBuffer holds framesPerPacket * 80
     * samples.
     */
    public int framesPerPacket;
    /**
     * Extra copies of each audio packet that run() sends right after the paced original.
     */
    public int duplicatePacketCount;
    public volatile DatagramPacket primaryPacket;
    public volatile DatagramPacket extraPacket;
    public volatile DatagramPacket dummyPacket;
    /**
     * PCM samples for one packet, filled by the tone, microphone or silence branch and then
     * encoded; beep mixing also writes into it.
     */
    public short[] recordBuffer;
    /**
     * Length of the configured header in byte-saver mode; it becomes payloadOffset there.
     */
    public int rtpHeaderLength;
    /**
     * Monitor with two uses. run() waits on it while paused and prepareSending notifies it; it
     * also guards opening and closing of recordOutputStream/recordFile between run() and
     * pauseSending().
     */
    public final Object sendLock;
    /**
     * Starts true, so the freshly started thread waits for prepareSending() before its first
     * packet.
     */
    public volatile boolean sendPaused;
    /**
     * Queued DTMF event: -1 means none, 0-9 are digits, 10 is '*' and 11 is '#'. It is read and
     * written only through the synchronized accessors.
     */
    public volatile int pendingDigit;
    /**
     * Sample counts (bytes / 2) set by the matching asset loaders; they bound the tone read
     * pointers in run().
     */
    public int rbtSampleLength;
    public int holdSampleLength;
    public int beepSampleLength;
    /**
     * 160-byte scratch buffer holding one 80-sample frame as little-endian 16-bit PCM, the unit
     * written to the recording stream.
     */
    public byte[] mixBuffer;
    /**
     * Created once by prepareSending when social bypass is enabled; sendPacket routes through it
     * instead of the session socket.
     */
    public SocketPool socialBypassSender;
    /**
     * Raw PCM recording stream. It is opened in prepareSending or lazily in run() and closed and
     * converted to WAV by pauseSending().
     */
    public OutputStream recordOutputStream;
    public File recordFile;
    /**
     * Zero disables duration notifications in run(). setCurrentStateName sets it to the current
     * time and pauseSending clears it.
     */
    public volatile long activityTimeMillis;
    /**
     * Time of the last duration check in run(); notifyDuration measures elapsed time against it.
     */
    public long currentTimeMillis;
    /**
     * Start of the currently timed state, reset by setCurrentStateName when the state name
     * changes.
     */
    public long durationStartMillis;
    /**
     * Time the record beep was last triggered. run() resets it to 0, so the first qualifying
     * notifyDuration call triggers it at once.
     */
    public long lastNotifyTimeMillis;
    public long durationMillis;
    /**
     * Reused builder for the formatted call duration, cleared at the start of each notifyDuration
     * call.
     */
    public StringBuilder durationText;
    public String currentStateName;
    /**
     * When true, run() adds beepData sample by sample into the outgoing recordBuffer until the
     * beep is used up, then clears it; notifyDuration sets it.
     */
    public boolean mixHoldTone;

    /**
     * Stores the provider and session, allocates the 2000-byte packet buffers and fetches the
     * shared AudioRecorder, then starts the thread last so run() sees every field assigned. The
     * thread then waits because sendPaused starts true.
     */
    public AudioSendThread(SIPProvider provider, MediaSession session) {
        super("MediaDataSend");
        this.running = false;
        this.byteSaverEnabled = false;
        this.sendPaused = true;
        this.pendingDigit = -1;
        this.rbtSampleLength = 0;
        this.holdSampleLength = 0;
        this.beepSampleLength = 0;
        this.socialBypassSender = null;
        this.recordOutputStream = null;
        this.recordFile = null;
        this.mixBuffer = new byte[160];
        this.activityTimeMillis = 0L;
        this.mixHoldTone = false;
        this.durationText = new StringBuilder();
        this.currentStateName = "";
        this.sendLock = new Object();
        this.sipProvider = provider;
        this.callSession = session;
        // Read here for the initial state; prepareSending and run() read the config value again,
        // so later config changes take effect there.
        this.byteSaverEnabled = SIPProvider.getConfig().byteSaver > 0;
        final int bufferSize = MediaDataPlayer.frameCount;
        this.sendBuffer = new byte[2000];
        this.secondBuffer = new byte[2000];
        this.primaryPacket = new DatagramPacket(this.sendBuffer, this.sendBuffer.length);
        this.extraPacket = new DatagramPacket(this.secondBuffer, this.secondBuffer.length);
        this.dummyPacket = new DatagramPacket(this.secondBuffer, this.secondBuffer.length);
        // Captured once per thread; run() starts it after each resume and reads microphone samples
        // from it.
        this.audioProcessor = AudioRecorder.getInstance(this.sipProvider);
        // Must stay the final statement: starting earlier would let run() read fields that are
        // still unassigned.
        this.start();
    }

    /**
     * Splits an int into four little-endian bytes, lowest first. For example, 8000 (0x1F40)
     * becomes {0x40, 0x1F, 0, 0}, the byte order the WAV header needs.
     */
    public static byte[] intToLeBytes(final int value) {
        return new byte[] { (byte) (value & 0xFF), (byte)(value >> 8 & 0xFF), (byte)(value >> 16 & 0xFF), (byte)(value >> 24 & 0xFF) };
    }

    /**
     * Two-byte little-endian form of a short; for example, 16 becomes {16, 0}.
     */
    public static byte[] shortToLeBytes(final short value) {
        return new byte[] { (byte) (value & 0xFF), (byte)(value >>> 8 & 0xFF) };
    }

    /**
     * Math.random() is below 1.0, so the result always lies in 0..2147483646 and is never
     * negative. Callers rely on that when they take it modulo a positive bound.
     */
    public static int nextRandomInt() {
        return (int)(Math.random() * 2.147483647E9);
    }

    /**
     * Synchronized to pair with setPendingDigit, so run() and callers of sendDtmfDigit see a
     * consistent value.
     */
    public final synchronized int getPendingDigit() {
        return this.pendingDigit;
    }

    /**
     * Sets sendPaused so run() blocks on sendLock at its next pass, and clears activityTimeMillis
     * to stop duration notifications. It then finishes any recording. It synchronizes on this, the
     * same monitor prepareSending holds while it waits for run() to resume, so a pause issued
     * during a resume waits for that resume to finish.
     */
    public void pauseSending() {
        synchronized (this) {
            this.sendPaused = true;
            if (SIPProvider.debugEnabled) {
                timber.log.Timber.Forest.i(callSession.session.callId.toString() + " Pausing audio Sending " + callSession.localAddress, new Object[0]);
            }
            // A zero activity time makes run() skip notifyDuration until setCurrentStateName is
            // called again.
            this.activityTimeMillis = 0L;
            // Held while closing because run() opens the recording under the same lock and only
            // when sendPaused is false. Since the flag is already set here, the stream cannot be
            // reopened between this close and the next resume.
            synchronized (this.sendLock) {
                if (recordOutputStream != null) {
                    try {
                        recordOutputStream.flush();
                        recordOutputStream.close();
                        // Rewrites the raw PCM file in place with a WAV header before listeners
                        // receive it, so they see the finished WAV file.
                        convertToWav(recordFile);
                        if(callSession.session.recordingInfo != null) {
                            for(PresenceListener chatListener : sipProvider.presenceListeners) {
                                chatListener.onFileReceived(recordFile, callSession.session.recordingInfo.fileName);
                            }
                        }
                        // Cleared only after listeners have been notified, so run() opens a new
                        // file on the next recorded pass after resuming.
                        recordOutputStream = null;
                        recordFile = null;
                        // Asks the media scanner to rescan the external storage directory so the
                        // new recording can be picked up there.
                        sipProvider.context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.parse("file://" + Environment.getExternalStorageDirectory())));
                    }
                    catch (final Exception ex) {
                        timber.log.Timber.Forest.e(ex);
                    }
                }
            }
        }
    }

    /**
     * Fills the 4-byte telephone-event payload at header[12..15] for one packet of digit 0-11 at
     * the given state, starting from state 1. Returns {status, nextState, sequence}. Status 1
     * means send this packet and call again with nextState. Status 0 means the last state has
     * passed and nothing was written. Status -1 means the digit or state is not in the table. States 1-3
     * repeat the first packet without advancing the sequence, and each middle state advances it by
     * one. The first closing state advances it once more and shares its bytes with the last two
     * states, which repeat them unchanged. Digit 0 ends after state 13, digit 3 after 12, digits
     * 6-9 after 10, and the others after 11.
     */
    public final int[] fillDtmfHeader(final int digit, int state, int sequence, final byte[] header) {
        // Selects the digit's table. Each block first returns status 0 once the state is past that
        // digit's last state, and the inner switch then fills bytes 12 to 15.
        switch (digit) {
            case 0: {
                // Digit 0 has the longest run, 13 states, so state 14 ends it.
                if (state > 13) {
                    return new int[] { 0, state, sequence };
                }
                switch (state) {
                    case 1:
                    case 2:
                    case 3: {
                        header[12] = 0;
                        header[13] = 0;
                        header[14] = 1;
                        header[15] = 64;
                        break;
                    }
                    case 4: {
                        ++sequence;
                        header[12] = 0;
                        header[13] = 0;
                        header[14] = 1;
                        header[15] = -32;
                        break;
                    }
                    case 5: {
                        ++sequence;
                        header[12] = 0;
                        header[13] = 0;
                        header[14] = 2;
                        header[15] = -128;
                        break;
                    }
                    case 6: {
                        ++sequence;
                        header[12] = 0;
                        header[13] = 0;
                        header[14] = 3;
                        header[15] = 32;
                        break;
                    }
                    case 7: {
                        ++sequence;
                        header[12] = 0;
                        header[13] = 0;
                        header[14] = 3;
                        header[15] = -64;
                        break;
                    }
                    case 8: {
                        ++sequence;
                        header[12] = 0;
                        header[13] = 0;
                        header[14] = 4;
                        header[15] = 96;
                        break;
                    }
                    case 9: {
                        ++sequence;
                        header[12] = 0;
                        header[13] = 0;
                        header[14] = 5;
                        header[15] = 0;
                        break;
                    }
                    case 10: {
                        ++sequence;
                        header[12] = 0;
                        header[13] = 0;
                        header[14] = 5;
                        header[15] = -96;
                        break;
                    }
                    // No break here: state 11 advances the sequence and then falls into the shared
                    // closing bytes that states 12 and 13 repeat unchanged.
                    case 11: {
                        ++sequence;
                    }
                    case 12:
                    case 13: {
                        header[12] = 0;
                        header[13] = -128;
                        header[14] = 6;
                        header[15] = 64;
                        break;
                    }
                    // Only state values of 0 or below reach here, since values above 13 returned
                    // earlier; they produce status -1 and nothing is written.
                    default: {
                        return new int[] { -1, state, sequence };
                    }
                }
                break;
            }
            case 1: {
                if (state > 11) {
                    return new int[] { 0, state, sequence };
                }
                switch (state) {
                    case 1:
                    case 2:
                    case 3: {
                        header[12] = 1;
                        header[13] = 0;
                        header[14] = 1;
                        header[15] = 64;
                        break;
                    }
                    case 4: {
                        ++sequence;
                        header[12] = 1;
                        header[13] = 0;
                        header[14] = 1;
                        header[15] = -32;
                        break;
                    }
                    case 5: {
                        ++sequence;
                        header[12] = 1;
                        header[13] = 0;
                        header[14] = 2;
                        header[15] = -128;
                        break;
                    }
                    case 6: {
                        ++sequence;
                        header[12] = 1;
                        header[13] = 0;
                        header[14] = 3;
                        header[15] = 32;
                        break;
                    }
                    case 7: {
                        ++sequence;
                        header[12] = 1;
                        header[13] = 0;
                        header[14] = 3;
                        header[15] = -64;
                        break;
                    }
                    case 8: {
                        ++sequence;
                        header[12] = 1;
                        header[13] = 0;
                        header[14] = 4;
                        header[15] = 96;
                        break;
                    }
                    case 9: {
                        // Same pattern for digits 1 to 5: state 9 advances once more and falls
                        // through into the closing bytes repeated by states 10 and 11.
                        ++sequence;
                    }
                    case 10:
                    case 11: {
                        header[12] = 1;
                        header[13] = -128;
                        header[14] = 5;
                        header[15] = 0;
                        break;
                    }
                    default: {
                        return new int[] { -1, state, sequence };
                    }
                }
                break;
            }

            case 2: {
                if (state > 11) {
                    return new int[] { 0, state, sequence };
                }
                switch (state) {
                    case 1:
                    case 2:
                    case 3: {
                        header[12] = 2;
                        header[13] = 0;
                        header[14] = 1;
                        header[15] = 64;
                        break;
                    }
                    case 4: {
                        ++sequence;
                        header[12] = 2;
                        header[13] = 0;
                        header[14] = 1;
                        header[15] = -32;
                        break;
                    }
                    case 5: {
                        ++sequence;
                        header[12] = 2;
                        header[13] = 0;
                        header[14] = 2;
                        header[15] = -128;
                        break;
                    }
                    case 6: {
                        ++sequence;
                        header[12] = 2;
                        header[13] = 0;
                        header[14] = 3;
                        header[15] = 32;
                        break;
                    }
                    case 7: {
                        ++sequence;
                        header[12] = 2;
                        header[13] = 0;
                        header[14] = 3;
                        header[15] = -64;
                        break;
                    }
                    case 8: {
                        ++sequence;
                        header[12] = 2;
                        header[13] = 0;
                        header[14] = 4;
                        header[15] = 96;
                        break;
                    }
                    case 9: {
                        ++sequence;
                    }
                    case 10:
                    case 11: {
                        header[12] = 2;
                        header[13] = -128;
                        header[14] = 4;
                        header[15] = -80;
                        break;
                    }
                    default: {
                        return new int[] { -1, state, sequence };
                    }
                }
                break;
            }

            case 3: {
                if (state > 12) {
                    return new int[] { 0, state, sequence };
                }
                switch (state) {
                    case 1:
                    case 2:
                    case 3: {
                        header[12] = 3;
                        header[13] = 0;
                        header[14] = 1;
                        header[15] = 64;
                        break;
                    }
                    case 4: {
                        ++sequence;
                        header[12] = 3;
                        header[13] = 0;
                        header[14] = 1;
                        header[15] = -32;
                        break;
                    }
                    case 5: {
                        ++sequence;
                        header[12] = 3;
                        header[13] = 0;
                        header[14] = 2;
                        header[15] = -128;
                        break;
                    }
                    case 6: {
                        ++sequence;
                        header[12] = 3;
                        header[13] = 0;
                        header[14] = 3;
                        header[15] = 32;
                        break;
                    }
                    case 7: {
                        ++sequence;
                        header[12] = 3;
                        header[13] = 0;
                        header[14] = 3;
                        header[15] = -64;
                        break;
                    }
                    case 8: {
                        ++sequence;
                        header[12] = 3;
                        header[13] = 0;
                        header[14] = 4;
                        header[15] = 96;
                        break;
                    }
                    case 9: {
                        ++sequence;
                        header[12] = 3;
                        header[13] = 0;
                        header[14] = 5;
                        header[15] = 0;
                        break;
                    }
                    case 10: {
                        ++sequence;
                    }
                    case 11:
                    case 12: {
                        header[12] = 3;
                        header[13] = -128;
                        header[14] = 5;
                        header[15] = 80;
                        break;
                    }
                    default: {
                        return new int[] { -1, state, sequence };
                    }
                }
                break;
            }
            case 4: {
                if (state > 11) {
                    return new int[] { 0, state, sequence };
                }
                switch (state) {
                    case 1:
                    case 2:
                    case 3: {
                        header[12] = 4;
                        header[13] = 0;
                        header[14] = 1;
                        header[15] = 64;
                        break;
                    }
                    case 4: {
                        ++sequence;
                        header[12] = 4;
                        header[13] = 0;
                        header[14] = 1;
                        header[15] = -32;
                        break;
                    }
                    case 5: {
                        ++sequence;
                        header[12] = 4;
                        header[13] = 0;
                        header[14] = 2;
                        header[15] = -128;
                        break;
                    }
                    case 6: {
                        ++sequence;
                        header[12] = 4;
                        header[13] = 0;
                        header[14] = 3;
                        header[15] = 32;
                        break;
                    }
                    case 7: {
                        ++sequence;
                        header[12] = 4;
                        header[13] = 0;
                        header[14] = 3;
                        header[15] = -64;
                        break;
                    }
                    case 8: {
                        ++sequence;
                        header[12] = 4;
                        header[13] = 0;
                        header[14] = 4;
                        header[15] = 96;
                        break;
                    }
                    case 9: {
                        ++sequence;
                    }
                    case 10:
                    case 11: {
                        header[12] = 4;
                        header[13] = -128;
                        header[14] = 5;
                        header[15] = 0;
                        break;
                    }
                    default: {
                        return new int[] { -1, state, sequence };
                    }
                }
                break;
            }
            case 5: {
                if (state > 11) {
                    return new int[] { 0, state, sequence };
                }
                switch (state) {
                    case 1:
                    case 2:
                    case 3: {
                        header[12] = 5;
                        header[13] = 0;
                        header[14] = 1;
                        header[15] = 64;
                        break;
                    }
                    case 4: {
                        ++sequence;
                        header[12] = 5;
                        header[13] = 0;
                        header[14] = 1;
                        header[15] = -32;
                        break;
                    }
                    case 5: {
                        ++sequence;
                        header[12] = 5;
                        header[13] = 0;
                        header[14] = 2;
                        header[15] = -128;
                        break;
                    }
                    case 6: {
                        ++sequence;
                        header[12] = 5;
                        header[13] = 0;
                        header[14] = 3;
                        header[15] = 32;
                        break;
                    }
                    case 7: {
                        ++sequence;
                        header[12] = 5;
                        header[13] = 0;
                        header[14] = 3;
                        header[15] = -64;
                        break;
                    }
                    case 8: {
                        ++sequence;
                        header[12] = 5;
                        header[13] = 0;
                        header[14] = 4;
                        header[15] = 96;
                        break;
                    }
                    case 9: {
                        ++sequence;
                    }
                    case 10:
                    case 11: {
                        header[12] = 5;
                        header[13] = -128;
                        header[14] = 5;
                        header[15] = 0;
                        break;
                    }
                    default: {
                        return new int[] { -1, state, sequence };
                    }
                }
                break;
            }
            case 6: {
                if (state > 10) {
                    return new int[] { 0, state, sequence };
                }
                switch (state) {
                    case 1:
                    case 2:
                    case 3: {
                        header[12] = 6;
                        header[13] = 0;
                        header[14] = 1;
                        header[15] = 64;
                        break;
                    }
                    case 4: {
                        ++sequence;
                        header[12] = 6;
                        header[13] = 0;
                        header[14] = 1;
                        header[15] = -32;
                        break;
                    }
                    case 5: {
                        ++sequence;
                        header[12] = 6;
                        header[13] = 0;
                        header[14] = 2;
                        header[15] = -128;
                        break;
                    }
                    case 6: {
                        ++sequence;
                        header[12] = 6;
                        header[13] = 0;
                        header[14] = 3;
                        header[15] = 32;
                        break;
                    }
                    case 7: {
                        ++sequence;
                        header[12] = 6;
                        header[13] = 0;
                        header[14] = 3;
                        header[15] = -64;
                        break;
                    }
                    case 8: {
                        // Digits 6 to 9 close one state earlier: state 8 advances and falls into
                        // the bytes shared with states 9 and 10.
                        ++sequence;
                    }
                    case 9:
                    case 10: {
                        header[12] = 6;
                        header[13] = -128;
                        header[14] = 4;
                        header[15] = 16;
                        break;
                    }
                    default: {
                        return new int[] { -1, state, sequence };
                    }
                }
                break;
            }
            case 7: {
                if (state > 10) {
                    return new int[] { 0, state, sequence };
                }
                switch (state) {
                    case 1:
                    case 2:
                    case 3: {
                        header[12] = 7;
                        header[13] = 0;
                        header[14] = 1;
                        header[15] = 64;
                        break;
                    }
                    case 4: {
                        ++sequence;
                        header[12] = 7;
                        header[13] = 0;
                        header[14] = 1;
                        header[15] = -32;
                        break;
                    }
                    case 5: {
                        ++sequence;
                        header[12] = 7;
                        header[13] = 0;
                        header[14] = 2;
                        header[15] = -128;
                        break;
                    }
                    case 6: {
                        ++sequence;
                        header[12] = 7;
                        header[13] = 0;
                        header[14] = 3;
                        header[15] = 32;
                        break;
                    }
                    case 7: {
                        ++sequence;
                        header[12] = 7;
                        header[13] = 0;
                        header[14] = 3;
                        header[15] = -64;
                        break;
                    }
                    case 8: {
                        ++sequence;
                    }
                    case 9:
                    case 10: {
                        header[12] = 7;
                        header[13] = -128;
                        header[14] = 4;
                        header[15] = 16;
                        break;
                    }
                    default: {
                        return new int[] { -1, state, sequence };
                    }
                }
                break;
            }
            case 8: {
                if (state > 10) {
                    return new int[] { 0, state, sequence };
                }
                switch (state) {
                    case 1:
                    case 2:
                    case 3: {
                        header[12] = 8;
                        header[13] = 0;
                        header[14] = 1;
                        header[15] = 64;
                        break;
                    }
                    case 4: {
                        ++sequence;
                        header[12] = 8;
                        header[13] = 0;
                        header[14] = 1;
                        header[15] = -32;
                        break;
                    }
                    case 5: {
                        ++sequence;
                        header[12] = 8;
                        header[13] = 0;
                        header[14] = 2;
                        header[15] = -128;
                        break;
                    }
                    case 6: {
                        ++sequence;
                        header[12] = 8;
                        header[13] = 0;
                        header[14] = 3;
                        header[15] = 32;
                        break;
                    }
                    case 7: {
                        ++sequence;
                        header[12] = 8;
                        header[13] = 0;
                        header[14] = 3;
                        header[15] = -64;
                        break;
                    }
                    case 8: {
                        ++sequence;
                    }
                    case 9:
                    case 10: {
                        header[12] = 8;
                        header[13] = -128;
                        header[14] = 4;
                        header[15] = 96;
                        break;
                    }
                    default: {
                        return new int[] { -1, state, sequence };
                    }
                }
                break;
            }
            case 9: {
                if (state > 10) {
                    return new int[] { 0, state, sequence };
                }
                switch (state) {
                    case 1:
                    case 2:
                    case 3: {
                        header[12] = 9;
                        header[13] = 0;
                        header[14] = 1;
                        header[15] = 64;
                        break;
                    }
                    case 4: {
                        ++sequence;
                        header[12] = 9;
                        header[13] = 0;
                        header[14] = 1;
                        header[15] = -32;
                        break;
                    }
                    case 5: {
                        ++sequence;
                        header[12] = 9;
                        header[13] = 0;
                        header[14] = 2;
                        header[15] = -128;
                        break;
                    }
                    case 6: {
                        ++sequence;
                        header[12] = 9;
                        header[13] = 0;
                        header[14] = 3;
                        header[15] = 32;
                        break;
                    }
                    case 7: {
                        ++sequence;
                        header[12] = 9;
                        header[13] = 0;
                        header[14] = 3;
                        header[15] = -64;
                        break;
                    }
                    case 8: {
                        ++sequence;
                    }
                    case 9:
                    case 10: {
                        header[12] = 9;
                        header[13] = -128;
                        header[14] = 4;
                        header[15] = 16;
                        break;
                    }
                    default: {
                        return new int[] { -1, state, sequence };
                    }
                }
                break;
            }
            case 10: { // *
                if (state > 11) {
                    return new int[] { 0, state, sequence };
                }
                switch (state) {
                    case 1:
                    case 2:
                    case 3: {
                        header[12] = 10;
                        header[13] = 0;
                        header[14] = 1;
                        header[15] = 64;
                        break;
                    }
                    case 4: {
                        ++sequence;
                        header[12] = 10;
                        header[13] = 0;
                        header[14] = 1;
                        header[15] = -32;
                        break;
                    }
                    case 5: {
                        ++sequence;
                        header[12] = 10;
                        header[13] = 0;
                        header[14] = 2;
                        header[15] = -128;
                        break;
                    }
                    case 6: {
                        ++sequence;
                        header[12] = 10;
                        header[13] = 0;
                        header[14] = 3;
                        header[15] = 32;
                        break;
                    }
                    case 7: {
                        ++sequence;
                        header[12] = 10;
                        header[13] = 0;
                        header[14] = 3;
                        header[15] = -64;
                        break;
                    }
                    case 8: {
                        ++sequence;
                        header[12] = 10;
                        header[13] = 0;
                        header[14] = 4;
                        header[15] = 96;
                        break;
                    }
                    case 9: {
                        ++sequence;
                    }
                    case 10:
                    case 11: {
                        header[12] = 10;
                        header[13] = -128;
                        header[14] = 4;
                        header[15] = -80;
                        break;
                    }
                    default: {
                        return new int[] { -1, state, sequence };
                    }
                }
                break;
            }
            case 11: { // #
                if (state > 11) {
                    return new int[] { 0, state, sequence };
                }
                switch (state) {
                    case 1:
                    case 2:
                    case 3: {
                        header[12] = 11;
                        header[13] = 0;
                        header[14] = 1;
                        header[15] = 64;
                        break;
                    }
                    case 4: {
                        ++sequence;
                        header[12] = 11;
                        header[13] = 0;
                        header[14] = 1;
                        header[15] = -32;
                        break;
                    }
                    case 5: {
                        ++sequence;
                        header[12] = 11;
                        header[13] = 0;
                        header[14] = 2;
                        header[15] = -128;
                        break;
                    }
                    case 6: {
                        ++sequence;
                        header[12] = 11;
                        header[13] = 0;
                        header[14] = 3;
                        header[15] = 32;
                        break;
                    }
                    case 7: {
                        ++sequence;
                        header[12] = 11;
                        header[13] = 0;
                        header[14] = 3;
                        header[15] = -64;
                        break;
                    }
                    case 8: {
                        ++sequence;
                        header[12] = 11;
                        header[13] = 0;
                        header[14] = 4;
                        header[15] = 96;
                        break;
                    }
                    case 9: {
                        ++sequence;
                    }
                    case 10:
                    case 11: {
                        header[12] = 11;
                        header[13] = -128;
                        header[14] = 4;
                        header[15] = -80;
                        break;
                    }
                    default: {
                        return new int[] { -1, state, sequence };
                    }
                }
                break;
            }
            // Any value outside 0-11, such as 17 produced by sendDtmfDigit('A'), yields status -1,
            // and run() then sends nothing for it.
            default: {
                return new int[] { -1, state, sequence };
            }
        }
        // Reached only after a packet was written. Example for digit 5 starting at state 1 with
        // sequence 100: states 1-3 keep 100, states 4-9 raise it to 106, states 10 and 11 keep
        // 106, and state 12 returns {0, 12, 106} after 11 packets.
        return new int[] { 1, state + 1, sequence };
    }

    /**
     * Turns a raw mono 16-bit 8 kHz PCM file into a WAV file at the same path. It moves the raw
     * data to a temporary name, writes the 44-byte RIFF header, copies the samples after it and
     * deletes the temporary file. IOExceptions are logged and both input streams are closed in
     * finally.
     */
    public final void convertToWav(final File rawFile) {
        FileOutputStream fos = null;
        FileInputStream fis = null;
        try {
            // The random suffix keeps the temporary name apart from the final path, because both
            // files exist while the copy runs.
            final File tempRawFile = new File(String.valueOf(rawFile.getAbsolutePath()) + "_temp_" + nextRandomInt());
            final File wavFile = new File(rawFile.getAbsolutePath());
            // The rename has to come before the FileOutputStream below opens the same path, since
            // that open truncates the file and would otherwise wipe the samples still to be read.
            rawFile.renameTo(tempRawFile);
            final long channels = 1L;
            final long sampleRate = 8000L;
            final long bitsPerSample = 16L;
            // 8000 samples/s * 16 bits * 1 channel / 8 = 16000 bytes per second.
            final long byteRate = sampleRate * bitsPerSample * channels / 8L;
            // 1 channel * 16 bits / 8 = 2 bytes per sample frame.
            final int blockAlign = (int) (channels * bitsPerSample / 8L);
            final long rawLength = tempRawFile.length();
            // RIFF chunk size: 36 header bytes after the size field plus the raw PCM bytes
            final long totalLength = rawLength + 36L;
            // Example: 16000 raw bytes give RIFF size 16036 and data size 16000, with byteRate
            // 16000 and blockAlign 2 written in between.
            fos = new FileOutputStream(wavFile);
            final BufferedOutputStream bos = new BufferedOutputStream(fos);
            final DataOutputStream dos = new DataOutputStream(bos);
            dos.writeBytes("RIFF");
            dos.write(intToLeBytes((int) totalLength), 0, 4);
            dos.writeBytes("WAVE");
            dos.writeBytes("fmt ");
            // Writes the fmt chunk: a 16-byte body with format tag 1 (uncompressed PCM), then
            // channels, rate, byte rate, block align and bits per sample, all little-endian.
            dos.write(intToLeBytes(16), 0, 4);
            dos.write(shortToLeBytes((short) 1), 0, 2);
            dos.write(shortToLeBytes((short) channels), 0, 2);
            dos.write(intToLeBytes((int) sampleRate), 0, 4);
            dos.write(intToLeBytes((int) byteRate), 0, 4);
            dos.write(shortToLeBytes((short) blockAlign), 0, 2);
            dos.write(shortToLeBytes((short) bitsPerSample), 0, 2);
            dos.writeBytes("data");
            // The data chunk length is the raw byte count, so the header stays valid for any file
            // size that fits in an int.
            dos.write(intToLeBytes((int) rawLength), 0, 4);
            final byte[] audioBuffer = new byte[1024];
            fis = new FileInputStream(tempRawFile);
            // Copies in 1024-byte blocks until read reports no more data (-1 at end of file).
            while (true) {
                final int bytesRead = fis.read(audioBuffer);
                if (bytesRead <= 0) {
                    break;
                }
                dos.write(audioBuffer, 0, bytesRead);
            }
            fis.close();
            dos.flush();
            dos.close();
            // Reached only when every write succeeded; on an IOException the temporary file is
            // left in place.
            tempRawFile.delete();
        }
        catch (IOException e) {
            timber.log.Timber.Forest.e(e);
        }
        finally {
            // Closing the streams again after the explicit closes on the success path has no
            // effect on FileInputStream and FileOutputStream, so this only matters when an
            // exception skipped those closes.
            closeQuietly(fis);
            closeQuietly(fos);
        }
    }

    /**
     * Closes a stream when non-null and logs an IOException rather than throwing, so the finally
     * block in convertToWav cannot replace the original exception.
     */
    private static void closeQuietly(final Closeable stream) {
        if (stream != null) {
            try {
                stream.close();
            }
            catch (IOException e) {
                timber.log.Timber.Forest.e(e);
            }
        }
    }

    /**
     * Loads the asset hold.raw as little-endian 16-bit samples and sets holdSampleLength to the
     * byte count halved. Example: a 32000-byte asset gives 16000 samples. On IOException it logs
     * and returns null, and run() then never enters the hold branch.
     */
    public final short[] loadHoldTone() {
        short[] data = null;
        try {
            final InputStream inputStream = sipProvider.context.getAssets().open("hold.raw");
            // available() is taken as the full asset size, and the whole asset is read in the
            // single read call that follows.
            final int totalBytes = inputStream.available();
            final byte[] buffer = new byte[totalBytes];
            inputStream.read(buffer);
            inputStream.close();
            // The shift halves the byte count, so an odd trailing byte is not converted.
            this.holdSampleLength = totalBytes >> 1;
            data = new short[this.holdSampleLength];
            ByteBuffer.wrap(buffer).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(data);
        }
        catch (IOException e) {
            timber.log.Timber.Forest.e(e);
        }
        return data;
    }

    /**
     * Same loading steps as loadHoldTone for rbt.raw; the result feeds the ringback branch of
     * run(), and rbtSampleLength bounds its read pointer.
     */
    public final short[] loadRingbackTone() {
        short[] data = null;
        try {
            final InputStream inputStream = sipProvider.context.getAssets().open("rbt.raw");
            final int totalBytes = inputStream.available();
            final byte[] buffer = new byte[totalBytes];
            inputStream.read(buffer);
            inputStream.close();
            this.rbtSampleLength = totalBytes >> 1;
            data = new short[this.rbtSampleLength];
            ByteBuffer.wrap(buffer).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(data);
        }
        catch (IOException e) {
            timber.log.Timber.Forest.e(e);
        }
        return data;
    }

    /**
     * Same loading steps for RecordBeep.raw. If loading fails, beepSampleLength stays 0, so run()
     * clears mixHoldTone at once instead of touching beepData.
     */
    public final short[] loadRecordBeep() {
        short[] data = null;
        try {
            final InputStream inputStream = sipProvider.context.getAssets().open("RecordBeep.raw");
            final int totalBytes = inputStream.available();
            final byte[] buffer = new byte[totalBytes];
            inputStream.read(buffer);
            inputStream.close();
            this.beepSampleLength = totalBytes >> 1;
            data = new short[this.beepSampleLength];
            ByteBuffer.wrap(buffer).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(data);
        }
        catch (IOException e) {
            timber.log.Timber.Forest.e(e);
        }
        return data;
    }

    /**
     * Reloads packet settings from config, rebuilds the header template and recordBuffer, creates
     * the SocketPool once if bypass is enabled, and then wakes run(). After run() has resumed, it
     * clears queued remote frames and opens the recording file when recording is on. It is
     * synchronized on this, so pauseSending waits until it returns.
     */
    public synchronized void prepareSending() {
        this.framesPerPacket = SIPProvider.getConfig().OUTGOING_FRAME_PER_PACKET;
        this.duplicatePacketCount = SIPProvider.getConfig().duplicateOutgoingPacket;
        this.rtpHeaderLength = SIPProvider.getConfig().getRtpHeaderLength();
        this.byteSaverEnabled = SIPProvider.getConfig().byteSaver > 0;
        if (this.byteSaverEnabled) {
            // Byte-saver packets start with the configured header bytes copied verbatim, and the
            // audio follows immediately after them.
            this.payloadOffset = this.rtpHeaderLength;
            if (this.payloadOffset > 0) {
                final ByteArray rtpHeader = SIPProvider.getConfig().RTP_HEADER;
                System.arraycopy(rtpHeader.arr, rtpHeader.offset, this.sendBuffer, 0, this.rtpHeaderLength);
            }
        }
        else {
            // Builds a 12-byte RTP header: byte 0 is the version/flags byte, byte 1 the session
            // payload type, and bytes 8-11 a fixed SSRC. run() fills bytes 2-7 (sequence and
            // timestamp) for every packet.
            this.payloadOffset = 12;
            this.sendBuffer[0] = -128;
            this.sendBuffer[1] = (byte) this.callSession.payloadType;
            this.sendBuffer[8] = 25;
            this.sendBuffer[9] = 46;
            this.sendBuffer[10] = 32;
            this.sendBuffer[11] = 77;
        }
        // Only codec 120 (the Opus path in run) is restricted to 2, 4 or 6 frames per packet.
        if (callSession.audioCodec == 120){
            if (SIPProvider.mediaConfig.maxFrames > 0) {// clamp to the configured maximum frames per packet when it is set
                framesPerPacket = clampFramesPerPacket(SIPProvider.mediaConfig.maxFrames);
            } else { // otherwise clamp the default outgoing frame count
                framesPerPacket = clampFramesPerPacket(SIPProvider.getConfig().OUTGOING_FRAME_PER_PACKET);
            }
        }
        // Example: 2 frames give a 160-sample buffer and a 20 ms send interval.
        this.recordBuffer = new short[framesPerPacket * 80];
        this.frameIntervalMillis = framesPerPacket * 10;
        if(SIPProvider.getConfig().enableSocialBypass == 1 && socialBypassSender == null) {
            this.socialBypassSender = new SocketPool(sipProvider, callSession);
        }
        // A single notify would be lost if run() were not yet waiting, so this repeats it every 5
        // ms until run() leaves the wait and clears sendPaused in its finally block.
        while (this.sendPaused) {
            synchronized (this.sendLock) {
                this.sendLock.notify();
            }
            try {
                Thread.sleep(5L);
            }
            catch (InterruptedException e) {
                timber.log.Timber.Forest.e(e);
            }
        }
        // run() polls this queue once per 80-sample frame while recording, so clearing it keeps
        // frames queued before the resume out of the new recording.
        final LinkedList recordedFrames = MediaDataPlayer.recordedFrames;
        if (recordedFrames != null) {
            recordedFrames.clear();
        }
        // A FileOutputStream on an existing path truncates it, so each resume starts the recording
        // over; run() opens it lazily instead when this path is not taken.
        if (SIPProvider.recordingEnabled && callSession.session.recordPath != null) {
            try {
                this.recordFile = new File(callSession.session.recordPath);
                this.recordOutputStream = new BufferedOutputStream(new FileOutputStream(this.recordFile));
            }
            catch (Exception e2) {
                timber.log.Timber.Forest.e(e2);
            }
        }
    }

    public void sendDtmfDigit(final char digit) {
        if (digit == '*') {
            this.setPendingDigit(10);
        }
        else if (digit == '#') {
            this.setPendingDigit(11);
        }
        else {
            this.setPendingDigit(digit - '0');
        }
    }

    /**
     * Sends one packet to callSession.localAddress or to a bypass address. When isDtmfPacket is
     * false, it first sleeps so the packet leaves at least frameIntervalMillis - 1 ms after the
     * previous audio packet. Callers pass true for DTMF, duplicate and dummy packets, so those go
     * out unpaced and do not move the pacing clock.
     */
    public final void sendPacket(final DatagramSocket sendSocket, final DatagramPacket packet, final boolean isDtmfPacket) throws IOException {
        if (SIPProvider.debugEnabled) {
            timber.log.Timber.Forest.i("MeidaAddress: ", new Object[0]);
        }
        // Default destination; the bypass branch may replace it with an entry from the pool's
        // address list.
        packet.setSocketAddress(this.callSession.localAddress);
        if (SIPProvider.debugEnabled) {
            timber.log.Timber.Forest.i(this.callSession.session.callId.toString() + " sending audio packet to: " + packet.getSocketAddress() + " length :" + packet.getLength() + " time: " + System.currentTimeMillis(), new Object[0]);
        }
        if (!isDtmfPacket) {
            this.sendStartTimeMillis = System.currentTimeMillis();
            // Example: with a 20 ms interval and a previous send 5 ms ago, it sleeps 20 - 5 - 1 =
            // 14 ms. A gap of 40 ms or more is only logged.
            if (this.sendStartTimeMillis - this.lastSendTimeMillis < this.frameIntervalMillis - 1L) {
                try {
                    if (SIPProvider.debugEnabled) {
                        timber.log.Timber.Forest.w("(ORGDelay) waiting time: " + (this.frameIntervalMillis - (this.sendStartTimeMillis - this.lastSendTimeMillis) - 1L), new Object[0]);
                    }
                    Thread.sleep(this.frameIntervalMillis - (this.sendStartTimeMillis - this.lastSendTimeMillis) - 1L);
                }
                catch (Exception ex) {
                    timber.log.Timber.Forest.e(ex);
                }
            }
            else if (this.sendStartTimeMillis - this.lastSendTimeMillis >= this.frameIntervalMillis * 2L && SIPProvider.debugEnabled) {
                timber.log.Timber.Forest.e("(ORGDelay) Stuck time: " + (this.sendStartTimeMillis - this.lastSendTimeMillis), new Object[0]);
            }
        }
        if(SIPProvider.getConfig().enableSocialBypass == 1) {
            final SocketPool pool = this.socialBypassSender;
            if (SIPProvider.debugEnabled) {
                timber.log.Timber.Forest.d("in SocialMediaSocketManager send ", new Object[0]);
            }
            try {
                // Cycles destinations through the pool's bypass address list, using addressIndex,
                // which the rotation below advances.
                if (SIPProvider.getConfig().enableSocialBypass == 1 && !pool.addressSource.bypassAddresses.isEmpty()) {
                    packet.setSocketAddress(pool.addressSource.bypassAddresses.get(pool.addressIndex));
                    if (SIPProvider.debugEnabled) {
                        timber.log.Timber.Forest.d("sending to address " + String.valueOf(pool.addressSource.bypassAddresses.get(pool.addressIndex)) + " socialPacketSendingLimit " + SIPProvider.getConfig().socialPacketSendingLimit, new Object[0]);
                    }
                }
                // A null socket slot skips the send and leaves sentPacketCount unchanged.
                if (pool.sockets[pool.socketIndex] != null) {
                    pool.sockets[pool.socketIndex].send(packet);
                    if (SIPProvider.debugEnabled) {
                        timber.log.Timber.Forest.d("sending data Length: " + packet.getLength() + " from port: " + pool.sockets[pool.socketIndex].getLocalPort() + " to: " + packet.getSocketAddress(), new Object[0]);
                    }
                    // Counts successful sends on the current socket; the modulo check below uses
                    // it to decide when to rotate.
                    pool.sentPacketCount++;
                }
            }
            catch (Exception ex) {
                if (SIPProvider.debugEnabled) {
                    timber.log.Timber.Forest.e("trying to send to but failed:  ", new Object[] { ex });
                }
            }
            // after the sending limit, rotate to the next address and replace the current socket
            if (pool.sentPacketCount % SIPProvider.getConfig().socialPacketSendingLimit == 0) {
                if (SIPProvider.getConfig().enableSocialBypass == 1 && !pool.addressSource.bypassAddresses.isEmpty()) {
                    // Moves to the next bypass address, wrapping to 0 after the last one.
                    pool.addressIndex = (pool.addressIndex + 1) % pool.addressSource.bypassAddresses.size();
                }
                pool.sentPacketCount = 0;
                // Advances to the next socket slot, wrapping at socketCount. The socket held there
                // is replaced by a freshly bound one below.
                pool.socketIndex = (pool.socketIndex + 1) % pool.socketCount;
                DatagramSocket newSocket = null;
                // Keeps drawing ports until a bind succeeds. The formula gives ports 4000..49999.
                // For example, a raw value of 52000 becomes 2000 after the modulo and 6000 after
                // the shift.
                while (newSocket == null) {
                    int port = ((int) (Math.random() * 50000.0) + 4000 & 0xFFFF) % 50000;
                    if (port < 4000) {
                        port += 4000;
                    }
                    try {
                        if (SIPProvider.debugEnabled) {
                            timber.log.Timber.Forest.d("Trying to create new Socket at: " + port, new Object[0]);
                        }
                        newSocket = new DatagramSocket(port);
                    }
                    catch (SocketException ex) {
                        if (SIPProvider.debugEnabled) {
                            timber.log.Timber.Forest.w("Could not create new Socket at: " + port + " for : " + ex.getMessage(), new Object[0]);
                        }
                    }
                }
                pool.newSocket = newSocket;
                pool.closePending[pool.socketIndex] = true;
                if (SIPProvider.debugEnabled) {
                    timber.log.Timber.Forest.d("closing old socket " + pool.closePending[pool.socketIndex], new Object[0]);
                }
                if (pool.closePending[pool.socketIndex]) {
                    try {
                        // Moves that slot's receiver onto the new socket before closing the old
                        // one, through resumeReceiving if it is running or by assigning its socket
                        // field directly otherwise.
                        if (pool.receivers[pool.socketIndex].running) {
                            pool.receivers[pool.socketIndex].resumeReceiving(pool.newSocket);
                        }
                        else {
                            pool.receivers[pool.socketIndex].socket = pool.newSocket;
                        }
                        if (pool.sockets[pool.socketIndex] != null) {
                            pool.sockets[pool.socketIndex].close();
                        }
                        pool.sockets[pool.socketIndex] = null;
                    }
                    catch (Exception ex) {
                        if (SIPProvider.debugEnabled) {
                            timber.log.Timber.Forest.e("Could not close old socket : " + ex.getMessage(), new Object[0]);
                        }
                        ex.printStackTrace();
                    }
                    pool.closePending[pool.socketIndex] = false;
                }
                // The slot holds the new socket from here on, and later sends on this index use
                // it.
                pool.sockets[pool.socketIndex] = pool.newSocket;
            }
            // Sends keep-alives only on the bypass path. In mode 1 the interval is drawn again on
            // each check as 2, 3 or 4 times 15000 ms (30-60 s); otherwise it is 1 s.
            if (this.callSession.keepAliveTargets.size() > 0) {
                final long interval = this.callSession.keepAliveMode == 1 ? (new Random().nextInt(3) + 2) * 15000 : 1000L;
                if (System.currentTimeMillis() - this.callSession.lastKeepAliveTimeMillis - interval >= 0L) {
                    this.callSession.sendKeepAlive();
                    this.callSession.lastKeepAliveTimeMillis = System.currentTimeMillis();
                }
            }
        }
        else {
            // Without bypass, the packet goes out on the socket that run() took from the session
            // at its last resume.
            sendSocket.send(packet);
        }
        // Updated only after audio packets, so unpaced DTMF, duplicate and dummy sends do not
        // shorten the gap before the next audio packet.
        if (!isDtmfPacket) {
            this.lastSendTimeMillis = System.currentTimeMillis();
            if (SIPProvider.debugEnabled) {
                timber.log.Timber.Forest.i("Audio data send time: (ORGDelay) : " + this.lastSendTimeMillis, new Object[0]);
            }
        }
    }

    /**
     * Synchronized with getPendingDigit. run() writes -1 after sending a digit and at every
     * resume, so a digit set while paused is dropped.
     */
    public final synchronized void setPendingDigit(final int digit) {
        this.pendingDigit = digit;
    }

    /**
     * Restarts the duration timer only when the name actually changes, so repeating the same state
     * keeps the running time. Setting activityTimeMillis to a nonzero time re-enables
     * notifications in run().
     */
    public void setCurrentStateName(final String name) {
        if (!this.currentStateName.equals(name)) {
            this.currentStateName = name;
            this.activityTimeMillis = System.currentTimeMillis();
            this.durationStartMillis = this.activityTimeMillis;
        }
    }

    /**
     * Formats currentTimeMillis - durationStartMillis as h:mm:ss when an hour or more has passed
     * and as mm:ss otherwise, then reports it to every call listener. Example: 3,725,000 ms gives
     * "1:02:05" and 45,000 ms gives "00:45". While recording in the 200 OK state, it also triggers
     * the record beep at most once per 60 s.
     */
    public final void notifyDuration() {
        this.durationText.setLength(0);
        this.durationMillis = this.currentTimeMillis - this.durationStartMillis;
        if (SIPProvider.recordingEnabled && SIPProvider.currentCallState == CallState._200_OK && this.currentTimeMillis - this.lastNotifyTimeMillis > 60000L) {
            this.lastNotifyTimeMillis = this.currentTimeMillis;
            this.mixHoldTone = true;
        }
        // Hours are written without padding, and the remainder carries on to minutes.
        if (this.durationMillis >= 3600000L) {
            this.durationText.append(this.durationMillis / 3600000L);
            this.durationText.append(':');
            this.durationMillis %= 3600000L;
        }
        if (this.durationMillis >= 60000L) {
            // Minutes and seconds are padded to two digits; under a minute, the fixed "00:" stands
            // in for the minutes.
            if (this.durationMillis / 60000L < 10L) {
                this.durationText.append('0');
            }
            this.durationText.append(this.durationMillis / 60000L);
            this.durationText.append(':');
            this.durationMillis %= 60000L;
        }
        else {
            this.durationText.append("00:");
        }
        if (this.durationMillis / 1000L < 10L) {
            this.durationText.append('0');
        }
        this.durationText.append(this.durationMillis / 1000L);
        if (SIPProvider.debugEnabled) {
            timber.log.Timber.Forest.d(this.callSession.session.callId.toString() + " Current Duration: " + this.durationText.toString() + " HoldFlag: " + this.callSession.connected, new Object[0]);
        }
        for (final CallListener listener : this.sipProvider.callListeners) {
            // Each listener gets the duration text through showDtmf while the session is neither
            // connected nor paused, and gets an ON_HOLD state instead otherwise.
            if (!this.callSession.connected && !this.callSession.paused) {
                listener.showDtmf(this.callSession.session.callId.toString(), this.durationText.toString());
            }
            else {
                listener.setCallState(this.callSession.session.callId.toString(), CallState.ON_HOLD);
            }
        }
    }

    @Override
    public void run() {
        // Raises the thread to the Android audio priority so capture, encoding and paced sends
        // keep up with the frame interval.
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
        this.running = true;
        this.framesPerPacket = SIPProvider.getConfig().OUTGOING_FRAME_PER_PACKET;
        this.duplicatePacketCount = SIPProvider.getConfig().duplicateOutgoingPacket;
        this.rtpHeaderLength = SIPProvider.getConfig().getRtpHeaderLength();
        Build.MODEL.toLowerCase().contains("gt-i9003");
        int rbtDataPointer = 0;
        int holdDataPointer = 0;
        int recordBufferPointer = 0;
        // The sequence number and timestamp persist across pauses and DTMF bursts. Audio packets
        // advance both, and DTMF advances only the sequence.
        int sequenceNumber = 1;
        int timestamp = 909000;
        int silentFramesCount = 0;
        // Tones are loaded once per thread. A null result disables the matching branch or, for the
        // beep, ends beep mixing at once.
        final short[] rbtData = this.loadRingbackTone();
        final short[] holdData = this.loadHoldTone();
        final short[] beepData = this.loadRecordBeep();
        this.lastNotifyTimeMillis = 0L;
        this.byteSaverEnabled = SIPProvider.getConfig().byteSaver > 0;
        // Builds the same header template as prepareSending, so the packet layout is set before
        // the first resume as well.
        if (this.byteSaverEnabled) {
            this.payloadOffset = this.rtpHeaderLength;
            if (this.payloadOffset > 0) {
                final ByteArray rtpHeader = SIPProvider.getConfig().RTP_HEADER;
                System.arraycopy(rtpHeader.arr, rtpHeader.offset, this.sendBuffer, 0, this.rtpHeaderLength);
            }
        }
        else {
            this.payloadOffset = 12;
            this.sendBuffer[0] = -128;
            this.sendBuffer[1] = (byte) this.callSession.payloadType;
            this.sendBuffer[8] = 25;
            this.sendBuffer[9] = 46;
            this.sendBuffer[10] = 32;
            this.sendBuffer[11] = 77;
        }
        if (callSession.audioCodec == 120){
            if (SIPProvider.getMediaConfig().getMaxFrames() > 0) {// clamp to the configured maximum frames per packet when it is set
                framesPerPacket = clampFramesPerPacket(SIPProvider.getMediaConfig().getMaxFrames());
            } else { // otherwise clamp the default outgoing frame count
                framesPerPacket = clampFramesPerPacket(SIPProvider.getConfig().OUTGOING_FRAME_PER_PACKET);
            }
        }
        // Example: 2 frames give 160 samples per packet.
        final int bufferSamples = framesPerPacket * 80;
        this.recordBuffer = new short[bufferSamples];
        // Receives the Opus output, which is then copied after the header in sendBuffer.
        final byte[] pcmCaptureBuffer = new byte[2000];
        final byte[] data = new byte[bufferSamples * 2];
        // Two 80-sample frame buffers. The default codec branch swaps them to keep the last frame
        // of a non-silent packet in pcmFrameBuffer2.
        short[] pcmFrameBuffer1 = new short[80];
        short[] pcmFrameBuffer2 = new short[80];
        // Refreshed after every resume, because the session may hold a different socket by then.
        DatagramSocket activeSocket = this.callSession.socket;
        this.frameIntervalMillis = framesPerPacket * 10;
        final AudioInterface amrCodecInterface = AudioInterface.getInstance();
        // Created whatever the codec is and released once the loop ends, using framesPerPacket as
        // it stands at this point.
        final OPUSInterface opusCodecInterface = new OPUSInterface(SIPProvider.getMediaConfig().getSampleRate(),SIPProvider.getMediaConfig().getChannelCount(), framesPerPacket);
        final MuLawCodec pcmuCodec = MuLawCodec.getInstance();
        final AdpcmCodec pcmACodec = AdpcmCodec.getInstance();
        // Number of packets between duration checks, about 500 ms of audio: 2 frames give 500 / 20
        // = 25 packets. The fallback of 2 covers packets longer than 500 ms and keeps the modulo
        // divisor in the loop nonzero.
        int maxFramesPerNotify = 500 / (this.framesPerPacket * 10);
        if (maxFramesPerNotify <= 0) {
            maxFramesPerNotify = 2;
        }
        while (this.running) {
            try {
                // Blocks until prepareSending notifies sendLock, then reloads the socket and
                // destination, drops any digit queued while paused, exits if running was cleared
                // meanwhile, and starts the recorder when this call captures audio.
                if (this.sendPaused) {
                    synchronized (this.sendLock) {
                        try {
                            this.sendLock.wait();
                        }
                        catch (Exception e3) {
                            // an interrupted wait also ends the pause
                        }
                        finally {
                            // Clearing the flag in finally is what lets prepareSending's spin loop
                            // end, whether the wait ended by notify or by interrupt.
                            this.sendPaused = false;
                        }
                    }
                    activeSocket = this.callSession.socket;
                    this.primaryPacket.setSocketAddress(this.callSession.localAddress);
                    this.setPendingDigit(-1);
                    if (!this.running) {
                        break;
                    }
                    if (SIPProvider.getMediaConfig().shouldCaptureAudio() || this.callSession.callType == CallConstants.CallTypes.CALLTYPE_AUDIO) {
                        this.audioProcessor.startRecorder();
                    }
                }
                if (this.getPendingDigit() != -1) { // send the pending digit as RTP telephone-event packets
                    // Each burst gets a fresh 16-byte packet: a 12-byte RTP header plus the 4-byte
                    // event payload that fillDtmfHeader writes.
                    final byte[] rtpHeader = new byte[16];
                    final DatagramPacket outgoingPacket = new DatagramPacket(rtpHeader, rtpHeader.length);
                    outgoingPacket.setSocketAddress(this.callSession.localAddress);
                    // All packets of one digit carry the current audio timestamp big-endian; the
                    // timestamp is not advanced for the burst.
                    rtpHeader[4] = (byte) (timestamp >> 24 & 0xFF);
                    rtpHeader[5] = (byte) (timestamp >> 16 & 0xFF);
                    rtpHeader[6] = (byte) (timestamp >> 8 & 0xFF);
                    rtpHeader[7] = (byte) (timestamp & 0xFF);
                    rtpHeader[0] = -128;
                    // The high bit is the RTP marker and the low seven bits are the payload type:
                    // 0xE0 carries type 96, and any other dtmfPayloadType produces 0xE5, type 101.
                    if (this.callSession.dtmfPayloadType == 96) {
                        rtpHeader[1] = -32;
                    }
                    else {
                        rtpHeader[1] = -27;
                    }
                    rtpHeader[8] = 25;
                    rtpHeader[9] = 46;
                    rtpHeader[10] = 32;
                    rtpHeader[11] = 77;
                    int dtmfFlag;
                    int eventFlag = 1;
                    int seqNo = sequenceNumber;
                    // Writes the sequence bytes from seqNo before fillDtmfHeader advances it, so
                    // an increment returned for one state first appears in the next packet's
                    // header.
                    while (true) {
                        rtpHeader[2] = (byte) (seqNo >> 8 & 0xFF);
                        rtpHeader[3] = (byte) (seqNo & 0xFF);

                        final int[] flags = this.fillDtmfHeader(this.getPendingDigit(), eventFlag, seqNo, rtpHeader);
                        dtmfFlag = flags[0];
                        eventFlag = flags[1];
                        seqNo = flags[2];
                        // Copying back lets the next audio packet continue from the sequence the
                        // burst ended on.
                        sequenceNumber = seqNo;
                        // Status 0 (table finished) and -1 (digit or state not in the table) both
                        // end the burst without sending the header from that call.
                        if (dtmfFlag <= 0) {
                            break;
                        }
                        // The burst goes out back to back, since DTMF packets skip pacing; digit
                        // 0, for example, produces 13 packets in a row.
                        this.sendPacket(activeSocket, outgoingPacket, true);
                    }
                    this.setPendingDigit(-1);
                }
                else {
                    int prevRecBufPtr;
                    this.payloadLength = 0;
                    // Holds a sample count rather than a frame count: framesPerPacket * 80, for
                    // example 160 for 2 frames.
                    final int totalFrames = this.framesPerPacket * 80;
                    timber.log.Timber.i(this.callSession.session.callId.toString() + " sendRBTFlag: " + this.callSession.running + " (rbtData != null): " + (rbtData != null) + " sendHoldFlag: " + (this.callSession.isConnected() || SIPProvider.onHold) + " framePerPacket: " + this.framesPerPacket);
                    // Ringback takes precedence over the other sources while callSession.running
                    // is true and the tone loaded. Each pass copies the next window and wraps. For
                    // example, with 8000 samples and 160 per pass, the pointer steps 0, 160, ...
                    // 7680, 7840; at 7840 no copy is made and the pointer returns to 0.
                    if (this.callSession.running && rbtData != null) {
                        prevRecBufPtr = rbtDataPointer + totalFrames;
                        if (prevRecBufPtr < this.rbtSampleLength) {
                            System.arraycopy(rbtData, rbtDataPointer, this.recordBuffer, 0, totalFrames);
                        }
                        if (rbtDataPointer < this.rbtSampleLength - totalFrames) {
                            rbtDataPointer = prevRecBufPtr;
                        }
                        else {
                            rbtDataPointer = 0;
                        }
                        try {
                            // Example: 2 frames sleep 18 ms, and sendPacket then tops the gap up
                            // to the 20 ms interval.
                            Thread.sleep(this.framesPerPacket * 9); // pace the loop since no capture blocks here
                        }
                        catch (Exception ex) {
                            timber.log.Timber.e(ex);
                        }
                    }
                    else if ((this.callSession.isConnected() || SIPProvider.onHold) && holdData != null) {
                        prevRecBufPtr = holdDataPointer + totalFrames;
                        if (holdDataPointer + totalFrames < this.holdSampleLength) {
                            System.arraycopy(holdData, holdDataPointer, this.recordBuffer, 0, totalFrames);
                        }
                        if (holdDataPointer < this.holdSampleLength - totalFrames) {
                            holdDataPointer = prevRecBufPtr;
                        }
                        else {
                            holdDataPointer = 0;
                        }
                        try {
                            Thread.sleep(this.framesPerPacket * 9);
                        }
                        catch (Exception ex) {
                            timber.log.Timber.e(ex);
                        }
                    }
                    else if (!muted && this.callSession.session.state == CallState._200_OK) {
                        if (SIPProvider.getMediaConfig().shouldCaptureAudio() || this.callSession.callType == CallConstants.CallTypes.CALLTYPE_AUDIO) {
                            this.audioProcessor.readPcm(this.recordBuffer, 0, totalFrames);
                        }
                        // The optional gain is applied in place before recording and encoding, so
                        // both the recording and the far end hear the amplified samples.
                        if (SIPProvider.getConfig().terVoiceGain > 0) {
                            MediaDataPlayer.applyGain(this.recordBuffer, 0, totalFrames, SIPProvider.getConfig().terVoiceGain);
                        }
                    }
                    else {
                        // Silence is sent as all-zero samples, and the sleep paces the loop the
                        // same way the tone branches do.
                        Arrays.fill(this.recordBuffer, (short) 0);
                        try {
                            Thread.sleep(this.framesPerPacket * 9);
                        }
                        catch (Exception ex) {
                            timber.log.Timber.e(ex);
                        }
                    }
                    if (SIPProvider.recordingEnabled && SIPProvider.currentCallState == CallState._200_OK) {
                        try {
                            synchronized (this.sendLock) {
                                // Opens the recording lazily under sendLock and only when not
                                // paused, so it cannot race pauseSending's close and reopen a file
                                // that was just finalized.
                                if (this.recordOutputStream == null && callSession.session.recordPath != null && !this.sendPaused) {
                                    this.recordFile = new File(callSession.session.recordPath);
                                    this.recordOutputStream = new BufferedOutputStream(new FileOutputStream(this.recordFile));
                                }
                            }
                            short[] remoteBuff = null;
                            // Walks the packet in 80-sample frames. Each local frame is mixed with
                            // one polled remote frame when one is queued and written as 160 bytes.
                            // The mix works on a copy, so the outgoing samples stay local-only.
                            for (int i = 0; i < this.recordBuffer.length; i += 80) {
                                final short[] tempLocalBuff = new short[80];
                                System.arraycopy(this.recordBuffer, i, tempLocalBuff, 0, 80);
                                final LinkedList recordedFrames = MediaDataPlayer.recordedFrames;
                                if (recordedFrames != null) {
                                    remoteBuff = (short[]) recordedFrames.poll();
                                }
                                if (remoteBuff == null) {
                                    ByteBuffer.wrap(this.mixBuffer).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().put(tempLocalBuff);
                                }
                                else {
                                    for (int j = 0; j < 80; ++j) {
                                        // Sums in int and saturates to the 16-bit range; for
                                        // example, 30000 + 10000 = 40000 is stored as 32767.
                                        final int x = tempLocalBuff[j] + remoteBuff[j];
                                        if (x > 32767) {
                                            tempLocalBuff[j] = 32767;
                                        }
                                        else if (x < -32768) {
                                            tempLocalBuff[j] = -32768;
                                        }
                                        else {
                                            tempLocalBuff[j] = (short) x;
                                        }
                                    }
                                    ByteBuffer.wrap(this.mixBuffer).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().put(tempLocalBuff);
                                }
                                if (this.recordOutputStream != null) {
                                    this.recordOutputStream.write(this.mixBuffer);
                                }
                            }
                            // The beep is added to recordBuffer after this pass's recording was
                            // written, so it reaches the far end and later recorded frames but not
                            // the frames just written.
                            if (this.mixHoldTone) {
                                final int nextPtr = recordBufferPointer + totalFrames;
                                // Mixes while a whole window still fits before the end of the
                                // beep; otherwise beep mixing stops and the pointer resets for the
                                // next trigger.
                                if (nextPtr < this.beepSampleLength) {
                                    for (int j = 0; j < totalFrames; ++j) {
                                        final int x = this.recordBuffer[j] + beepData[j + recordBufferPointer];
                                        if (x > 32767) {
                                            this.recordBuffer[j] = 32767;
                                        }
                                        else if (x < -32768) {
                                            this.recordBuffer[j] = -32768;
                                        }
                                        else {
                                            this.recordBuffer[j] = (short) x;
                                        }
                                    }
                                    recordBufferPointer = nextPtr;
                                }
                                else {
                                    this.mixHoldTone = false;
                                    recordBufferPointer = 0;
                                }
                            }
                        }
                        catch (Exception ex) {
                            timber.log.Timber.e(ex);
                        }
                    }
                    if (this.callSession.audioCodec != 120) {
                        // A single silence decision covers the whole packet and is used only by
                        // the default codec branch below.
                        boolean issilence = LevelTracker.trackLevel(this.recordBuffer, totalFrames);
                        timber.log.Timber.e(callSession.session.callId.toString() + " issilence = " + issilence);
                        int x2 = 0;
                        // Encodes one 80-sample frame per iteration at payloadOffset +
                        // payloadLength. The loop stops early if running is cleared mid-packet.
                        while (x2 < this.framesPerPacket && this.running) {
                            System.arraycopy(this.recordBuffer, x2 * 80, pcmFrameBuffer1, 0, 80);
                            if (this.callSession.audioCodec == 18) {
                                // For codec 18 the encoder reports 0, 2 or 10 bytes. A result of 0
                                // or 2 ends the packet after this frame, 10 continues, and any
                                // other value throws, so that pass's packet is dropped in the
                                // outer catch.
                                final int encodedLen = amrCodecInterface.encode(pcmFrameBuffer1, this.sendBuffer, this.payloadOffset + this.payloadLength);
                                if (encodedLen == 0) {
                                    ++x2;
                                    break;
                                }
                                if (encodedLen == 2) {
                                    this.payloadLength += 2;
                                    ++x2;
                                    break;
                                }
                                if (encodedLen != 10) {
                                    throw new RuntimeException("Unknown value returned by AudioInterface.encode");
                                }
                                this.payloadLength += 10;
                            }
                            else if (this.callSession.audioCodec == 0) {
                                // Codecs 0 and 8 write one byte per sample, 80 bytes per frame,
                                // through pcmuCodec and pcmACodec respectively.
                                pcmuCodec.encode(pcmFrameBuffer1, this.payloadOffset + this.payloadLength, this.sendBuffer, 80);
                                this.payloadLength += 80;
                            }
                            else if (this.callSession.audioCodec == 8) {
                                pcmACodec.encode(pcmFrameBuffer1, this.payloadOffset + this.payloadLength, this.sendBuffer, 80);
                                this.payloadLength += 80;
                            }
                            else {
                                // For codecs such as 9818 and 9018, silent packets are encoded as
                                // 10-byte frames through amrCodecInterface. When silentFramesCount
                                // is set, the saved previous frame is encoded first at the same
                                // offset and the current frame then writes over it.
                                if (issilence) {
                                    if (silentFramesCount != 0) {
                                        amrCodecInterface.encode(pcmFrameBuffer2, this.sendBuffer, this.payloadOffset + this.payloadLength);
                                        silentFramesCount = 0;
                                    }
                                    amrCodecInterface.encode(pcmFrameBuffer1, this.sendBuffer, this.payloadOffset + this.payloadLength);
                                    this.payloadLength += 10;
                                }
                                else {
                                    if (this.callSession.audioCodec == 9818) {
                                        pcmACodec.encode(pcmFrameBuffer1, this.payloadOffset + this.payloadLength, this.sendBuffer, 80);
                                        this.payloadLength += 80;
                                    }
                                    else if (this.callSession.audioCodec == 9018) {
                                        pcmuCodec.encode(pcmFrameBuffer1, this.payloadOffset + this.payloadLength, this.sendBuffer, 80);
                                        this.payloadLength += 80;
                                    }
                                    // Reached after the last frame only when every frame was
                                    // written at 80 bytes (for 2 frames, 160). Swapping keeps that
                                    // frame in pcmFrameBuffer2 for the next silent packet.
                                    if (this.payloadLength == this.framesPerPacket * 80) {
                                        silentFramesCount = 1;
                                        final short[] temp = pcmFrameBuffer2;
                                        pcmFrameBuffer2 = pcmFrameBuffer1;
                                        pcmFrameBuffer1 = temp;
                                    }
                                }
                            }
                            ++x2;
                        }
                        // Advances the timestamp 80 per frame handled, counting the frame that
                        // ended the packet early. A full 2-frame packet adds 160.
                        timestamp += x2 * 80;
                    }
                    else{
                        // Encodes the whole buffer in one call and copies the result right after
                        // the header. The timestamp then advances 160 per frame whatever the
                        // encoded size is.
                        int encodedLength = opusCodecInterface.encode(recordBuffer, recordBuffer.length, pcmCaptureBuffer);
                        payloadLength += encodedLength;
                        System.arraycopy(pcmCaptureBuffer, 0, sendBuffer, payloadOffset, encodedLength);
                        if(SIPProvider.debugEnabled) {
                            timber.log.Timber.e(callSession.session.callId.toString() + " recordBuffer.length: " + recordBuffer.length + " in MediaDataSend Audio Data encoded. length is: "+ (int) sendBuffer[payloadOffset] + " framesize: " + payloadLength);
                        }
                        timestamp += 160 * framesPerPacket;
                    }
                    // Incremented before stamping, so the first audio packet after start carries
                    // 2.
                    ++sequenceNumber;
                    // Static counter summing payload bytes from every session, before the two
                    // sequence bytes that byte-saver mode may add.
                    MediaSession.sharedCounter += this.payloadLength;
                    int sendDataLength;
                    if (this.byteSaverEnabled) {
                        // Byte-saver mode appends the sequence low byte first right after the
                        // payload and counts both bytes as payload.
                        final int srcPos = this.rtpHeaderLength + this.payloadLength;
                        this.sendBuffer[srcPos] = (byte) (sequenceNumber & 0xFF);
                        this.sendBuffer[srcPos + 1] = (byte) (sequenceNumber >> 8 & 0xFF);
                        ++this.payloadLength;
                        ++this.payloadLength;
                    }
                    else {
                        // Plain mode writes the sequence (bytes 2-3) and the timestamp (bytes 4-7)
                        // big-endian into the RTP header.
                        this.sendBuffer[2] = (byte) (sequenceNumber >> 8 & 0xFF);
                        this.sendBuffer[3] = (byte) (sequenceNumber & 0xFF);
                        this.sendBuffer[4] = (byte) (timestamp >> 24 & 0xFF);
                        this.sendBuffer[5] = (byte) (timestamp >> 16 & 0xFF);
                        this.sendBuffer[6] = (byte) (timestamp >> 8 & 0xFF);
                        this.sendBuffer[7] = (byte) (timestamp & 0xFF);
                    }
                    // Checks the duration every maxFramesPerNotify packets, or sooner when more
                    // than 500 ms have passed, and notifies only once the current state is over
                    // 500 ms old.
                    if (this.activityTimeMillis > 0L && (sequenceNumber % maxFramesPerNotify == 0 || System.currentTimeMillis() - this.currentTimeMillis > 500L)) {
                        this.currentTimeMillis = System.currentTimeMillis();
                        if (this.currentTimeMillis - this.durationStartMillis > 500L) {
                            this.notifyDuration();
                        }
                    }
                    sendDataLength = this.payloadOffset + this.payloadLength;
                    // Drops the final byte of the packet; in byte-saver mode that is the high byte
                    // of the appended sequence.
                    if (SIPProvider.getConfig().useOneByteSequence != 0) {
                        --sendDataLength;
                    }
                    if (SIPProvider.getConfig().randomOutgoingPacket) {
                        // Shifts the packet right by one byte, puts the old byte 1 at index 0 and
                        // the length minus 2 at index 2. It then copies the last two content bytes
                        // to a random offset below 656 and zeroes the byte at index length - 1.
                        // Example: length 30 with offset 100 puts the copied bytes at 100-101 and
                        // sends 102 bytes. Content must end below index 655 for the random offset
                        // range to be positive.
                        System.arraycopy(this.sendBuffer, 0, this.sendBuffer, 1, sendDataLength);
                        this.sendBuffer[0] = this.sendBuffer[2];
                        this.sendBuffer[2] = (byte)(sendDataLength - 2 & 0xFF);
                        int startFrom = sendDataLength + 1;
                        int offset = startFrom + nextRandomInt() % (656 - startFrom);
                        this.sendBuffer[offset++] = this.sendBuffer[startFrom - 2];
                        this.sendBuffer[offset++] = this.sendBuffer[startFrom - 1];
                        this.sendBuffer[(this.sendBuffer[2] & 0xFF) + 1] = 0;
                        sendDataLength = offset;
                    }
                    else if (SIPProvider.getConfig().duplicateOutgoingPacket != 0) {
                        final int configuredFramesPerPacket = SIPProvider.getConfig().OUTGOING_FRAME_PER_PACKET;
                    }
                    if (SIPProvider.getConfig().useXorRTP != 0) {
                        if (this.rtpHeaderLength > 0) {
                            // With a header present, byte 0 becomes a random key in 0..254. Every
                            // following byte is XORed with it, and XOR with the same key byte
                            // reverses this.
                            this.sendBuffer[0] = (byte) (int) (Math.random() * 255.0);
                        }
                        for (int x3 = 1; x3 < sendDataLength; ++x3) {
                            this.sendBuffer[x3] = (byte) ((this.sendBuffer[x3] ^ this.sendBuffer[0]) & 0xFF);
                        }
                    }
                    this.primaryPacket.setLength(sendDataLength);
                    // Only the original packet is paced; the copies below go out straight after
                    // it.
                    this.sendPacket(activeSocket, this.primaryPacket, false);
                    if (this.duplicatePacketCount != 0) {
                        for (int x3 = 0; x3 < this.duplicatePacketCount; ++x3) {
                            // In byte-saver mode each copy gets 2-4 fresh padding bytes that
                            // ascend and end in 255. For example, 3 bytes pad 253, 254, 255, and
                            // that length is redrawn if the last data byte is 252.
                            if (SIPProvider.getConfig().byteSaver > 0) {
                                // pad with a descending run ending in 255 that must not continue the last data byte
                                int padLength = nextRandomInt() % 3 + 2;
                                final byte lastByte = this.sendBuffer[sendDataLength - 1];
                                while (255 - padLength == (lastByte & 0xFF)) {
                                    padLength = nextRandomInt() % 3 + 2;
                                }
                                // The packet length includes the padding. The next copy overwrites
                                // the padding in place and sets its own length.
                                this.primaryPacket.setLength(sendDataLength + padLength);
                                --padLength;
                                int offset2 = 0;
                                while (padLength >= 0) {
                                    this.sendBuffer[sendDataLength + padLength] = (byte)(255 - offset2);
                                    --padLength;
                                    ++offset2;
                                }
                            }
                            this.sendPacket(activeSocket, this.primaryPacket, true);
                        }
                    }
                    // About 2 in 10 audio packets are followed by an unpaced dummy packet of the
                    // configured size plus 0..199. Its buffer is filled by appending
                    // sendDataLength - 1 random values to a new ByteArray, which dummyPacket then
                    // sends from.
                    if (SIPProvider.getConfig().sendDummyBigFrame != 0 && nextRandomInt() % 10 < 2) {
                        sendDataLength = SIPProvider.getConfig().sendDummyBigFrame + nextRandomInt() % 200;
                        final ByteArray buffer = new ByteArray(sendDataLength);
                        for (int x5 = 0; x5 < sendDataLength - 1; ++x5) {
                            final int random = nextRandomInt();
                            buffer.append(random);
                        }
                        this.dummyPacket.setData(buffer.arr);
                        this.dummyPacket.setLength(sendDataLength);
                        this.sendPacket(activeSocket, this.dummyPacket, true);
                    }
                }
            }
            catch (Exception e2) {
                timber.log.Timber.e(e2);
            }
        }
        // Frees the Opus encoder created before the loop once the thread is stopping.
        opusCodecInterface.release();
    }

    /**
     * Rounds a requested frame count up to 2, 4 or 6 and caps it at 6. For example, 0 and 2 give
     * 2, 3 gives 4, and 5 or 10 give 6.
     */
    public final int clampFramesPerPacket(int maxFrames) {
        if (maxFrames <= 2) {
            return 2;
        } else if (maxFrames <= 4) {
            return 4;
        } else {
            return 6; // Maximum allowed value
        }
    }
}
