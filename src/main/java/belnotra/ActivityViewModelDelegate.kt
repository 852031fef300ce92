/*
 * Supplies the creation extras and view-model factory that an activity's view models are built
 * with, choosing one of two sources once per delegate. On API 26 and above, both values are read
 * straight from the activity. Below that, they are assembled by hand from the application, the
 * activity as saved-state and store owner, and the intent extras as default arguments. Callers go
 * through providerDelegate, which fixes the choice on first access.
 */
package belnotra

import android.os.Build
import androidx.activity.ComponentActivity
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import app.util2.AppHelper
import app.util2.SafeExecutor

class ActivityViewModelDelegate(val activity: ComponentActivity) {

    /**
     * Common view over the two sources, so callers read the extras and factory without knowing
     * which source was picked.
     */
    sealed interface ViewModelDefaultsProvider {
        val defaultViewModelCreationExtras: CreationExtras
        val defaultViewModelProviderFactory: ViewModelProvider.Factory
    }

    class ActivityDefaultsProvider(val activity: ComponentActivity) :
        ViewModelDefaultsProvider {
        override val defaultViewModelCreationExtras: CreationExtras
            get() {
                val extras =
                    MutableCreationExtras()
                extras[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY] =
                    AppHelper.getApplication()
                extras[androidx.lifecycle.SAVED_STATE_REGISTRY_OWNER_KEY] = activity

                extras[androidx.lifecycle.VIEW_MODEL_STORE_OWNER_KEY] = activity
                // The application key and both owner keys are set before this step, so the extras
                // still carry them when the intent or its extras are null and no default arguments
                // are added.
                SafeExecutor.executeSafely("ActivitySavedStateAdapter.extras.567") {
                    activity.intent?.extras?.let {
                        extras[androidx.lifecycle.DEFAULT_ARGS_KEY] = it
                    }
                }
                return extras
            }

        /**
         * Filled on the first factory read and reused after that, so the intent extras are
         * captured only once; a later intent is not seen by the factory.
         */
        var cachedFactory: ViewModelProvider.Factory? = null
        override val defaultViewModelProviderFactory: ViewModelProvider.Factory
            get() {
                cachedFactory ?: run {
                    val bundle = SafeExecutor.compute("ActivitySavedStateAdapter.factory.567") {
                        activity.intent?.extras
                    }
                    cachedFactory = SavedStateViewModelFactory(AppHelper.getApplication(), activity, bundle)
                }
                return cachedFactory!!
            }

    }

    class ComponentActivityDefaultsProvider(val activity: ComponentActivity) :
        ViewModelDefaultsProvider {
        override val defaultViewModelCreationExtras: CreationExtras
            get() = activity.defaultViewModelCreationExtras
        override val defaultViewModelProviderFactory: ViewModelProvider.Factory
            get() = activity.defaultViewModelProviderFactory
    }

    @JvmField val providerDelegate: Lazy<ViewModelDefaultsProvider> =
        lazy {
            // The activity's own defaults are used only on API 26 and above
            if (Build.VERSION.SDK_INT >= 26) {
                ComponentActivityDefaultsProvider(activity)
            } else {
                ActivityDefaultsProvider(activity)
            }
        }
}
