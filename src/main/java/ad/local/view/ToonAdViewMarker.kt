package ad.local.view

/**
 * Marks a view that is itself an ad view (e.g. AdWebView); AdClickListener leaves such views
 * without the full click handling it gives other views.
 */
interface ToonAdViewMarker
