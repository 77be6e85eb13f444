package com.elvalio.itelmobiledialer.video.utility;

import com.elvalio.itelmobiledialer.libyuv.LibyuvInterface;

/**
 * The camera preview as the video call's encoder takes it: the preview size and the colour format
 * (an ImageFormat constant, or 19 for planar YUV 4:2:0 as FfmpegEncoder sets it) that the camera
 * was given, and the rotator that turns each frame upright before encoding.
 */
public class ColorFormatAndRotationHandler {
    public static int previewWidth;
    public static int previewHeight;
    public static int colorFormat;
    public static LibyuvInterface yuvRotator = new LibyuvInterface();
}
