/*
 * Shows a full-screen popup window over a tapped view with three rating choices, and reports the
 * chosen UserRating, or null on cancel, through a RatingCallback. show stores the source view and
 * callback, then layoutItems places the icon and the three items at the view's screen position. It
 * picks left or right alignment and one of three vertical arrangements, moves the items to a
 * shared start point and animates them out. A global layout listener redoes the layout when the
 * orientation changes. dismiss fades everything out before the window really closes.
 */
package nl.torviren.thuis.misc.widget.rating

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.PopupWindow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.databinding.DataBindingUtil
import kotlin.math.roundToInt
import nl.torviren.thuis.R
import nl.torviren.thuis.binding.RatingPopupBinding
import nl.torviren.thuis.common.data.model.UserRating

/**
 * The content view is inflated once here and filled to the parent size both ways; the popup also
 * listens for global layout to catch orientation changes.
 */
class RatingPopup(context: Context) :
    PopupWindow(
        RatingPopupBinding.inflate(LayoutInflater.from(context)).root,
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT
    ), ViewTreeObserver.OnGlobalLayoutListener {

    interface RatingCallback {
        /**
         * Receives a UserRating for a choice and null when the cancel icon is tapped.
         */
        fun onRatingSelected(rating: UserRating?)
    }

    /**
     * Binds the already inflated content view; the `!!` throws if the layout has no data binding.
     */
    val binding: RatingPopupBinding = DataBindingUtil.bind<RatingPopupBinding>(contentView)!!
    /**
     * Set by show; layoutItems, dismiss and onGlobalLayout all read it, so calling any of them
     * before show throws UninitializedPropertyAccessException.
     */
    private lateinit var openedFromView: View
    private lateinit var callback: RatingCallback
    /**
     * Overwritten by show with the real orientation; onGlobalLayout compares against it.
     */
    private var orientation: Int = Configuration.ORIENTATION_LANDSCAPE

    companion object {}

    init {
        binding.starThree.icon.setImageResource(R.drawable.ic_vector_rate_love)
        binding.starTwo.icon.setImageResource(R.drawable.ic_vector_rate_like)
        binding.starOne.icon.setImageResource(R.drawable.ic_vector_rate_dislike)
        binding.starThree.message.setText(R.string.rating_love)
        binding.starTwo.message.setText(R.string.rating_like)
        binding.starOne.message.setText(R.string.rating_dislike)
        val res = binding.root.resources
        // Elevation follows list order (starOne 0, starTwo 1, starThree 2), so starThree draws on
        // top while the items overlap at the animation start.
        listOf(binding.starOne, binding.starTwo, binding.starThree).forEachIndexed { index, part ->
            part.message.alpha = 0f
            part.root.setOnClickListener { onRatingClicked(it) }
            part.root.elevation = index.toFloat()
        }
        binding.iconImage.setOnClickListener { onCancelClick(it) }
        binding.root.setOnClickListener { onBackgroundClick(it) }
        // Lets the window's content extend beyond the screen edges.
        isClippingEnabled = false
    }

    private fun onCancelClick(view: View) {
        callback.onRatingSelected(null)
        dismiss()
    }

    /**
     * Closes without calling the callback, unlike the cancel icon.
     */
    private fun onBackgroundClick(it: View) {
        dismiss()
    }

    private fun dismissAfterAnimation() {
        // Reaches PopupWindow's own dismiss, skipping the overriding fade-out.
        super.dismiss()
    }

    private fun layoutItems() {
        val location = IntArray(2)
        openedFromView.getLocationOnScreen(location)
        // Left alignment when the view starts in the left half of its grandparent, e.g. x 300 in a
        // 1080-wide grandparent gives 300 < 540. The cast throws if that grandparent is not a
        // View.
        val alignLeft = location[0] < (openedFromView.parent.parent as View).width / 2

        val wantizedForCorrectSpinnerDropdown = listOf(
            binding.starOne,
            binding.starTwo,
            binding.starThree
        )
        // Within each item, anchors the icon to the near side and puts the message on the far side
        // of it, so text always grows away from the chosen edge.
        for (w in wantizedForCorrectSpinnerDropdown) {
            val constraintSet = ConstraintSet()
            constraintSet.clone(w.root)
            if (alignLeft) {
                constraintSet.clear(w.icon.id, ConstraintSet.RIGHT)
                constraintSet.clear(w.message.id, ConstraintSet.RIGHT)
                constraintSet.connect(w.icon.id, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
                constraintSet.connect(w.message.id, ConstraintSet.LEFT, w.icon.id, ConstraintSet.RIGHT)
            } else {
                constraintSet.clear(w.icon.id, ConstraintSet.LEFT)
                constraintSet.clear(w.message.id, ConstraintSet.LEFT)
                constraintSet.connect(w.message.id, ConstraintSet.RIGHT, w.icon.id, ConstraintSet.LEFT)
                constraintSet.connect(w.icon.id, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
            }
            constraintSet.applyTo(w.root)
        }

        val constraintSet = ConstraintSet()
        constraintSet.clone(binding.root as ConstraintLayout)
        // Margins equal to the view's screen coordinates place the popup icon over openedFromView,
        // given the window covers the screen from its origin.
        constraintSet.setMargin(binding.iconImage.id, ConstraintSet.LEFT, (location[0]))
        constraintSet.setMargin(binding.iconImage.id, ConstraintSet.TOP, (location[1]))

        val h = openedFromView.resources.getDimensionPixelOffset(R.dimen.rating_popup_item_height)
        val o = openedFromView.resources.getDimensionPixelOffset(R.dimen.rating_popup_item_spacing)
        // Uses the content view's height when there is one, else the full display height.
        val s = findContentView(openedFromView)?.height ?: Resources.getSystem().displayMetrics.heightPixels
        // Picks an arrangement from the view's y position. With h = 100 and s = 1600: y 500 gives
        // centered (500 > 200, 1100 > 200); y 150 gives below; y 1500 gives above, because 100 is
        // not > 200. Each branch returns a lambda that sets the start translations.
        val animate: () -> Unit = when {
            // Centered needs room for two items on both sides of the icon.
            location[1] > h * 2 && s - location[1] > h * 2 -> {
                /*show centered on the icon*/
                constraintSet.connect(binding.starTwo.root.id, ConstraintSet.TOP, binding.iconImage.id, ConstraintSet.TOP)
                constraintSet.connect(binding.starTwo.root.id, ConstraintSet.BOTTOM, binding.iconImage.id, ConstraintSet.BOTTOM)
                constraintSet.connect(binding.starThree.root.id, ConstraintSet.BOTTOM, binding.starTwo.root.id, ConstraintSet.TOP, o)
                constraintSet.connect(binding.starOne.root.id, ConstraintSet.TOP, binding.starTwo.root.id, ConstraintSet.BOTTOM, o)
                constraintSet.clear(binding.starThree.root.id, ConstraintSet.TOP)
                constraintSet.clear(binding.starOne.root.id, ConstraintSet.BOTTOM)
                if (alignLeft) {

                    constraintSet.clear(binding.starThree.root.id, ConstraintSet.RIGHT)
                    constraintSet.clear(binding.starTwo.root.id, ConstraintSet.RIGHT)
                    constraintSet.clear(binding.starOne.root.id, ConstraintSet.RIGHT)
                    // The left offsets step h, 1.5h, h, so the middle item sticks out.
                    constraintSet.connect(binding.starThree.root.id, ConstraintSet.LEFT, binding.iconImage.id, ConstraintSet.LEFT, h)
                    constraintSet.connect(binding.starTwo.root.id, ConstraintSet.LEFT, binding.iconImage.id, ConstraintSet.LEFT, (h * 1.5).roundToInt())
                    constraintSet.connect(binding.starOne.root.id, ConstraintSet.LEFT, binding.iconImage.id, ConstraintSet.LEFT, h)
                } else {
                    constraintSet.setMargin(binding.starThree.root.id, ConstraintSet.RIGHT, (h * 0.5).roundToInt())
                    constraintSet.setMargin(binding.starTwo.root.id, ConstraintSet.RIGHT, (h))
                    constraintSet.setMargin(binding.starOne.root.id, ConstraintSet.RIGHT, (h * 0.5).roundToInt())
                }
                {
                    if (alignLeft) {
                        binding.starThree.root.translationX = -(h * 0.5).toFloat()
                        binding.starTwo .root.translationX = -(h * 1f).toFloat()
                        binding.starOne .root.translationX = -(h * 0.5).toFloat()
                    } else {
                        binding.starThree.root.translationX = (h * 1.5).toFloat()
                        binding.starTwo .root.translationX = (h * 2f).toFloat()
                        binding.starOne .root.translationX = (h * 1.5).toFloat()
                    }
                    binding.starThree.root.translationY = (h + o).toFloat()
                    binding.starOne .root.translationY = -(h + o).toFloat()
                }
            }
            // Reached when the view is within two item heights of the top; the items run downward
            // from the icon.
            location[1] <= h * 2 -> {
                /*show below*/
                constraintSet.connect(binding.starThree.root.id, ConstraintSet.TOP, binding.iconImage.id, ConstraintSet.TOP)
                constraintSet.connect(binding.starTwo.root.id, ConstraintSet.TOP, binding.starThree.root.id, ConstraintSet.BOTTOM, o)
                constraintSet.connect(binding.starOne.root.id, ConstraintSet.TOP, binding.starTwo.root.id, ConstraintSet.BOTTOM, o)
                constraintSet.clear(binding.starThree.root.id, ConstraintSet.BOTTOM)
                constraintSet.clear(binding.starTwo.root.id, ConstraintSet.BOTTOM)
                constraintSet.clear(binding.starOne.root.id, ConstraintSet.BOTTOM)
                if (alignLeft) {
                    constraintSet.clear(binding.starThree.root.id, ConstraintSet.RIGHT)
                    constraintSet.clear(binding.starTwo.root.id, ConstraintSet.RIGHT)
                    constraintSet.clear(binding.starOne.root.id, ConstraintSet.RIGHT)
                    // Offsets step 1.5h, h, 0.5h, so the column leans away from the edge as it
                    // descends.
                    constraintSet.connect(binding.starThree.root.id, ConstraintSet.LEFT, binding.iconImage.id, ConstraintSet.LEFT, (h * 1.5).roundToInt())
                    constraintSet.connect(binding.starTwo.root.id, ConstraintSet.LEFT, binding.iconImage.id, ConstraintSet.LEFT, h)
                    constraintSet.connect(binding.starOne.root.id, ConstraintSet.LEFT, binding.iconImage.id, ConstraintSet.LEFT, (h * 0.5).roundToInt())
                } else {
                    constraintSet.setMargin(binding.starThree.root.id, ConstraintSet.RIGHT, h)
                    constraintSet.setMargin(binding.starTwo.root.id, ConstraintSet.RIGHT, (h * 0.5).roundToInt())
                    constraintSet.setMargin(binding.starOne.root.id, ConstraintSet.RIGHT, 0)
                }
                {
                    if (alignLeft) {
                        binding.starThree.root.translationX = -(h * 1f).toFloat()
                        binding.starTwo .root.translationX = -(h * 0.5).toFloat()
                        binding.starOne .root.translationX = 0f
                    } else {
                        binding.starThree.root.translationX = (h * 2f).toFloat()
                        binding.starTwo .root.translationX = (h * 1.5).toFloat()
                        binding.starOne .root.translationX = (h * 1f).toFloat()
                    }
                    binding.starTwo .root.translationY = -(h + o).toFloat()
                    binding.starOne .root.translationY = -(h * 2f + o * 2).toFloat()
                }
            }
            else -> {
                /*show above*/
                constraintSet.connect(binding.starOne.root.id, ConstraintSet.BOTTOM, binding.iconImage.id, ConstraintSet.BOTTOM)
                constraintSet.connect(binding.starTwo.root.id, ConstraintSet.BOTTOM, binding.starOne.root.id, ConstraintSet.TOP, o)
                constraintSet.connect(binding.starThree.root.id, ConstraintSet.BOTTOM, binding.starTwo.root.id, ConstraintSet.TOP, o)
                constraintSet.clear(binding.starThree.root.id, ConstraintSet.TOP)
                constraintSet.clear(binding.starTwo.root.id, ConstraintSet.TOP)
                constraintSet.clear(binding.starOne.root.id, ConstraintSet.TOP)
                if (alignLeft) {
                    constraintSet.clear(binding.starThree.root.id, ConstraintSet.RIGHT)
                    constraintSet.clear(binding.starTwo.root.id, ConstraintSet.RIGHT)
                    constraintSet.clear(binding.starOne.root.id, ConstraintSet.RIGHT)
                    constraintSet.connect(binding.starThree.root.id, ConstraintSet.LEFT, binding.iconImage.id, ConstraintSet.LEFT, (h * 0.5).roundToInt())
                    constraintSet.connect(binding.starTwo.root.id, ConstraintSet.LEFT, binding.iconImage.id, ConstraintSet.LEFT, h)
                    constraintSet.connect(binding.starOne.root.id, ConstraintSet.LEFT, binding.iconImage.id, ConstraintSet.LEFT, (h * 1.5).roundToInt())
                } else {
                    constraintSet.setMargin(binding.starThree.root.id, ConstraintSet.RIGHT, 0)
                    constraintSet.setMargin(binding.starTwo.root.id, ConstraintSet.RIGHT, (h * 0.5).roundToInt())
                    constraintSet.setMargin(binding.starOne.root.id, ConstraintSet.RIGHT, (h))
                }
                {
                    if (alignLeft) {
                        binding.starThree .root.translationX = 0f
                        binding.starTwo .root.translationX = -(h * 0.5).toFloat()
                        binding.starOne .root.translationX = -(h * 1f).toFloat()
                    } else {
                        binding.starThree.root.translationX = (h).toFloat()
                        binding.starTwo .root.translationX = (h * 1.5).toFloat()
                        binding.starOne .root.translationX = (h * 2f).toFloat()
                    }
                    binding.starThree.root.translationY = (h * 2f + o * 2).toFloat()
                    binding.starTwo .root.translationY = (h + o).toFloat()
                }
            }
        }
        // The constraints go in first and the start translations after, so the animation in
        // animateIn runs from the collapsed point back to the constrained positions.
        constraintSet.applyTo(binding.root as ConstraintLayout)
        animate()
        // Gravity.CENTER with zero offsets on a match-parent window covers the whole screen, so
        // the margins set above count from the screen origin.
        showAtLocation(openedFromView, Gravity.CENTER, 0, 0)
        animateIn()
    }

    // Walks up the parents and returns the android.R.id.content view, or null if there is none.
    private fun findContentView(view: View): View? {
        // At the top of the hierarchy the parent is not a View, which ends the walk with null.
        return if (view.parent != null && view.parent is View) {
            if ((view.parent as View).id == android.R.id.content) {
                view.parent as View
            } else {
                findContentView(view.parent as View)
            }
        } else {
            null
        }
    }

    /**
     * Maps the clicked item root to its rating; any other view throws.
     */
    private fun onRatingClicked(view: View) {
        val rating = when (view) {
            binding.starThree.root -> UserRating.Love
            binding.starTwo .root -> UserRating.Like
            binding.starOne .root -> UserRating.Dislike
            else -> throw RuntimeException("Unexpected button: $view!")
        }

        // The callback runs before the fade-out starts.
        callback.onRatingSelected(rating)
        dismiss()
    }

    private fun animateIn() {
        // Fades the source view out while the overlay appears, so only the popup's copy of the
        // icon shows.
        openedFromView
            .animate()
            .alpha(0f)
            .setDuration(400)
            .start()
        binding.overlay
            .animate()
            .alpha(1f)
            .setDuration(300)
            .start()
        val boeky = listOf(binding.starOne, binding.starTwo, binding.starThree)
        // Animating every translation back to zero fans the items out from the collapsed point;
        // each message fades in 160 ms later.
        boeky.forEachIndexed { index, part ->
            part.root
                .animate()
                .translationX(0f)
                .translationY(0f)
                .setDuration(200)
            part.message
                .animate()
                .alpha(1f)
                .setStartDelay(160)
                .setDuration(200)
        }
    }

    override fun dismiss() {
        // Removes the layout listener first, so an orientation change during the fade cannot
        // relayout the closing popup.
        openedFromView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        openedFromView.animate().alpha(1f).setDuration(400).start()
        // The window only closes when the 150 ms fade ends; the source view is restored over 400
        // ms.
        binding.root.animate().alpha(0f).setDuration(150).withEndAction {
            dismissAfterAnimation()
        }.start()
    }

    /**
     * Both fields must be set before layoutItems, which reads them; the listener is added only
     * after the first layout.
     */
    fun show(fromView: View, ratingCallback: RatingCallback) {
        openedFromView = fromView
        callback = ratingCallback
        orientation = openedFromView.resources.configuration.orientation
        layoutItems()
        openedFromView.viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    /**
     * Runs on every global layout of the source view's tree, but relayouts only when the
     * orientation value differs from the stored one.
     */
    override fun onGlobalLayout() {
        val orientation = openedFromView.resources.configuration.orientation
        if (orientation != this.orientation) {
            this.orientation = orientation
            layoutItems()
        }
    }
}
