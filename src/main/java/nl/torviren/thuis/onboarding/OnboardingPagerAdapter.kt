/*
 * Supplies three onboarding pages from the onboarding_titles and onboarding_subtitles string
 * arrays. It keeps a weak reference to the page at position 2, so refreshPaymentSubtitle can
 * replace that page's subtitle both in the array and in the live fragment.
 */
package nl.torviren.thuis.onboarding

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import java.lang.ref.WeakReference
import nl.torviren.thuis.R

class OnboardingPagerAdapter(private val context: Context, fragmentManager: FragmentManager) :
    FragmentPagerAdapter(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val titles: Array<String> = context.resources.getStringArray(R.array.onboarding_titles)
    private val subtitles: Array<String> = context.resources.getStringArray(R.array.onboarding_subtitles)
    /**
     * Weak, so the adapter does not keep the page alive on its own; it is set only when getItem
     * builds position 2.
     */
    private var fragmentRef: WeakReference<OnboardingFragment>? = null

    override fun getItemPosition(`object`: Any): Int {
        // For onboarding pages the stored position is returned instead of the base result, e.g. 2
        // for the third page.
        if (`object` is OnboardingFragment) return `object`.getPosition()
        return super.getItemPosition(`object`)
    }

    override fun getItem(position: Int): Fragment {
        val title = titles[position]
        val subtitle = subtitles[position]
        return OnboardingFragment.newInstance(title, subtitle, position).also { fragment ->
            if (position == 2) {
                fragmentRef = WeakReference(fragment)
            }
        }
    }

    override fun getCount() = 3

    fun refreshPaymentSubtitle() {
        // The array is updated first, so a page 2 built later also gets the new subtitle even
        // after the reference has been cleared.
        subtitles[2] = context.getString(R.string.onboarding_subtitle_3_payment_hidden)
        fragmentRef?.get()?.run { setSubtitle(subtitles[2]) }
    }
}
