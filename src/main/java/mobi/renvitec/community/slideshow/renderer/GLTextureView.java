/*
 * Runs a Renderer on a dedicated GLThread behind a TextureView. One static GLThreadManager acts as
 * the monitor for every flag that the UI thread and the render thread share. setRenderer fills in
 * default chooser and factory objects, then starts the thread, and every setter that calls
 * checkNotStarted must come before it. The SurfaceTexture callbacks change hasSurface and the size
 * under the monitor, notify, and wait until the render thread answers through waitingForSurface,
 * renderingPaused or exited. guardedRun decides under the lock what to do and then does it outside
 * the lock. Detaching stops the thread; attaching again starts a new one with the old render mode.
 */
package mobi.renvitec.community.slideshow.renderer;

import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLExt;
import android.view.TextureView;

import app.executor.NamedThread;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Objects;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Receives the SurfaceTexture callbacks through its own onSurfaceTexture* methods;
 * setSurfaceTextureListener has an empty body, so listeners passed to it are not stored.
 */
public class GLTextureView extends TextureView
        implements TextureView.SurfaceTextureListener {
    
    /**
     * Static, so every instance and every GLThread share one monitor. GLThread fields are read and
     * written only while it is held, and each change is followed by notifyAll so waiters re-check
     * their conditions.
     */
    public static final GLThreadManager threadManager = new GLThreadManager();
    public GLThread glThread;
    /**
     * Set once the old thread has been stopped on detach; onAttachedToWindow starts a new thread
     * only while this is true.
     */
    public boolean detached;
    public EGLConfigChooser configChooser;
    public EGLContextFactory contextFactory;
    public EGLWindowSurfaceFactory surfaceFactory;
    public Renderer renderer;
    public int debugFlags;
    public int eglContextVersion;
    public boolean preserveEglContext;

    protected GLTextureView() {
        super(null);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts rendering only after a detach and only if a renderer was set. The old thread
        // has already exited through requestExitAndWait, so its renderMode is read just to carry
        // it over.
        if (this.detached && (this.renderer != null)) {
            // render mode 1 renders continuously
            int renderMode = 1;
            if (this.glThread != null) {
                synchronized (threadManager) {
                    renderMode = this.glThread.renderMode;
                }
            }
            this.glThread = new GLThread(null);
            // The new thread already defaults to mode 1, so only the other mode needs setting.
            if (renderMode != 1) {
                this.glThread.setRenderMode2(renderMode);
            }
            this.glThread.start();
        }
        this.detached = false;
    }

    @Override
    public void onDetachedFromWindow() {
        // Blocks until the render thread has exited, so no thread outlives the detach.
        if (this.glThread != null) {
            this.glThread.requestExitAndWait();
        }
        this.detached = true;
        super.onDetachedFromWindow();
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture updatedSurface) {
    }

    @Override
    @Deprecated
    public void setSurfaceTextureListener(TextureView.SurfaceTextureListener l) {
    }

    /**
     * Requires setRenderer to have run, since glThread is null before that. Sets hasSurface, wakes
     * the render thread and waits until it clears waitingForSurface or exits, then forwards the
     * size so the first frame gets its dimensions.
     */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        GLThread thread = this.glThread;
        Objects.requireNonNull(thread);
        synchronized (threadManager) {
            thread.getId();
            thread.hasSurface = true;
            threadManager.notifyAll();
            // Re-checks in a loop because notifyAll wakes every waiter on any change, not only on
            // the one awaited here.
            while ((thread.waitingForSurface) && (!thread.exited)) {
                try {
                    threadManager.wait();
                } catch (InterruptedException ex) {
                    Thread.currentThread().interrupt();
                }
            }
        }
        this.onSurfaceTextureSizeChanged(surface, width, height);
    }

    /**
     * Clears hasSurface and waits until the render thread has dropped its surface state and set
     * waitingForSurface, or has exited. Only then does renderer.onSurfaceDestroyed run, on this
     * callback thread. Returning true tells TextureView to release the SurfaceTexture itself.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        GLThread thread = this.glThread;
        Objects.requireNonNull(thread);
        synchronized (threadManager) {
            thread.getId();
            thread.hasSurface = false;
            threadManager.notifyAll();
            while (!thread.waitingForSurface && !thread.exited) {
                try {
                    threadManager.wait();
                } catch (InterruptedException ex) {
                    Thread.currentThread().interrupt();
                }
            }
        }
        if (this.renderer != null) {
            this.renderer.onSurfaceDestroyed();
        }
        return true;
    }

    /**
     * Publishes the new size and asks for a frame. When called from a thread other than the render
     * thread, it waits while rendering is live until renderingPaused comes back true. The loop
     * sets that flag on the pass after the first frame drawn at the new size (paused, then
     * wantRenderNotification, then renderFlag).
     */
    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        GLThread thread = this.glThread;
        Objects.requireNonNull(thread);
        synchronized (threadManager) {
            thread.width = width;
            thread.height = height;
            thread.sizeChanged = true;
            thread.needsDraw = true;
            thread.renderingPaused = false;
            if (Thread.currentThread() != thread) {
                threadManager.notifyAll();
                // wait until the render thread has picked up the new size
                while (!thread.exited && !thread.renderingPaused
                        && thread.eglHelperStarted
                        && thread.eglInitialized
                        && thread.readyToDraw()) {
                    thread.getId();
                    try {
                        threadManager.wait();
                    } catch (InterruptedException ex) {
                        Thread.currentThread().interrupt();
                    }
                }
            }
        }
    }

    /**
     * Holds the view only weakly, so the render thread does not keep the view alive.
     */
    public static class EglHelper {
        public WeakReference<GLTextureView> viewRef;

        public EglHelper(WeakReference<GLTextureView> textureViewWeakRef) {
            this.viewRef = textureViewWeakRef;
        }
    }

    public interface GLWrapper { }

    /**
     * Called from guardedRun on the render thread with null GL10 and EGLConfig arguments;
     * onSurfaceDestroyed runs on the thread that delivers onSurfaceTextureDestroyed.
     */
    public interface Renderer {
        void onSurfaceDestroyed();

        boolean onDrawFrame(GL10 gl);

        void onSurfaceChanged(GL10 gl, int width, int height);

        void onSurfaceCreated(GL10 gl, EGLConfig config);
    }

    public interface EGLConfigChooser {}

    public interface EGLContextFactory {}

    public interface EGLWindowSurfaceFactory {}

    public abstract class BaseConfigChooser
            implements EGLConfigChooser {
        /**
         * Reads eglContextVersion when constructed, so setEGLContextClientVersion must come before
         * any chooser is made. For version 2 or 3 a 13-int spec becomes 15 ints: the first 12 are
         * copied, then EGL_RENDERABLE_TYPE, the ES bit and a new EGL_NONE.
         */
        public BaseConfigChooser(int[] configSpec) {
            int version = GLTextureView.this.eglContextVersion;
            if ((version == 2) || (version == 3)) {
                // the extended spec is built but not kept
                int len = configSpec.length;
                int[] newConfigSpec = new int[len + 2];
                // Copies len-1 ints to drop the spec's closing EGL_NONE, which assumes the spec
                // ends with it.
                System.arraycopy(configSpec, 0, newConfigSpec, 0, len-1);
                newConfigSpec[len-1] = EGL10.EGL_RENDERABLE_TYPE;
                if (GLTextureView.this.eglContextVersion == 2) {
                    newConfigSpec[len] = EGL14.EGL_OPENGL_ES2_BIT;
                } else {
                    newConfigSpec[len] = EGLExt.EGL_OPENGL_ES3_BIT_KHR;
                }
                newConfigSpec[len+1] = EGL10.EGL_NONE;
            }
        }
    }

    public class SimpleEGLConfigChooser
            extends ComponentSizeChooser {
        public SimpleEGLConfigChooser(boolean withDepthBuffer) {
            // 8 bits each for red, green and blue, no alpha, a 16-bit depth buffer only when asked
            // for, and no stencil.
            super(8, 8, 8, 0, withDepthBuffer ? 16 : 0, 0);
        }
    }

    public class ComponentSizeChooser
            extends BaseConfigChooser {
        public ComponentSizeChooser(int redSize, int greenSize, int blueSize,
                                    int alphaSize, int depthSize, int stencilSize) {
            super(new int[] {
                EGL10.EGL_RED_SIZE, redSize,
                 EGL10.EGL_GREEN_SIZE, greenSize,
                 EGL10.EGL_BLUE_SIZE, blueSize,
                 EGL10.EGL_ALPHA_SIZE, alphaSize,
                 EGL10.EGL_DEPTH_SIZE, depthSize,
                 EGL10.EGL_STENCIL_SIZE, stencilSize, EGL10.EGL_NONE});
        }
    }

    public class DefaultContextFactory
            implements EGLContextFactory {}

    public static class DefaultWindowSurfaceFactory
            implements EGLWindowSurfaceFactory {}

    public static class GLThreadManager {
        /**
         * Synchronized on the manager, the same monitor the wait loops use; setting exited and
         * notifying releases requestExitAndWait and the surface callbacks.
         */
        public synchronized void threadExiting(GLThread thread) {
            thread.getId();
            thread.exited = true;
            this.notifyAll();
        }
    }

    /**
     * Every field below is shared with the UI thread and guarded by GLTextureView.threadManager.
     */
    public static class GLThread extends Thread {
        public ArrayList<Runnable> eventQueue;
        public boolean exited;
        public int width;
        public int height;
        public int renderMode;
        public boolean exitRequested;
        public boolean sizeChanged;
        public boolean renderingPaused;
        public boolean needsDraw;
        public boolean eglHelperStarted;
        public boolean paused;
        public boolean hasSurface;
        public boolean waitingForSurface;
        public boolean eglInitialized;
        public EglHelper eglHelper;
        public WeakReference<GLTextureView> textureViewRef;

        /**
         * The argument is not stored and textureViewRef is set to null. sizeChanged and needsDraw
         * start true so the first ready pass both resizes and draws.
         */
        public GLThread(WeakReference<GLTextureView> textureViewWeakRef) {
            super("Hook-SThread-mobi/renvitec/community/slideshow/renderer/GLTextureView$GLThread");
            this.eventQueue = new ArrayList<Runnable>();
            this.sizeChanged = true;
            this.width = 0;
            this.height = 0;
            this.needsDraw = true;
            this.renderMode = 1;
            this.paused = false;
            this.textureViewRef = null;
        }

        @Override
        public void run() {
            this.setName(NamedThread.resolveName(
                    "Hook-Thread-mobi/renvitec/community/slideshow/renderer/GLTextureView$GLThread",
                    "GLThread " + this.getId()));
            // the thread id is read here and below without being used
            this.getId();

            // threadExiting runs in finally, so threads waiting for exit are released even when
            // guardedRun throws.
            try {
                guardedRun();
            } catch (InterruptedException e) {
                // fall thru and exit normally
            } finally {
                GLTextureView.threadManager.threadExiting(this);
            }
        }

        /*
         * Only call inside a synchronized(threadManager) block.
         */
        public final void stopEglContextLocked() {
            if (this.eglHelperStarted) {
                Objects.requireNonNull(this.eglHelper);
                Thread.currentThread().getId();
                this.eglHelperStarted = false;
                GLTextureView.threadManager.notifyAll();
            }
        }

        /**
         * Does not notify; its callers either notify next or are in the final cleanup.
         */
        public final void stopEglSurfaceLocked() {
            if (this.eglInitialized) {
                this.eglInitialized = false;
                Objects.requireNonNull(this.eglHelper);
                Thread.currentThread().getId();
            }
        }

        /**
         * Each pass waits under the monitor until there is work, records it in local flags, and
         * then runs events and renderer callbacks outside the lock. The local flags carry pending
         * work from one pass to the next.
         */
        public final void guardedRun()
                throws InterruptedException {
            this.eglHelper = new EglHelper(this.textureViewRef);
            this.eglHelperStarted = false;
            this.eglInitialized = false;
            this.paused = false;

            Runnable event = null;
            boolean renderFlag = false;
            boolean needSurfaceCreated = false;
            boolean needCreateSurface = false;
            boolean needInitEgl = false;
            boolean needSurfaceChanged = false;
            boolean wantRenderNotification = false;
            int w = 0;

            try {
                int h = 0;
                while (true) {
                    synchronized (GLTextureView.threadManager) {
                        while (true) {
                            // Checked before anything else, so an exit request wins over queued
                            // events and drawing.
                            if (this.exitRequested) {
                                return;
                            }
                            // Takes one event at a time; it runs below, outside the lock.
                            if (!this.eventQueue.isEmpty()) {
                                event = this.eventQueue.remove(0);
                                break;
                            }

                            // Surface gone: drops the EGL surface flag first, then sets
                            // waitingForSurface and notifies, which ends the wait in
                            // onSurfaceTextureDestroyed.
                            if (!this.hasSurface && !this.waitingForSurface) {
                                this.getId();
                                if (this.eglInitialized) {
                                    this.stopEglSurfaceLocked();
                                }
                                this.waitingForSurface = true;
                                GLTextureView.threadManager.notifyAll();
                            }
                            // Surface back: clearing waitingForSurface ends the wait in
                            // onSurfaceTextureAvailable.
                            if (this.hasSurface && this.waitingForSurface) {
                                this.getId();
                                this.waitingForSurface = false;
                                GLTextureView.threadManager.notifyAll();
                            }

                            // Set after a frame that followed a size change; publishing
                            // renderingPaused here releases onSurfaceTextureSizeChanged.
                            if (renderFlag) {
                                this.getId();
                                this.paused = false;
                                this.renderingPaused = true;
                                GLTextureView.threadManager.notifyAll();
                                renderFlag = false;
                            }

                            if (this.readyToDraw()) {
                                if (!this.eglHelperStarted) {
                                    try {
                                        Objects.requireNonNull(this.eglHelper);
                                    } catch (RuntimeException t) {
                                        GLTextureView.threadManager.notifyAll();
                                        throw t;
                                    }
                                    this.eglHelperStarted = true;
                                    GLTextureView.threadManager.notifyAll();
                                    needSurfaceCreated = true;
                                }
                                // First ready pass after start: schedules surface creation, GL
                                // init and the size callback together.
                                if (this.eglHelperStarted && !this.eglInitialized) {
                                    this.eglInitialized = true;
                                    needCreateSurface = true;
                                    needInitEgl = true;
                                    needSurfaceChanged = true;
                                }

                                if (this.eglInitialized) {
                                    // Copies the size to locals under the lock, so the callback
                                    // outside the lock sees a consistent pair; paused asks for a
                                    // notification once the frame is done.
                                    if (this.sizeChanged) {
                                        w = this.width;
                                        h = this.height;
                                        this.paused = true;
                                        this.getId();
                                        this.sizeChanged = false;
                                        needCreateSurface = true;
                                        needSurfaceChanged = true;
                                    }
                                    // Consumes the draw request: in mode 0 the thread then sleeps
                                    // until needsDraw is set again, while in mode 1 readyToDraw
                                    // stays true.
                                    this.needsDraw = false;
                                    GLTextureView.threadManager.notifyAll();
                                    if (this.paused) {
                                        wantRenderNotification = true;
                                    }
                                    break;
                                }
                            }

                            this.getId();
                            // Releases the monitor while sleeping; UI-side methods wake it with
                            // notifyAll.
                            GLTextureView.threadManager.wait();
                        }
                    }

                    // Events run without the lock, and continue re-enters the wait loop so each
                    // queued event runs before any drawing.
                    if (event != null) {
                        event.run();
                        event = null;
                        continue;
                    }

                    // Leaves the outer loop for the RuntimeException below; finally then clears
                    // both EGL flags and run() reports the exit.
                    if (needCreateSurface) {
                        break;
                    }

                    if (needInitEgl) {
                        // no GL interface is available; this always fails
                        Objects.requireNonNull(this.eglHelper);
                        throw null;
                    }

                    // Surface creation and size change are reported at most once each per request,
                    // then cleared.
                    if (needSurfaceCreated) {
                        GLTextureView view = this.textureViewRef.get();
                        if (view != null) {
                            Renderer viewRenderer = view.renderer;
                            Objects.requireNonNull(this.eglHelper);
                            viewRenderer.onSurfaceCreated(null, null);
                        }
                        needSurfaceCreated = false;
                    }

                    if (needSurfaceChanged) {
                        GLTextureView view = this.textureViewRef.get();
                        if (view != null) {
                            view.renderer.onSurfaceChanged(null, w, h);
                        }
                        needSurfaceChanged = false;
                    }

                    this.getId();
                    GLTextureView view = this.textureViewRef.get();
                    if ((view != null) ? view.renderer.onDrawFrame(null) : false) {
                        // no EGL surface to swap; this always fails
                        Objects.requireNonNull(this.eglHelper);
                        throw null;
                    }

                    // Sets renderFlag for the next pass, which publishes renderingPaused under the
                    // lock.
                    if (wantRenderNotification) {
                        renderFlag = true;
                        wantRenderNotification = false;
                    }
                }

                Objects.requireNonNull(this.eglHelper);
                Thread.currentThread().getId();
                throw new RuntimeException("egl not initialized");
            } finally {
                /*
                 * clean-up everything...
                 */
                synchronized (GLTextureView.threadManager) {
                    // The surface flag is cleared before the context flag; stopEglContextLocked's
                    // notifyAll wakes any waiters.
                    this.stopEglSurfaceLocked();
                    this.stopEglContextLocked();
                }
            }
        }

        /**
         * A surface alone is not enough: with width 0 this is false. With a positive size it holds
         * either when a draw was requested or when the mode is 1 (continuous).
         */
        public final boolean readyToDraw() {
            return (this.hasSurface) && (this.width > 0) && (this.height > 0)
                    && (this.needsDraw || (this.renderMode == 1));
        }

        /**
         * Only 0 and 1 are accepted, so 2 throws IllegalArgumentException. The notify makes the
         * loop re-evaluate readyToDraw.
         */
        public void setRenderMode2(int renderMode) {
            if ((renderMode < 0) || (renderMode > 1)) {
                throw new IllegalArgumentException("renderMode");
            }
            synchronized (GLTextureView.threadManager) {
                this.renderMode = renderMode;
                GLTextureView.threadManager.notifyAll();
            }
        }

        public void requestExitAndWait() {
            // don't call this from GLThread thread or it is a guaranteed
            // deadlock!
            synchronized (GLTextureView.threadManager) {
                // guardedRun checks exitRequested first on every wake-up; the loop then waits for
                // threadExiting to set exited.
                this.exitRequested = true;
                GLTextureView.threadManager.notifyAll();
                while (!exited) {
                    try {
                        GLTextureView.threadManager.wait();
                    } catch (InterruptedException ex) {
                        Thread.currentThread().interrupt();
                    }
                }
            }
        }
    }

    @Override
    public void finalize() throws Throwable {
        try {
            // Stops the render thread if the view is collected while it is still running.
            if (this.glThread != null) {
                this.glThread.requestExitAndWait();
            }
        } finally {
            super.finalize();
        }
    }

    public void setEGLContextClientVersion(int version) {
        // Must precede setRenderer, and any config chooser, because BaseConfigChooser reads the
        // version when constructed.
        this.checkNotStarted();
        this.eglContextVersion = version;
    }

    public void setEGLConfigChooser(boolean needDepth) {
        this.setEGLConfigChooser(new SimpleEGLConfigChooser(needDepth));
    }

    public void setEGLConfigChooser(EGLConfigChooser configChooser) {
        this.checkNotStarted();
        this.configChooser = configChooser;
    }

    public void setEGLContextFactory(EGLContextFactory contextFactory) {
        this.checkNotStarted();
        this.contextFactory = contextFactory;
    }

    public void setEGLWindowSurfaceFactory(EGLWindowSurfaceFactory surfaceFactory) {
        this.checkNotStarted();
        this.surfaceFactory = surfaceFactory;
    }

    public void setGLWrapper(GLWrapper glWrapper) {
    }

    public int getDebugFlags() {
        return this.debugFlags;
    }

    public void setDebugFlags(int debugFlags) {
        this.debugFlags = debugFlags;
    }

    public boolean getPreserveEGLContextOnPause() {
        return this.preserveEglContext;
    }

    public void setPreserveEGLContextOnPause(boolean preserveOnPause) {
        this.preserveEglContext = preserveOnPause;
    }

    /**
     * Requires setRenderer to have run; the mode is read under the monitor because the render
     * thread reads it too.
     */
    public int getRenderMode() {
        GLThread thread = this.glThread;
        Objects.requireNonNull(thread);
        synchronized (threadManager) {
            return thread.renderMode;
        }
    }

    public void setRenderMode(int renderMode) {
        // Goes through setRenderMode2, which validates the value and wakes the render loop;
        // glThread exists only after setRenderer.
        this.glThread.setRenderMode2(renderMode);
    }

    /**
     * Can succeed only once per view. Defaults are filled in only where nothing was set: a chooser
     * with a 16-bit depth buffer and the default context and surface factories. The render thread
     * starts right away.
     */
    public void setRenderer(Renderer renderer) {
        this.checkNotStarted();
        if (this.configChooser == null) {
            this.configChooser = new SimpleEGLConfigChooser(true);
        }
        if (this.contextFactory == null) {
            this.contextFactory = new DefaultContextFactory();
        }
        if (this.surfaceFactory == null) {
            this.surfaceFactory = new DefaultWindowSurfaceFactory();
        }

        this.renderer = renderer;
        this.glThread = new GLThread(null);
        this.glThread.start();
    }
    
    /**
     * glThread is non-null once setRenderer has run, so any configuration after that throws
     * IllegalStateException.
     */
    public final void checkNotStarted() {
        if (this.glThread != null) {
            throw new IllegalStateException("setRenderer has already been called for this instance.");
        }
    }
}
