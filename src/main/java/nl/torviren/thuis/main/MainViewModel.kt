/*
 * Supplies MainActivity with the bottom-nav items, the login state and a LiveData stream of view
 * states. A subscription created in init turns favorite-added events from UserService into
 * FavoritesChanged, which the activity shows as a dot on tab 3. executePendingFavorite flushes a
 * stored favorite action. Both subscriptions are held in disposables.
 */
package nl.torviren.thuis.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import nl.torviren.thuis.R
import nl.torviren.thuis.base.BaseViewModel
import nl.torviren.thuis.common.analytics.SessionManager
import nl.torviren.thuis.common.analytics.UserService
import nl.torviren.thuis.common.extensions.mirror
import nl.torviren.thuis.misc.widget.bottomnav.MenuItem
import timber.log.Timber

class MainViewModel(
    private val userService: UserService,
    private val sessionService: SessionManager
) : BaseViewModel() {

    init {
        // Only events with isFavorited set emit a state, so removing a favorite produces nothing;
        // stream errors are only logged.
        disposables += userService
            .favoriteChanges
            .subscribeBy(
                onError = { Timber.w(it, "Unable to receive favorite changes.") },
                onNext = {
                    if (it.isFavorited) {
                        mutableState.value = ViewState.FavoritesChanged
                    }
                }
            )
    }

    private val mutableState = MutableLiveData<ViewState>()

    /**
     * Exposed read-only, so only this class can post states.
     */
    val stateLiveData: LiveData<ViewState> = mutableState.mirror()

    /**
     * The order defines tab positions and must match the fragments list in MainActivity, where
     * index 3, my movies, is the login-gated tab.
     */
    val bottomNavItems = listOf(
        MenuItem(
            R.id.menu_item_id_home,
            R.string.nav_home,
            R.raw.home,
            R.drawable.ic_menu_start_frame_home,
            R.drawable.ic_menu_end_frame_home
        ),
        MenuItem(
            R.id.menu_item_id_genres,
            R.string.nav_genres,
            R.raw.genres,
            R.drawable.ic_menu_start_frame_genres,
            R.drawable.ic_menu_end_frame_genres
        ),
        MenuItem(
            R.id.menu_item_id_discover,
            R.string.nav_discover,
            R.raw.discover,
            R.drawable.ic_menu_start_frame_discover,
            R.drawable.ic_menu_end_frame_discover
        ),
        MenuItem(
            R.id.menu_item_id_my_movies,
            R.string.nav_my_movies,
            R.raw.my_movies,
            R.drawable.ic_menu_start_frame_my_movies,
            R.drawable.ic_menu_end_frame_my_movies
        ),
        MenuItem(
            R.id.menu_item_id_search,
            R.string.nav_search,
            R.raw.search,
            R.drawable.ic_menu_start_frame_search,
            R.drawable.ic_menu_end_frame_search
        )
    )

    /**
     * Called once from MainActivity.onCreate; failure is only logged, with no state change.
     */
    fun executePendingFavorite() {
        disposables += userService
            .flushPendingFavorite()
            .subscribeBy(
                { Timber.w(it, "Unable to execute pending favorite.") },
                { Timber.d("Pending favorite executed.") }
            )
    }

    /**
     * Queried from the session on each read, not cached.
     */
    val isLoggedIn: Boolean
        get() = sessionService.isLoggedIn()

    /**
     * Sealed, so the activity's when over it covers the single state.
     */
    sealed class ViewState {
        object FavoritesChanged : ViewState()
    }
}
