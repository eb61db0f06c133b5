/*
 * Bottom navigation bar that builds one inflated item view per MenuItem and keeps each item's
 * child views in parallel lists indexed by menu position. setMenu stores the items and rebuilds
 * everything. getItemView, setNotificationDotVisible and setSelected index those lists, so they
 * need a built menu. A click goes through setSelected, which may hand off to the item's hook.
 * Otherwise updateSelection swaps the old item back to its static frame, plays the new item's
 * Lottie animation, and posts the listener call. updateColors recolors background, titles, icons
 * and dots, either at once or through a 300 ms ARGB animation, and onMeasure resizes items from
 * the measured width.
 */
package nl.torviren.thuis.misc.widget.bottomnav

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Parcelable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils

import com.airbnb.lottie.LottieAnimationView

import com.google.android.material.animation.ArgbEvaluatorCompat

import nl.torviren.thuis.R
import nl.torviren.thuis.common.data.model.ColorScheme

class PatheBottomNavigationView(ctx: Context, attrs: AttributeSet) : FrameLayout(ctx, attrs) {

	/**
	 * Starting background passed to updateColors when the bar is built.
	 */
	private val backgroundColor = Color.BLACK
	var selectedItem = 0
		private set
	/**
	 * Divisor for phone item widths; it starts from a styled attribute, and setMenu replaces it
	 * with the number of items.
	 */
	private var menuSize = 1

	// width of the root
	private var measuredWidth = 0
	/**
	 * All seven lists below line up by index with menu position; buildNavbar clears and refills
	 * the view lists in menu order.
	 */
	private val menus = arrayListOf<MenuItem>()
	private val itemContainers = arrayListOf<ConstraintLayout>()
	private val icons = arrayListOf<LottieAnimationView>()
	private val iconFrames = arrayListOf<AppCompatImageView>()
	private val titles = arrayListOf<TextView>()
	private val selectionDots = arrayListOf<View>()
	private val notificationDots = arrayListOf<AppCompatImageView>()
	private var menuClickListener: MenuClickListener? = null

	private var inactiveColor = Color.DKGRAY
	private var activeColor = Color.BLUE
	private var iconColor = Color.WHITE

	private var fallbackColor = Color.WHITE

	@ColorInt
	private val selectedIconColor = ContextCompat.getColor(context, R.color.highlight_yellow)

	/**
	 * Pixel height shared by the fade view and the item row.
	 */
	private var itemHeight = 64f

	private lateinit var navbarContainer : LinearLayout
	private lateinit var extraColorFadeView : View

	/**
	 * Kept so the next updateColors can cancel a color animation that is still running.
	 */
	private var colorAnimator: ValueAnimator? = null
	private val argbEvaluator = ArgbEvaluatorCompat()

	init {
		// read the custom attributes
		readStyledAttributes(attrs)
	}

	/**
	 * When an item's Lottie animation ends, shows that item's end-frame drawable in the static
	 * image view.
	 */
	class IconResetListener(private val iconFrame:AppCompatImageView, private val menuItem: MenuItem): AnimatorListenerAdapter() {
		override fun onAnimationEnd(animation: Animator) {
			iconFrame.setImageResource(menuItem.endFrame)
			iconFrame.visibility = View.VISIBLE
		}
	}

	/**
	 * Reads menus[selectedItem] first, so the lists must already be built. If newPosition equals
	 * the current item, that item is reset and then its animation is played again.
	 */
	private fun updateSelection(newPosition:Int) {
		val previousPos = selectedItem
		val previousMenuItem = menus[previousPos]

		// deselect old
		icons[previousPos].cancelAnimation()

		icons[previousPos].setProgress(0f)
		icons[previousPos].visibility = View.GONE
		// reset back to non selection
		iconFrames[previousPos].setImageResource(previousMenuItem.startFrame)
		iconFrames[previousPos].visibility = View.VISIBLE

		titles[previousPos].animate().translationY(0f).alpha(1f).setDuration(200).start()
		selectionDots[previousPos].animate().translationY(100f).setDuration(200).start()
		// Hidden at once, so the old dot's 100 px slide-down is not seen.
		selectionDots[previousPos].visibility = View.GONE

		titles[previousPos].visibility = View.VISIBLE


		// The new item's still-unselected filter is read before it is overwritten; the old item
		// then takes it and drops the highlight.
		val unselectedFilter = iconFrames[newPosition].colorFilter
		iconFrames[previousPos].colorFilter = unselectedFilter
		iconFrames[newPosition].setColorFilter(selectedIconColor)

		iconFrames[newPosition].visibility = View.GONE
		icons[newPosition].visibility = View.VISIBLE
		icons[newPosition].playAnimation()

		// pushing out the title and pushing in the dot and moving up
		titles[newPosition].animate().translationY(64f).alpha(0f).setDuration(80).start()
		selectionDots[newPosition].animate().translationY(20f).setDuration(225).start()
		selectionDots[newPosition].visibility = View.VISIBLE

		selectedItem = newPosition
	}

