/*
 * Stand-in for the native library "revecoder", the coder behind
 * com.elvalio.itelmobiledialer.signalling.encoding.REVECoder (signalling packets).
 * Built on this machine by build/native.sh. It is not the provider's packet coding: each encode
 * has a decode that undoes it, so packets this app encodes decode again, on x86 and Arm alike.
 *
 * Every transform keeps the length: the bytes are mixed with a stream drawn from the key (or the
 * selector, code number or stride) and the functions return the number of bytes written, or -1
 * when the arguments do not fit the arrays.
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>

#define SALT_DATA 0x5245u
#define SALT_ACK 0x41434bu
#define SALT_PROV 0x50524fu
#define SALT_SELECTOR 0x53454cu
#define SALT_STRIDE 0x535452u

static uint32_t seed_of(const uint8_t *key, jint keyLength, uint32_t salt) {
    uint32_t hash = 2166136261u ^ salt;
    for (jint i = 0; i < keyLength; i++) {
        hash ^= key[i];
        hash *= 16777619u;
    }
    hash ^= (uint32_t) keyLength;
    hash *= 16777619u;
    return hash != 0 ? hash : 0x9e3779b9u;
}

static uint8_t next_byte(uint32_t *state) {
    uint32_t x = *state;
    x ^= x << 13;
    x ^= x >> 17;
    x ^= x << 5;
    *state = x;
    return (uint8_t) (x >> 24);
}

/* Copies array[offset, offset + length) out; NULL when the region is not inside the array. */
static uint8_t *read_region(JNIEnv *env, jbyteArray array, jint offset, jint length) {
    if (array == NULL || offset < 0 || length < 0
            || (jlong) offset + length > (*env)->GetArrayLength(env, array)) {
        return NULL;
    }
    uint8_t *buffer = malloc(length > 0 ? (size_t) length : 1);
    if (buffer != NULL && length > 0) {
        (*env)->GetByteArrayRegion(env, array, offset, length, (jbyte *) buffer);
    }
    return buffer;
}

static int write_region(JNIEnv *env, jbyteArray array, jint offset, jint length, const uint8_t *data) {
    if (array == NULL || offset < 0 || (jlong) offset + length > (*env)->GetArrayLength(env, array)) {
        return -1;
    }
    if (length > 0) {
        (*env)->SetByteArrayRegion(env, array, offset, length, (const jbyte *) data);
    }
    return length;
}

static jint xor_with_key(JNIEnv *env, jbyteArray src, jint srcOffset, jint length, jbyteArray dest,
        jint destOffset, jbyteArray key, jint keyLength, uint32_t salt) {
    uint8_t *data = read_region(env, src, srcOffset, length);
    if (data == NULL) {
        return -1;
    }
    if (key == NULL || keyLength < 0) {
        keyLength = 0;
    }
    if (key != NULL && keyLength > (*env)->GetArrayLength(env, key)) {
        keyLength = (*env)->GetArrayLength(env, key);
    }
    uint8_t *keyBytes = read_region(env, key, 0, keyLength);
    uint32_t state = seed_of(keyBytes, keyBytes != NULL ? keyLength : 0, salt);
    for (jint i = 0; i < length; i++) {
        data[i] ^= next_byte(&state);
    }
    jint written = write_region(env, dest, destOffset, length, data);
    free(keyBytes);
    free(data);
    return written;
}

static jint xor_with_number(JNIEnv *env, jbyteArray src, jint srcOffset, jint length, jbyteArray dest,
        jint destOffset, jint number, uint32_t salt) {
    uint8_t numberBytes[4] = {(uint8_t) (number >> 24), (uint8_t) (number >> 16), (uint8_t) (number >> 8), (uint8_t) number};
    uint8_t *data = read_region(env, src, srcOffset, length);
    if (data == NULL) {
        return -1;
    }
    uint32_t state = seed_of(numberBytes, 4, salt);
    for (jint i = 0; i < length; i++) {
        data[i] ^= next_byte(&state);
    }
    jint written = write_region(env, dest, destOffset, length, data);
    free(data);
    return written;
}

/* Adds (sign 1) or subtracts (sign -1) a stream drawn from the code number, in place. */
static jint shift_in_place(JNIEnv *env, jbyteArray content, jint offset, jint length, jint codeNumber, int sign) {
    uint8_t numberBytes[4] = {(uint8_t) (codeNumber >> 24), (uint8_t) (codeNumber >> 16), (uint8_t) (codeNumber >> 8), (uint8_t) codeNumber};
    uint8_t *data = read_region(env, content, offset, length);
    if (data == NULL) {
        return -1;
    }
    uint32_t state = seed_of(numberBytes, 4, SALT_PROV);
    for (jint i = 0; i < length; i++) {
        data[i] = (uint8_t) (data[i] + sign * next_byte(&state));
    }
    jint written = write_region(env, content, offset, length, data);
    free(data);
    return written;
}

