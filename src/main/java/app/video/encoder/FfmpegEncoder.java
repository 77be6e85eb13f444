/*
 * Encodes camera frames to H.264 through the native FFmpeg interface and splits the output into
 * NAL units for RTP packetizing. The constructor opens the native encoder and sizes three buffers.
 * encodeFrame swaps chroma planes into frameBuffer, rotates into rotatedBuffer, encodes into
 * encodedBuffer, then puts each unit on nalQueue, which the H264Packetizer built on that same
 * queue consumes. Once release has run, encodeFrame returns at once.
 */
package app.video.encoder;

import android.content.Context;
import android.graphics.ImageFormat;
import android.util.Log;

import com.elvalio.itelmobiledialer.ffmpeg.FFMPEGInterface;
import com.elvalio.itelmobiledialer.video.encoding.Encoder;
import com.elvalio.itelmobiledialer.video.utility.ColorFormatAndRotationHandler;

import chat.camera.listeners.CameraController;
import app.video.broadcast.VideoBroadcasts;
import media.rtp.packetize.H264Packetizer;
import app.util.text.TextHelper;

import java.io.FileOutputStream;
import java.net.SocketException;
import java.util.concurrent.ArrayBlockingQueue;

public class FfmpegEncoder extends Encoder {
    public FFMPEGInterface ffmpegInterface;
    /**
     * Cleared while a frame is being encoded, so frames that arrive meanwhile are dropped rather
     * than queued.
     */
    public boolean ready = true;
    public byte[] encodedBuffer = null;

    /**
     * Static, so the sequence is shared by every instance and restarts at zero whenever an encoder
     * is constructed.
     */
    public static int nalCounter = 0;
    public FileOutputStream outputStream = null;

