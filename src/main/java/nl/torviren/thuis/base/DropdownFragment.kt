/*
 * Shows a content fragment inside a full-screen frame, with an arrow pointing at an anchor view
 * and the card placed beside that anchor. Callers hand over the anchor and the content with
 * setAnchor and setContentFragment before the fragment attaches. onAttach adds the content to the
 * child fragment manager and reads its preferred width, and onViewCreated applies that width.
 * layoutArrows then picks one of four arrows and sets the container padding, gravity and arrow
 * margins from the anchor's position on screen, and it runs again on every configuration change. A
 * tap outside the card dismisses the dropdown.
 */
package nl.torviren.thuis.base

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import nl.torviren.thuis.R
import nl.torviren.thuis.binding.DropdownBaseBinding

class DropdownFragment : BaseBindingSupportFragment<DropdownBaseBinding>() {
    override val layoutResId = R.layout.dialog_nesting_dropdown
    /**
     * Automatic lets layoutArrows choose between a side arrow and a top or bottom arrow from the
     * orientation and the anchor's position.
     */
    private var arrowDirection: ArrowDirection = ArrowDirection.Automatic
    /**
     * Null means no arrow: the card is centred with no padding; onDestroyView resets it to null.
     */
    private var anchorView: View? = null
    /**
     * Pixel width for the card, taken from the content in onAttach and used once in onViewCreated.
     */
    private var fixedWidth: Int? = null
    /**
     * Held only until onAttach adds it to the child fragment manager, then cleared.
     */
    private var contentFragment: Fragment? = null

    /**
     * Takes a View so it can be passed as a click-listener method reference; the view is ignored.
     */
    private fun dismissOnClick(view: View) {
        dismiss()
    }

