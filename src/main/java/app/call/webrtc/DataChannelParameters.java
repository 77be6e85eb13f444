package app.call.webrtc;

/**
 * The data channel settings of a peer connection. Calls use no data channel, so none are set.
 */
public class DataChannelParameters {
}
