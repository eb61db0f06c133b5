/*
 * Shows a splash screen with two Lottie animations while it picks which activity to open and
 * prefetches data for it, then launches that activity. onStart injects the services, starts the
 * animation and calls navigate(). navigate() builds startIntent: MainActivity when logged in,
 * OnboardingActivity otherwise, or MainActivity with action extras taken from a deep link. It then
 * starts a zipped fetch. The animation timer sets animationEnded and a finished fetch sets
 * fetchedAllData; readyState combines the two, and the observer from onCreate launches startIntent
 * once both are true.
 */
package nl.torviren.thuis.app

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.rxkotlin.Singles
import io.reactivex.rxkotlin.plusAssign
import nl.torviren.thuis.R
import nl.torviren.thuis.base.BaseBindingActivity
import nl.torviren.thuis.common.analytics.AnalyticsService
import nl.torviren.thuis.common.analytics.GenreService
import nl.torviren.thuis.common.analytics.PaymentsService
import nl.torviren.thuis.common.analytics.PreferenceService
import nl.torviren.thuis.common.analytics.RemoteConfigService
import nl.torviren.thuis.common.analytics.SessionManager as SessionService
import nl.torviren.thuis.common.analytics.SlotService
import nl.torviren.thuis.common.analytics.UserService
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import nl.torviren.thuis.repository.ConfigService
import nl.torviren.thuis.repository.MovieRepository as UserMovieService
import nl.torviren.thuis.binding.TwoLottieBaseBinding
import nl.torviren.thuis.main.MainActivity
import nl.torviren.thuis.onboarding.OnboardingActivity
import retrofit2.HttpException
import timber.log.Timber

class LoadActivity : BaseBindingActivity<TwoLottieBaseBinding>() {
    /**
     * Assigned by appComponent.inject(this) in onStart, so none of these fields may be read before
     * onStart has run.
     */
    lateinit var sessionService: SessionService
    lateinit var genreService: GenreService
    lateinit var analyticsService: AnalyticsService
    lateinit var userMovieService: UserMovieService
    lateinit var userService: UserService
    lateinit var configService: ConfigService
    lateinit var preferenceService: PreferenceService
    lateinit var paymentsService: PaymentsService
    lateinit var remoteConfigService: RemoteConfigService
    lateinit var slotService: SlotService

    /**
     * Rebuilt on every navigate() pass. The fetch callbacks add extras to it before they set
     * fetchedAllData, so the launched intent carries them.
     */
    private lateinit var startIntent: Intent

    /**
     * Together with fetchedAllData, one of the two flags that readyState needs set to true before
     * the next activity can open.
     */
    private val animationEnded = MutableLiveData<Boolean>(false)
    private val fetchedAllData = MutableLiveData<Boolean>(false)
    override val layoutResId = R.layout.activity_load

    // Emits true once the start animation has ended and all data has been fetched.
    private val readyState: LiveData<Boolean> = animationEnded.switchMap { animationHasEnded ->
        fetchedAllData.map { fetchedAllData -> fetchedAllData && animationHasEnded }
    }

    companion object;

    /**
     * The observer is bound to this activity's lifecycle, so LiveData delivers readyState only
     * while the activity is at least started.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("LoadActivity started.")
        hideSystemBars()
        // readyState switches on animationEnded and maps fetchedAllData. For example, when the
        // timer sets animationEnded first while fetchedAllData is still false, readyState emits
        // false; when the fetch later sets fetchedAllData to true, it emits true and the target
        // launches.
        readyState.observe(this) {
            if (it) {
                launchTarget(startIntent)
            }
        }
    }

    /**
     * Injection and navigate() sit in onStart, so each time the activity starts again the services
     * are injected again and a new fetch begins.
     */
    override fun onStart() {
        super.onStart()
        appComponent.inject(this)
        remoteConfigService.fetchConfig()

        analyticsService.trackEvent(AnalyticsService.Event.AppOpened)

        startAnimation()
        navigate()
    }

    /**
     * Both animations start together. The 1600 ms post marks the animation as ended on a fixed
     * delay, whatever the real length of the Lottie files.
     */
    private fun startAnimation() {
        binding.firstAnimation.playAnimation()
        binding.secondAnimation.playAnimation()

        // Todo: come up with something better than this.
        binding.root.postDelayed({ animationEnded.value = true }, 1600)
    }

