package com.elvalio.itelmobiledialer.util;

/**
 * The kinds of file that the camera writes (see AppIconNotification.getOutputMediaFileUri).
 */
public class CameraUtils {

    public enum MediaFileType {
        IMAGE
    }
}
