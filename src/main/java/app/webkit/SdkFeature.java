/*
 * Describes a WebView feature that counts as supported when the device API level reaches the
 * subclass threshold, or when the WebView reports the feature's flag. Each constructor registers
 * the feature in a shared static set. The reported flags are read once from the WebView factory
 * into SupportedFlags, the first time that holder class is used.
 */
package app.webkit;

import android.os.Build;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public abstract class SdkFeature implements ConditionalFeature {
    public static final Set<SdkFeature> registeredFeatures = new HashSet();
    public final String featureName;
    public final String flagName;

    public static class Api23Feature extends SdkFeature {
        public Api23Feature(String name, String flag) {
            super(name, flag);
        }

        @Override // app.webkit.SdkFeature
        public final boolean isSupportedByVersion() {
            return Build.VERSION.SDK_INT >= 23;
        }
    }

    public static class Api24Feature extends SdkFeature {
        public Api24Feature(String name, String flag) {
            super(name, flag);
        }

        @Override // app.webkit.SdkFeature
        public final boolean isSupportedByVersion() {
            return Build.VERSION.SDK_INT >= 24;
        }
    }

    public static class Api26Feature extends SdkFeature {
        public Api26Feature(String name, String flag) {
            super(name, flag);
        }

        @Override // app.webkit.SdkFeature
        public final boolean isSupportedByVersion() {
            return Build.VERSION.SDK_INT >= 26;
        }
    }

    public static class Api27Feature extends SdkFeature {
        public Api27Feature(String name, String flag) {
            super(name, flag);
        }

        @Override // app.webkit.SdkFeature
        public final boolean isSupportedByVersion() {
            return Build.VERSION.SDK_INT >= 27;
        }
    }

    public static class Api28Feature extends SdkFeature {
        public Api28Feature(String name, String flag) {
            super(name, flag);
        }

        @Override // app.webkit.SdkFeature
        public final boolean isSupportedByVersion() {
            return Build.VERSION.SDK_INT >= 28;
        }
    }

    public static class Api29Feature extends SdkFeature {
        public Api29Feature(String name, String flag) {
            super(name, flag);
        }

        @Override // app.webkit.SdkFeature
        public final boolean isSupportedByVersion() {
            return Build.VERSION.SDK_INT >= 29;
        }
    }

    public static class Api33Feature extends SdkFeature {
        public Api33Feature(String name, String flag) {
            super(name, flag);
        }

        @Override // app.webkit.SdkFeature
        public final boolean isSupportedByVersion() {
            return Build.VERSION.SDK_INT >= 33;
        }
    }

    public static class NeverSupportedFeature extends SdkFeature {
        public NeverSupportedFeature(String name, String flag) {
            super(name, flag);
        }

        @Override // app.webkit.SdkFeature
        public final boolean isSupportedByVersion() {
            // This subclass depends entirely on the reported flags, because its version check is
            // always false.
            return false;
        }
    }

    public static class SupportedFlags {
        /**
         * Class initialisation is lazy, so the factory is first queried from
         * isEnabledForDebugBuild, which isSupported calls only when the version check fails; after
         * that the set stays fixed for the process.
         */
        public static final Set<String> flags = new HashSet(Arrays.asList(WebkitFactory.Holder.INSTANCE.getSupportedFeatures()));
    }

    public SdkFeature(String name, String flag) {
        this.featureName = name;
        this.flagName = flag;
        // Registration uses identity, so two features with the same name are both kept.
        registeredFeatures.add(this);
    }

    @Override
    public boolean isSupported() {
        // The version check runs first and short-circuits, so on API 28 an Api28Feature returns
        // true without touching the flag set.
        return isSupportedByVersion() || isEnabledForDebugBuild();
    }

    public abstract boolean isSupportedByVersion();

    // ":dev" flags only count on eng and userdebug builds
    public boolean isEnabledForDebugBuild() {
        // && binds tighter than ||. A plain flag counts on any build, while name + ":dev" also
        // needs one of the two build types; for example, flag "X" counts on a user build only if
        // "X" itself is reported.
        return SupportedFlags.flags.contains(this.flagName) || ("eng".equals(Build.TYPE) || "userdebug".equals(Build.TYPE)) && SupportedFlags.flags.contains(this.flagName + ":dev");
    }

    @Override
    public String getName() {
        return this.featureName;
    }
}
