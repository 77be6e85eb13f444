/*
 * A closeable translator wraps a TranslateJni in a ModelLoader, which times each model load and
 * logs it as a metrics event. TranslatorFactory builds instances, registers each loader with a
 * shared q2 resource manager, queues an OPERATION_LOAD task, logs a create event and starts a
 * remote config fetch for the ModelSource. close() posts an OPERATION_RELEASE task for the same
 * loader through the manager's handler. Both registration and release touch q2's state while
 * holding q2's monitor.
 */
package translate;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;

import com.google.android.gms.internal.firebase_ml_naturallanguage_translate.zzbm$zzav;
import com.google.android.gms.internal.firebase_ml_naturallanguage_translate.zzbx;
import com.google.android.gms.internal.firebase_ml_naturallanguage_translate.zzcb;
import com.google.android.gms.internal.firebase_ml_naturallanguage_translate.zzdn;
import com.google.firebase.ml.common.FirebaseMLException;
import com.google.firebase.ml.naturallanguage.translate.internal.TranslateJni;

import h.o.a.d.k.m.d2;
import h.o.a.d.k.m.g2;
import h.o.a.d.k.m.l2;
import h.o.a.d.k.m.m2;
import h.o.a.d.k.m.p_2;
import h.o.a.d.k.m.q2;
import h.o.a.d.k.m.q_2;
import h.o.a.d.k.m.r2;
import h.o.a.d.k.m.x2;
import translate.model.ConfigFetchListener;
import translate.model.ModelSource;
import translate.model.TranslatorRegistry;

import java.io.Closeable;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Instances are created by {@link TranslatorFactory}.
 */
public class Translator implements Closeable {

  /**
   * Starts true. ModelLoader records its value in the q_2 info of each load event.
   */
  public final AtomicBoolean isOpen;
  public final TranslateOptions options;
  public final h.o.c.v.b_2<TranslatorRegistry> modelManager;
  public final TranslateJni translateJni;
  public final q2 resourceManager;
  public final l2 taskRunner;
  /**
   * The ModelLoader around translateJni. q2 keys this translator's load and release tasks on this
   * object.
   */
  public final r2 modelResource;

  /**
   * ModelLoader is an inner class, so it reads this translator's isOpen and options when a() runs,
   * not when it is built.
   */
  public Translator(
      TranslateOptions options,
      h.o.c.v.b_2<TranslatorRegistry> modelManager,
      TranslateJni translateJni,
      l2 taskRunner,
      g2 firebaseApp,
      q2 resourceManager) {
    this.options = options;
    this.modelManager = modelManager;
    this.translateJni = translateJni;
    this.resourceManager = resourceManager;
    this.taskRunner = taskRunner;
    this.modelResource = new ModelLoader(translateJni);
    this.isOpen = new AtomicBoolean(true);
  }

  /** Logs metrics events. */
  public final void logEvent(
      zzbm$zzav.a event,
      zzcb eventCode) {
    p_2.a r = p_2.r();
    r.l(event);
    zzdn.INSTANCE.execute(new m2(taskRunner, r, eventCode));
  }
  /** Closes the translator by scheduling the release of its model resource. */
  @Override
  public void close() {
    // Holding the q2 monitor keeps this from interleaving with TranslatorFactory.a, which
    // registers loaders under the same lock.
    synchronized (resourceManager) {
      if (modelResource != null) {
        // putIfAbsent reuses a release task already stored for this loader, so repeated close()
        // calls post the same q2.a object.
        resourceManager.g.putIfAbsent(
            modelResource, resourceManager.new a(modelResource, "OPERATION_RELEASE"));
        q2.a releaseTask = resourceManager.g.get(modelResource);
        // Removing pending what-1 messages for this task before resending leaves at most one
        // queued release for it, even after several closes. The zero delay queues it at the
        // current time.
        resourceManager.c.c.removeMessages(1, releaseTask);
        Handler handler = resourceManager.c.c;
        handler.sendMessageDelayed(handler.obtainMessage(1, releaseTask), 0L);
      }
    }
  }

  /** The factory used to create {@link Translator}. */
  public static class TranslatorFactory extends d2 {
    public final Context context;
    public final h.o.c.v.b_2<TranslatorRegistry> modelManager;
    /**
     * Holds the x2 received as modelOptions, which is handed to each TranslateJni.
     */
    public final x2 haveRemoteModelManager;
    public final l2 taskRunner;
    /**
     * Passed to every TranslateJni, and used after creation to start a remote config fetch.
     */
    public final ModelSource remoteModel;
    public final g2 firebaseApp;
    public final q2 resourceManager;

    /**
     * modelOptions comes sixth, matching the argument order used by TranslatorComponentFactory.
     */
    public TranslatorFactory(
        Context context,
        h.o.c.v.b_2<TranslatorRegistry> modelManager,
        l2 taskRunner,
        g2 firebaseApp,
        q2 resourceManager,
        x2 modelOptions,
        ModelSource remoteModel) {
      this.context = context;
      this.modelManager = modelManager;
      this.taskRunner = taskRunner;
      this.firebaseApp = firebaseApp;
      this.resourceManager = resourceManager;
      this.haveRemoteModelManager = modelOptions;
      this.remoteModel = remoteModel;
    }

