/*
 * Runs a Callable on the thread that calls run and completes the task of a TaskCompletionSource
 * with the returned value or, if call throws an Exception, with a FirebaseMLException.
 */
package app.proto.ml;

import app.tasks.TaskCompletionSource;

import com.google.firebase.ml.common.FirebaseMLException;

import java.util.concurrent.Callable;

/**
 * Runs a Callable and reports its result or failure to a task completion source.
 */
public final class CallableTaskRunner implements Runnable {
    public final Callable callable;
    public final TaskCompletionSource completionSource;

    public CallableTaskRunner(Callable callable, TaskCompletionSource taskCompletionSource) {
        this.callable = callable;
        this.completionSource = taskCompletionSource;
    }

    @Override
    public final void run() {
        Object result;
        try {
            result = callable.call();
        } catch (FirebaseMLException exception) {
            // ML exceptions pass through unchanged; returning here keeps setResult from running
            // after a failure.
            completionSource.task.setException(exception);
            return;
        } catch (Exception exception) {
            // Any other Exception is wrapped with code 13 and kept as the cause.
            completionSource.task.setException(new FirebaseMLException("Internal error has occurred when executing Firebase ML tasks", 13, exception));
            return;
        }
        completionSource.task.setResult(result);
    }
}
