/*
 * Exposes the account and movie Retrofit APIs as Rx Singles and Completables for login,
 * registration, terms, favorites, payment methods and profile. Each call passes through
 * applyObservableSchedulers or applyCompletableSchedulers, and most log errors other than
 * HttpException with Timber. Session effects go to SessionManager: login and register save the
 * session, then push LoggedIn, then chain further fetches, while logout clears the session and the
 * cached payment methods. Favorite and movie changes are broadcast through PublishSubjects, which
 * reach only current subscribers. paymentMethodsSubject replays the latest list. A movie id can be
 * parked before login and turned into a favorite later by flushPendingFavorite.
 */
package nl.torviren.thuis.common.analytics

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.rxkotlin.Singles
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import nl.torviren.thuis.common.api.AccountApi
import nl.torviren.thuis.common.api.MovieApi
import nl.torviren.thuis.common.data.model.Edition
import nl.torviren.thuis.common.data.model.Movie
import nl.torviren.thuis.common.data.model.PaymentMethod
import nl.torviren.thuis.common.data.model.Profile
import nl.torviren.thuis.common.data.model.Session
import nl.torviren.thuis.common.data.model.SessionState
import nl.torviren.thuis.common.extensions.applyCompletableSchedulers
import nl.torviren.thuis.common.extensions.applyObservableSchedulers
import retrofit2.HttpException
import retrofit2.Retrofit
import timber.log.Timber