	private fun readStyledAttributes(attrs: AttributeSet){
		val typedArray = context.obtainStyledAttributes(attrs, R.styleable.BottomNavBar)
		val defaultItemHeight = resources.getDimension(R.dimen.bottom_nav_height)
		// Styleable entries are read by index. Each value falls back to the given default when the
		// attribute is absent; item height falls back to the bottom_nav_height dimension.
		menuSize = typedArray.getInt(3, 1)
		inactiveColor = typedArray.getColor(2, Color.DKGRAY)
		iconColor = typedArray.getColor(5, Color.DKGRAY)
		fallbackColor = typedArray.getColor(1, Color.WHITE)
		activeColor = typedArray.getColor(0, Color.WHITE)
		itemHeight = typedArray.getDimension(4, defaultItemHeight)
		typedArray.recycle()
	}

	private fun selectAndNotify(position: Int, menuItem: MenuItem) {
		updateSelection(position)
		// Handler() binds to the calling thread's looper, so the listener runs on a later turn of
		// that queue, after the selection visuals have started.
		Handler().post({
			notifyMenuClick(position, menuItem)
		})
	}

	private fun notifyMenuClick(position: Int, menuItem: MenuItem) {
		menuClickListener?.onMenuClick(position, menuItem.id)
	}

	private fun updateItemWidths() {
		// Tablets use a fixed dimension; otherwise width is split evenly, e.g. 1080 px across 4
		// items gives 270 px each.
		val menuItemWidth = when {
			context.resources.getBoolean(R.bool.isTablet) -> resources.getDimensionPixelSize(R.dimen.bottom_nav_width)
			else -> measuredWidth/menuSize
		}

		for (container in itemContainers) {
			container.layoutParams = LinearLayout.LayoutParams(
				menuItemWidth, ViewGroup.LayoutParams.MATCH_PARENT
			)
			container.invalidate()
		}
		invalidate()
	}

	private fun onColorAnimationUpdate(textColorScheme : ColorScheme, scrollProgress : Float, animator: ValueAnimator) {
		// ValueAnimator.ofArgb yields packed color Ints, so the cast holds.
		val colorValue = animator.animatedValue as Int
		applyColors(colorValue, textColorScheme, scrollProgress)
	}

	/**
	 * Light returns iconColor unchanged. Any other scheme blends from black at alpha 179 (progress
	 * 0) to iconColor (progress 1); at 0.5 the result is halfway between them.
	 */
	private fun ColorScheme.titleColor(scrollProgress : Float) : Int =
		when {
			this == ColorScheme.Light -> iconColor
			else -> {
				val darkTextBackgroundColor = ColorUtils.setAlphaComponent(Color.BLACK, 179)
				argbEvaluator.evaluate(scrollProgress, darkTextBackgroundColor, iconColor)
			}
		}

