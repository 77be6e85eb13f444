/*
 * Holds the state every packetizer shares: the input queue of NAL units, a running flag, a start
 * time, and an RTP sender whose packet buffer subclasses write into.
 */
package media.rtp.packetize;

import app.video.encoder.NalUnit;

import java.net.SocketException;
import java.util.concurrent.BlockingQueue;

public abstract class PacketizerBase implements Runnable {
	public RtpPacketSender rtpSender;
	public byte[] buffer;
	public BlockingQueue<NalUnit> queue;
	public boolean running;
	public long startTime;

	public PacketizerBase(BlockingQueue<NalUnit> inputQueue) throws SocketException {
		rtpSender = new RtpPacketSender();
		queue = inputQueue;
		buffer = rtpSender.packetBuffer;
	}
}
