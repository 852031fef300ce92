/*
 * Starts coroutines in four ways on top of the context helpers in this package. launch and async
 * choose a lazy or an eager coroutine by start mode and return it at once. runBlocking parks the
 * calling thread while it drains an event loop until its coroutine completes, and withContext runs
 * a block in a merged context inside a suspending call. Each builder first merges the caller's
 * context with the given one and then hands the block to the coroutine's start method. runBlocking
 * and withContext rethrow any failure recorded as CompletionFailure, unchecked, through rethrow.
 */
package app.coroutine2;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import java.util.concurrent.locks.LockSupport;

import androidx.lifecycle.JobStates;

import app.coroutines.CoroutineUtils;
import app.coroutines.context.Continuation2;
import app.coroutines.context.Continuation2Context;
import app.coroutines.context.ContinuationInterceptor;
import app.coroutines.context.CoroutineContext;
import app.coroutines.internal.ScopedCoroutine;
import app.coroutines.internal.ThreadContextUtils;
import app.coroutines.undispatched.CoroutineScopeResult;
import kotlin.jvm.functions.Function2;
import app.lang.Unit;
import app.util.CoroutineContextCheck;

/**
 * Coroutine builders: launch, async, runBlocking and withContext.
 */
public final class BuildersKt {

    /**
     * Merges scope and context into the new coroutine's context, starts the block with the given
     * start mode and returns the coroutine as the job handle; a null start fails with
     * NullPointerException before anything is created.
     */
    public static  CoroutineScope2 launch(CoroutineScope scope, CoroutineContext context, CoroutineStart start, Function2<? super CoroutineScope, ? super Continuation2<? super Unit>, ? extends Object> function2) {
        AbstractCoroutine coroutine;
        CoroutineStart coroutineStart = start;
        CoroutineContext newContext = CoroutineContextUtils.newCoroutineContext(scope, context);
        Objects.requireNonNull(coroutineStart);
        // LAZY builds a coroutine that is given the block up front; every other mode builds an
        // active one, and start then receives the chosen mode.
        if (coroutineStart == CoroutineStart.LAZY) {
            coroutine = new LazyCoroutine(newContext, function2);
        } else {
            coroutine = new ActiveCoroutine(newContext, true);
        }
        coroutine.start(coroutineStart, coroutine, function2);
        return coroutine;
    }

    public static  CoroutineScope2 launch(CoroutineScope scope, CoroutineContext context, CoroutineStart start, Function2 function2, int i, Object obj) {
        CoroutineContext context2;
        CoroutineStart start2;
        // A set bit 1 replaces the context with Continuation2Context.INSTANCE, and a set bit 2
        // replaces start with DEFAULT. For example, mask 3 ignores both arguments, while mask 2
        // keeps the given context but starts with DEFAULT.
        if ((i & 1) != 0) {
            context2 = Continuation2Context.INSTANCE;
        } else {
            context2 = context;
        }
        if ((i & 2) != 0) {
            start2 = CoroutineStart.DEFAULT;
        } else {
            start2 = start;
        }
        return launch(scope, context2, start2, function2);
    }

    /**
     * Follows the same flow as launch but builds a StandaloneCoroutine, a lazy one for LAZY, and
     * returns it as a Deferred, applying the mask defaults itself instead of delegating.
     */
    public static Deferred async(CoroutineScope scope, CoroutineContext context, CoroutineStart start, Function2 function2, int i, Object obj) {
        StandaloneCoroutine deferredCoroutine;
        if ((i & 1) != 0) {
            context = Continuation2Context.INSTANCE;
        }
        // without bit 2 of the mask the start argument is used as given
        CoroutineStart start2;
        if ((i & 2) != 0) {
            start2 = CoroutineStart.DEFAULT;
        } else {
            start2 = start;
        }
        CoroutineContext newException = CoroutineContextUtils.newCoroutineContext(scope, context);
        Objects.requireNonNull(start2);
        if (start2 == CoroutineStart.LAZY) {
            deferredCoroutine = new LazyStandaloneCoroutine(newException, function2);
        } else {
            deferredCoroutine = new StandaloneCoroutine(newException, true);
        }
        deferredCoroutine.start(start2, deferredCoroutine, function2);
        return deferredCoroutine;
    }

