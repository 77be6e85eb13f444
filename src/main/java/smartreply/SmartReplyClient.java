/*
 * Wraps a deprecated smart-reply client. The constructor notifies an optional delegate, gets a u2
 * client from the app's component registry, and sends it an ON_DEVICE_SMART_REPLY_CREATE event.
 * close() notifies the delegate again.
 */
package smartreply;

import com.google.android.gms.internal.firebase_ml_naturallanguage.zzat$zzbc;
import com.google.android.gms.internal.firebase_ml_naturallanguage.zzbe;

import h.o.a.d.g.m.f_2;
import app.proto.ml.m_2;
import app.proto.ml.s2;
import app.proto.ml.u2;
import h.o.a.d.predict.c_2;
import h.o.c.g_2;

import java.io.Closeable;
import java.util.Objects;

@Deprecated
public class SmartReplyClient implements Closeable {
  static {
    new f_2("FirebaseSmartReply", "");
  }

  public final u2 client;
  public final c_2 delegate;

  /**
   * The delegate is called before context is checked. A null context then throws
   * NullPointerException with the message "null reference". The delegate may be null.
   */
  public SmartReplyClient(s2 context, c_2 delegate, h.o.c.z.b.b.a remoteModelManager) {
    this.delegate = delegate;
    if (delegate != null) {
      delegate.zzc();
    }
    Objects.requireNonNull(context, "null reference");
    g_2 app = context.b;
    app.a();
    client = app.g.a(u2.a.class).b(3);
    m_2.a event = m_2.t();
    zzat$zzbc smartReply = zzat$zzbc.q();
    // The builder flag c is checked, and cleared after i(), before the message in b is written.
    // The same guard precedes every builder write in these files.
    if (event.c) {
      event.i();
      event.c = false;
    }
    m_2.p((m_2) event.b, smartReply);
    client.a(event, zzbe.ON_DEVICE_SMART_REPLY_CREATE);
  }

  @Override
  public void close() {
    if (delegate != null) {
      delegate.h();
    }
  }
}
