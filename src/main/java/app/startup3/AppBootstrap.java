/*
 * Static helpers gathered behind a singleton that also implements BillingRepository. The helpers
 * cover shared-stream creation with defaulted arguments, one-time SDK initialization, JSON encoder
 * and decoder casts, stream buffering, page-event navigation and device-type detection. initSdk
 * fills the shared static state, such as uiModeManager and the display fields, that getDeviceType
 * reads later. Until initSdk has run, getDeviceType reports OTHER.
 */
package app.startup3;

import streamops.BufferedStreamOperator;

import android.app.Application;
import android.app.UiModeManager;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import app.lifecycle.ContextHolder;
import app.lifecycle.ForegroundDispatcher;
import app.lifecycle.AppForegroundMonitor;
import app.lifecycle.OmidStateReporter;
import app.lifecycle.ViewabilityController;

import flowmarker.Sentinel;

import billing.BillingRepository;

import buffering.BufferPolicy;

import channel.DataStream;
import channel.MutableSharedStream;
import channel.SharedStream;
import channel.SharedStreamImpl;

import com.toon.novel.ease.R;

import app.buffer.CollectionUtils2;

import app.nav.UrlHandlerRouter;

import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

import jsonformat.JsonFormatDecoder;
import jsonformat.JsonFormatEncoder;

import app.splitinstall.SplitUtils;

import app.common.CommonUtils;

import serialformat.FormatDecoder;
import serialformat.FormatEncoder;

import reflection.ClassRefs;

import display.DisplayState;
import display.HdmiPlugReceiver;
import display.HdmiStateHolder;

import omidtypes.DeviceType;
import omidtypes.HdmiState;

import viewability.ViewabilityTracker;

import omidinit.InitState;

import coroutine.ExecutionContext;

import app.util2.StringUtils2;

import app.nav.UrlBuilder;

public class AppBootstrap implements BillingRepository {
    public static final AppBootstrap instance = new AppBootstrap();

    public static SoftReference activityRef;
    public static UiModeManager uiModeManager;
    public static InitState initState = new InitState();

    public static final Sentinel noValueSentinel = new Sentinel("NO_VALUE");

    /**
     * Flag bits pick defaults: bit 1 sets replay to 0, bit 2 sets extraBufferCapacity to 0, and
     * bit 4 sets the policy to SUSPEND. The values are then validated in order: replay, then
     * capacity, then the policy against the buffer.
     */
    public static MutableSharedStream createSharedFlow(int replay, int extraBufferCapacity, BufferPolicy onBufferOverflow, int flags) {
        if ((flags & 1) != 0) {
            replay = 0;
        }

        if ((flags & 2) != 0) {
            extraBufferCapacity = 0;
        }

        if ((flags & 4) != 0) {
            onBufferOverflow = BufferPolicy.SUSPEND;
        }

        boolean valid;
        if (replay >= 0) {
            valid = true;
        } else {
            valid = false;
        }

        if (!valid) {
            String message = "replay cannot be negative, but was " + replay;
            throw new IllegalArgumentException(message.toString());
        } else {
            boolean capacityValid;
            if (extraBufferCapacity >= 0) {
                capacityValid = true;
            } else {
                capacityValid = false;
            }

            if (capacityValid) {
                // A policy other than SUSPEND needs some buffer. For example, replay 0, extra 0,
                // flags 3 (no bit 4) and DROP_OLDEST throw here.
                if (replay > 0 || extraBufferCapacity > 0 || onBufferOverflow == BufferPolicy.SUSPEND) {
                    valid = true;
                } else {
                    valid = false;
                }

                if (!valid) {
                    String message = "replay or extraBufferCapacity must be positive with non-default onBufferOverflow strategy " + onBufferOverflow;
                    throw new IllegalArgumentException(message.toString());
                } else {
                    // The total buffer size can overflow int. For example, replay
                    // Integer.MAX_VALUE plus extra 1 wraps negative and is then capped at
                    // Integer.MAX_VALUE.
                    int bufferCapacity = replay + extraBufferCapacity;
                    boolean overflowed;
                    if (bufferCapacity < 0) {
                        overflowed = true;
                    } else {
                        overflowed = false;
                    }

                    if (overflowed) {
                        bufferCapacity = Integer.MAX_VALUE;
                    }

                    return new SharedStreamImpl<>(replay, bufferCapacity, onBufferOverflow);
                }
            } else {
                String message = "extraBufferCapacity cannot be negative, but was " + extraBufferCapacity;
                throw new IllegalArgumentException(message.toString());
            }
        }
    }

