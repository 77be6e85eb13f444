/*
 * Holds the process-wide retry loop. A main-looper Handler posts retryTask, which starts a
 * FailedMessageResender and posts itself again. The resender updates the shared counters and
 * priority, and the priority sets the delay before the next pass.
 */
package app.filetransfer.retry;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicInteger;

public class RetryScheduler {
   public static RetryScheduler instance;
   public Handler handler;
   public Runnable retryTask = new Runnable() {
      @Override
      public void run() {
         // Reposts itself after 10 seconds at priority 1, or 60 seconds otherwise, so the loop
         // keeps repeating until its callbacks are removed.
         new FailedMessageResender(context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
         RetryScheduler scheduler = RetryScheduler.getInstance(context);
         scheduler.handler.postDelayed(scheduler.retryTask, (scheduler.priority.get() == 1) ? 10000 : 60000);
      }
   };
   public AtomicInteger priority;      // "High" initially
   public Context context;
   public AtomicInteger pendingCount;
   public AtomicInteger failedCount;
   public RetryScheduler(Context ctx) {
      // Keeps the application context, not the one passed in.
      this.context = ctx.getApplicationContext();
      this.handler = new Handler(Looper.getMainLooper());
      this.priority = new AtomicInteger(1);
      this.pendingCount = new AtomicInteger(0);
      this.failedCount = new AtomicInteger(0);
   }

   /**
    * The first call creates the instance; later calls ignore ctx.
    */
   public static RetryScheduler getInstance(Context ctx) {
      if (instance == null) {
         instance = new RetryScheduler(ctx);
      }
      return instance;
   }

   public void setPriority(int priorityLevel) {
      priority.set(priorityLevel);
      // Any value other than 1 is logged as "Message"; only the log label depends on this choice.
      String priorityLabel = (priorityLevel == 1) ? "High" : "Message";

      Object[] objArr = new Object[0];
      timber.log.Timber.Forest.w("Retry priority hase set to: " + priorityLabel, objArr);
   }

   /**
    * Removing first clears every pending post of retryTask, so exactly one run is pending
    * afterwards, 3 seconds out.
    */
   public void scheduleRetry() {
      handler.removeCallbacks(retryTask);
      handler.postDelayed(retryTask, 3000);
   }
}
