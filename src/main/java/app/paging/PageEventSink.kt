/*
 * Declares two suspending collect methods that each take a FlowType enum value.
 */
package app.paging

internal interface PageEventSink {
    enum class FlowType {
        PAGED_DATA_FLOW,
        PAGE_EVENT_FLOW
    }

    public suspend fun collectPagedDataFlow(flowType: FlowType)

    public suspend fun collectPageEventFlow(flowType: FlowType)
}
