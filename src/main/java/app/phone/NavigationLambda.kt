/*
 * Navigation option callbacks picked by variant: 0 does nothing and returns null, 1 marks a
 * pop-up-to as inclusive, and any other variant pops back to splash_route, configured by the
 * shared variant-1 instance ARG_2.
 */
package app.phone

import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder

class NavigationLambda(
	private val variant: Int,
): (Any?) -> Any? {
	@Suppress("UNCHECKED_CAST")
	override fun invoke(arg: Any?): Any? {
		when (variant) {
			0 -> { return null }
			1 -> {
				val options = arg as PopUpToBuilder
				options.inclusive = true
				return Unit
			}
			else -> {
				// pop back to the splash route, removing it as well
				val root = arg as NavOptionsBuilder
				root.popUpTo("splash_route", ARG_2 as PopUpToBuilder.() -> Unit)
				return Unit
			}
		}
	}

	companion object {
		val ARG_1 = NavigationLambda(0)

		val ARG_2 = NavigationLambda(1)

		val ARG_3 = NavigationLambda(2)
	}
}