    /**
     * Runs its body only once. The initialized flag is set first, so a later or re-entrant call
     * returns straight away, even if this one fails partway.
     */
    public static void initSdk(Context context) {
        InitState state = AppBootstrap.initState;
        Context applicationContext = context.getApplicationContext();
        // Uses the application context throughout, so no Activity is held by the static state set
        // up below.
        SplitUtils.throwIfNull(applicationContext, "Application Context cannot be null");
        if (!state.initialized) {
            state.initialized = true;
            ViewabilityController viewabilityController = ViewabilityController.getInstance();
            Objects.requireNonNull(viewabilityController.clock);
            CommonUtils clock = new CommonUtils();

            CollectionUtils2 timerFactory = viewabilityController.timerFactory;
            Handler handler = new Handler();
            Objects.requireNonNull(timerFactory);
            // The tracker gets a Handler built on the calling thread's Looper, so the first call
            // must come from a thread that has one, usually the main thread.
            viewabilityController.tracker = new ViewabilityTracker(handler, applicationContext, clock, viewabilityController);

            OmidStateReporter reporter = OmidStateReporter.instance;
            // Lifecycle callbacks can be registered only through an Application; with any other
            // context type both registrations are skipped.
            boolean b = applicationContext instanceof Application;
            if (b) {
                ((Application) applicationContext).registerActivityLifecycleCallbacks(reporter);
            }
            // This is what getDeviceType reads; before this point it stays null.
            uiModeManager = (UiModeManager) applicationContext.getSystemService(Context.UI_MODE_SERVICE);
            WindowManager w = DisplayState.windowManager;
            float d = applicationContext.getResources().getDisplayMetrics().density;
            DisplayState.density = d;
            WindowManager wm = (WindowManager) applicationContext.getSystemService(Context.WINDOW_SERVICE);
            DisplayState.windowManager = wm;
            HdmiState hdmiState = HdmiStateHolder.state;
            IntentFilter intentFilter = new IntentFilter("android.media.action.HDMI_AUDIO_PLUG");
            // The receiver is registered for the HDMI audio plug broadcast and stays registered
            // for as long as the application context lives.
            applicationContext.registerReceiver(new HdmiPlugReceiver(), intentFilter);
            ContextHolder.instance.appContext = applicationContext.getApplicationContext();
            ForegroundDispatcher dispatcher = ForegroundDispatcher.instance;
            // The started flag keeps the foreground monitor from being wired up twice.
            if (!dispatcher.started) {
                AppForegroundMonitor monitor = dispatcher.monitor;
                Objects.requireNonNull(monitor);
                if (b) {
                    ((Application) applicationContext).registerActivityLifecycleCallbacks(monitor);
                }
                AppForegroundMonitor activeMonitor = dispatcher.monitor;
                // The listener is attached before the first notifyState, so the dispatcher gets
                // the initial foreground value. The dispatcher then copies that value and marks
                // itself started.
                activeMonitor.listener = dispatcher;
                activeMonitor.registered = true;
                activeMonitor.foreground = activeMonitor.computeForeground();
                activeMonitor.notifyState(activeMonitor.foreground);
                dispatcher.foreground = dispatcher.monitor.foreground;
                dispatcher.started = true;
            }
        }
    }

    /**
     * Returns the decoder cast to JsonFormatDecoder. Any other decoder type causes an
     * IllegalStateException that names its class.
     */
    public static final JsonFormatDecoder asJsonDecoder(FormatDecoder decoder) {
        SplitUtils.checkParameterNotNull(decoder, "<this>");
        JsonFormatDecoder jsonDecoder;
        if (decoder instanceof JsonFormatDecoder) {
            jsonDecoder = (JsonFormatDecoder) decoder;
        } else {
            jsonDecoder = null;
        }

        if (jsonDecoder == null) {
            StringBuilder message = new StringBuilder("This serializer can be used only with Json format.Expected Decoder to be JsonDecoder, got ");
            message.append(ClassRefs.kotlinClass(decoder.getClass()));
            throw new IllegalStateException(message.toString());
        } else {
            return jsonDecoder;
        }
    }