    public static /* synthetic */ Object runBlocking$default(CoroutineContext coroutineContext, Function2 function2, int i, Object obj) throws InterruptedException {
        // Only bit 1 of the mask is checked: when it is set, the context becomes
        // Continuation2Context.INSTANCE before delegating.
        if ((i & 1) != 0) {
            coroutineContext = Continuation2Context.INSTANCE;
        }
        return runBlocking(coroutineContext, function2);
    }

    /**
     * Runs the block on the calling thread's event loop and blocks until it finishes, returning
     * the coroutine's result or rethrowing its failure. If the thread is interrupted while
     * waiting, it cancels the coroutine and then throws InterruptedException.
     */
    public  static  <T> T runBlocking(CoroutineContext context, Function2<? super CoroutineScope, ? super Continuation2<? super T>, ? extends Object> function2) throws InterruptedException {
        BlockingCoroutine blockingCoroutine;
        CoroutineContext newTask;
        EventLoop eventLoop;
        Thread thread = Thread.currentThread();
        ContinuationInterceptor.Key key = ContinuationInterceptor.Key.INSTANCE;
        ContinuationInterceptor continuationInterceptor = context.get(key);
        // Without an interceptor in the given context, the thread's current event loop is taken
        // and added to the context; with one, only the event loop already stored for this thread
        // is taken, and the null checks below allow it to be absent.
        if (continuationInterceptor == null) {
            eventLoop = ThreadLocalEventLoop.current();
            CoroutineContext plus = context.plus(eventLoop);
            CoroutineContext folded = CoroutineContextUtils.foldCopies(Continuation2Context.INSTANCE, plus, true);
            Dispatcher dispatcher = Dispatchers.INSTANCE;
            // Dispatchers.INSTANCE is added only when the folded context is neither that
            // dispatcher itself nor already holds an interceptor, so an interceptor that is
            // present is never replaced.
            newTask = (folded == dispatcher || folded.get(key) != null) ? folded : folded.plus(dispatcher);
        } else {
            eventLoop = ThreadLocalEventLoop.threadLocal.get();
            CoroutineContext folded2 = CoroutineContextUtils.foldCopies(Continuation2Context.INSTANCE, context, true);
            Dispatcher dispatcher2 = Dispatchers.INSTANCE;
            newTask = (folded2 == dispatcher2 || folded2.get(key) != null) ? folded2 : folded2.plus(dispatcher2);
        }
        blockingCoroutine = new BlockingCoroutine(newTask, thread, eventLoop);
        blockingCoroutine.start(CoroutineStart.DEFAULT, blockingCoroutine, function2);
        EventLoop eventLoop2 = blockingCoroutine.eventLoop;
        // The use count is raised before waiting and lowered in the finally below, so it stays
        // balanced whether the coroutine completes or the wait is interrupted.
        if (eventLoop2 != null) {
            int i = EventLoop.flags;
            eventLoop2.incrementUseCount(false);
        }
        // park the thread until the coroutine completes; an interrupt cancels it
        completed:
        {
            try {
                // Each pass runs the next event, checks for completion, then parks for the delay
                // the loop reported. With no event loop the delay is Long.MAX_VALUE, so the thread
                // waits until it is unparked. Thread.interrupted clears the interrupt flag when it
                // ends the loop.
                while (!Thread.interrupted()) {
                    EventLoop eventLoop3 = blockingCoroutine.eventLoop;
                    long timeout = eventLoop3 != null ? eventLoop3.processNextEvent() : Long.MAX_VALUE;
                    if (blockingCoroutine.isCompleted()) {
                        break completed;
                    }
                    LockSupport.parkNanos(blockingCoroutine, timeout);
                }
                // The same exception object cancels the coroutine and is then thrown to the
                // caller.
                InterruptedException interruptedException = new InterruptedException();
                blockingCoroutine.cancelCoroutine(interruptedException);
                throw interruptedException;
            } finally {
                EventLoop eventLoop4 = blockingCoroutine.eventLoop;
                if (eventLoop4 != null) {
                    int i2 = EventLoop.flags;
                    eventLoop4.decrementUseCount(false);
                }
            }
        }
        // After completion the unboxed state is either the block's result, returned through an
        // unchecked cast, or a CompletionFailure whose cause is rethrown as is, even when it is a
        // checked exception.
        Object state = JobStates.unbox(blockingCoroutine.getState());
        CompletionFailure completionFailure = state instanceof CompletionFailure ? (CompletionFailure) state : null;
        if (completionFailure == null) {
            return (T) state;
        }
        throw rethrow(completionFailure.cause);
    }


