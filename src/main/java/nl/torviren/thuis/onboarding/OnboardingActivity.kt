/*
 * Runs the onboarding screen: a ViewPager of onboarding pages over a backdrop of eight movie
 * posters that scroll endlessly in three rows, while the background tint cycles between two colors
 * taken from the poster collection. The collection comes from the launching intent or, failing
 * that, from the view model's LiveData, and applyCollection feeds it to the tint colors and the
 * Glide poster loads. Pager scrolling becomes a pixel offset, pageOffset, which updateAlphas turns
 * into fades and translations of the poster containers and the device and payment illustrations.
 * On landscape start and on every orientation flip, updateLayout rewires the constraints with a
 * ConstraintSet, rescales the posters and restarts the row animators, which this activity owns and
 * cancels on destroy. The buttons lead to login, registration or the main screen and forward promo
 * colors; a remote payment integration level below Full rewires them.
 */
package nl.torviren.thuis.onboarding

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.core.view.marginBottom
import androidx.core.view.marginLeft
import androidx.core.view.marginRight
import androidx.core.view.marginTop
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import nl.torviren.thuis.R
import nl.torviren.thuis.base.BaseBindingActivity
import nl.torviren.thuis.base.NestingDialogs
import nl.torviren.thuis.binding.OnboardingBaseBinding
import nl.torviren.thuis.common.analytics.ImageSize
import nl.torviren.thuis.common.analytics.RemoteConfigService
import nl.torviren.thuis.common.analytics.applyFormat
import nl.torviren.thuis.common.data.model.Collection
import nl.torviren.thuis.common.data.model.ColorScheme
import nl.torviren.thuis.common.data.model.Movie
import nl.torviren.thuis.data.inject.GlideUtils
import nl.torviren.thuis.main.MainActivity
import nl.torviren.thuis.onboarding.registration.RegistrationDisabledDialog
import nl.torviren.thuis.screen.Screen
import nl.torviren.thuis.user.login.LoginActivity
import nl.torviren.thuis.user.registration.RegistrationActivity
import timber.log.Timber
import java.util.Locale
import kotlin.math.pow

/**
 * Orientation is tracked by hand: onConfigurationChanged reruns updateLayout only on a real flip,
 * because updateLayout transposes the poster margins and biases every time it runs, and two calls
 * in a row on the same orientation would leave the grid on the wrong axes.
 */
class OnboardingActivity : BaseBindingActivity<OnboardingBaseBinding>() {

    /**
     * Shared by every animator and poster fade in this class: the linear interpolator gives the
     * rows a constant speed, and the evaluator blends the two tint colors.
     */
    companion object {
        private val interpolator = LinearInterpolator()
        private val colorEvaluator = ArgbEvaluator()
    }

    override val layoutResId: Int = R.layout.activity_onboarding

    /**
     * Horizontal scroll of the pager as a negative pixel count: 0 on the first page, -1200 when a
     * 1000 px wide pager is 20% past its second page. It is kept in pixels, so updateLayout
     * converts it to a fraction and back when the pager width changes.
     */
    private var pageOffset: Float = 0f
    private var isLandscape: Boolean = false
    /**
     * Target scale most recently applied by resizeLayout; 1 means the poster containers still have
     * their inflated sizes. Each resize multiplies the current params by the new target divided by
     * this value.
     */
    private var scaleFactor = 1f

    /**
     * Endpoints of the background tint cycle driven by row one; both stay white until a collection
     * supplies colors.
     */
    private var primaryColor: Int = Color.WHITE
    private var secondaryColor: Int = Color.WHITE
    private var pageBackgroundColor: Int = Color.WHITE
    private var currentColor: Int = Color.WHITE

    private val viewModel by viewModels<OnboardingViewModel> { appComponent.viewModelFactory() }

    /**
     * Row animators started by startRowAnimations; they repeat forever, so the list is cancelled
     * and emptied before new ones start and cancelled again in onDestroy.
     */
    private val runningAnimators = mutableListOf<ValueAnimator>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupWindowInsets()

        binding.pager.adapter = OnboardingPagerAdapter(this, supportFragmentManager)
        binding.pageIndicator.setViewPager(binding.pager)

        // Read once here; later orientation changes come through onConfigurationChanged, which
        // compares against this value.
        isLandscape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

        // The top 20 collection may be handed over by the previous activity.
        val top20 = intent.getParcelableExtra<Collection>("top_20_collection")
        // Runs before any observer exists, so without the extra the colors reset to white and no
        // posters load until the view model delivers a collection.
        applyCollection(top20)

