package media.rtp.packetize;

import android.util.Log;

import app.video.broadcast.VideoBroadcasts;
import app.video.encoder.NalUnit;

import java.net.SocketException;
import java.util.concurrent.BlockingQueue;

/**
 * Sends H.264 NAL units over RTP, either as a single NAL packet with the payload at byte 12, or as
 * FU-A fragments with 2 FU bytes followed by data at byte 14.
 */
public class H264Packetizer extends PacketizerBase {
	public byte[] sps=null;
	public byte[] pps=null;
	/**
	 * 1086 bytes of data plus 14 header bytes is 1100, which fits the 1120-byte sender buffer.
	 */
	public int maxPayload=1086;
	public int nalSize;

	public H264Packetizer(BlockingQueue<NalUnit> inputQueue) throws SocketException {
		super(inputQueue);
	}

	public final void sendFfmpegNalu(byte[] bytes, long t, boolean isLastNal) {
		Log.d("H264Packetizer", new StringBuilder().append("Sending single FFMPEGSingleNALU ").append(String.format("%02X ", bytes[0])).append(" length: ").append(bytes.length).toString());
		// Copies nalSize bytes, which run() sets to bytes.length. The 1120-byte buffer leaves room
		// for at most 1108 of them.
		System.arraycopy(bytes, 0, buffer, 12, nalSize);
		if (isLastNal) {
			rtpSender.setMarker();
		}
		// Milliseconds since startTime, converted to the 90 kHz RTP clock. For example, 40 ms
		// gives 3600.
		rtpSender.setTimestamp((t - startTime)*90);
		rtpSender.advanceSequence();
		rtpSender.send(nalSize + 12);
	}
	
	/** 
	 *  Sends the NAL, first header, and then the NAL data in FU-A RTP packet(s). 
	 **/  
	public final void sendFragmentedNalu(byte[] inputData, long t) {
		// The 1-byte NAL header is not sent as data, because the FU bytes carry it. For example,
		// nalSize 3000 leaves 2999 bytes, sent as 1086, 1086 and 827.
		int length = maxPayload, inputLength = nalSize -1,
				// number of packets needed for the NAL payload
				fragmentsCount = (inputLength + length - 1) / length;
		byte fuIndicator, fuHeader;
		Log.d("H264Packetizer", new StringBuilder().append("Sending single FragmentedNALU ").append(String.format("%02X ", inputData[0])).append(" length: ").append(inputData.length).toString());

		// Reading nal unit type
		int type = inputData[0] & 0x1F;

		//prepare packet to send with the header
		rtpSender.setTimestamp((t - startTime)*90);

		// FU indicator keeps the NRI bits of the NAL header and uses type 28
		fuIndicator = (byte) ((inputData[0] & 0xe0) | 28);

		// FU header carries the original NAL unit type
		fuHeader = (byte) (type & 0x1f);
		
		for (int i = 0, size = length; i < fragmentsCount; i++) {
			int lengthFlag = ((i < fragmentsCount -1 ) ? size : ((inputLength -1) % size) + 1);
			// indicate start bit
			if (i == 0)
				fuHeader |= (1 << 7);
			else
				fuHeader &= 127;
			// indicate end bit
			if (i == fragmentsCount - 1)
				fuHeader |= (1 << 6);
			else
				fuHeader &= 191;
			buffer[12] = fuIndicator;
			buffer[13] = fuHeader;
			// copy data
			System.arraycopy(inputData,1 + i*maxPayload, buffer, 14, lengthFlag);
			if(i == fragmentsCount - 1)
				rtpSender.setMarker();
			rtpSender.advanceSequence();
			rtpSender.send(lengthFlag + 14);
		}

	}

	/** Sends SPS and PPS for H.264 */
	public final void sendSpsPps(long t){
		if (sps != null && pps != null) {
			// SPS and PPS are sent just before the IDR with the same timestamp and without the
			// marker bit, so a decoder can start from this IDR.
			rtpSender.setTimestamp((t - startTime)*90);
			// The first 4 bytes of sps and pps are left out of the payload.
			System.arraycopy(sps,4, buffer, 12, sps.length-4);
			rtpSender.advanceSequence();
			rtpSender.send(sps.length + 12 - 4);

			System.arraycopy(pps,4, buffer, 12, pps.length - 4);
			rtpSender.advanceSequence();
			rtpSender.send(12 + pps.length - 4);

			Log.d("H264Packetizer", "SPS-PPS sending SPS: "+String.format("%02X ", sps[0])+" PPS: "+String.format("%02X ", pps[0]));
		}
	}

	/**
	 *  Sends a NAL unit that fits into a single RTP packet.
	 **/
	public final void sendSingleNalu(byte[] bytes, long t) {
		Log.d("H264Packetizer", new StringBuilder().append("Sending single NALU ").append(String.format("%02X ", bytes[0])).append(" length: ").append(bytes.length).toString());

		// The whole NAL unit, including its header byte, becomes the payload. It is always marked
		// as the end of a frame.
		System.arraycopy(bytes, 0, buffer, 12, nalSize);
		rtpSender.setMarker();
		rtpSender.setTimestamp((t - startTime)*90);
		rtpSender.advanceSequence();
		rtpSender.send(nalSize + 12);
	}

	//	 Picks NALs from the queue and sends them
	@Override
	public synchronized void run() {
		try {
			// Reusing the last broadcast time keeps timestamps continuous when a new packetizer
			// replaces an earlier one.
			if (VideoBroadcasts.lastBroadcastTime > 0) {
				startTime = VideoBroadcasts.lastBroadcastTime;
			} else {
				startTime = System.currentTimeMillis();
			}
			Log.i("H264Packetizer", "setting startTime starting packetizer with new timetamp: " + startTime);

			running = true;
			while(running) {
				NalUnit inputNalUnit = queue.take();
				if(inputNalUnit.data == null)
					continue;
				nalSize = inputNalUnit.data.length;
				if (nalSize < 0)
					break;
				// Valid units carry their own end-of-frame flag and bypass the SPS/PPS and
				// fragmentation logic.
				if (inputNalUnit.valid) {
					Log.i("FFMPEG_ENCODER", "sending frame type: " + (inputNalUnit.data[0] & 0x1f)
							+ " isPacketMarked: " + inputNalUnit.lastInFrame);
					sendFfmpegNalu(inputNalUnit.data, inputNalUnit.timestamp, inputNalUnit.lastInFrame);
				} else {
					// check if the NALU is an IDR
					if ((inputNalUnit.data[0] & 0x1f) == 5) {
						sendSpsPps(inputNalUnit.timestamp);
					}

					// Check if NALU size is smaller than the maximum payload
					if (nalSize < maxPayload){
						sendSingleNalu(inputNalUnit.data, inputNalUnit.timestamp);
					} else {
						sendFragmentedNalu(inputNalUnit.data, inputNalUnit.timestamp);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
