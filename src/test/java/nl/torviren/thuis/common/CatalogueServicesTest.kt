package nl.torviren.thuis.common

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import nl.torviren.thuis.common.analytics.MovieRepository.Criteria
import nl.torviren.thuis.common.analytics.MovieRepository.MovieSort
import nl.torviren.thuis.common.analytics.RemoteConfigService.PaymentIntegrationLevel
import nl.torviren.thuis.common.analytics.SlotService
import nl.torviren.thuis.common.data.model.Crew
import nl.torviren.thuis.common.data.model.Edition
import nl.torviren.thuis.common.data.model.Genre
import nl.torviren.thuis.common.data.model.UserRating
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Issue 3: search and browse, lists, genres, slots, ratings and the remote config through the services. */
class CatalogueServicesTest : ServicesTest() {
    private fun search(criteria: Criteria, sort: MovieSort? = null, limit: Int = 50, offset: Int = 0) =
        graph.movieRepository.searchMovies(criteria, sort, limit, offset).blockingGet().movies

    @Test
    fun searchByName() {
        assertEquals(setOf("Sterrendrift", "Sterrendrift II"), search(Criteria("sterrendrift")).map { it.name }.toSet())
    }

    @Test
    fun browseAGenre() {
        val movies = search(Criteria(null, null, mutableListOf(Genre(4, "Science Fiction")), null, null, null))
        assertTrue(movies.isNotEmpty())
        assertTrue(movies.all { movie -> movie.genres!!.any { it.id == 4 } })
    }

    @Test
    fun browseACollectionPageByPage() {
        val all = graph.movieRepository.getMoviesBySaleType(31, Edition.SaleType.TVOD, 50, 0).blockingGet()
        val second = graph.movieRepository.getMoviesBySaleType(31, Edition.SaleType.TVOD, 2, 2).blockingGet()
        assertEquals(all.movies.subList(2, 4).map { it.id }, second.movies.map { it.id })
    }

    @Test
    fun aPersonsMovies() {
        val movies = graph.movieRepository.getCrewMovies(Crew(201, null, null), 20, 0).blockingGet().movies
        assertTrue(movies.any { it.id == 101 })
    }

    @Test
    fun sortAndTurnThePage() {
        val names = search(Criteria(), MovieSort.Alphabet).map { it.name!! }
        assertEquals(names.sorted(), names)
        assertEquals(names.subList(5, 10), search(Criteria(), MovieSort.Alphabet, limit = 5, offset = 5).map { it.name })
    }

    @Test
    fun recommendedAndTrailers() {
        val recommended = graph.movieRepository.getRecommendedMovies(103).blockingGet().movies
        assertTrue(recommended.isNotEmpty() && recommended.none { it.id == 103 })
        assertTrue(graph.movieRepository.getTrailers().blockingGet().movies.any { it.id == 101 })
    }

    @Test
    fun genres() {
        assertTrue(graph.genreService.getGenres().blockingGet().any { it.name == "Science Fiction" })
        assertEquals(4, graph.genreService.findGenreByName("science+fiction")!!.id)
    }

    @Test
    fun homeSlotsStartWithThePromo() {
        val slots = graph.slotService.fetchSlots(tv = false).blockingGet()
        assertEquals(SlotService.PROMO_SLOT_NAME, slots.first().name)
        assertTrue(slots.any { it.name == "hp_film_slot_1" })
        assertFalse(slots.any { it.name == "hp_trailer_slot" })
    }

    @Test
    fun rateAndRemoveTheRating() {
        logIn()
        graph.voucherMovieService.rateMovie(101, UserRating.Love).blockingAwait()
        graph.voucherMovieService.getMovieById(101).blockingAwait()
        assertTrue(graph.voucherMovieService.getMovieById(101).test().errors().isNotEmpty())
    }

    @Test
    fun remoteConfigPaymentLevel() {
        val config = graph.remoteConfigService
        assertEquals(PaymentIntegrationLevel.Full, config.getPaymentIntegrationLevel())
        FirebaseRemoteConfig.setValue("android_payment_integration_level", "Hidden")
        config.fetchConfig()
        assertEquals(PaymentIntegrationLevel.Hidden, config.getPaymentIntegrationLevel())
    }
}
