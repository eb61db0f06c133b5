// Stands in for FragNav (com.ncapdevi:frag-nav), not served by Maven Central: one root fragment per tab.
package com.ncapdevi.fragnav

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

class FragNavController(private val fragmentManager: FragmentManager, private val containerId: Int) {

    var rootFragments: List<Fragment>? = null

    var currentStackIndex = 0
        private set

    fun initialize(index: Int = 0, savedInstanceState: Bundle? = null) {
        showTab(savedInstanceState?.getInt(KEY_INDEX, index) ?: index)
    }

    /**
     * An index past the root fragments makes FragNav throw IndexOutOfBoundsException; here every
     * tab is detached and the index is still stored as current.
     */
    fun switchTab(index: Int) {
        if (index != currentStackIndex) showTab(index)
    }

    fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(KEY_INDEX, currentStackIndex)
    }

    /** Detaches the other tabs' fragments; attaches this tab's, added on first use. */
    private fun showTab(index: Int) {
        val roots = rootFragments ?: return
        val transaction = fragmentManager.beginTransaction()
        roots.indices.forEach { i ->
            val existing = fragmentManager.findFragmentByTag(tag(i))
            when {
                i != index -> if (existing != null && !existing.isDetached) transaction.detach(existing)
                existing == null -> transaction.add(containerId, roots[i], tag(i))
                else -> transaction.attach(existing)
            }
        }
        transaction.commitNow()
        currentStackIndex = index
    }

    private fun tag(index: Int) = "fragnav_tab_$index"

    private companion object {
        const val KEY_INDEX = "fragnav_current_index"
    }
}
