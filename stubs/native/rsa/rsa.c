/*
 * Stand-in for the native library "rsa" behind
 * com.elvalio.itelmobiledialer.e2eencryption.End2EndEncryption (end-to-end encrypted chat).
 * Built on this machine by build/native.sh. The cryptography is the JDK's: each native method
 * hands its arguments to the static method of the same name in librsa.HybridCipher (stubs/) and
 * returns its result.
 */
#include <jni.h>

#define BRIDGE "librsa/HybridCipher"

static jobject call(JNIEnv *env, const char *name, const char *signature, jobject a, jstring key, jstring path) {
    jclass bridge = (*env)->FindClass(env, BRIDGE);
    if (bridge == NULL) {
        return NULL;
    }
    jmethodID method = (*env)->GetStaticMethodID(env, bridge, name, signature);
    if (method == NULL) {
        return NULL;
    }
    jobject result = (*env)->CallStaticObjectMethod(env, bridge, method, a, key, path);
    (*env)->DeleteLocalRef(env, bridge);
    return result;
}

#define NATIVE(name) Java_com_elvalio_itelmobiledialer_e2eencryption_End2EndEncryption_##name

JNIEXPORT jbyteArray JNICALL NATIVE(getEncryptedByte)(JNIEnv *env, jclass cls, jstring plainText, jstring publicKey, jstring path) {
    return call(env, "getEncryptedByte", "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)[B", plainText, publicKey, path);
}

JNIEXPORT jstring JNICALL NATIVE(getEncryptedString)(JNIEnv *env, jclass cls, jstring plainText, jstring publicKey, jstring path) {
    return call(env, "getEncryptedString", "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", plainText, publicKey, path);
}

JNIEXPORT jbyteArray JNICALL NATIVE(encrypt)(JNIEnv *env, jclass cls, jbyteArray inputData, jstring publicKey, jstring path) {
    return call(env, "encrypt", "([BLjava/lang/String;Ljava/lang/String;)[B", inputData, publicKey, path);
}

JNIEXPORT jstring JNICALL NATIVE(getDecryptedString)(JNIEnv *env, jclass cls, jstring cipherText, jstring privateKey, jstring path) {
    return call(env, "getDecryptedString", "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", cipherText, privateKey, path);
}

JNIEXPORT jstring JNICALL NATIVE(getDecryptedByte)(JNIEnv *env, jclass cls, jbyteArray cipherText, jstring privateKey, jstring path) {
    return call(env, "getDecryptedByte", "([BLjava/lang/String;Ljava/lang/String;)Ljava/lang/String;", cipherText, privateKey, path);
}

JNIEXPORT jbyteArray JNICALL NATIVE(decrypt)(JNIEnv *env, jclass cls, jbyteArray cipherText, jstring privateKey, jstring path) {
    return call(env, "decrypt", "([BLjava/lang/String;Ljava/lang/String;)[B", cipherText, privateKey, path);
}
