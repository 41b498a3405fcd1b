/*
 * A single Runnable class with several behaviours, chosen by the id given at construction; all of
 * them share the owner and payload fields. Id 0 runs a script in a WebView for WebViewBridge. Id 1
 * is a worker that drains a SequentialExecutor queue under the queue's lock. Id 2 resumes a
 * CancellableContinuationImpl on a dispatcher, and id 3 runs a task for a LimitedDispatcher and
 * then keeps pulling more. Any other id resumes a continuation with a failure. toString reports
 * the executor worker's state only for id 1.
 */
package com.iab.omid.library.amazon.internal;

import android.webkit.WebView;

import androidx.work.OperationKt;

import com.google.firebase.concurrent.SequentialExecutor;

import java.util.logging.Level;

import kotlin.ResultKt;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.coroutines.ExecutorCoroutineDispatcherImpl;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.internal.InlineList;
import kotlinx.coroutines.internal.LimitedDispatcher;

import retrofit2.KotlinExtensions$suspendAndThrow$1;

public final class BridgeTask implements Runnable {
    /**
     * Selects the branch in run and toString; fixed at construction.
     */
    public final int $r8$classId;
    public final Object owner;
    /**
     * Mutable: for id 1 it holds the task being run, and for id 3 the next task to run.
     */
    public Object payload;

    /**
     * General constructor that lets the caller set any id; the meaning of both objects depends on
     * that id.
     */
    public BridgeTask(int i, Object obj, Object obj2) {
        this.$r8$classId = i;
        this.payload = obj;
        this.owner = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Runnable obtainTaskOrDeallocateWorker;
        switch (this.$r8$classId) {
            case 0:
                WebViewBridge.evaluateScript((WebView) this.payload, (String) this.owner);
                return;
            case 1:
                // If the drain loop throws an Error, the state is reset to 1 under the queue lock
                // before rethrowing; a stale state of 4 would make every later worker return at
                // once without draining.
                try {
                    workOnQueue();
                    return;
                } catch (Error e) {
                    synchronized (((SequentialExecutor) this.owner).queue) {
                        ((SequentialExecutor) this.owner).workerRunningState = 1;
                        throw e;
                    }
                }
            case 2:
                ((CancellableContinuationImpl) this.owner).resumeUndispatched((ExecutorCoroutineDispatcherImpl) this.payload);
                return;
            case 3:
                // Counts tasks fetched in this pass; once it reaches 16, the worker re-dispatches
                // itself whenever its dispatcher asks for a dispatch, so one worker does not hold
                // the thread indefinitely.
                int i = 0;
                try {
                    while (true) {
                        try {
                            ((Runnable) this.payload).run();
                        } catch (Throwable th) {
                            // A failing task is reported, and the loop goes on to the next task
                            // instead of ending the worker.
                            JobKt.handleCoroutineException(th, EmptyCoroutineContext.INSTANCE);
                        }
                        obtainTaskOrDeallocateWorker = ((LimitedDispatcher) this.owner).obtainTaskOrDeallocateWorker();
                        // A null from the dispatcher ends the loop.
                        if (obtainTaskOrDeallocateWorker == null) {
                            return;
                        }
                        this.payload = obtainTaskOrDeallocateWorker;
                        i++;
                        if (i >= 16) {
                            LimitedDispatcher limitedDispatcher = (LimitedDispatcher) this.owner;
                            if (InlineList.safeIsDispatchNeeded(limitedDispatcher.dispatcher, limitedDispatcher)) {
                                LimitedDispatcher limitedDispatcher2 = (LimitedDispatcher) this.owner;
                                // Re-dispatches this same object, whose payload already holds the
                                // next task, so work resumes where it stopped.
                                InlineList.safeDispatch(limitedDispatcher2.dispatcher, limitedDispatcher2, this);
                                return;
                            }
                        }
                    }
                } catch (Throwable th2) {
                    // Any throwable escaping the loop decrements the running-worker count under
                    // the allocation lock before rethrowing, so the count still matches the
                    // workers actually running.
                    LimitedDispatcher limitedDispatcher3 = (LimitedDispatcher) this.owner;
                    synchronized (limitedDispatcher3.workerAllocationLock) {
                        LimitedDispatcher.runningWorkers$volatile$FU.decrementAndGet(limitedDispatcher3);
                        throw th2;
                    }
                }
            default:
                KotlinExtensions$suspendAndThrow$1 kotlinExtensions$suspendAndThrow$1 = (KotlinExtensions$suspendAndThrow$1) this.payload;
                // Resumes the continuation through its intercepted form with a failure result that
                // carries owner as the exception.
                OperationKt.intercepted(kotlinExtensions$suspendAndThrow$1).resumeWith(ResultKt.createFailure((Throwable) this.owner));
                return;
        }
    }

