package media.rtp.packetize;

import android.os.SystemClock;
import android.util.Log;

import app.video.encoder.NalUnit;

import java.net.SocketException;
import java.util.concurrent.BlockingQueue;

/**
 * Sends queued H.263 frames over RTP. Bytes 0-11 hold the RTP header, bytes 12-13 the H.263
 * payload header, and the frame data starts at byte 14.
 */
public class H263Packetizer extends PacketizerBase {
	public long startRealtime;

	public H263Packetizer(BlockingQueue<NalUnit> inputQueue) throws SocketException {
		super(inputQueue);
	}

	/** 
	 *  Sends a frame larger than 1100 bytes split over several RTP packets.
	 **/
	public final void sendFragmented(NalUnit inputNalUnit) {
		// 1100 bytes of data plus 14 header bytes is 1114, which fits the 1120-byte sender buffer.
		int length = 1100, inputLength = inputNalUnit.data.length,
				// number of packets needed for the frame
				fragmentsCount = (inputLength + length - 1) / length;
		int step = 0, dataPosition;
		// RTP uses a 90 kHz clock, so milliseconds are multiplied by 90. For example, 2000 ms
		// gives 180000. All fragments of a frame share this timestamp.
		rtpSender.setTimestamp((SystemClock.elapsedRealtime() - startRealtime)*90);
		// clear the second byte of the H.263 payload header
		buffer[13] = 0;
		// send all the fragments
		for (int i = 0, size = length; i < fragmentsCount; i++) {
			// The last fragment gets the remainder, between 1 and 1100 bytes. For example, 2500
			// bytes goes out as 1100, 1100 and 300.
			int value = ((i < fragmentsCount -1 ) ? size : ((inputLength -1) % size) + 1);
			dataPosition = step * length;
			// set the P bit for the first packet
			if (i == 0)
				buffer[12] = 4;
			else
				buffer[12] = 0;
			// copy data
			System.arraycopy(inputNalUnit.data, dataPosition, buffer, 14, value);
			// Only the last fragment is marked. send() clears the marker again.
			if(i == fragmentsCount - 1)
				rtpSender.setMarker();
			rtpSender.advanceSequence();
			rtpSender.send(value + 14);
			++step;
		}
	}

	public final void sendSingle(NalUnit inputData) {
		// Writing the H.263 payload header to the packet
		buffer[12] = 4;
		buffer[13] = 0;

		// Writing the frame into the packet
		System.arraycopy(inputData.data, 0, buffer, 14, inputData.data.length);

		// Sending the packet
		rtpSender.setMarker();
		rtpSender.setTimestamp((SystemClock.elapsedRealtime() - startRealtime)*90);

		Log.i("H263Packetizer", "Sending "+inputData.data.length+" bytes");
		rtpSender.advanceSequence();
		rtpSender.send(inputData.data.length + 14);
	}

	// Picks NALs from the queue and sends them
	@Override
	public void run() {
		startRealtime = SystemClock.elapsedRealtime();
		running = true;
		buffer[12] = 0;
		buffer[13] = 0;
		try {
			while(running) {
				Log.i("H263Packetizer",SystemClock.elapsedRealtime()+"");
				NalUnit inputNalUnit = queue.take();
				// This threshold matches the fragment size, so a frame of exactly 1100 bytes is
				// sent as a single packet.
				if (inputNalUnit.data.length <= 1100) {
					sendSingle(inputNalUnit);
				} else {
					sendFragmented(inputNalUnit);
				}
			}
		} catch (Exception e) {
			running = false;
			Log.e("H263Packetizer", new StringBuilder()
					.append("IOException: ").append(e.getMessage()).toString());
			e.printStackTrace();
		}
		Log.d("H263Packetizer", "Packetizer stopped !");
		rtpSender.socket.close();
	}
}