    public FfmpegEncoder(int width, int height, Context context) throws SocketException {
        super(width, height, context);
        // Bounded to 100 units, so put blocks encodeFrame when the packetizer falls behind.
        this.nalQueue = new ArrayBlockingQueue<>(100);
        this.packetizer = new H264Packetizer((ArrayBlockingQueue) this.nalQueue);

        ffmpegInterface = FFMPEGInterface.getInstance();
        /* select color format (YUV420 planar) */
        ColorFormatAndRotationHandler.colorFormat = 19;
        boolean initialized = false;
        try {
            // Init failures are printed and leave the encoder closed.
            ffmpegInterface.initencoder(2, this.height, this.width, 20, 256000);
            initialized = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        /* ffmpeg needed buffers */
        nalCounter = 0;
        // YV12 is 12 bits per pixel, so each buffer holds width*height*3/2 bytes; at 320x240 that
        // is 115200.
        encodedBuffer = new byte[(width * height) * ImageFormat.getBitsPerPixel(ImageFormat.YV12) / 8];
        this.rotatedBuffer = new byte[(width * height) * ImageFormat.getBitsPerPixel(ImageFormat.YV12) / 8];
        this.frameBuffer = new byte[(width * height) * ImageFormat.getBitsPerPixel(ImageFormat.YV12) / 8];


        // Set last, so encodeFrame is refused whenever native initialization threw.
        this.encoderOpen = initialized;
    }

    @Override
    public void encodeFrame(byte[] data) {
        // Claims the encoder for this call; every return path below sets ready back to true.
        if (!this.encoderOpen || !this.ready) {
            return;
        } else {
            this.ready = false;
        }

        /* swap the two chroma planes */
        int rotation = CameraController.getFrameRotation(VideoBroadcasts.rotationMode, VideoBroadcasts.decoderState);
        byte tmpUVbuffer[] = this.frameBuffer;
        int width = this.width;
        int height = this.height;
        int color_format = ColorFormatAndRotationHandler.colorFormat;
        int YUVplaneSize = (width * height);
        int UVplaneSize = (YUVplaneSize / 4);
        System.arraycopy(data, 0, tmpUVbuffer, 0, YUVplaneSize);
        // Input is read as a Y plane followed by two quarter-size chroma planes, and the two
        // chroma planes trade places. At 320x240, input bytes 76800-95999 land at 96000-115199,
        // and input bytes 96000-115199 land at 76800-95999.
        System.arraycopy(data, YUVplaneSize, tmpUVbuffer, YUVplaneSize + UVplaneSize, UVplaneSize);
        System.arraycopy(data, YUVplaneSize + UVplaneSize, tmpUVbuffer, YUVplaneSize, UVplaneSize);


        /* rotate the frame according to the rotation mode and the camera rotation */
        int rotationMode = VideoBroadcasts.rotationMode;
        // Mode 1 uses the opposite turn to mode 0 for every angle and passes 0 rather than 1 as
        // the last rotator argument. Any other mode or angle leaves rotatedBuffer holding the
        // previous frame.
        if (rotationMode == 0) {
            if (rotation == 90) {
                ColorFormatAndRotationHandler.yuvRotator.RotateBy90(this.frameBuffer, this.rotatedBuffer, this.width, this.height, 1);
            } else if (rotation == 270) {
                ColorFormatAndRotationHandler.yuvRotator.RotateBy270(this.frameBuffer, this.rotatedBuffer, this.width, this.height, 1);
            } else if (rotation == 0) {
                ColorFormatAndRotationHandler.yuvRotator.RotateBy0(this.frameBuffer, this.rotatedBuffer, this.width, this.height, 1);
            } else if (rotation == 180) {
                ColorFormatAndRotationHandler.yuvRotator.RotateBy180(this.frameBuffer, this.rotatedBuffer, this.width, this.height, 1);
            }
        } else if (rotationMode == 1) {
            if (rotation == 90) {
                ColorFormatAndRotationHandler.yuvRotator.RotateBy270(this.frameBuffer, this.rotatedBuffer, this.width, this.height, 0);
            } else if (rotation == 270) {
                ColorFormatAndRotationHandler.yuvRotator.RotateBy90(this.frameBuffer, this.rotatedBuffer, this.width, this.height, 0);
            } else if (rotation == 0) {
                ColorFormatAndRotationHandler.yuvRotator.RotateBy180(this.frameBuffer, this.rotatedBuffer, this.width, this.height, 0);
            } else if (rotation == 180) {
                ColorFormatAndRotationHandler.yuvRotator.RotateBy0(this.frameBuffer, this.rotatedBuffer, this.width, this.height, 0);
            }

        }


        int size;
        // A quarter turn swaps the output dimensions, so height and width are passed in swapped
        // order.
        if (rotation == 90 || rotation == 270) {
            size = ffmpegInterface.encode(this.rotatedBuffer, this.rotatedBuffer.length, this.encodedBuffer, this.height, this.width);
        } else {
            size = ffmpegInterface.encode(this.rotatedBuffer, this.rotatedBuffer.length, this.encodedBuffer, this.width, this.height);
        }
        if (size == 0) {
            this.ready = true;
            return;
        }


        /* find the start code positions and how many NAL units are in the encoded stream */
        int[] NALpositions = new int[50];
        System.currentTimeMillis();
        int NALcount = 0;
        // Stopping before size-3 guarantees the byte after each 00 00 01 start code, read below as
        // the unit type, lies inside the encoded output.
        for (int i = 0; i < size - 3; i++) {

            if (this.encodedBuffer[i] == 0 &&
                    this.encodedBuffer[i + 1] == 0 &&
                    this.encodedBuffer[i + 2] == 1) {

                NALpositions[NALcount] = i;
                NALcount++;
            }

        }
        TextHelper.logDebugWithInt("Number of NAL units: ", NALcount, "FFMPEG_ENCODER");

        /* queue each NAL unit for the packetizer */
        for (int j = 0; j < NALcount; j++) {

            int nalUnitLength = 0;

            if (j == NALcount - 1) {
                nalUnitLength = (size - (NALpositions[j]));
            } else {
                // A unit runs up to the next start code, or to the end of the output for the last
                // one.
                nalUnitLength = (NALpositions[j + 1] - NALpositions[j]);
            }

            // Drops the three start-code bytes: with start codes at 0 and 20 and size 50, the
            // units are 17 bytes from offset 3 and 27 bytes from offset 23.
            nalUnitLength -= 3;
            // The low five bits of the first byte after the start code give the H.264 NAL unit
            // type.
            byte nalType = (byte) (this.encodedBuffer[NALpositions[j] + 3] & 0x1F);


            if (nalType == 0x06) {
                Log.i("FFMPEG_ENCODER", "Discard SEI (type : 0x06)");
            }


            NalUnit naluObj = new NalUnit(nalCounter++);

            naluObj.data = new byte[nalUnitLength];

            System.arraycopy(
                    this.encodedBuffer, NALpositions[j] + 3,
                    naluObj.data, 0,
                    nalUnitLength
            );


            if (j == (NALcount - 1)) naluObj.lastInFrame = true;
            else naluObj.lastInFrame = false;

            naluObj.timestamp = System.currentTimeMillis();
            naluObj.valid = true;

            // SPS (7) and PPS (8) units are marked as frame ends even when more units follow them.
            if (nalType == 0x07) {
                Log.i("FFMPEG_ENCODER", "SPS found (type : 0x07)");
                naluObj.lastInFrame = true;
            } else if (nalType == 0x08) {
                Log.i("FFMPEG_ENCODER", "PPS found (type : 0x08)");
                naluObj.lastInFrame = true;
            }

            try {
                this.nalQueue.put(naluObj);
            } catch (InterruptedException e) {
                // That unit is lost, but the loop goes on with the remaining units.
                this.ready = true;
                e.printStackTrace();
            }
        }

        this.ready = true;
    }

    @Override
    public void release() {
        if (this.encoderOpen) {
            this.encoderOpen = false;
            ffmpegInterface.closeencoder();
        }
    }
}
