package app.widgets

import java.text.NumberFormat
import java.util.Locale

/** A count with thousands separators, e.g. 12345 gives "12,345". */
fun formatCount(count: Int): String = NumberFormat.getIntegerInstance(Locale.US).format(count)
