package com.elvalio.itelmobiledialer.signalling;

import com.elvalio.itelmobiledialer.signalling.sipUtil.ByteArray;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * What the provisioning server tells the dialer: the switch to register with, the feature flags,
 * the web addresses and the media settings. SIPProvider fills it from a provisioning reply and
 * keeps it in STUN_INFO.txt between runs.
 */
public class StunInfo implements Serializable {

    public String SWITCH_IP = "";
    public int SWITCH_PORT;

    public boolean IM;
    public boolean VOIP = true;
    public boolean CALLTHROUGH;
    public boolean RATE;
    public boolean allowIMEISend;
    public boolean mandatoryAutoUpdate;
    public boolean randomOutgoingPacket;
    public boolean useTCPforRTP;
    public boolean webSocketIM;
    public boolean appRTCVideo;
    /**
     * Whether the SDP of a call offers every codec (the configuration's sendMultipleCodecsForCall)
     * or only the default one.
     */
    public boolean offerAllCodecs = true;

    public ByteArray IVR_EXTENSION = new ByteArray(0);
    public ByteArray RTP_HEADER = new ByteArray(0);
    public ByteArray autoSignupSMSContent = new ByteArray(0);
    public ByteArray autoUpdateUrl = new ByteArray(0);
    public ByteArray billingUrl = new ByteArray(0);
    public ByteArray defaultAccessNumber = new ByteArray(0);
    public ByteArray dialerVersion = new ByteArray(0);
    public ByteArray imServerInfo = new ByteArray(0);
    public ByteArray videoServerInfo = new ByteArray(0);

    public ArrayList<String> rawAccessNumber = new ArrayList<>();
    public ArrayList<String> signallingDomain = new ArrayList<>();
    public ArrayList<String> signupNumbers = new ArrayList<>();
    public ArrayList<String> language = new ArrayList<>();

    public int OUTGOING_FRAME_PER_PACKET = 6;
    public int audioSetting;
    public int byteSaver;
    public int duplicateOutgoingPacket;
    public int e2eSupport;
    public int enableSocialBypass;
    public int jitterBufferLength = 5;
    public int maxConferenceCallParticipants = 8;
    public int mobileTopUpServerPort;
    public int orgVoiceGain;
    public int terVoiceGain;
    public int sendDummyBigFrame;
    public int socialMediaSocketCount = 1;
    public int socialPacketSendingLimit = 1;
    public int useOneByteSequence;
    public int useXorRTP;

    public int DID_AUTHENTICATION_TYPE;
    public int DID_DTMF_DELAY = 3;
    public boolean DID_HAS_HASH_AFTER_LANGUAGE;
    public boolean DID_HAS_HASH_AFTER_PIN;
    public boolean DID_HAS_HASH_AFTER_PASS;

    public boolean isWebSocketIMEnabled() {
        return webSocketIM;
    }

    public boolean isAppRTCVideoEnabled() {
        return appRTCVideo;
    }

    /**
     * True while no usable switch is known: no address, or a port outside 1..65535.
     */
    public boolean isSwitchIpIntAndPortInvalid() {
        return SWITCH_IP == null || SWITCH_IP.isEmpty() || SWITCH_PORT <= 0 || SWITCH_PORT > 65535;
    }

    public int getRtpHeaderLength() {
        return RTP_HEADER.length;
    }
}