    @Override
    public String toString() {
        String str;
        int i = this.$r8$classId;
        Object obj = this.owner;
        switch (i) {
            case 1:
                Runnable runnable = (Runnable) this.payload;
                // A worker in the middle of a task prints that task instead of its state.
                if (runnable != null) {
                    str = "SequentialExecutorWorker{running=" + runnable + "}";
                    break;
                }
                StringBuilder sb = new StringBuilder("SequentialExecutorWorker{state=");
                int i2 = ((SequentialExecutor) obj).workerRunningState;
                // State values map 1 to IDLE, 2 to QUEUING, 3 to QUEUED and 4 to RUNNING; any
                // other value prints null.
                if (i2 != 1) {
                    if (i2 != 2) {
                        if (i2 != 3) {
                            str = i2 != 4 ? "null" : "RUNNING";
                        } else {
                            str = "QUEUED";
                        }
                    } else {
                        str = "QUEUING";
                    }
                } else {
                    str = "IDLE";
                }
                sb.append(str);
                sb.append("}");
                str = sb.toString();
                break;
            default:
                str = super.toString();
                break;
        }
        return str;
    }

    public void workOnQueue() {
        // hasSetRunning makes the state claim happen once per call; interruptedDuringTask collects
        // interrupts so that each task runs with the flag cleared and the flag is restored at the
        // end.
        boolean hasSetRunning = false;
        boolean interruptedDuringTask = false;
        try {
            while (true) {
                SequentialExecutor sequentialExecutor = (SequentialExecutor) this.owner;
                synchronized (sequentialExecutor.queue) {
                    if (!hasSetRunning) {
                        // State 4 means another worker is already draining the queue
                        if (sequentialExecutor.workerRunningState == 4) {
                            return;
                        }
                        // Each claim increments workerRunCount once per drain, before the state is
                        // set to 4.
                        sequentialExecutor.workerRunCount++;
                        sequentialExecutor.workerRunningState = 4;
                        hasSetRunning = true;
                    }
                    this.payload = (Runnable) sequentialExecutor.queue.poll();
                    // An empty queue ends the drain; the worker is marked idle (state 1) in the
                    // same locked block as the poll.
                    if (this.payload == null) {
                        sequentialExecutor.workerRunningState = 1;
                        return;
                    }
                }
                // Thread.interrupted clears the flag, so each task starts uninterrupted, while the
                // OR keeps any interrupt seen so far.
                interruptedDuringTask |= Thread.interrupted();
                // A RuntimeException is logged and the next task runs; an Error propagates up to
                // run, which resets the state.
                try {
                    ((Runnable) this.payload).run();
                } catch (RuntimeException e) {
                    SequentialExecutor.log.log(Level.SEVERE, "Exception while executing runnable " + this.payload, e);
                } finally {
                    // Cleared so that toString shows the worker state again rather than a finished
                    // task.
                    this.payload = null;
                }
            }
        } finally {
            // Restores an interrupt that was cleared between tasks, so code that runs the thread
            // still sees it.
            if (interruptedDuringTask) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Id 0: payload is the WebView and owner is the script text, matching the casts in run.
     */
    public BridgeTask(WebViewBridge webViewBridge, WebView webView, String str) {
        this.$r8$classId = 0;
        this.payload = webView;
        this.owner = str;
    }

    /**
     * Id 3: the first task goes in payload, and later tasks replace it.
     */
    public BridgeTask(LimitedDispatcher limitedDispatcher, Runnable runnable) {
        this.$r8$classId = 3;
        this.owner = limitedDispatcher;
        this.payload = runnable;
    }

    /**
     * Id 1: payload starts null and is filled from the queue.
     */
    public BridgeTask(SequentialExecutor sequentialExecutor) {
        this.$r8$classId = 1;
        this.owner = sequentialExecutor;
    }
}
