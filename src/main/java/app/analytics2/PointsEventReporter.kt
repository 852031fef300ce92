/*
 * Each function takes an event name with string properties and hands them to a different reporter.
 * None of them keeps state, so they may be called in any order, or together for the same event.
 */
package app.analytics2

import android.os.Bundle
import mobi.renvitec.common.event.EventReporter
import mobi.renvitec.module.base.sensors.AppQualityLogger

/**
 * Points events: quality logs, button clicks, and named events for the points tasks.
 */
object PointsEventReporter {

    fun reportPoints(
        eventName: String,
        properties: Map<String, String>
    ) {
        // The whole map goes into message as text. Only an "error_message" key is lifted into
        // errorMessage, which stays null when that key is absent.
        AppQualityLogger.logQuality(
            AppQualityLogger.Fields().apply {
                bizType = "points"
                description = eventName
                message = properties.toString()
                errorMessage = properties["error_message"]
            }
        )
    }

    fun sendEventBundle(
        eventName: String,
        properties: Map<String, String>
    ): Unit {
        val bundle = Bundle()
        properties.forEach { (key, value) ->
            bundle.putString(key, value)
        }
        EventReporter.reportButtonClick(eventName, bundle)
    }

    /**
     * Reports the named event with the properties as its parameters.
     */
    fun report(eventName: String, properties: Map<String, String>) {
        val builder = EventReporter.EventBuilder(eventName)
        properties.forEach { (key, value) -> builder.put(key, value) }
        builder.build()
    }
}
