package mobi.renvitec.widget.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import belnotra.ActivityViewModels
import belnotra.BasePageActivity

/** The pages' base activity under the name callers use. */
typealias BaseFragmentActivity = BasePageActivity

/**
 * The activity's view model of type [VM], created with [factory] on first access when the
 * activity's store has none yet.
 */
inline fun <reified VM : ViewModel> ComponentActivity.simpleViewModel(noinline factory: () -> VM): Lazy<VM> =
    lazy { ActivityViewModels.getVMWithFactory(this, VM::class.java, factory) }

/** The activity's view model of [modelClass], created through its no-argument constructor. */
fun <VM : ViewModel> ComponentActivity.getVM(modelClass: Class<VM>): VM =
    ActivityViewModels.getVM(this, modelClass)