    /**
     * Runs the block in the caller's context merged with the given one, and returns either its
     * result or COROUTINE_SUSPENDED when the block must finish later on another dispatcher. The
     * merged context goes through ensureActive before anything starts.
     */
    public static <T> Object withContext(CoroutineContext coroutineContext, Function2<? super CoroutineScope, ? super Continuation2<? super T>, ? extends Object> function2, Continuation2<? super T> continuation) {
        Object obj;
        Continuation2<? super T> continuation2 = continuation;
        CoroutineContext context = continuation.getContext();
        // When the given context has copyable elements, the two contexts are merged through
        // foldCopies; otherwise plus lays the given elements over the caller's.
        CoroutineContext newContext = (CoroutineContextUtils.hasCopyableElements(coroutineContext) ? CoroutineContextUtils.foldCopies(context, coroutineContext, false) : context.plus(coroutineContext));
        CoroutineContextCheck.ensureActive(newContext);
        // This is an identity check: when merging changed nothing, the block runs directly in the
        // caller inside a ScopedCoroutine, with no dispatch.
        if (newContext == context) {
            ScopedCoroutine scopedCoroutine = new ScopedCoroutine(newContext, continuation2);
            obj = CoroutineScopeResult.startUndispatched(scopedCoroutine, scopedCoroutine, function2);
        } else {
            int i = ContinuationInterceptor.v1;
            ContinuationInterceptor.Key key = ContinuationInterceptor.Key.INSTANCE;
            if (!CoroutineContextCheck.areEqual(newContext.get(key), context.get(key))) {
                // another dispatcher: start dispatched and suspend unless the result is already there
                DispatchedCoroutine dispatchedCoroutine = new DispatchedCoroutine(newContext, continuation2);
                CoroutineUtils.startCancellable(function2, dispatchedCoroutine, dispatchedCoroutine, null, 4);
                AtomicIntegerFieldUpdater updater = DispatchedCoroutine.decisionUpdater;
                boolean suspended = false;
                // decisionUpdater holds 0 while undecided. Winning the swap from 0 to 1 marks this
                // call as suspended, reading 2 leads to returning the stored state at once, and
                // any other value throws. A failed swap simply loops again, because the value
                // changed in the meantime.
                while (true) {
                    int i2 = updater.get(dispatchedCoroutine);
                    if (i2 != 0) {
                        if (i2 != 2) {
                            throw new IllegalStateException("Already suspended".toString());
                        }
                        break;
                    }
                    if (DispatchedCoroutine.decisionUpdater.compareAndSet(dispatchedCoroutine, 0, 1)) {
                        suspended = true;
                        break;
                    }
                }
                if (suspended) {
                    obj = CoroutineSingletons.COROUTINE_SUSPENDED;
                } else {
                    Object state = JobStates.unbox(dispatchedCoroutine.getState());
                    if (state instanceof CompletionFailure) {
                        throw rethrow(((CompletionFailure) state).cause);
                    }
                    obj = state;
                }
            } else {
                // The interceptor is the same but other elements changed, so the block starts on
                // the current thread. The new context's thread-context values are installed around
                // the call and restored in finally, even if the block throws.
                UndispatchedCoroutine undispatchedCoroutine = new UndispatchedCoroutine(newContext, continuation2);
                CoroutineContext coroutineContext2 = undispatchedCoroutine.context;
                Object c = ThreadContextUtils.update(coroutineContext2, null);
                try {
                    obj = CoroutineScopeResult.startUndispatched(undispatchedCoroutine, undispatchedCoroutine, function2);
                } finally {
                    ThreadContextUtils.restore(coroutineContext2, c);
                }
            }
        }
        return obj;
    }

    // throws any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
        // The unchecked cast to E lets a checked cause escape, and the RuntimeException return
        // type lets callers write throw rethrow(...) so the compiler sees that path end; the
        // method itself never returns.
        throw (E) thrown;
    }
}
