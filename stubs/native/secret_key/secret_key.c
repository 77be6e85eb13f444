/*
 * Stand-in for the native library "secret_key" behind
 * com.elvalio.itelmobiledialer.secretKey.SecretKeyProvider, which StringCipher uses for the
 * encrypted preferences. Built on this machine by build/native.sh, which also makes the secret
 * (secret_key_seed.h, 32 random bytes from this machine, kept in the output directory).
 *
 * Keys are SHA-256 over the secret, a label and the caller's input, as 64 hex digits. They are
 * good for what the app itself encrypts and decrypts here; they are not the provider's keys and
 * open nothing that was encrypted elsewhere.
 */
#include <jni.h>
#include <stdint.h>
#include <string.h>

#include "secret_key_seed.h"

typedef struct {
    uint32_t state[8];
    uint64_t length;
    uint8_t block[64];
    size_t used;
} sha256_context;

static const uint32_t K[64] = {
    0x428a2f98, 0x71374491, 0xb5c0fbcf, 0xe9b5dba5, 0x3956c25b, 0x59f111f1, 0x923f82a4, 0xab1c5ed5,
    0xd807aa98, 0x12835b01, 0x243185be, 0x550c7dc3, 0x72be5d74, 0x80deb1fe, 0x9bdc06a7, 0xc19bf174,
    0xe49b69c1, 0xefbe4786, 0x0fc19dc6, 0x240ca1cc, 0x2de92c6f, 0x4a7484aa, 0x5cb0a9dc, 0x76f988da,
    0x983e5152, 0xa831c66d, 0xb00327c8, 0xbf597fc7, 0xc6e00bf3, 0xd5a79147, 0x06ca6351, 0x14292967,
    0x27b70a85, 0x2e1b2138, 0x4d2c6dfc, 0x53380d13, 0x650a7354, 0x766a0abb, 0x81c2c92e, 0x92722c85,
    0xa2bfe8a1, 0xa81a664b, 0xc24b8b70, 0xc76c51a3, 0xd192e819, 0xd6990624, 0xf40e3585, 0x106aa070,
    0x19a4c116, 0x1e376c08, 0x2748774c, 0x34b0bcb5, 0x391c0cb3, 0x4ed8aa4a, 0x5b9cca4f, 0x682e6ff3,
    0x748f82ee, 0x78a5636f, 0x84c87814, 0x8cc70208, 0x90befffa, 0xa4506ceb, 0xbef9a3f7, 0xc67178f2
};

#define ROTR(x, n) (((x) >> (n)) | ((x) << (32 - (n))))

static void sha256_block(sha256_context *c, const uint8_t *p) {
    uint32_t w[64];
    for (int i = 0; i < 16; i++) {
        w[i] = (uint32_t) p[4 * i] << 24 | (uint32_t) p[4 * i + 1] << 16 | (uint32_t) p[4 * i + 2] << 8 | p[4 * i + 3];
    }
    for (int i = 16; i < 64; i++) {
        uint32_t s0 = ROTR(w[i - 15], 7) ^ ROTR(w[i - 15], 18) ^ (w[i - 15] >> 3);
        uint32_t s1 = ROTR(w[i - 2], 17) ^ ROTR(w[i - 2], 19) ^ (w[i - 2] >> 10);
        w[i] = w[i - 16] + s0 + w[i - 7] + s1;
    }
    uint32_t a = c->state[0], b = c->state[1], cc = c->state[2], d = c->state[3];
    uint32_t e = c->state[4], f = c->state[5], g = c->state[6], h = c->state[7];
    for (int i = 0; i < 64; i++) {
        uint32_t t1 = h + (ROTR(e, 6) ^ ROTR(e, 11) ^ ROTR(e, 25)) + ((e & f) ^ (~e & g)) + K[i] + w[i];
        uint32_t t2 = (ROTR(a, 2) ^ ROTR(a, 13) ^ ROTR(a, 22)) + ((a & b) ^ (a & cc) ^ (b & cc));
        h = g;
        g = f;
        f = e;
        e = d + t1;
        d = cc;
        cc = b;
        b = a;
        a = t1 + t2;
    }
    c->state[0] += a;
    c->state[1] += b;
    c->state[2] += cc;
    c->state[3] += d;
    c->state[4] += e;
    c->state[5] += f;
    c->state[6] += g;
    c->state[7] += h;
}