    @SuppressLint("RtlHardcoded")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The width from the content's dialogWidth overrides the card's layout width, then is
        // cleared so it is applied only once.
        fixedWidth?.let {
            val layoutParams = binding.containingCard.layoutParams
            layoutParams.width = it
            binding.containingCard.layoutParams = layoutParams
            fixedWidth = null
        }
        layoutArrows(view)
        // A tap on the surrounding full-screen container dismisses; the card's own listener keeps
        // taps on the card from doing so.
        binding.dropdownContainer.setOnClickListener(::dismissOnClick)
        binding.containingCard.setOnClickListener(::ignoreClick)
    }

    private fun layoutArrows(view: View) {
        val arrowToAnchorPosition = IntArray(2)
        // With no anchor the array stays at 0,0; the branch below then ignores the position.
        anchorView?.getLocationOnScreen(arrowToAnchorPosition)
        val screenWidth = view.resources.displayMetrics.widthPixels
        val screenHeight = view.resources.displayMetrics.heightPixels
        val x = arrowToAnchorPosition[0]
        val y = arrowToAnchorPosition[1]
        val width = anchorView?.width ?: 0
        val height = anchorView?.height ?: 0
        val halfArrowSize = resources.getDimensionPixelOffset(R.dimen.dropdown_arrow_size) / 2
        // 2 is Configuration.ORIENTATION_LANDSCAPE.
        val isLandscape = resources.configuration.orientation == 2
        val viewCenterX = x + width / 2
        val viewCenterY = y + height / 2
        val sideDistanceVertical = resources.getDimensionPixelOffset(R.dimen.dropdown_side_distance_vertical)
        // The top padding clears the status bar plus the same side gap used at the bottom.
        val topDistance = getStatusBarHeight() + sideDistanceVertical
        var gravity: Int
        if (anchorView == null) {
            binding.arrowRight.visibility = View.GONE
            binding.arrowLeft.visibility = View.GONE
            binding.arrowTop.visibility = View.GONE
            binding.arrowBottom.visibility = View.GONE
            gravity = Gravity.CENTER
            binding.dropdownContainer.setPadding(0, 0, 0, 0)
        } else {
            var textGravity = Gravity.TOP
            var arrowLeftRightGravity = Gravity.LEFT
            // Side arrows are used when asked for, or in Automatic mode in landscape when the
            // anchor's centre lies outside the middle 40–60% of the screen width. Otherwise a top
            // or bottom arrow is used, including for Top.
            if (arrowDirection == ArrowDirection.Left || arrowDirection == ArrowDirection.Right || (arrowDirection == ArrowDirection.Automatic && isLandscape && (viewCenterX !in (screenWidth * 0.4).toInt()..(screenWidth * 0.6).toInt()))) {
                // The right arrow is chosen when asked for, or whenever the anchor's centre is
                // right of the screen middle, even if Left was passed.
                if (arrowDirection == ArrowDirection.Right || viewCenterX > screenWidth / 2) {
                    binding.arrowRight.visibility = View.VISIBLE
                    binding.arrowLeft.visibility = View.GONE
                    binding.arrowTop.visibility = View.GONE
                    binding.arrowBottom.visibility = View.GONE
                    val padding = binding.dropdownContainer.paddingTop
                    // The right padding ends the card 10% of the anchor width right of the
                    // anchor's left edge. For example, with screen 1080, x 800 and width 200, the
                    // padding is 260, so the content ends at 820.
                    binding.dropdownContainer.setPadding(0, padding, screenWidth - x - (width * 0.1).toInt(), binding.dropdownContainer.paddingBottom)
                    arrowLeftRightGravity = Gravity.RIGHT
                } else {
                    binding.arrowLeft.visibility = View.VISIBLE
                    binding.arrowRight.visibility = View.GONE
                    binding.arrowTop.visibility = View.GONE
                    binding.arrowBottom.visibility = View.GONE
                    val padding = binding.dropdownContainer.paddingTop
                    // The left padding puts the card's left edge 10% of the anchor width inside
                    // the anchor's right edge.
                    binding.dropdownContainer.setPadding(x + (width * 0.9).toInt(), padding, 0, binding.dropdownContainer.paddingBottom)
                    arrowLeftRightGravity = Gravity.LEFT
                }

                // An anchor in the middle 40–60% of the height centres the card vertically, so the
                // arrow margins only offset it from that centre.
                if (viewCenterY in (screenHeight * 0.4).toInt()..(screenHeight * 0.6).toInt()) {
                    gravity = arrowLeftRightGravity or Gravity.CENTER_VERTICAL
                    if (y < screenHeight / 2) {
                        // This is the centre of the padded area, (top padding + screen − bottom
                        // padding) / 2, minus the anchor's centre. For example, with screen 2000,
                        // side gap 40 and top 100, the centre is 1030; an anchor at y 900 with
                        // height 100 gives 1030 − 950 = 80.
                        val verticalBiasTop = (screenHeight - sideDistanceVertical + topDistance) / 2 - y - height / 2
                        val layoutParamsLeft = binding.arrowLeft.layoutParams as LinearLayout.LayoutParams
                        layoutParamsLeft.bottomMargin = verticalBiasTop
                        layoutParamsLeft.topMargin = 0
                        binding.arrowLeft.layoutParams = layoutParamsLeft
                        val layoutParamsRight = binding.arrowRight.layoutParams as LinearLayout.LayoutParams
                        layoutParamsRight.bottomMargin = verticalBiasTop
                        layoutParamsRight.topMargin = 0
                        binding.arrowRight.layoutParams = layoutParamsRight
                    } else {
                        // Mirror of the case above for an anchor in the lower half: the anchor's
                        // centre minus the padded-area centre goes into the top margin.
                        val verticalBiasBottom = y - (screenHeight - sideDistanceVertical + topDistance) / 2 + height / 2
                        val layoutParamsLeft = binding.arrowLeft.layoutParams as LinearLayout.LayoutParams
                        layoutParamsLeft.topMargin = verticalBiasBottom
                        layoutParamsLeft.bottomMargin = 0
                        binding.arrowLeft.layoutParams = layoutParamsLeft
                        val layoutParamsRight = binding.arrowRight.layoutParams as LinearLayout.LayoutParams
                        layoutParamsRight.topMargin = verticalBiasBottom
                        layoutParamsRight.bottomMargin = 0
                        binding.arrowRight.layoutParams = layoutParamsRight
                    }
                } else if (viewCenterY > screenHeight * 0.5) {
                    // The arrow's distance from the padded bottom edge equals the anchor centre's
                    // distance from it, less half the arrow. For example, with screen 2000, y
                    // 1500, height 100, gap 40 and half-arrow 12, it is 398.
                    gravity = arrowLeftRightGravity or Gravity.BOTTOM
                    val verticalBiasBottom = (screenHeight - y - sideDistanceVertical - halfArrowSize - height / 2)
                    val layoutParamsLeft = binding.arrowLeft.layoutParams as LinearLayout.LayoutParams
                    layoutParamsLeft.bottomMargin = verticalBiasBottom
                    layoutParamsLeft.topMargin = 0
                    binding.arrowLeft.layoutParams = layoutParamsLeft
                    val layoutParamsRight = binding.arrowRight.layoutParams as LinearLayout.LayoutParams
                    layoutParamsRight.bottomMargin = verticalBiasBottom
                    layoutParamsRight.topMargin = 0
                    binding.arrowRight.layoutParams = layoutParamsRight
                } else {
                    gravity = arrowLeftRightGravity or Gravity.TOP
                    // Same idea measured from the top padding: the anchor centre's offset below
                    // topDistance, less half the arrow, so the arrow's middle lines up with the
                    // anchor's middle.
                    val verticalBiasTop = (y - topDistance - halfArrowSize + height / 2)
                    val layoutParamsLeft = binding.arrowLeft.layoutParams as LinearLayout.LayoutParams
                    layoutParamsLeft.topMargin = verticalBiasTop
                    layoutParamsLeft.bottomMargin = 0
                    binding.arrowLeft.layoutParams = layoutParamsLeft
                    val layoutParamsRight = binding.arrowRight.layoutParams as LinearLayout.LayoutParams
                    layoutParamsRight.topMargin = verticalBiasTop
                    layoutParamsRight.bottomMargin = 0
                    binding.arrowRight.layoutParams = layoutParamsRight
                }
                // Only the vertical padding is replaced here; the left or right padding set above
                // stays.
                binding.dropdownContainer.setPadding(binding.dropdownContainer.paddingLeft, topDistance, binding.dropdownContainer.paddingRight, sideDistanceVertical)
            } else {
                // The top arrow is used unless Bottom was requested, when the anchor's centre is
                // in the upper half (the exact middle counts as upper).
                if (arrowDirection != ArrowDirection.Bottom && viewCenterY <= screenHeight / 2) {
                    binding.arrowTop.visibility = View.VISIBLE
                    binding.arrowLeft.visibility = View.GONE
                    binding.arrowBottom.visibility = View.GONE
                    binding.arrowRight.visibility = View.GONE
                    // The top padding puts the card's top edge 10% of the anchor height above
                    // the anchor's bottom edge.
                    binding.dropdownContainer.setPadding(binding.dropdownContainer.paddingLeft, y + (height * 0.9).toInt(), binding.dropdownContainer.paddingRight, sideDistanceVertical)
                } else {
                    binding.arrowBottom.visibility = View.VISIBLE
                    binding.arrowLeft.visibility = View.GONE
                    binding.arrowTop.visibility = View.GONE
                    binding.arrowRight.visibility = View.GONE
                    // The bottom padding ends the card 10% of the anchor height below the anchor's
                    // top edge, and the content is then aligned to the bottom.
                    binding.dropdownContainer.setPadding(binding.dropdownContainer.paddingLeft, topDistance, binding.dropdownContainer.paddingRight, screenHeight - y - (0.1 * height).toInt())
                    textGravity = Gravity.BOTTOM
                }

                // The horizontal middle band is wider (30–70%) than the 40–60% bands used for the
                // side-arrow choice.
                if (viewCenterX in (screenWidth * 0.3).toInt()..(screenWidth * 0.7).toInt()) {
                    gravity = textGravity or Gravity.CENTER_HORIZONTAL
                    if (x < screenWidth / 2) {
                        // Distance from the screen centre to the anchor centre, used as a right
                        // margin to pull the centred arrow toward an anchor left of centre.
                        val horizontalBiasLeft = screenWidth / 2 - x - width / 2
                        val layoutParamsTop = binding.arrowTop.layoutParams as LinearLayout.LayoutParams
                        layoutParamsTop.rightMargin = horizontalBiasLeft
                        layoutParamsTop.leftMargin = 0
                        binding.arrowTop.layoutParams = layoutParamsTop
                        val layoutParamsBottom = binding.arrowBottom.layoutParams as LinearLayout.LayoutParams
                        layoutParamsBottom.rightMargin = horizontalBiasLeft
                        layoutParamsBottom.leftMargin = 0
                        binding.arrowBottom.layoutParams = layoutParamsBottom
                    } else {
                        // Mirror for an anchor right of centre: the offset becomes a left margin
                        // instead.
                        val horizontalBiasRight = x - screenWidth / 2 + width / 2
                        val layoutParamsTop = binding.arrowTop.layoutParams as LinearLayout.LayoutParams
                        layoutParamsTop.leftMargin = horizontalBiasRight
                        layoutParamsTop.rightMargin = 0
                        binding.arrowTop.layoutParams = layoutParamsTop
                        val layoutParamsBottom = binding.arrowBottom.layoutParams as LinearLayout.LayoutParams
                        layoutParamsBottom.leftMargin = horizontalBiasRight
                        layoutParamsBottom.rightMargin = 0
                        binding.arrowBottom.layoutParams = layoutParamsBottom
                    }
                } else if (viewCenterX > screenWidth * 0.5) {
                    val horizontalDistanceDips = resources.getDimensionPixelOffset(R.dimen.dropdown_side_distance_horizontal)
                    // The horizontal padding replaces any left/right padding, so the card keeps a
                    // fixed gap from the right screen edge.
                    binding.dropdownContainer.setPadding(0, binding.dropdownContainer.paddingTop, horizontalDistanceDips, binding.dropdownContainer.paddingBottom)
                    gravity = textGravity or Gravity.RIGHT
                    // Gives the arrow's right margin from the padded right edge to the anchor's
                    // centre, less half the arrow, so the arrow points at the anchor's middle.
                    val horizontalBiasRight = (screenWidth - x - horizontalDistanceDips - halfArrowSize - width / 2)
                    val layoutParamsTop = binding.arrowTop.layoutParams as LinearLayout.LayoutParams
                    layoutParamsTop.rightMargin = horizontalBiasRight
                    layoutParamsTop.leftMargin = 0
                    binding.arrowTop.layoutParams = layoutParamsTop
                    val layoutParamsBottom = binding.arrowBottom.layoutParams as LinearLayout.LayoutParams
                    layoutParamsBottom.rightMargin = horizontalBiasRight
                    layoutParamsBottom.leftMargin = 0
                    binding.arrowBottom.layoutParams = layoutParamsBottom
                } else {
                    val horizontalDistanceDips = resources.getDimensionPixelOffset(R.dimen.dropdown_side_distance_horizontal)
                    binding.dropdownContainer.setPadding(horizontalDistanceDips, binding.dropdownContainer.paddingTop, 0, binding.dropdownContainer.paddingBottom)
                    gravity = textGravity or Gravity.LEFT
                    // Same calculation from the left padding: the anchor centre's offset past the
                    // gap, less half the arrow.
                    val horizontalBiasLeft = (x - horizontalDistanceDips - halfArrowSize + width / 2)
                    val layoutParamsTop = binding.arrowTop.layoutParams as LinearLayout.LayoutParams
                    layoutParamsTop.leftMargin = horizontalBiasLeft
                    layoutParamsTop.rightMargin = 0
                    binding.arrowTop.layoutParams = layoutParamsTop
                    val layoutParamsBottom = binding.arrowBottom.layoutParams as LinearLayout.LayoutParams
                    layoutParamsBottom.leftMargin = horizontalBiasLeft
                    layoutParamsBottom.rightMargin = 0
                    binding.arrowBottom.layoutParams = layoutParamsBottom
                }
            }
        }
        // Both containers get the same gravity so the card and its arrows align the same way.
        binding.dropdownContainer.gravity = gravity
        binding.innerDropdownContainer.gravity = gravity
    }

    // Consumes clicks on the card so they don't reach the dismissing container
    private fun ignoreClick(view: View) {}

    /**
     * Looks up the platform's status_bar_height dimension by name; getIdentifier returns 0 when it
     * is missing, and the height then stays 0.
     */
    fun getStatusBarHeight(): Int {
        var result = 0
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId)
        }
        return result
    }

    /**
     * Must be called before the view is created, because layoutArrows reads the anchor in
     * onViewCreated.
     */
    fun setAnchor(anchorWidget: View, arrowDirection: ArrowDirection) {
        anchorView = anchorWidget
        this.arrowDirection = arrowDirection
    }

    /**
     * Must be set before attach, because onAttach is where the content is added.
     */
    fun setContentFragment(fragment: Fragment) {
        contentFragment = fragment
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        contentFragment?.let { fragment ->
            if (fragment.targetFragment != null) {
                setTargetFragment(fragment.targetFragment, fragment.targetRequestCode)
                fragment.setTargetFragment(null, 0)
            }

            if (fragment is NestingDialogs.IdProvider) {
                fragment.dialogWidth?.let { fixedWidth = it }
            }

            // commit() is asynchronous; the content appears in fragment_container once the
            // transaction runs.
            val transaction = childFragmentManager.beginTransaction()
            transaction.add(R.id.fragment_container, fragment).commit()

            // Cleared so a later onAttach does not add the same fragment a second time.
            contentFragment = null
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Repeats the whole layout with the new screen size and orientation; requireView throws if
        // there is no view at this point.
        layoutArrows(requireView())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // STYLE_NO_FRAME with the full-screen dropdown style lets the container cover the screen,
        // so a tap anywhere outside the card reaches the dismissing listener.
        setStyle(STYLE_NO_FRAME, R.style.Dialog_FullScreenDropDown)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference to the anchor, which belongs to another view hierarchy; any later
        // layout treats the dropdown as having no anchor.
        anchorView = null
    }

    enum class ArrowDirection {
        Left,
        Right,
        Top,
        Bottom,
        Automatic,
    }
}
