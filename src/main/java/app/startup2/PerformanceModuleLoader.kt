/*
 * Builds the performance module's initializer by reflection with the application; a missing class,
 * a missing constructor or any failure inside it is silently ignored.
 */
package app.startup2

import android.app.Application

class PerformanceModuleLoader(private val app: WXApplication) : () -> Unit {
    override fun invoke() {
        try {
            val clazz = Class.forName("mobi.renvitec.performance.ModuleInitializer")
            val constructor = clazz.getConstructor(Application::class.java)
            constructor.newInstance(app)
        } catch (e: Throwable) {
            // the module may be absent
        }
    }
}
