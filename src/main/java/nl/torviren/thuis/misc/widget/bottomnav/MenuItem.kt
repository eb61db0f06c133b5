/*
 * Immutable description of one bottom-navigation entry: its id, title, Lottie animation, the
 * static drawables shown before and after the animation, and an optional click hook. Value
 * equality and hashing cover all six constructor values, so two items match only when every one of
 * them matches. The hook is compared with its own equals and hashed with its own hashCode.
 */
package nl.torviren.thuis.misc.widget.bottomnav

import androidx.annotation.DrawableRes

class MenuItem(
	val id: Int,
	val title: Int,
	val animationResource: Int,
	@DrawableRes val startFrame:Int,
	@DrawableRes val endFrame:Int,
	/**
	 * When set and returning true, the default selection handling of a click is skipped
	 */
	val overrideFragmentClick: (() -> Boolean)? = null
) {

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is MenuItem) return false

		if (id != other.id) return false
		if (title != other.title) return false
		if (animationResource != other.animationResource) return false
		if (startFrame != other.startFrame) return false
		if (endFrame != other.endFrame) return false
		if (overrideFragmentClick != other.overrideFragmentClick) return false

		return true
	}

	override fun hashCode(): Int {
		var result = id
		result = 31 * result + title
		result = 31 * result + animationResource
		result = 31 * result + startFrame
		result = 31 * result + endFrame
		// A null hook adds 0, so an item without a hook hashes only from its five integer values.
		result = 31 * result + (overrideFragmentClick?.hashCode() ?: 0)
		return result
	}

	override fun toString(): String {
		return "PatheBottomNavigationMenuItem(id=$id, title=$title, animationResource=$animationResource, startFrame=$startFrame, endFrame=$endFrame, overrideFragmentClick=$overrideFragmentClick)"
	}


}