	/**
	 * Needs extraColorFadeView, so it can only run once buildNavbar has started. Any background
	 * alpha is replaced with 250, and notification dot borders are stroked in that same color.
	 */
	private fun applyColors(currentBackgroundColor:Int, textScheme:ColorScheme, scrollProgress: Float) {
		val opaqueColor = ColorUtils.setAlphaComponent(currentBackgroundColor, 250)
		setBackgroundColor(opaqueColor)

		val textColor = textScheme.titleColor(scrollProgress)
		for (title in titles) {
			title.setTextColor(textColor)
		}

		val notificationDotBorderSize = resources.getDimensionPixelOffset(R.dimen.menu_notification_icon_stroke_width)
		for (notificationDot in notificationDots) {
			// Notification dot images and selection dot backgrounds are cast to GradientDrawable;
			// any other drawable type in the item layout throws ClassCastException.
			val notificationIcon = notificationDot.drawable as GradientDrawable
			notificationIcon.setStroke(notificationDotBorderSize, opaqueColor)
		}

		if (textScheme == ColorScheme.Light) {
			extraColorFadeView.setBackgroundColor(ColorUtils.setAlphaComponent(Color.BLACK, 51))
		} else {
			// white at about 10% alpha
			val scrollBackgroundStartColor = ColorUtils.setAlphaComponent(Color.WHITE, 25)
			// black at 20% alpha
			val scrollBackgroundEndColor = ColorUtils.setAlphaComponent(Color.BLACK, 51)

			val result = argbEvaluator.evaluate(scrollProgress, scrollBackgroundStartColor, scrollBackgroundEndColor)
			extraColorFadeView.setBackgroundColor(result)
		}

		// The selected item keeps the highlight color; every other frame follows the title color.
		for ((index, iconFrame) in iconFrames.withIndex()) {
			if (index == selectedItem) {
				iconFrame.setColorFilter(selectedIconColor)
			} else {
				iconFrame.setColorFilter(textColor)
			}
		}

		// Light uses white dots; other schemes blend from black to white as scrollProgress goes
		// from 0 to 1.
		val selectionDotColor = if (textScheme == ColorScheme.Light) {
			Color.WHITE
		} else {
			argbEvaluator.evaluate(scrollProgress, Color.BLACK, Color.WHITE)
		}

		for (dot in selectionDots) {
			val shapeDrawable = dot.background as GradientDrawable
			shapeDrawable.setColor(selectionDotColor)
		}
	}

	private fun buildNavbar() {
		// A second setMenu rebuilds the bar from scratch.
		removeAllViews()
		iconFrames.clear()
		icons.clear()
		titles.clear()
		selectionDots.clear()
		notificationDots.clear()
		itemContainers.clear()

		extraColorFadeView = View(context)

		// Added first, so it draws beneath the item row at the same height.
		addView(extraColorFadeView, LayoutParams(LayoutParams.MATCH_PARENT, itemHeight.toInt()))

		navbarContainer = LinearLayout(context)
		navbarContainer.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, itemHeight.toInt())
		navbarContainer.orientation = LinearLayout.HORIZONTAL
		navbarContainer.gravity = Gravity.CENTER

		// Runs before any item views exist, so it only colors the background and the fade view.
		// Items keep their layout colors until the next updateColors.
		updateColors(backgroundColor, ColorScheme.Light, 0f, false)

		for ((index, menuItem ) in menus.withIndex()) {
			// inflate the view container within this linear layout.
			val inflater = LayoutInflater.from(context)
			val itemView = inflater.inflate(
				R.layout.bottom_nav_item_container,
				navbarContainer,
				false
			)

			itemView.id = menuItem.id
			// The container takes the menu id, so it can be found by that id in the hierarchy.
			itemContainers.add(index, itemView as ConstraintLayout)

			// pull out the following items.
			val icon = itemView.findViewById<LottieAnimationView>(R.id.icon)
			val iconFrame = itemView.findViewById<AppCompatImageView>(R.id.icon_frame)

			// Fresh ids keep each inflated copy from repeating the shared layout ids.
			iconFrame.id = View.generateViewId()
			icon.id = View.generateViewId()

			iconFrame.setImageResource(menuItem.startFrame)

			icon.addAnimatorListener(IconResetListener(iconFrame, menuItem))

			// selectedItem survives rebuilds, so the item at that index starts out animated and
			// has its static frame hidden.
			if (selectedItem == index) {
				// hide the image, show the Lottie view.
				iconFrame.visibility = View.GONE
				// set the Lottie animation resource of this item
				icon.setAnimation(menuItem.animationResource)
				icon.setRepeatCount(0)
				icon.progress = 0f
				icon.playAnimation()
			} else {
				icon.setAnimation(menuItem.animationResource)
				icon.progress = 0f
				iconFrame.visibility = View.VISIBLE
			}
			icons.add(index, icon)
			iconFrames.add(index, iconFrame)

			val title = itemView.findViewById<TextView>(R.id.icon_label)
			title.setText(menuItem.title)
			titles.add(index, title)

			val selectionDot = itemView.findViewById<View>(R.id.icon_selection_dot)
			selectionDots.add(index, selectionDot)

			val notificationDot = itemView.findViewById<AppCompatImageView>(R.id.notification_dot)
			notificationDots.add(index, notificationDot)

			// index is captured per item and routes the click through setSelected, so the item's
			// hook is honored.
			itemView.setOnClickListener { onItemClicked(index, it) }

			navbarContainer.addView(itemView)
		}

