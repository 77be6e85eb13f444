/*
 * Wraps the native predictor library. initModel loads "predictor_jni" the first time the load
 * succeeds, reads the sensitive-filter asset into memory for loadSensitiveFilterModel, then calls
 * initFromAssetJNI on the given buffer and returns its handle. The static lock and volatile
 * libraryLoaded flag are shared by all instances, while the filter pointer belongs to each
 * instance. destroy passes a handle to deinitJNI, closes the filter and resets its pointer to 0.
 */
package com.google.android.gms.predictondevice.jni;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import androidx.annotation.Keep;

import com.google.android.apps.common.proguard.UsedByNative;
import com.google.android.gms.predictondevice.ReplyContextElement;
import com.google.android.gms.predictondevice.SmartReply;
import com.google.android.gms.predictondevice.SmartReplyResult;

import h.o.a.d.g.n.a;
import app.proto.ml.c_2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.MappedByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class PredictorJni {
  @Keep
  @UsedByNative("sensitive_classifier_jni.cc")
  private static final String SENSITIVE_FILTER_MODEL_ASSET_FILE_NAME = "sensitive_model_020817.pb";
  public static final Object lock = new Object();
  /**
   * Volatile, so the unlocked check in initModel sees a load completed by another thread.
   */
  public static volatile boolean libraryLoaded;
  public final AssetManager assets;
  @Keep
  @UsedByNative("sensitive_classifier_jni.cc")
  private long kSensitiveFilterModelPtr = 0;
  public final a logger = new a("PredictOnDevice", "PredictorJni");

  public PredictorJni(Context context) {
    this.assets = context.getAssets();
  }

  @Keep
  private native long initFromAssetJNI(MappedByteBuffer bytebuffer);

  @Keep
  private native SmartReplyResult predictHobbesJNI(
      long nativeHandle, List<ReplyContextElement> list, int capacity);

  @Keep
  private native SmartReply[] predictExpanderJNI(long nativeHandle, String text);

  @Keep
  private native void deinitJNI(long nativeHandle);

  @Keep
  public native int setBlacklists(long nativeHandle, String binaryOne, String binaryTwo, String binaryThree);

  @Keep
  @UsedByNative("sensitive_classifier_jni.cc")
  private native long loadSensitiveFilterModel(byte[] bytes);

  @Keep
  @UsedByNative("sensitive_classifier_jni.cc")
  private native boolean isSensitive(ArrayList<String> arrayList);

  @Keep
  @UsedByNative("sensitive_classifier_jni.cc")
  private native void internalCloseSensitiveFilter();

  public final long initModel(MappedByteBuffer binaryBuffer) {
    boolean isInitialized;
    logger.e("init.start()");
    if (libraryLoaded) {
      isInitialized = true;
    } else {
      synchronized (lock) {
        // Checked again under the lock because another thread may have loaded the library after
        // the unlocked check; if the load fails, the flag stays false and a later call tries
        // again.
        if (!libraryLoaded) {
          try {
            System.loadLibrary("predictor_jni");
            libraryLoaded = true;
          } catch (UnsatisfiedLinkError e) {
            Log.e(logger.a_4, logger.c("System.loadLibrary failed", new Object[0]), e);
          }
        }
        isInitialized = libraryLoaded;
      }
    }
    if (!isInitialized) {
      // Without the library no native method can be called, so 0 is returned here, as it is when
      // the asset read fails.
      return 0;
    }
    try {
      InputStream assetIn = assets.open("sensitive_model_020817.pb");
      try {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        Objects.requireNonNull(assetIn);
        // Copies the asset in 4096-byte chunks until read returns -1; if each read fills the
        // buffer, a 10000-byte asset arrives as 4096, 4096 and 1808 bytes.
        byte[] buffer = new byte[4096];
        while (true) {
          int length = assetIn.read(buffer);
          if (length == -1) {
            break;
          }
          baos.write(buffer, 0, length);
        }
        kSensitiveFilterModelPtr = loadSensitiveFilterModel(baos.toByteArray());
      } catch (Throwable e) {
        if (assetIn != null) {
          try {
            assetIn.close();
          } catch (Throwable closeError) {
            c_2.a.a(e, closeError);
          }
        }
        // The original error is rethrown after the attempt to close the stream; an IOException
        // then reaches the catch below and the method returns 0.
        throw e;
      }
      assetIn.close();
    } catch (IOException e) {
      Log.e(logger.a_4, logger.c("Couldn't load model", new Object[0]), e);
      return 0;
    }
    // Runs only after the filter model has loaded.
    long contextPtr = initFromAssetJNI(binaryBuffer);
    logger.e("init.end()");
    return contextPtr;
  }

  public final void destroy(long handle) {
    logger.e("destroy.start()");
    deinitJNI(handle);
    internalCloseSensitiveFilter();
    this.kSensitiveFilterModelPtr = 0;
    logger.e("destroy.end()");
  }
}
