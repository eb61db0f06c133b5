/*
 * Declares the object graph's entry points. viewModelFactory() returns the shared
 * ViewModelFactory. Each inject overload fills the @Inject members of one activity, fragment,
 * service, view or Glide module that Android or Glide creates itself. Those fields stay unset
 * until the matching inject call has run.
 */
package nl.torviren.thuis.data.inject

import nl.torviren.thuis.app.LoadActivity
import nl.torviren.thuis.cast.CastFullRemoteActivity
import nl.torviren.thuis.cast.widget.PatheMiniControllerFragment
import nl.torviren.thuis.di.HomeFragment
import nl.torviren.thuis.fcm.PatheFirebaseMessagingService
import nl.torviren.thuis.main.MainActivity
import nl.torviren.thuis.misc.MovieView
import nl.torviren.thuis.moviedetail.MovieDetailActivity
import nl.torviren.thuis.movies.SearchFragment
import nl.torviren.thuis.player.OpenPlayerFragment
import nl.torviren.thuis.player.PlayerActivity

interface AppComponent {

    fun viewModelFactory(): ViewModelFactory

    fun inject(activity: MainActivity)

    fun inject(activity: MovieDetailActivity)

    fun inject(activity: LoadActivity)

    fun inject(activity: PlayerActivity)

    fun inject(fragment: PatheMiniControllerFragment)

    fun inject(activity: CastFullRemoteActivity)

    fun inject(fragment: OpenPlayerFragment)

    fun inject(fragmentLoginContainer: HomeFragment)

    /**
     * GlideModule calls this at the start of registerComponents, before it reads its injected
     * image client.
     */
    fun inject(glideModule: GlideModule)

    fun inject(searchFragment: SearchFragment)

    fun inject(movieView: MovieView)

    fun inject(patheFirebaseMessagingService: PatheFirebaseMessagingService)

}
