package common

/** Told which user attribute was tapped. */
interface AttributeSelectionListener {
    fun onAttributeSelected(item: Any)
}
