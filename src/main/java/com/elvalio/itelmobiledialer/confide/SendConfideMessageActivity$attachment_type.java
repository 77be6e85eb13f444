/*
 * Three attachment kinds a confide message can carry: image, video, audio.
 */
package com.elvalio.itelmobiledialer.confide;

public enum SendConfideMessageActivity$attachment_type {image_file, video_file, audio_file}
