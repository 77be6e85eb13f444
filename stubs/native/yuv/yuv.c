/*
 * Stand-in for the native library "yuv" behind com.elvalio.itelmobiledialer.libyuv.LibyuvInterface.
 * Built on this machine by build/native.sh. It rotates a planar 4:2:0 frame (a Y plane of
 * width x height, then two chroma planes of (width / 2) x (height / 2)) clockwise by 0, 90, 180
 * or 270 degrees into dst; after 90 and 270 the frame is height wide and width high.
 *
 * The only caller (FfmpegEncoder) passes (src, dst, width, height, camera flag): the third
 * argument is the frame width, which is also the row stride of the Y plane, the fourth the frame
 * height. The fifth argument is not needed for the rotation and is not read.
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>

/* Rotates one plane of w x h bytes from src into dst. */
static void rotate_plane(const uint8_t *src, uint8_t *dst, int w, int h, int degrees) {
    for (int y = 0; y < h; y++) {
        for (int x = 0; x < w; x++) {
            uint8_t value = src[y * w + x];
            switch (degrees) {
                case 90: /* new width h: pixel (x, y) goes to column h - 1 - y, row x */
                    dst[x * h + (h - 1 - y)] = value;
                    break;
                case 180:
                    dst[(h - 1 - y) * w + (w - 1 - x)] = value;
                    break;
                case 270: /* new width h: pixel (x, y) goes to column y, row w - 1 - x */
                    dst[(w - 1 - x) * h + y] = value;
                    break;
                default:
                    dst[y * w + x] = value;
                    break;
            }
        }
    }
}

static void rotate_frame(JNIEnv *env, jbyteArray src, jbyteArray dst, jint width, jint height, int degrees) {
    if (src == NULL || dst == NULL || width <= 0 || height <= 0) {
        return;
    }
    jlong ySize = (jlong) width * height;
    jlong cw = width / 2, ch = height / 2;
    jlong frameSize = ySize + 2 * cw * ch;
    if ((*env)->GetArrayLength(env, src) < frameSize || (*env)->GetArrayLength(env, dst) < frameSize) {
        return;
    }
    jbyte *in = (*env)->GetByteArrayElements(env, src, NULL);
    jbyte *out = (*env)->GetByteArrayElements(env, dst, NULL);
    if (in != NULL && out != NULL) {
        const uint8_t *s = (const uint8_t *) in;
        uint8_t *d = (uint8_t *) out;
        rotate_plane(s, d, width, height, degrees);
        rotate_plane(s + ySize, d + ySize, (int) cw, (int) ch, degrees);
        rotate_plane(s + ySize + cw * ch, d + ySize + cw * ch, (int) cw, (int) ch, degrees);
    }
    if (in != NULL) {
        (*env)->ReleaseByteArrayElements(env, src, in, JNI_ABORT);
    }
    if (out != NULL) {
        (*env)->ReleaseByteArrayElements(env, dst, out, 0);
    }
}

JNIEXPORT void JNICALL Java_com_elvalio_itelmobiledialer_libyuv_LibyuvInterface_RotateBy0(JNIEnv *env, jobject self,
        jbyteArray src, jbyteArray dst, jint width, jint height, jint flag) {
    rotate_frame(env, src, dst, width, height, 0);
}

JNIEXPORT void JNICALL Java_com_elvalio_itelmobiledialer_libyuv_LibyuvInterface_RotateBy90(JNIEnv *env, jobject self,
        jbyteArray src, jbyteArray dst, jint width, jint height, jint flag) {
    rotate_frame(env, src, dst, width, height, 90);
}

JNIEXPORT void JNICALL Java_com_elvalio_itelmobiledialer_libyuv_LibyuvInterface_RotateBy180(JNIEnv *env, jobject self,
        jbyteArray src, jbyteArray dst, jint width, jint height, jint flag) {
    rotate_frame(env, src, dst, width, height, 180);
}

JNIEXPORT void JNICALL Java_com_elvalio_itelmobiledialer_libyuv_LibyuvInterface_RotateBy270(JNIEnv *env, jobject self,
        jbyteArray src, jbyteArray dst, jint width, jint height, jint flag) {
    rotate_frame(env, src, dst, width, height, 270);
}
