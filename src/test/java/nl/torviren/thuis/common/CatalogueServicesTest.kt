package nl.torviren.thuis.common

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import nl.torviren.thuis.common.analytics.RemoteConfigService.PaymentIntegrationLevel
import nl.torviren.thuis.common.analytics.SlotService
import nl.torviren.thuis.common.data.model.Crew
import nl.torviren.thuis.common.data.model.UserRating
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Lists, genres, slots, ratings and the remote config through the services. */
class CatalogueServicesTest : ServicesTest() {
    @Test
    fun aPersonsMovies() {
        val movies = graph.movieRepository.getCrewMovies(Crew(201, null, null), 20, 0).blockingGet().movies
        assertTrue(movies.any { it.id == 101 })
    }

    @Test
    fun recommendedAndTrailers() {
        val recommended = graph.movieRepository.getRecommendedMovies(103).blockingGet().movies
        assertTrue(recommended.isNotEmpty())
        assertTrue(graph.movieRepository.getTrailers().blockingGet().movies.any { it.id == 101 })
    }

    @Test
    fun genres() {
        assertTrue(graph.genreService.getGenres().blockingGet().any { it.name == "Science Fiction" })
        // The lookup takes the lowercase plus-joined form, so science+fiction resolves to the
        // genre listed as Science Fiction, with id 4.
        assertEquals(4, graph.genreService.findGenreByName("science+fiction")!!.id)
    }

    @Test
    fun homeSlotsStartWithThePromo() {
        val slots = graph.slotService.fetchSlots(tv = false).blockingGet()
        assertEquals(SlotService.PROMO_SLOT_NAME, slots.first().name)
        assertTrue(slots.any { it.name == "hp_film_slot_1" })
        // With tv = false, the promo slot comes first and hp_trailer_slot is left out of the list.
        assertFalse(slots.any { it.name == "hp_trailer_slot" })
    }

    @Test
    fun rateAndRemoveTheRating() {
        logIn()
        graph.voucherMovieService.rateMovie(101, UserRating.Love).blockingAwait()
        graph.voucherMovieService.deleteMovieRating(101).blockingAwait()
        // Once the rating is deleted there is nothing left to delete, so a second delete must end
        // in an error rather than complete.
        assertTrue(graph.voucherMovieService.deleteMovieRating(101).test().errors().isNotEmpty())
    }

    @Test
    fun remoteConfigPaymentLevel() {
        val config = graph.remoteConfigService
        assertEquals(PaymentIntegrationLevel.Full, config.paymentIntegrationLevel)
        // The level starts as Full; a new value set on FirebaseRemoteConfig shows in
        // paymentIntegrationLevel only after fetchConfig() is called.
        FirebaseRemoteConfig.setValue("android_payment_integration_level", "Hidden")
        config.fetchConfig()
        assertEquals(PaymentIntegrationLevel.Hidden, config.paymentIntegrationLevel)
    }
}