    /**
     * Builds one Translator per call. Source and target of its TranslateJni are both the legacy
     * code for id 0, "af". A null argument fails requireNonNull; any other non-TranslateOptions
     * argument fails the cast.
     */
    @Override
    public final Object a(Object o) {
      TranslateOptions options = (TranslateOptions) o;
      Objects.requireNonNull(options);
      TranslateJni base =
          new TranslateJni(
              this.context,
              this.remoteModel,
              this.haveRemoteModelManager,
              LanguageCodes.getLegacyLanguage(0),
              LanguageCodes.getLegacyLanguage(0));

      Translator resource =
          new Translator(
              options,
              this.modelManager,
              base,
              this.taskRunner,
              this.firebaseApp,
              this.resourceManager);

      // Register the model resource so that it is managed automatically.
      r2 modelResource = resource.modelResource;
      synchronized (resourceManager) {
        com.google.android.gms.common.internal.Preconditions.checkNotNull(modelResource, "Model source can not be null");
        h.o.a.d.g.m.f_2 logger = q2.a_4;
        logger.b("ModelResourceManager", "Add auto-managed model resource");
        // A loader already in e is only logged, not queued again, so this path gives each loader
        // at most one OPERATION_LOAD.
        if (resourceManager.e.contains(modelResource)) {
          logger.e("ModelResourceManager", "The model resource is already registered.");
        } else {
          resourceManager.e.add(modelResource);
          // Queues the load task on q2's c, then calls resourceManager.a with the loader while it
          // is still in e.
          resourceManager.c.a(resourceManager.new a(modelResource, "OPERATION_LOAD"));
          // Re-entering the same monitor succeeds because Java locks are reentrant; the membership
          // check reruns under that lock.
          synchronized (resourceManager) {
            if (resourceManager.e.contains(modelResource)) {
              resourceManager.a(modelResource);
            }
          }
        }
      }

      // The create event carries a q_2 from q_2.r() with nothing set here, unlike load events,
      // which add timing and status.
      q_2 modelInfo = q_2.r();
      zzbm$zzav.a event = zzbm$zzav.r();
      event.m(options.toProto());
      if (event.c) {
        event.i();
        event.c = false;
      }
      zzbm$zzav.n(event.b, modelInfo);
      resource.logEvent(event, zzcb.ON_DEVICE_TRANSLATOR_CREATE);
      // The fetch interval is read with getLong under minimum_fetch_interval_in_seconds, falling
      // back to k_2.a_4. The fetch then continues with s(e_2.a_4), and the listener is attached
      // only when a task is returned.
      h.o.c.b0.l.k_2 fetcher = remoteModel.remoteConfig.g;
      com.google.android.gms.tasks.Task task =
          fetcher.a(fetcher.i.c.getLong(
                  "minimum_fetch_interval_in_seconds", h.o.c.b0.l.k_2.a_4))
              .s(h.o.c.b0.e_2.a_4);
      if (task != null) {
        task.i(new ConfigFetchListener(remoteModel));
      }

      return resource;
    }

    /**
     * Casts the argument to TranslateOptions before delegating to d2.b, and the result to
     * Translator. A wrong argument type throws ClassCastException here.
     */
    @Override
    public final Object b(Object o) {
      return (Translator) super.b((TranslateOptions) o);
    }
  }

  /**
   * r2 decorator around TranslateJni. a() times and logs each load, while release() forwards
   * without logging.
   */
  public final class ModelLoader implements r2 {
    public final r2 delegate;

    public ModelLoader(r2 delegate) {
      this.delegate = delegate;
    }

    /**
     * Records isOpen, runs the delegate load, and in finally logs an ON_DEVICE_TRANSLATOR_LOAD
     * event, so one event is sent whether the load succeeds or throws.
     */
    @Override
    public final void a() throws FirebaseMLException {
      long startTimeMoll = SystemClock.elapsedRealtime();
      boolean alreadyHaveModel = isOpen.get();
      q_2.a modelInfo = q_2.q();
      if (modelInfo.c) {
        modelInfo.i();
        modelInfo.c = false;
      }
      q_2.p(modelInfo.b, alreadyHaveModel);
      zzbm$zzav.a event = zzbm$zzav.r();
      event.m(options.toProto());
      try {
        delegate.a();
      } catch (Exception e) {
        if (modelInfo.c) {
          modelInfo.i();
          modelInfo.c = false;
        }
        q_2.o(modelInfo.b, zzbx.UNKNOWN_ERROR);
        if (e.getCause() instanceof TranslateJni.zzb) {
          int errorCode = ((TranslateJni.zzb) e.getCause()).getErrorCode();
          if (event.c) {
            event.i();
            event.c = false;
          }
          zzbm$zzav.q(event.b, errorCode);
        }
        // This compiles under precise rethrow, since e can only be a FirebaseMLException from
        // delegate.a() or an unchecked exception.
        throw e;
      } finally {
        // elapsedRealtime is in milliseconds. A load starting at 1000 and ending at 1250 logs 250.
        long timeTakenMoll = SystemClock.elapsedRealtime() - startTimeMoll;
        if (modelInfo.c) {
          modelInfo.i();
          modelInfo.c = false;
        }
        q_2.n(modelInfo.b, timeTakenMoll);
        // event.l runs after every write to modelInfo, so the status and duration are set before
        // the event is logged.
        event.l(modelInfo);
        logEvent(event, zzcb.ON_DEVICE_TRANSLATOR_LOAD);
      }
    }

    @Override
    public final void release() {
      delegate.release();
    }
  }
}
