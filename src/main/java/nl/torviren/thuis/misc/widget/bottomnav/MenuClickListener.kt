/*
 * Callback contract for reporting a selected menu position and its menu id.
 */
package nl.torviren.thuis.misc.widget.bottomnav

interface MenuClickListener {
	fun onMenuClick(position: Int, menuId: Int)
}
