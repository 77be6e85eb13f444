/*
 * Performs WebRTC's global PeerConnectionFactory.initialize with the given field trials string and
 * internal tracing enabled; the library requires this before PeerFactoryTask can build a factory.
 */
package app.call.webrtc;

import android.content.Context;

import org.webrtc.PeerConnectionFactory;

import timber.log.Timber;

public final class WebRtcInitTask implements Runnable {

  public final String fieldTrials;
  public final Context context;

  public WebRtcInitTask(String fieldTrials, Context context) {
    this.fieldTrials = fieldTrials;
    this.context = context;
  }

  @Override
  public final void run() {

    Timber.i("Initialize WebRTC. Field trials: " + fieldTrials);
    PeerConnectionFactory.initialize(PeerConnectionFactory.InitializationOptions
        .builder(context)
        .setFieldTrials(fieldTrials)
        .setEnableInternalTracer(true)
        .createInitializationOptions());
  }
}