		addView(navbarContainer)
	}

	private fun onItemClicked(index: Int, itemView: View) {
		setSelected(index)
	}

	fun getItemView(position:Int) : View {
		return itemContainers[position]
	}

	fun updateColors(@ColorInt color:Int, textColorScheme: ColorScheme, scrollOffset: Float, animated: Boolean) {
		// Any running color animation is cancelled first, so animations never overlap.
		this.colorAnimator?.cancel()
		if (animated) {
			// The animation starts from the current background color when it is a ColorDrawable,
			// or from black otherwise. scrollOffset stays fixed for the whole animation.
			val currentBackgroundColor = (background as? ColorDrawable)?.color ?: Color.BLACK
			val colorAnimator: ValueAnimator = ValueAnimator.ofArgb(currentBackgroundColor, color)
			colorAnimator.duration = 300
			colorAnimator.addUpdateListener { animation -> onColorAnimationUpdate(textColorScheme, scrollOffset, animation) }
			colorAnimator.start()
			this.colorAnimator = colorAnimator
		} else {
			applyColors(color, textColorScheme, scrollOffset)
		}
	}

	fun setNotificationDotVisible(position: Int, enabled: Boolean) {
		val notificationDot = notificationDots[position]
		val setVisible = enabled
		val wasVisible = notificationDot.visibility == View.VISIBLE

		// Returns when the dot already matches the request. Showing grows the dot from scale 0
		// over 200 ms; hiding shrinks it and sets GONE at the end.
		if (setVisible == wasVisible) return

		if (setVisible) {
			notificationDot.scaleX = 0f
			notificationDot.scaleY = 0f
			notificationDot.visibility = View.VISIBLE
			notificationDot.animate()
				.scaleX(1f)
				.scaleY(1f)
				.setDuration(200)
				.withEndAction(null)
				.start()
		} else {
			notificationDot.animate()
				.scaleX(0f)
				.scaleY(0f)
				.setDuration(200)
				.withEndAction { notificationDot.visibility = View.GONE }
				.start()
		}
	}

	override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
		// Takes both spec sizes whatever the measure mode, lets FrameLayout measure its children,
		// then resizes items from the new width.
		val specWidth = MeasureSpec.getSize(widthMeasureSpec)
		setMeasuredDimension(specWidth, MeasureSpec.getSize(heightMeasureSpec))
		super.onMeasure(widthMeasureSpec, heightMeasureSpec)
		this.measuredWidth = specWidth
		updateItemWidths()
	}

	/**
	 * After a restore, every Lottie icon goes back to its first frame.
	 */
	override fun onRestoreInstanceState(state: Parcelable?) {
		super.onRestoreInstanceState(state)
		// reset the icon animations
		for (icon in icons) {
			icon.progress = 0f
		}
	}

	fun setMenu(menus: List<MenuItem>) {
		this.menus.clear()
		this.menus.addAll(menus)
		menuSize = this.menus.size
		// Runs before buildNavbar replaces the containers, so the new containers get their widths
		// on the next measure pass.
		updateItemWidths()
		buildNavbar()
		invalidate()
	}

	fun setMenuClickListener(listener: MenuClickListener) {
		menuClickListener = listener
	}

	fun setRippleDrawable(rippleDrawable: Int) {
		// Only applies to the current containers; each one gets its own drawable, and a later
		// setMenu discards them.
		for (itemContainer in itemContainers) {
			itemContainer.background = ContextCompat.getDrawable(context, rippleDrawable)
		}
		invalidate()
	}

	/**
	 * A negative position throws when menus is read. A position at or past the menu size is
	 * ignored. When the item's override returns true, this returns early, so neither the visuals
	 * nor selectedItem change.
	 */
	fun setSelected(position: Int) {
		if (menus.size > position) {
			val overrideFragmentClick = menus[position].overrideFragmentClick
			if (overrideFragmentClick != null) {
				if (overrideFragmentClick()) {
					return
				}
			}
			// Visuals change and selectedItem is set inside updateSelection; the listener hears of
			// the click later through the posted callback.
			selectAndNotify(position, menus[position])
			selectedItem = position
		}
	}
}