static void sha256_init(sha256_context *c) {
    static const uint32_t initial[8] = {
        0x6a09e667, 0xbb67ae85, 0x3c6ef372, 0xa54ff53a, 0x510e527f, 0x9b05688c, 0x1f83d9ab, 0x5be0cd19
    };
    memcpy(c->state, initial, sizeof(initial));
    c->length = 0;
    c->used = 0;
}

static void sha256_update(sha256_context *c, const uint8_t *data, size_t n) {
    c->length += n;
    while (n > 0) {
        size_t take = 64 - c->used < n ? 64 - c->used : n;
        memcpy(c->block + c->used, data, take);
        c->used += take;
        data += take;
        n -= take;
        if (c->used == 64) {
            sha256_block(c, c->block);
            c->used = 0;
        }
    }
}

static void sha256_final(sha256_context *c, uint8_t out[32]) {
    uint64_t bits = c->length * 8;
    uint8_t pad = 0x80;
    sha256_update(c, &pad, 1);
    pad = 0;
    while (c->used != 56) {
        sha256_update(c, &pad, 1);
    }
    uint8_t lengthBytes[8];
    for (int i = 0; i < 8; i++) {
        lengthBytes[i] = (uint8_t) (bits >> (56 - 8 * i));
    }
    sha256_update(c, lengthBytes, 8);
    for (int i = 0; i < 8; i++) {
        out[4 * i] = (uint8_t) (c->state[i] >> 24);
        out[4 * i + 1] = (uint8_t) (c->state[i] >> 16);
        out[4 * i + 2] = (uint8_t) (c->state[i] >> 8);
        out[4 * i + 3] = (uint8_t) c->state[i];
    }
}

/* Hex of SHA-256(secret, label, 0, input); a null input counts as empty. */
static jstring derive(JNIEnv *env, const char *label, jstring input) {
    sha256_context c;
    uint8_t digest[32];
    char hex[65];
    sha256_init(&c);
    sha256_update(&c, SECRET_KEY_SEED, sizeof(SECRET_KEY_SEED));
    sha256_update(&c, (const uint8_t *) label, strlen(label) + 1);
    if (input != NULL) {
        const char *chars = (*env)->GetStringUTFChars(env, input, NULL);
        if (chars == NULL) {
            return NULL;
        }
        sha256_update(&c, (const uint8_t *) chars, strlen(chars));
        (*env)->ReleaseStringUTFChars(env, input, chars);
    }
    sha256_final(&c, digest);
    for (int i = 0; i < 32; i++) {
        hex[2 * i] = "0123456789abcdef"[digest[i] >> 4];
        hex[2 * i + 1] = "0123456789abcdef"[digest[i] & 15];
    }
    hex[64] = 0;
    return (*env)->NewStringUTF(env, hex);
}

JNIEXPORT jstring JNICALL Java_com_elvalio_itelmobiledialer_secretKey_SecretKeyProvider_generateSharedKey(JNIEnv *env, jclass cls, jstring str) {
    return derive(env, "shared key", str);
}

/* 64 hex digits: StringCipher takes characters 3 to 18 as its 16-byte IV. */
JNIEXPORT jstring JNICALL Java_com_elvalio_itelmobiledialer_secretKey_SecretKeyProvider_generateInitVector(JNIEnv *env, jclass cls, jstring str) {
    return derive(env, "init vector", str);
}

JNIEXPORT jstring JNICALL Java_com_elvalio_itelmobiledialer_secretKey_SecretKeyProvider_generateDatabaseKey(JNIEnv *env, jclass cls, jstring str) {
    return derive(env, "database key", str);
}

/* StringCipher builds an AES key from the shared key and runs it in CBC mode with its IV. */
JNIEXPORT jstring JNICALL Java_com_elvalio_itelmobiledialer_secretKey_SecretKeyProvider_getSharedPrefAlgorithm(JNIEnv *env, jclass cls) {
    return (*env)->NewStringUTF(env, "AES");
}

JNIEXPORT jstring JNICALL Java_com_elvalio_itelmobiledialer_secretKey_SecretKeyProvider_getSharedPrefCipherAlgorithmMode(JNIEnv *env, jclass cls) {
    return (*env)->NewStringUTF(env, "AES/CBC/PKCS5Padding");
}

/* The alphabet of StringCipher's base64: 64 digits, then the padding character at index 64. */
JNIEXPORT jstring JNICALL Java_com_elvalio_itelmobiledialer_secretKey_SecretKeyProvider_getSharedPrefCodec(JNIEnv *env, jclass cls) {
    return (*env)->NewStringUTF(env, "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_=");
}
