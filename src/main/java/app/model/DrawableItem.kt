/*
 * Holds one drawable entry (icon, action, tint, optional badge and title, selected and enabled
 * flags) with value-style equality, so two items built from the same parts compare equal and hash
 * alike in sets and maps.
 */
package app.model

import android.graphics.drawable.Drawable

class DrawableItem(
	override val icon: Drawable,
	override val action: ItemAction,
	val tint: Tint,
	val badge: Badge?,
	val title: String?,
	val selected: Boolean,
	val enabled: Boolean
) : ItemBase() {
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		// Tint is matched by reference while every other field uses equals; a null badge or title
		// matches only another null.
		return other is DrawableItem &&
			icon == other.icon &&
			action == other.action &&
			tint === other.tint &&
			badge == other.badge &&
			title == other.title &&
			selected == other.selected &&
			enabled == other.enabled
	}

	override fun hashCode(): Int {
		var result = icon.hashCode()
		result = 31 * result + action.hashCode()
		result = 31 * result + tint.hashCode()
		// A null badge or title adds 0, so items differing only in which of them is null can still
		// collide.
		result = 31 * result + (badge?.hashCode() ?: 0)
		result = 31 * result + (title?.hashCode() ?: 0)
		result = 31 * result + selected.hashCode()
		result = 31 * result + enabled.hashCode()
		return result
	}
}