    /**
     * Mirror of asJsonDecoder for encoders: it returns the cast or throws with the encoder's class
     * name.
     */
    public static final JsonFormatEncoder asJsonEncoder(FormatEncoder encoder) {
        SplitUtils.checkParameterNotNull(encoder, "<this>");
        JsonFormatEncoder jsonEncoder;
        if (encoder instanceof JsonFormatEncoder) {
            jsonEncoder = (JsonFormatEncoder) encoder;
        } else {
            jsonEncoder = null;
        }

        if (jsonEncoder == null) {
            StringBuilder message = new StringBuilder("This serializer can be used only with Json format.Expected Encoder to be JsonEncoder, got ");
            message.append(ClassRefs.kotlinClass(encoder.getClass()));
            throw new IllegalStateException(message.toString());
        } else {
            return jsonEncoder;
        }
    }

    public static void logCaller(int level, String tag, String msg) {
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        String fileName = stackTrace[4].getFileName();
        String methodName = stackTrace[4].getMethodName();
        int lineNum = stackTrace[4].getLineNumber();
        methodName = methodName.substring(0, 1).toUpperCase() + methodName.substring(1);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String timestamp = sdf.format(new Date(System.currentTimeMillis()));
    }

    /**
     * Returns the stream unchanged when capacity is 0 or -3 and the policy is SUSPEND. Every other
     * combination is wrapped in a BufferedStreamOperator with the given context, capacity and
     * policy.
     */
    public static final DataStream createFlow(SharedStream stream, ExecutionContext context, int capacity, BufferPolicy overflow) {
        if ((capacity == 0 || capacity == -3) && overflow == BufferPolicy.SUSPEND) {
            return stream;
        }
        return new BufferedStreamOperator<>(stream, context, capacity, overflow);
    }

    /**
     * Flag bit 2 replaces source with 0 and flag bit 4 replaces redirectTo with null.
     */
    public static void sendPageEventWithDefaults(AppBootstrap bootstrap, Context ctx,
                                                   Integer source, String redirectTo, int flags) {
        bootstrap.sendPageEvent(ctx, (flags & 2) != 0 ? Integer.valueOf(0) : source, (flags & 4) != 0 ? null : redirectTo);
    }

    /**
     * Builds a navigation URL whose host comes from a string resource, with parameters in a
     * Bundle, and opens it through the URL router.
     */
    public void sendPageEvent(Context context, Integer source, String redirectTo) {
        SplitUtils.checkParameterNotNull(context, "context");
        UrlBuilder urlBuilder = new UrlBuilder();
        Bundle bundle = new Bundle();
        // String.valueOf turns a null source into the text null, so page_source is always present.
        bundle.putString("page_source", String.valueOf(source));
        if (redirectTo != null) {
            // A blank redirect is dropped, so redirect_to is only added for non-blank text.
            if (StringUtils2.isBlank(redirectTo)) {
                redirectTo = null;
            }
            if (redirectTo != null) {
                bundle.putString("redirect_to", redirectTo);
            }
        }
        urlBuilder.setHostFromResource(R.string.bj2);
        urlBuilder.params = bundle;
        UrlHandlerRouter.getInstance().openUrl(context, urlBuilder.build());
    }

    /**
     * NORMAL mode maps to MOBILE and TELEVISION maps to CTV. Any other mode, or a manager that is
     * still unset, gives OTHER.
     */
    public static DeviceType getDeviceType() {
        UiModeManager manager = uiModeManager;
        if (manager != null) {
            int modeType = manager.getCurrentModeType();
            if (modeType != Configuration.UI_MODE_TYPE_NORMAL) {
                if (modeType != Configuration.UI_MODE_TYPE_TELEVISION) {
                    return DeviceType.OTHER;
                } else {
                    return DeviceType.CTV;
                }
            } else {
                return DeviceType.MOBILE;
            }
        } else {
            return DeviceType.OTHER;
        }
    }

    public void sendPageSource(Context context, Integer source) {
        SplitUtils.checkParameterNotNull(context, "context");
        // Flags 4 forces redirectTo to null and keeps the given source, because bit 2 is not set.
        AppBootstrap.sendPageEventWithDefaults(this, context, source, null, 4);
    }
}