    private fun navigate() {
        preferenceService.getInstallDate()
        // Without a network connection no start intent is built. The sheet's retry callback calls
        // navigate() again. The return below stops this pass.
        if (!isNetworkConnected()) {
            // The first callback retries the whole navigate() pass. The second closes the
            // activity, so nothing is launched.
            showSheet(this, { dialog ->
                if (isNetworkConnected()) {
                    navigate()
                    dialog.dismiss()
                } else {
                    // While still offline, the sheet is hidden for 1000 ms and then shown
                    // again.
                    dialog.view?.visibility = View.GONE
                    dialog.view?.postDelayed({ dialog.view?.visibility = View.VISIBLE }, 1000)
                }
            }, { dialog ->
                finish()
            })
            return
        }

        // Default start intent.
        val target = if (sessionService.isLoggedIn()) MainActivity::class.java else OnboardingActivity::class.java
        // The default target, which a deep link below can replace.
        startIntent = Intent(this, target)
        run {
            // http and https URIs are kept as they are, so their first path segment names the
            // target. For a custom scheme, the host is put in front of the path: host film with
            // path /12 becomes path film/12, with segments [film, 12]. Either way the id or action
            // sits at segment index 1.
            try {
                // Translate uri to intent.
                val uri = intent?.data?.let { if (it.scheme == "http" || it.scheme == "https") it else it.buildUpon().path("${it.host}${it.path}").build() }
                // Without a data URI, the extras of the launching intent are copied into
                // startIntent.
                if (intent == null || uri == null) {
                    // Just forward intent.
                    startIntent.putExtras(intent!!)
                } else {
                    val scheme = intent!!.scheme?.lowercase()
                    val host = if (scheme == "http" || scheme == "https") uri.pathSegments[0] else uri.host!!
                    // Any deep link sends the user to MainActivity, whether or not they are logged
                    // in.
                    startIntent = Intent(this, MainActivity::class.java)
                    // Custom scheme intents
                    if (host == "film" || host == "movies") {
                        // A movie link sets SHOW_MOVIE with the numeric id from segment 1.
                        // return@run skips the checks for the other hosts.
                        if (uri.pathSegments.size >= 1) {
                            startIntent.putExtra("main_action", MainActivity.IntentAction.SHOW_MOVIE.ordinal)
                            startIntent.putExtra("main_id", uri.pathSegments[1].toInt())
                            return@run
                        }
                    }
                    if (host == "collections") {
                        if (uri.pathSegments.size >= 1) {
                            startIntent.putExtra("main_action", MainActivity.IntentAction.SHOW_COLLECTION_BY_ID.ordinal)
                            startIntent.putExtra("main_id", uri.pathSegments[1].toInt())
                            return@run
                        }
                    }

                    // Web intents
                    if (host == "films") {
                        if (uri.pathSegments.size >= 1) {
                            // For a web path such as /films/genre/drama, segment 1 is genre and
                            // segment 2 (drama) becomes main_genre.
                            when (val action = uri.pathSegments[1]) {
                                "collectie" -> {
                                    startIntent.putExtra("main_action", MainActivity.IntentAction.SHOW_COLLECTION_BY_ID.ordinal)
                                    startIntent.putExtra("main_id", uri.pathSegments[2].toInt())
                                }
                                "genre" -> {
                                    startIntent.putExtra("main_action", MainActivity.IntentAction.SHOW_COLLECTION_BY_GENRE.ordinal)
                                    startIntent.putExtra("main_genre", uri.pathSegments[2])
                                }
                                else -> {
                                    // The path url will be the slug of the collection.
                                    val name = uri.pathSegments[1]
                                    // The slug is resolved through configService. If it returns
                                    // null, no action extras are added and MainActivity opens with
                                    // none.
                                    val collectionId = configService.getCollectionId(name)
                                    if (collectionId != null) {
                                        startIntent.putExtra("main_action", MainActivity.IntentAction.SHOW_COLLECTION_BY_ID.ordinal)
                                        startIntent.putExtra("main_id", collectionId)
                                        startIntent.putExtra("main_name", name)
                                    }
                                }
                            }

                            return@run
                        }
                    }

                    if (host == "app") {
                        if (uri.pathSegments.size >= 1) {
                            if (uri.pathSegments[1] == "movies") {
                                startIntent.putExtra("main_action", MainActivity.IntentAction.SHOW_MOVIE.ordinal)
                                startIntent.putExtra("main_id", uri.pathSegments[2].toInt())
                            } else if (uri.pathSegments[1] == "collections") {
                                startIntent.putExtra("main_action", MainActivity.IntentAction.SHOW_COLLECTION_BY_ID.ordinal)
                                startIntent.putExtra("main_id", uri.pathSegments[2].toInt())
                            }
                            return@run
                        }
                    }

                    // The transaction link is passed whole as the intent's data rather than split
                    // into extras.
                    if (host == "transaction") {
                        startIntent.putExtra("main_action", MainActivity.IntentAction.SHOW_TRANSACTION_STATUS.ordinal)
                        startIntent.data = intent!!.data
                    }
                }
            } catch (e: Exception) {
                // A failed toInt() or a missing segment ends up here. startIntent keeps whatever
                // was set before the failure.
                Timber.d(e, "Error setting up intent")
            }
        }

        // logged in, prefetch data.
        if (sessionService.isLoggedIn()) {
            // zip succeeds only when all five sources succeed. Only the slot is kept; the other
            // results are discarded.
            disposables += Singles.zip(
                slotService.fetchSlot("hp_promo_slot"),
                userService.fetchProfile(),
                genreService.getGenres(),
                userMovieService.rentedCount,
                paymentsService.getPaymentConnections()
            ) { slot, _, _, _, _ -> slot }
                .subscribe { slot, throwable ->
                    when {
                        // The two-argument subscribe gets a null slot when the zip fails, and
                        // throwable then holds the first error.
                        slot == null -> {
                            Timber.i(throwable)
                            when {
                                isInvalidSession(throwable) -> {
                                    // Invalid session: log out and start over.
                                    userService.logout()
                                    // After logout, navigate() runs again and rebuilds the start
                                    // intent and the fetch from the session state after logout.
                                    navigate()
                                    return@subscribe
                                }
                                else -> {
                                    // API error: Try to reconnect later
                                    showSheet(this, { dialog ->
                                        if (isNetworkConnected()) {
                                            navigate()
                                            dialog.dismiss()
                                        } else {
                                            dialog.view?.visibility = View.GONE
                                            dialog.view?.postDelayed({ dialog.view?.visibility = View.VISIBLE }, 1000)
                                        }
                                    }, { dialog ->
                                        finish()
                                    })
                                    // Any other error shows the same retry sheet as the offline
                                    // case. fetchedAllData stays false, so the splash does not
                                    // move on.
                                    return@subscribe
                                }
                            }
                        }
                        else -> {
                            // Add slot banner background-color if present
                            slot.banners?.getOrNull(0)?.apply {
                                // The colour arrives without a leading #. For example, FF0000
                                // becomes #FF0000, which parseColor turns into the opaque red int
                                // 0xFFFF0000.
                                val backgroundColor = backgroundColor?.let { Color.parseColor("#$it") }
                                val textColor = textColor
                                if (backgroundColor != null) startIntent.putExtra("promo_background_color", backgroundColor)
                                if (textColor != null) startIntent.putExtra("promo_text_color", textColor.name)
                            }
                            // The logged-in path sets this only on success, so a failed fetch
                            // never launches the target.
                            fetchedAllData.value = true
                        }
                    }
                }
        } else {
            // When logged out, only genres and the film slot are fetched. Errors are ignored: the
            // pair is null, no collection extra is added, and the splash still moves on.
            disposables += Singles.zip(
                genreService.getGenres(),
                slotService.fetchSlot("hp_film_slot_1"),
            ).subscribe { pair, _ ->
                pair?.let { startIntent.putExtra("top_20_collection", it.second.collection) }
                // Set whether or not the fetch succeeded.
                fetchedAllData.value = true
            }
        }
    }

    /**
     * True only for a Retrofit HttpException whose error body text contains the invalid-session
     * token. Other errors and a missing body give false.
     */
    private fun isInvalidSession(throwable: Throwable?): Boolean {
        return (throwable is HttpException
                && throwable.response()?.errorBody()
            ?.string()?.contains("INVALID_SESSION_TOKEN") == true
        )
    }


    /**
     * Called from the readyState observer once both flags are true. The animations are reversed
     * before the next activity starts.
     */
    private fun launchTarget(intent: Intent) {
        // Reverse the animations and launch the next activity
        binding.secondAnimation.apply { reverseAnimationSpeed(); resumeAnimation() }
        binding.firstAnimation.apply { reverseAnimationSpeed(); resumeAnimation() }
        startActivity(intent)
        // finish() takes the splash off the back stack, so Back from the target does not return to
        // it.
        finish()
    }
}