        setupPager()

        setupClickListeners()

        // Only without a handed-over collection is the film slot requested; each collection it
        // posts replaces the tint colors and reloads the posters.
        if (top20 == null) {
            viewModel.collectionLiveData.observe(this, Observer {
                applyCollection(it)
            })

            viewModel.loadFilmSlot()
        }

        // Loaded in every case; its text and background colors are read back when opening login,
        // registration or the main screen.
        viewModel.loadPromoBanner()

        // updateLayout reads the pager width and the containers' layout params, so it runs at once
        // only if the root is laid out with no layout pending; otherwise it waits for the next
        // layout pass, and the listener removes itself so it fires once.
        if (isLandscape) {
            val binding = binding.root
            if (ViewCompat.isLaidOut(binding) && !binding.isLayoutRequested) {
                updateLayout()
            } else {
                binding.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                        v.removeOnLayoutChangeListener(this)
                        updateLayout()
                    }
                })
            }
        } else {
            // Portrait keeps the inflated constraints, so only the rows and the poster scale need
            // setting up here.
            startRowAnimations()
            resizeLayout()
        }

        // Full leaves the buttons as setupClickListeners made them; any other level rewires them
        // through updateButtons.
        viewModel.remoteConfigLiveData.observe(this, Observer { level ->
            if (level != RemoteConfigService.PaymentIntegrationLevel.Full) {
                updateButtons(level)
            }
        })
    }

    /**
     * Called when the activity handles configuration changes itself. Changes that keep the
     * orientation return early, so the transposition in updateLayout is never applied twice on the
     * same axis.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        val isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
        if (this.isLandscape == isLandscape) return

        this.isLandscape = isLandscape

        updateLayout()
    }

    override fun onDestroy() {
        // The row animators repeat forever, so they are stopped with the screen.
        runningAnimators.forEach { it.cancel() }
        super.onDestroy()
    }

    /**
     * Returns 1 only for the fragment whose position equals the pager's current item and 0 for all
     * others, so neighbouring pages report themselves hidden even while partly scrolled into view.
     */
    fun getFragmentAlpha(fragment: OnboardingFragment): Float {
        val currentItem = binding.pager.currentItem
        // Only the fragment on the current page is fully visible.
        return if (fragment.getPosition() == currentItem) 1f else 0f
    }

    /**
     * Row one holds the posters at indices 0 and 5, so the tint cycles between the backgrounds of
     * those two movies. A missing collection, movie or color gives white, while a string
     * Color.parseColor cannot read makes it throw. The # is prefixed here, so the value must be
     * bare hex such as FF8800.
     */
    private fun applyCollection(collection: Collection?) {
        primaryColor = collection?.movies?.getOrNull(0)?.backgroundColor?.let { Color.parseColor("#$it") } ?: Color.WHITE
        secondaryColor = collection?.movies?.getOrNull(5)?.backgroundColor?.let { Color.parseColor("#$it") } ?: Color.WHITE
        pageBackgroundColor = ContextCompat.getColor(this, R.color.onboarding_page_background)
        currentColor = primaryColor
        loadPosters(collection)
    }

    /**
     * Lets the layout extend under the status and navigation bars, then keeps the login button,
     * the top poster container, the look-around button and the pager clear of them by turning the
     * insets into margins.
     */
    private fun setupWindowInsets() {
        binding.rootLayout.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION

        ViewCompat.setOnApplyWindowInsetsListener(binding.rootLayout) { _, insets ->
            val statusBarHeight = insets.systemWindowInsetTop
            val bottomNavbarHeight = insets.systemWindowInsetBottom

            (binding.buttonLogin.layoutParams as ViewGroup.MarginLayoutParams).also {
                // Recomputed from the dimension resource on every dispatch, so repeated inset
                // passes do not stack; a 24 px default and a 63 px status bar give 87 px.
                it.topMargin = resources.getDimensionPixelOffset(R.dimen.onboarding_button_login_default_top_margin) + statusBarHeight
                binding.buttonLogin.layoutParams = it
            }

            (binding.poster1Container.layoutParams as ViewGroup.MarginLayoutParams).also {
                it.topMargin = statusBarHeight
                binding.poster1Container.layoutParams = it
            }

            (binding.buttonLookAround.layoutParams as ViewGroup.MarginLayoutParams).also {
                it.bottomMargin = bottomNavbarHeight
                binding.buttonLookAround.layoutParams = it
            }

            (binding.pager.layoutParams as ViewGroup.MarginLayoutParams).also {
                it.topMargin = statusBarHeight
                it.bottomMargin = bottomNavbarHeight
                binding.pager.layoutParams = it
            }
            insets.consumeSystemWindowInsets()
            insets
        }

        // Requests a fresh inset pass so the listener above runs for the current window.
        ViewCompat.requestApplyInsets(binding.rootLayout)
    }

    /**
     * Rewires the constraints for the current orientation: first resizes the posters and restarts
     * the rows for the new screen, then clones the root's constraints, changes them and applies
     * them. In landscape the buttons, pager and indicator start at the center guideline while the
     * device and payment art and the posters end at it, so the art fills the left half; portrait
     * ties both back to the parent edges.
     */
    @SuppressWarnings("MagicNumber")
    private fun updateLayout() {
        resizeLayout()
        startRowAnimations()
        val constraintSet = ConstraintSet()
        constraintSet.clone(binding.rootLayout)

        if (isLandscape) {
            constraintSet.connect(binding.registerButton.id, ConstraintSet.LEFT, binding.centerGuideline.id, ConstraintSet.LEFT)
            constraintSet.connect(binding.buttonLookAround.id, ConstraintSet.LEFT, binding.centerGuideline.id, ConstraintSet.LEFT)
            constraintSet.connect(binding.pager.id, ConstraintSet.LEFT, binding.centerGuideline.id, ConstraintSet.LEFT)
            constraintSet.connect(binding.pageIndicator.id, ConstraintSet.LEFT, binding.centerGuideline.id, ConstraintSet.LEFT)

            constraintSet.connect(binding.deviceShowcase.id, ConstraintSet.RIGHT, binding.centerGuideline.id, ConstraintSet.RIGHT, binding.deviceShowcase.marginLeft)
            constraintSet.connect(binding.devicesBlob.id, ConstraintSet.RIGHT, binding.centerGuideline.id, ConstraintSet.RIGHT, binding.devicesBlob.marginLeft)
            constraintSet.connect(binding.paymentsBlobs.id, ConstraintSet.RIGHT, binding.centerGuideline.id, ConstraintSet.RIGHT, binding.paymentsBlobs.marginLeft)
            constraintSet.connect(binding.tabletLandscapeDeviceBlobs.id, ConstraintSet.RIGHT, binding.centerGuideline.id, ConstraintSet.RIGHT, binding.tabletLandscapeDeviceBlobs.marginLeft)
            constraintSet.connect(binding.paymentOptions.id, ConstraintSet.RIGHT, binding.centerGuideline.id, ConstraintSet.RIGHT, binding.paymentOptions.marginLeft)
            constraintSet.connect(binding.lock.id, ConstraintSet.RIGHT, binding.centerGuideline.id, ConstraintSet.RIGHT, binding.lock.marginLeft)
            constraintSet.connect(binding.deviceIcons.id, ConstraintSet.RIGHT, binding.centerGuideline.id, ConstraintSet.RIGHT, binding.deviceIcons.marginLeft)
            constraintSet.setVerticalBias(binding.paymentsBlobs.id, 0.50f)
            constraintSet.setVerticalBias(binding.paymentOptions.id, 0.50f)
            constraintSet.setVerticalBias(binding.deviceIcons.id, 0.60f)
            constraintSet.setVerticalBias(binding.devicesBlob.id, 0.90f)

            val posterContainers = listOf(
                binding.poster1Container,
                binding.posterTwoContainer,
                binding.posterThreeContainer,
                binding.posterFourContainer,
                binding.posterFiveContainer,
                binding.posterSixContainer,
                binding.posterSevenContainer,
                binding.posterEightContainer
            )

            // Each container is transposed: top and bottom margins move to left and right, left
            // and right to top and bottom, and the vertical bias becomes a horizontal one through
            // bias * 4 - 0.25, so 0.2 becomes 0.55. Because the margins are read from the current
            // params, every call swaps the axes again.
            posterContainers.forEach { container ->
                val params = container.layoutParams as ConstraintLayout.LayoutParams

                val marginLeft = params.leftMargin
                val marginRight = params.rightMargin
                val marginTop = params.topMargin
                val marginBottom = params.bottomMargin
                val verticalBias = params.verticalBias

                constraintSet.connect(container.id, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, marginTop)
                constraintSet.connect(container.id, ConstraintSet.RIGHT, binding.centerGuideline.id, ConstraintSet.RIGHT, marginBottom)
                constraintSet.connect(container.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, marginLeft)
                constraintSet.connect(container.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, marginRight)
                constraintSet.setHorizontalBias(container.id, verticalBias * 4 - 0.25f)
                constraintSet.setVerticalBias(container.id, 0.50f)
            }
            // This device art is shown only in the landscape arrangement and set GONE in portrait.
            constraintSet.setVisibility(binding.tabletLandscapeDeviceBlobs.id, View.VISIBLE)
        } else {
            constraintSet.connect(binding.registerButton.id, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
            constraintSet.connect(binding.buttonLookAround.id, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
            constraintSet.connect(binding.pager.id, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
            constraintSet.connect(binding.pageIndicator.id, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)

            constraintSet.connect(binding.deviceShowcase.id, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0)
            constraintSet.connect(binding.devicesBlob.id, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0)
            constraintSet.connect(binding.paymentsBlobs.id, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0)
            constraintSet.connect(binding.tabletLandscapeDeviceBlobs.id, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0)
            constraintSet.connect(binding.paymentOptions.id, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0)
            constraintSet.connect(binding.lock.id, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0)
            constraintSet.connect(binding.deviceIcons.id, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0)

            constraintSet.setVerticalBias(binding.paymentsBlobs.id, 0.25f)
            constraintSet.setVerticalBias(binding.devicesBlob.id, 0.4f)
            constraintSet.setVerticalBias(binding.deviceIcons.id, 0.48f)
            constraintSet.setVerticalBias(binding.paymentOptions.id, 0.30f)

            val posterContainers = listOf(
                binding.poster1Container,
                binding.posterTwoContainer,
                binding.posterThreeContainer,
                binding.posterFourContainer,
                binding.posterFiveContainer,
                binding.posterSixContainer,
                binding.posterSevenContainer,
                binding.posterEightContainer
            )

            // Undoes the landscape transposition: margins swap back, the horizontal bias maps back
            // through (bias + 0.25) / 4, so 0.55 returns to 0.2, and the horizontal bias is
            // centred at 0.5.
            posterContainers.forEach { container ->
                val params = container.layoutParams as ConstraintLayout.LayoutParams

                val marginLeft = params.leftMargin
                val marginRight = params.rightMargin
                val marginTop = params.topMargin
                val marginBottom = params.bottomMargin
                val verticalBias = (params.horizontalBias + 0.25f) / 4


                constraintSet.connect(container.id, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, marginTop)
                constraintSet.connect(container.id, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, marginBottom)
                constraintSet.connect(container.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, marginLeft)
                constraintSet.connect(container.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, marginRight)
                constraintSet.setHorizontalBias(container.id, 0.5f)
                constraintSet.setVerticalBias(container.id, verticalBias)
            }
            constraintSet.setVisibility(binding.tabletLandscapeDeviceBlobs.id, View.GONE)
        }

        // The new constraints change the pager width, so the scroll position is kept as a fraction
        // of the old width: -1200 px at 1000 px wide is -1.2, which becomes -1920 px once the
        // pager is 1600 px wide.
        val offsetPercentage = pageOffset / binding.pager.width

        // Registered before applyTo so it catches the layout pass the new constraints trigger; it
        // removes itself after the first call and reruns updateAlphas with the rescaled offset.
        binding.root.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                v.removeOnLayoutChangeListener(this)
                pageOffset = offsetPercentage * binding.pager.width

                updateAlphas()
            }
        })

        constraintSet.applyTo(binding.rootLayout)
    }

    /**
     * Default targets of the three buttons; updateButtons replaces some of them when the payment
     * integration level is not Full.
     */
    private fun setupClickListeners() {
        binding.buttonLogin.setOnClickListener {
            openLogin()
        }

        binding.registerButton.setOnClickListener {
            openRegistration()
        }

        binding.buttonLookAround.setOnClickListener {
            openMain()
        }
    }

    /**
     * Records scrolling in pageOffset for the backdrop and fades the pages themselves through a
     * page transformer.
     */
    @SuppressWarnings("MagicNumber")
    private fun setupPager() {
        binding.pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // Folds page index and pixel offset into one negative value: page 2 with 500 px
                // scrolled in an 800 px pager gives -2100.
                pageOffset = -(positionOffsetPixels + position.toFloat() * binding.pager.width)

                updateAlphas()
            }

            override fun onPageSelected(position: Int) {}
        })

        // position is the page's distance from the centred page in page widths, so 1 - |position|
        // is 1 when centred and 0 one page away. Landscape raises it to the ninth power, so a page
        // 0.1 off centre shows at about 0.39 alpha; portrait keeps pages opaque and hides only
        // those more than 0.999 away. Beyond one page the base turns negative and both branches
        // give 0.
        binding.pager.setPageTransformer(false, { page: View, position: Float ->
            if (isLandscape) {
                page.alpha = (if (position < 0) 1 + position else 1 - position)
                    .quadraticToMatrix(9.0)
                    .coerceIn(0f, 1f)
            } else if ((if (position < 0) 1 + position else 1 - position) < 0.001) {
                page.alpha = 0f
            } else {
                page.alpha = 1f
            }
        })
    }

    /**
     * Raises the value to the given power. With the odd integer powers used here a negative input
     * stays negative and is clamped to 0 by the callers; inside 0..1 the result stays near 0 until
     * the input nears 1.
     */
    private fun Float.quadraticToMatrix(power: Double): Float {
        return toDouble().pow(power).toFloat()
    }

    /**
     * Derives the backdrop from pageOffset alone, so it can be rerun after any layout change.
     * Poster containers fade linearly over the first page; in landscape the device art peaks on
     * page 1 and the payment art on page 2, each through a seventh-power curve, while portrait
     * keeps both opaque.
     */
    @SuppressWarnings("MagicNumber")
    private fun updateAlphas() {
        // Multiplier for the sideways shift: in portrait the illustrations move with the pager by
        // the full offset, in landscape they stay put and only fade.
        val i = if (isLandscape) 0 else 1

        val views = listOf(
            binding.devicesBlob,
            binding.paymentsBlobs,
            binding.tabletLandscapeDeviceBlobs,
            binding.paymentOptions,
            binding.lock,
            binding.deviceIcons,
            binding.deviceShowcase
        )

        views.forEach { view ->
            view.translationX = pageOffset * i
        }

        val pagerWidth = binding.pager.width
        // Before the first layout the width is 0 and the divisions below would divide by zero, so
        // only the translations are applied.
        if (pagerWidth <= 0) return

        var offset = pageOffset / -pagerWidth
        // 1 on the first page and 0 one page later; e.g. 0.25 when three quarters of the first
        // page has scrolled.
        val pageAlpha = 1 - offset

        val containers = listOf(
            binding.poster1Container,
            binding.posterTwoContainer,
            binding.posterThreeContainer,
            binding.posterFourContainer,
            binding.posterFiveContainer,
            binding.posterSixContainer,
            binding.posterSevenContainer,
            binding.posterEightContainer
        )

        containers.forEach { view ->
            view.alpha = pageAlpha
        }

        if (isLandscape) {
            // Payment art runs at half the rate, reaching full alpha two pages in: at 1.2 pages
            // the offset is 0.6, and 0.6^7 gives about 0.03.
            offset = pageOffset / (-pagerWidth * 2)
            if (offset > 1) {
                // this is necessary so offset does not continue to count up and starts to count down again instead
                offset = 2 - offset
            }

            listOf(
                binding.paymentOptions,
                binding.paymentsBlobs,
                binding.lock
            ).forEach { view ->
                view.quadraticAlpha(offset)
            }
        } else {
            listOf(
                binding.paymentOptions,
                binding.paymentsBlobs,
                binding.lock
            ).forEach { view ->
                view.alpha = 1f
            }
        }

        // Device art runs at the full rate with the same fold, so it peaks on page 1: at 1.2 pages
        // the offset 1.2 folds to 0.8, and 0.8^7 gives about 0.21.
        offset = pageOffset / -pagerWidth
        if (offset > 1) {
            offset = 2 - offset
        }

        if (isLandscape) {
            listOf(
                binding.deviceIcons,
                binding.deviceShowcase,
                binding.tabletLandscapeDeviceBlobs,
                binding.devicesBlob
            ).forEach { view ->
                view.quadraticAlpha(offset)
            }
        } else {
            listOf(
                binding.deviceIcons,
                binding.deviceShowcase,
                binding.tabletLandscapeDeviceBlobs,
                binding.devicesBlob
            ).forEach { view ->
                view.alpha = 1f
            }
        }
    }

    /**
     * Maps a 0..1 progress to alpha through the seventh power, clamped to 0..1, so the view stays
     * nearly invisible until the progress nears 1.
     */
    private fun ImageView.quadraticAlpha(offset: Float) {
        this.alpha = offset.quadraticToMatrix(7.0).coerceIn(0f, 1f)
    }

    /**
     * Handles any payment integration level other than Full: swaps the payment illustration for a
     * credit card icon and has the pager adapter refresh its payment subtitle. Restricted makes
     * the register button show a RegistrationDisabledDialog; every other level turns the register
     * button into login, the login button into look-around, and disables the look-around button
     * with a website notice.
     */
    @SuppressWarnings("MagicNumber")
    private fun updateButtons(paymentIntegrationLevel: RemoteConfigService.PaymentIntegrationLevel) {
        binding.paymentOptions.setImageResource(R.drawable.ic_vector_onboarding_credit_card)

        (binding.pager.adapter as? OnboardingPagerAdapter)?.refreshPaymentSubtitle()

        if (paymentIntegrationLevel == RemoteConfigService.PaymentIntegrationLevel.Restricted) {
            binding.registerButton.setOnClickListener {
                NestingDialogs.showNestedDialog(this, RegistrationDisabledDialog(), binding.registerButton)
            }
        } else {
            binding.registerButton.text = getString(R.string.onboarding_log_in).uppercase(Locale.ROOT)
            binding.registerButton.setOnClickListener { openLogin() }
            binding.buttonLogin.text = getString(R.string.onboarding_look_around_short)
            binding.buttonLogin.setOnClickListener { openMain() }
            binding.buttonLookAround.isEnabled = false
            binding.buttonLookAround.text = getString(R.string.onboarding_registration_disabled_go_to_website)
        }
    }

    /**
     * Pairs each of the eight poster views with the movie at the same index and skips views
     * without one, so a short collection leaves the later posters untouched. Tablets request the
     * normal poster size and phones the extra large one, built into the thumbnail URL by
     * applyFormat.
     */
    private fun loadPosters(collection: Collection?) {
        val isTablet = resources.getBoolean(R.bool.isTablet)

        val posterSize = if (isTablet) ImageSize.MoviePosterNormal else ImageSize.MoviePosterExtraLarge

        val posters = arrayOf(
            binding.posterOneImage,
            binding.posterTwoImage,
            binding.posterThreeImage,
            binding.posterFourImage,
            binding.posterFiveImage,
            binding.posterSixImage,
            binding.posterSevenImage,
            binding.posterEightImage
        )

        posters.forEachIndexed { index, imageView ->
            val movie: Movie = collection?.movies?.getOrNull(index) ?: return@forEachIndexed
            val thumb = applyFormat(movie.thumb, posterSize)

            GlideUtils.managerFor(imageView)
                .load(thumb)
                .listener(object : RequestListener<Drawable> {
                    private val normalAlpha = 0.55f
                    private val normalHeightAlpha = 0.85f
                    private val sideAlpha = 1f

                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Returning false lets Glide carry on with its normal failure handling
                        // after the log line.
                        Timber.e(e, "Unable to load image for poster from URL: $model")
                        return false
                    }

                    // Returning false lets Glide still put the drawable into the view; the
                    // listener only adds the 300 ms fades, the container to full alpha and the
                    // image to its row's alpha.
                    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                        // Alpha follows the rows of startRowAnimations: indices 0 and 5 are row
                        // one at full alpha, 1, 2 and 7 are row two at 0.85, and 3, 4 and 6 are
                        // row three at 0.55.
                        val alpha = when (index) {
                            0 -> sideAlpha
                            1, 2 -> normalHeightAlpha
                            5 -> sideAlpha
                            7 -> normalHeightAlpha
                            else -> normalAlpha
                        }

                        (imageView.parent as View).animate()
                            .alpha(1f)
                            .setInterpolator(interpolator)
                            .setDuration(300)
                            .start()

                        imageView.animate()
                            .alpha(alpha)
                            .setInterpolator(interpolator)
                            .setDuration(300)
                            .start()
                        return false
                    }
                })
                .into(imageView)
        }
    }

    /**
     * Starts one endless ValueAnimator per poster row, each sliding its posters by a row-specific
     * distance and wrapping those that leave the screen. Orientation is captured once, since
     * updateLayout restarts the rows after every flip. The distance is a resource fraction of the
     * screen width, or of the screen height on a landscape tablet, taken from the system display
     * metrics.
     */
    @SuppressWarnings("MagicNumber")
    private fun startRowAnimations() {
        val landscape = isLandscape
        val isTablet = resources.getBoolean(R.bool.isTablet)

        val rowOne = listOf(binding.poster1Container, binding.posterSixContainer)
        val rowTwo = listOf(binding.posterTwoContainer, binding.posterThreeContainer, binding.posterEightContainer)
        val rowThree = listOf(binding.posterFourContainer, binding.posterFiveContainer, binding.posterSevenContainer)

        val screenWidth = Resources.getSystem().displayMetrics.widthPixels.toFloat()
        val screenHeight = Resources.getSystem().displayMetrics.heightPixels.toFloat()

        val shiftableDistance = if (landscape && isTablet) screenHeight else screenWidth

        val shiftDistanceLineOne = shiftableDistance * ResourcesCompat.getFloat(resources, R.dimen.onboarding_full_slide_offset_row_1)
        val shiftDistanceLineTwo = shiftableDistance * ResourcesCompat.getFloat(resources, R.dimen.onboarding_full_slide_offset_row_2)
        val shiftDistanceLineThree = shiftableDistance * ResourcesCompat.getFloat(resources, R.dimen.onboarding_full_slide_offset_row_3)

        // Cancelling first keeps a row from being driven by two animators after a restart.
        runningAnimators.forEach { it.cancel() }
        runningAnimators.clear()

        listOf(
            Pair(rowOne, shiftDistanceLineOne),
            Pair(rowTwo, shiftDistanceLineTwo),
            Pair(rowThree, shiftDistanceLineThree)
        ).forEach { (row, offset) ->

            row.forEach {
                // Clears the translation on the axis this orientation animates; the other axis
                // keeps whatever it had.
                if (landscape) {
                    it.translationX = 0f
                } else {
                    it.translationY = 0f
                }
            }

            // Runs from 0 to minus the row distance; portrait applies the value to translationX,
            // so rows move left, and landscape applies its negation to translationY, so rows move
            // down.
            val animator = ValueAnimator.ofFloat(0f, -offset)

            animator.addUpdateListener { updatedAnimator ->
                val animatedValue = updatedAnimator.animatedValue as Float

                // Posters that left the screen jump back by the row offset so the row loops.
                row.forEach { item ->
                    val isOutOfBounds: Boolean = if (landscape) {
                        -animatedValue + item.marginTop / 2 - item.marginBottom / 2 - item.height / 2 > binding.root.height / 2
                    } else {
                        // Margins enter as Int halves, so odd values round toward zero before the
                        // comparison against half the screen width.
                        animatedValue + item.marginLeft / 2 - item.marginRight / 2 + item.width / 2 < -screenWidth / 2
                    }
                    if (landscape) {
                        item.translationY = if (isOutOfBounds) -animatedValue - offset else -animatedValue
                    } else {
                        item.translationX = if (isOutOfBounds) animatedValue + offset else animatedValue
                    }
                }

                // Row one also drives the tint: the fraction folds into a triangle 0 to 1 to 0, so
                // the tint goes from primaryColor to secondaryColor and back once per 21 s cycle;
                // at fraction 0.75 it is 1 - 0.25 * 2 = 0.5, halfway. The colors are read on each
                // frame, so a collection arriving later changes the tint without a restart.
                if (row == rowOne) {
                    val scaledAnimatedFraction = updatedAnimator.animatedFraction
                    val scaledAlpha = if (scaledAnimatedFraction < 0.5f) {
                        scaledAnimatedFraction * 2f
                    } else {
                        1 - (scaledAnimatedFraction - 0.5f) * 2f
                    }

                    val evaluatedColor = colorEvaluator.evaluate(scaledAlpha, primaryColor, secondaryColor) as Int
                    binding.backgroundImage.setColorFilter(evaluatedColor, PorterDuff.Mode.SRC_ATOP)
                }
            }

            // Cycle times stand at 1 : 1.15 : 1.3 so the rows move out of step; the last becomes
            // 27299 ms because toLong truncates.
            val duration: Long = when (row) {
                rowOne -> 21000f
                rowTwo -> 24150f
                else -> 27299.998f
            }.toLong()

            animator.repeatMode = ValueAnimator.RESTART
            animator.repeatCount = ValueAnimator.INFINITE
            animator.duration = duration
            animator.interpolator = interpolator
            animator.start()
            runningAnimators.add(animator)
        }
    }

    /**
     * Copies the intent built by LoginActivity.newIntent and adds the promo colors when the view
     * model holds them: the text color scheme by its name, the background color as the value
     * itself. Unlike openMain, this leaves the onboarding screen in the back stack.
     */
    private fun openLogin() {
        val intent = Intent(LoginActivity.newIntent(this, Screen.LOAD))

        // Forward promo data to the login screen.
        viewModel.promoTextColorLiveData.value?.let { colorScheme: ColorScheme ->
            intent.putExtra("promo_text_color", colorScheme.name)
        }

        viewModel.promoBackgroundColorLiveData.value?.let {
            intent.putExtra("promo_background_color", it)
        }

        startActivity(intent)
    }

    /**
     * Same promo forwarding as openLogin, for the registration screen; absent values simply leave
     * those extras out.
     */
    private fun openRegistration() {
        val intent = Intent(this, RegistrationActivity::class.java)

        // Forward promo data to the registration screen.
        viewModel.promoTextColorLiveData.value?.let {
            intent.putExtra("promo_text_color", it.name)
        }

        viewModel.promoBackgroundColorLiveData.value?.let {
            intent.putExtra("promo_background_color", it)
        }

        startActivity(intent)
    }

    /**
     * Marks onboarding as finished in the view model, hands every extra this activity was started
     * with on to the main screen except the poster collection, and closes itself with a slide-up
     * transition.
     */
    private fun openMain() {
        viewModel.finishOnboarding()

        val intent = Intent(this, MainActivity::class.java)

        // Removed from this activity's own intent before the copy, so the collection parcel is not
        // forwarded.
        this.intent.removeExtra("top_20_collection")

        // Copied before the promo extras are added, so view model values win over same-named
        // extras that arrived with this activity.
        intent.putExtras(this.intent)

        // Forward promo data to the main content screen.
        viewModel.promoTextColorLiveData.value?.let {
            intent.putExtra("promo_text_color", it.name)
        }

        viewModel.promoBackgroundColorLiveData.value?.let {
            intent.putExtra("promo_background_color", it)
        }

        startActivity(intent)
        finish()
        // Must follow startActivity and finish to replace the transition they start.
        overridePendingTransition(R.anim.enter_from_bottom, R.anim.stay)
    }

    /**
     * Scales the eight poster containers' sizes and margins to the screen height, taking a 720 dp
     * tall screen as scale 1. For example 1920 px at density 3 is 640 dp, a target of about 0.89;
     * from scaleFactor 1 that falls outside the band, so every value is multiplied by 0.89. A
     * later 360 dp landscape height gives 0.5 / 0.89, about 0.56, and shrinks them again.
     */
    @SuppressWarnings("MagicNumber")
    private fun resizeLayout() {
        val scale = resources.displayMetrics.density
        val targetScale = resources.displayMetrics.heightPixels / scale / 720f

        // Scale relative to the last applied one; small differences are ignored.
        val scale2 = targetScale / scaleFactor

        val views = listOf(
            binding.poster1Container,
            binding.posterTwoContainer,
            binding.posterThreeContainer,
            binding.posterFourContainer,
            binding.posterFiveContainer,
            binding.posterSixContainer,
            binding.posterSevenContainer,
            binding.posterEightContainer
        )

        if (scale2 > 0.9 && scale2 < 1.1) {
            Timber.d("Onboarding will not be resized.")
            return
        }

        Timber.d("Resizing onboarding to ${scale2 * 100}%.")

        // Updated only when a resize happens, so skipped steps still count against the last
        // applied target next time.
        this.scaleFactor = targetScale

        views.forEach {
            val params = it.layoutParams as ConstraintLayout.LayoutParams

            // Each value is truncated to an Int after scaling, e.g. 250 px at 0.89 becomes 222.
            var temp = params.height.toFloat()
            temp *= scale2
            params.height = temp.toInt()

            temp = params.width.toFloat()
            temp *= scale2
            params.width = temp.toInt()

            temp = params.leftMargin.toFloat()
            temp *= scale2
            params.leftMargin = temp.toInt()

            temp = params.rightMargin.toFloat()
            temp *= scale2
            params.rightMargin = temp.toInt()

            temp = params.topMargin.toFloat()
            temp *= scale2
            params.topMargin = temp.toInt()

            temp = params.bottomMargin.toFloat()
            temp *= scale2
            params.bottomMargin = temp.toInt()

            // Reassigning the params requests a new layout with the scaled values.
            it.layoutParams = params
        }
    }
}