class UserService(
    retrofit: Retrofit,
    private val userApi: AccountApi = retrofit.create(AccountApi::class.java),
    private val movieApi: MovieApi = retrofit.create(MovieApi::class.java),
    private val sessionService: SessionManager
) {
    /**
     * Carries the movie object with its isFavorite already updated, together with the new state.
     */
    data class FavoriteChange(val movie: Movie, val isFavorited: Boolean)

    // Movie to add to favorites once the user has logged in
    private var pendingMovieId: Int? = null
    val favoriteChanges: PublishSubject<FavoriteChange> = PublishSubject.create()
    val movieUpdates: PublishSubject<Movie> = PublishSubject.create()
    /**
     * Starts as an empty list, so subscribers get an empty list until fetchPaymentMethods or
     * getPaymentMethods(null) succeeds. logout resets it to empty.
     */
    val paymentMethodsSubject = BehaviorSubject.createDefault<List<PaymentMethod>>(emptyList())

    enum class TermsType {
        GENERAL,
        VOUCHER;
    }

    fun fetchTerms(termsType: TermsType): Single<String> {
        // The enum name is lowercased for the request, e.g. GENERAL is sent as "general". HTTP
        // errors are left unlogged for callers to handle.
        return userApi.getTerms(termsType.name.lowercase())
            .applyObservableSchedulers()
            .doOnError { error ->
                if (error !is HttpException) {
                    Timber.e(error)
                }
            }
    }

    /**
     * The session is saved before anything downstream sees it, and LoggedIn is pushed after the
     * success is passed on. Then payment methods and the profile are fetched in turn, and the
     * profile is the result. If either later fetch fails, the session stays saved and LoggedIn has
     * already been pushed.
     */
    fun login(email: String, password: String): Single<Profile> {
        return userApi.login(email, password)
            .applyObservableSchedulers()
            .doOnSuccess { session -> sessionService.saveSession(session) }
            .doAfterSuccess { sessionService.sessionStateSubject.accept(SessionState.LoggedIn) }
            .doOnError { t ->
                if (t !is HttpException) {
                    Timber.e(t)
                }
            }
            .flatMap { fetchPaymentMethods() }
            .flatMap { fetchProfile() }
    }

    fun acceptTerms(termsType: TermsType): Completable {
        // The when is exhaustive over TermsType, so a new enum value needs a branch here.
        val tnc = when (termsType) {
            TermsType.GENERAL -> TERMS_AND_CONDITIONS
            TermsType.VOUCHER -> VOUCHER_TERMS_AND_CONDITIONS
        }

        // The profile is fetched again after acceptance so SessionManager holds the updated
        // profile. The Completable completes only when both calls succeed.
        return userApi.acceptTerms(tnc)
            .andThen(fetchProfile().ignoreElement())
            .applyCompletableSchedulers()
            .doOnError { t ->
                if (t !is HttpException) {
                    Timber.e(t)
                }
            }
    }

    fun addFavoriteById(movieId: Int): Completable {
        // The add call is turned into a Single so it can be zipped with the movie fetch. Nothing
        // is emitted unless both succeed, and the emitted movie is the freshly fetched one.
        return Singles.zip(
            userApi.addFavorite(movieId).toSingleDefault(true),
            movieApi.getMovie(movieId)
        )
            .applyObservableSchedulers()
            .map { (_, movie) ->
                movie.isFavorite = true
                favoriteChanges.onNext(FavoriteChange(movie, isFavorited = true))
            }
            .ignoreElement()
            .doOnError { t ->
                if (t !is HttpException) {
                    Timber.e(t)
                }
            }
    }

    fun addFavorite(movie: Movie): Completable {
        return userApi.addFavorite(movie.id)
            .applyCompletableSchedulers()
            .doOnComplete {
                // Mutates the caller's Movie in place before broadcasting it.
                movie.apply { isFavorite = true }
                favoriteChanges.onNext(FavoriteChange(movie, isFavorited = true))
            }
            .doOnError { t ->
                if (t !is HttpException) {
                    Timber.e(t)
                }
            }
    }

    fun logout() {
        // Clears the session first, then announces LoggedOut, then empties the cached payment
        // methods.
        sessionService.logout()
        sessionService.sessionStateSubject.accept(SessionState.LoggedOut)
        paymentMethodsSubject.onNext(emptyList())
    }


    fun notifyMovieChanged(movie: Movie) {
        movieUpdates.onNext(movie)
    }

    fun register(
        email: String,
        password: String,
        firstName: String,
        registerAudience: Boolean
    ): Single<Profile> {
        // Follows the same session order as login, then sends the newsletter choice and fetches
        // the profile. Payment methods are not fetched, and errors are not logged here.
        return userApi.register(
            email = email,
            password = password,
            firstName = firstName
        )
            .applyObservableSchedulers()
            .doOnSuccess { session -> sessionService.saveSession(session) }
            .doAfterSuccess { sessionService.sessionStateSubject.accept(SessionState.LoggedIn) }
            .flatMap { updateNewsletter(registerAudience).toSingleDefault(true) }
            .flatMap { fetchProfile() }
    }

    fun flushPendingFavorite(): Completable {
        return pendingMovieId?.let {
            // The id is cleared before the request runs, so a failed add is not retried by a later
            // flush. With no pending id the call completes at once.
            pendingMovieId = null
            addFavoriteById(it)
        } ?: Completable.complete()
    }

    fun fetchPaymentMethods(): Single<List<PaymentMethod>> {
        // A null edition asks for the edition-independent list. Unlike getPaymentMethods(null),
        // errors are not logged.
        return userApi.getPaymentMethods(null)
            .applyObservableSchedulers()
            .doOnSuccess { methods ->
                paymentMethodsSubject.onNext(methods)
            }
    }

    fun removeFavoriteById(movieId: Int): Completable {
        return Singles.zip(
            userApi.removeFavorite(movieId).toSingleDefault(true),
            movieApi.getMovie(movieId)
        )
            .applyObservableSchedulers()
            .map { (_, movie) ->
                movie.isFavorite = false
                favoriteChanges.onNext(FavoriteChange(movie, isFavorited = false))
            }
            .ignoreElement()
            .doOnError { t ->
                if (t !is HttpException) {
                    Timber.e(t)
                }
            }
    }

    fun fetchProfile(): Single<Profile> {
        return userApi.user()
            .applyObservableSchedulers()
            .doOnSuccess { profile ->
                sessionService.updateProfile(profile)
            }
            .doOnError { t ->
                if (t !is HttpException) {
                    Timber.e(t)
                }
            }
    }

    fun removeFavorite(movie: Movie): Completable {
        return userApi.removeFavorite(movie.id)
            .applyCompletableSchedulers()
            .doOnComplete {
                movie.isFavorite = false
                favoriteChanges.onNext(FavoriteChange(movie, isFavorited = false))
            }
            .doOnError { t ->
                if (t !is HttpException) {
                    Timber.e(t)
                }
            }
    }

    fun getPaymentMethods(edition: Edition? = null): Single<List<PaymentMethod>> {
        val editionId = edition?.id
        return userApi.getPaymentMethods(editionId)
            .applyObservableSchedulers()
            .doOnSuccess { methods ->
                // Only the edition-independent list is cached
                if (edition == null) {
                    paymentMethodsSubject.onNext(methods)
                }
            }
            .doOnError { t ->
                if (t !is HttpException) {
                    Timber.e(t)
                }
            }
    }

    fun resetPassword(email: String): Completable {
        return userApi.resetPassword(email)
            .applyCompletableSchedulers()
            .doOnError { t ->
                if (t !is HttpException) {
                    Timber.e(t)
                }
            }
    }

    fun setPendingMovieId(movieId: Int?) {
        // Passing null drops any parked favorite.
        pendingMovieId = movieId
    }

    fun updateNewsletter(registerAudience: Boolean): Completable {
        // The boolean maps to the status strings "accepted" or "declined". The other fields are
        // fixed values sent with every opt-in call.
        val status = if (registerAudience) "accepted" else "declined"
        return userApi.optInOut(
            mail = "newsletter",
            status = status,
            type = "checkbox",
            result = "Ontvang onze nieuwsbrief met nieuwe releases en aanbiedingen."
        ).applyCompletableSchedulers()
    }

    fun validateAccess(): Single<Boolean> {
        return userApi.validateAccess()
            .applyObservableSchedulers()
            .doOnError { t ->
                if (t !is HttpException) {
                    Timber.e(t)
                }
            }
    }

    companion object {
        /**
         * These ids are what acceptTerms sends, as distinct from the lowercased enum name that
         * fetchTerms uses.
         */
        const val TERMS_AND_CONDITIONS = "general-termsandconditions"
        const val VOUCHER_TERMS_AND_CONDITIONS = "voucher-termsandconditions"
    }
}
