package nl.torviren.thuis.repository

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import nl.torviren.thuis.common.analytics.UserService
import nl.torviren.thuis.common.data.model.Movie

/**
 * The user's library: the rented and bought movies, held in memory so the screens can show a
 * movie with its tickets. Every change is published on getUpdates().
 */
class MovieRepository(
    private val movieSearchService: nl.torviren.thuis.common.analytics.MovieRepository,
    userService: UserService
) {

    private val movies = LinkedHashMap<Int, Movie>()
    private val updates = PublishSubject.create<Movie>()

    var lastUpdated = 0L
        private set

    val rentedIds: Set<Int>
        get() = movies.values.filter { it.isRented }.map { it.id }.toSet()

    val boughtIds: Set<Int>
        get() = movies.values.filter { it.isBought }.map { it.id }.toSet()

    /**
     * The user's favourites as my movies last loaded them, with the changes made in the app since.
     */
    var favoriteIds: Set<Int> = emptySet()

    /**
     * Loads the library and gives the number of rented movies in it.
     */
    val rentedCount: Single<Int>
        get() = loadMovies().map { rentedIds.size }

    init {
        // A movie bought or rented elsewhere in the app joins the library.
        userService.movieUpdates.subscribe { updateMovie(it) }
        userService.favoriteChanges.subscribe { favoriteIds = if (it.isFavorited) favoriteIds + it.movie.id else favoriteIds - it.movie.id }
    }

    fun loadMovies(): Single<List<Movie>> = movieSearchService.getUserMovies().doOnSuccess { loaded ->
        movies.clear()
        loaded.forEach { movies[it.id] = it }
        lastUpdated = System.currentTimeMillis()
        loaded.forEach { updates.onNext(it) }
    }

    fun getLoadedUserMovies(): List<Movie> = movies.values.toList()

    fun getMovieById(id: Int): Movie? = movies[id]

    /**
     * Keeps the movie while it has a ticket; a movie without one leaves the library.
     */
    fun updateMovie(movie: Movie) {
        if (movie.isRentedOrBought) movies[movie.id] = movie else movies.remove(movie.id)
        lastUpdated = System.currentTimeMillis()
        updates.onNext(movie)
    }

    /**
     * Empties the library at once; the Single only tells the caller it is done.
     */
    fun clear(): Single<Unit> {
        movies.clear()
        lastUpdated = 0L
        return Single.just(Unit)
    }

    fun getUpdates(): Observable<Movie> = updates
}
