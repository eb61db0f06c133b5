/*
 * One onboarding page. newInstance packs a title, subtitle and position into the arguments, and
 * onViewCreated binds the title as secondary text and the subtitle as primary text, takes the
 * view's alpha from OnboardingActivity and, after layout, may show a divider. The pager adapter
 * reads the position through getPosition and swaps the subtitle through setSubtitle, which also
 * rewrites the argument so a rebuilt view shows the new text.
 */
package nl.torviren.thuis.onboarding

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.core.view.doOnPreDraw
import nl.torviren.thuis.R
import nl.torviren.thuis.base.BaseBindingFragment
import nl.torviren.thuis.binding.TwoLineBinding
import timber.log.Timber

class OnboardingFragment : BaseBindingFragment<TwoLineBinding>() {

    override val layoutResId = R.layout.fragment_onboarding

    /**
     * Read from the arguments on first use and kept afterwards; requireArguments throws if the
     * fragment has no arguments.
     */
    private val positionLazy = lazy { requireArguments().getInt(KEY_POSITION) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            // The !! throws if the title or subtitle key is missing from the arguments.
            val secondaryText = this@OnboardingFragment.arguments?.getString(KEY_TITLE)!!
            setSecondaryText(secondaryText)
            val primaryText = this@OnboardingFragment.arguments?.getString(KEY_SUBTITLE)!!
            setPrimaryText(primaryText)
        }
        view.alpha = (requireActivity() as OnboardingActivity).getFragmentAlpha(this)
        // Screen positions exist only after layout, so the overlap check waits for the label's
        // next pre-draw pass.
        binding.secondaryLabel.doOnPreDraw { updateTitleFader() }
    }

    /**
     * Detaching and reattaching in one transaction rebuilds this fragment's view, so onViewCreated
     * runs again for the new configuration.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        activity?.supportFragmentManager
                ?.beginTransaction()
                ?.detach(this)
                ?.attach(this)
                ?.commit()
    }

    fun getPosition() = positionLazy.value

    fun setSubtitle(newSubtitle: String) {
        // onViewCreated reads the subtitle from the arguments, so storing it there keeps the new
        // text when the view is rebuilt.
        arguments?.putString(KEY_SUBTITLE, newSubtitle)
        binding.setPrimaryText(newSubtitle)
    }

    private fun updateTitleFader() {
        val isTablet = resources.getBoolean(R.bool.isTablet)
        val isLandscape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        if (!isTablet && !isLandscape) {
            val location = IntArray(2)
            binding.secondaryLabel.getLocationOnScreen(location)
            val titleTextY = location[1]
            val poster1ContainerTextY = requireActivity().findViewById<View>(R.id.poster_1_container)
            poster1ContainerTextY.getLocationOnScreen(location)
            // The divider shows when the label's top lies above the poster container's bottom,
            // e.g. a label at y 400 against a container at y 100 with height 500 overlaps, as 400
            // < 600.
            if (titleTextY < location[1] + poster1ContainerTextY.height) {
                binding.divider.visibility = View.VISIBLE
            }
        } else Timber.i("Poster fader not required, we are on tablet or in landscape")
    }

    companion object Factory {
        private const val KEY_TITLE = "title"
        private const val KEY_SUBTITLE = "subtitle"
        private const val KEY_POSITION = "position"

        fun newInstance(title: String, subtitle: String, position: Int): OnboardingFragment {
            val bundle = Bundle()
            bundle.putString(KEY_TITLE, title)
            bundle.putString(KEY_SUBTITLE, subtitle)
            bundle.putInt(KEY_POSITION, position)
            return OnboardingFragment().apply { arguments = bundle }
        }
    }
}
