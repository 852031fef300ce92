package pelvavex

/**
 * Lazy log text for a vendor whose supplier is not ready, so its load is given up.
 */
class CategoryPickerDialog(private val bean: AdBean) : () -> String {
    override fun invoke(): String = "supplier not ready <- $bean"
}
