package nl.torviren.thuis.discover

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import nl.torviren.thuis.common.data.model.ColorScheme
import nl.torviren.thuis.common.data.model.Movie
import nl.torviren.thuis.common.data.model.Ticket
import nl.torviren.thuis.player.PlayerActivity

/**
 * The player for a discover trailer: no rating badge, the buy button (result 200 with the movie)
 * and the favourite of the discover item.
 */
class DiscoverPlayerActivity : PlayerActivity() {
    companion object {
        fun createIntent(context: Context, movie: Movie, ticket: Ticket, position: Int): Intent =
            PlayerActivity.createIntent(context, movie, ticket, position, ColorScheme.Light)
                .setClass(context, DiscoverPlayerActivity::class.java)
    }

    private val discoverItem: DiscoverViewModel by viewModels { appComponent.viewModelFactory() }

    override val showDiscoverBuyButton = true
    override val showKijkwijzer = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        discoverItem.currentMovie.value = movie
        binding.setDiscoverItem(discoverItem)
    }
}