/* A table of stride bytes drawn from the stride, applied from position start onwards. */
static jint xor_with_stride(JNIEnv *env, jbyteArray src, jint srcOffset, jint length, jint stride,
        jbyteArray dest, jint destOffset, jint start) {
    if (stride <= 0) {
        stride = 1;
    }
    uint8_t strideBytes[4] = {(uint8_t) (stride >> 24), (uint8_t) (stride >> 16), (uint8_t) (stride >> 8), (uint8_t) stride};
    uint8_t *data = read_region(env, src, srcOffset, length);
    uint8_t *table = malloc((size_t) stride);
    if (data == NULL || table == NULL) {
        free(data);
        free(table);
        return -1;
    }
    uint32_t state = seed_of(strideBytes, 4, SALT_STRIDE);
    for (jint i = 0; i < stride; i++) {
        table[i] = next_byte(&state);
    }
    jint position = start < 0 ? 0 : start % stride;
    for (jint i = 0; i < length; i++) {
        data[i] ^= table[position];
        position = position + 1 == stride ? 0 : position + 1;
    }
    jint written = write_region(env, dest, destOffset, length, data);
    free(table);
    free(data);
    return written;
}

JNIEXPORT jint JNICALL Java_com_elvalio_itelmobiledialer_signalling_encoding_REVECoder_encode(JNIEnv *env, jclass cls,
        jbyteArray src, jint srcOffset, jint srcLength, jbyteArray dest, jint destOffset, jbyteArray key, jint keyLength,
        jboolean isAckKey) {
    return xor_with_key(env, src, srcOffset, srcLength, dest, destOffset, key, keyLength, isAckKey ? SALT_ACK : SALT_DATA);
}

JNIEXPORT jint JNICALL Java_com_elvalio_itelmobiledialer_signalling_encoding_REVECoder_decode(JNIEnv *env, jclass cls,
        jbyteArray src, jint srcOffset, jint srcLength, jbyteArray dest, jint destOffset, jbyteArray key, jint keyLength,
        jboolean isAckKey) {
    return xor_with_key(env, src, srcOffset, srcLength, dest, destOffset, key, keyLength, isAckKey ? SALT_ACK : SALT_DATA);
}

JNIEXPORT jint JNICALL Java_com_elvalio_itelmobiledialer_signalling_encoding_REVECoder_encodeProv(JNIEnv *env, jclass cls,
        jbyteArray content, jint srcOffset, jint srcLength, jint codeNumber) {
    return shift_in_place(env, content, srcOffset, srcLength, codeNumber, 1);
}

JNIEXPORT jint JNICALL Java_com_elvalio_itelmobiledialer_signalling_encoding_REVECoder_decodeProv(JNIEnv *env, jclass cls,
        jbyteArray content, jint srcOffset, jint srcLength, jint codeNumber) {
    return shift_in_place(env, content, srcOffset, srcLength, codeNumber, -1);
}

/* decodeBytes1 undoes encodeBytes3: both write from dest[0] with the selector's stream. */
JNIEXPORT jint JNICALL Java_com_elvalio_itelmobiledialer_signalling_encoding_REVECoder_decodeBytes1(JNIEnv *env, jclass cls,
        jbyteArray src, jint srcOffset, jint srcLength, jbyteArray dest, jint selector) {
    return xor_with_number(env, src, srcOffset, srcLength, dest, 0, selector, SALT_SELECTOR);
}

JNIEXPORT jint JNICALL Java_com_elvalio_itelmobiledialer_signalling_encoding_REVECoder_encodeBytes3(JNIEnv *env, jclass cls,
        jbyteArray src, jint srcOffset, jint srcLength, jbyteArray dest, jint selector) {
    return xor_with_number(env, src, srcOffset, srcLength, dest, 0, selector, SALT_SELECTOR);
}

/* encodeBytes2 writes at destOffset from the start of the stride table; decodeBytes2 writes from
 * dest[0] and starts the table at keyOffset, so decoding the encoded bytes takes keyOffset 0. */
JNIEXPORT jint JNICALL Java_com_elvalio_itelmobiledialer_signalling_encoding_REVECoder_encodeBytes2(JNIEnv *env, jclass cls,
        jbyteArray src, jint srcOffset, jint srcLength, jbyteArray dest, jint destOffset, jint strideLength) {
    return xor_with_stride(env, src, srcOffset, srcLength, strideLength, dest, destOffset, 0);
}

JNIEXPORT jint JNICALL Java_com_elvalio_itelmobiledialer_signalling_encoding_REVECoder_decodeBytes2(JNIEnv *env, jclass cls,
        jbyteArray src, jint srcOffset, jint srcLength, jint strideLength, jbyteArray dest, jint keyOffset) {
    return xor_with_stride(env, src, srcOffset, srcLength, strideLength, dest, 0, keyOffset);
}

/* XOR with the key bytes from keyOffset on, wrapping at the key's end: applying it twice with the
 * same key and offset gives the input back. */
JNIEXPORT jint JNICALL Java_com_elvalio_itelmobiledialer_signalling_encoding_REVECoder_encodeBytes1(JNIEnv *env, jclass cls,
        jbyteArray src, jint srcOffset, jint srcLength, jbyteArray dest, jint destOffset, jbyteArray key, jint keyOffset) {
    uint8_t *data = read_region(env, src, srcOffset, srcLength);
    if (data == NULL) {
        return -1;
    }
    jint keyLength = key != NULL ? (*env)->GetArrayLength(env, key) : 0;
    if (keyLength > 0) {
        uint8_t *keyBytes = read_region(env, key, 0, keyLength);
        jint position = keyOffset < 0 ? 0 : keyOffset % keyLength;
        for (jint i = 0; i < srcLength; i++) {
            data[i] ^= keyBytes[position];
            position = position + 1 == keyLength ? 0 : position + 1;
        }
        free(keyBytes);
    }
    jint written = write_region(env, dest, destOffset, srcLength, data);
    free(data);
    return written;
}
