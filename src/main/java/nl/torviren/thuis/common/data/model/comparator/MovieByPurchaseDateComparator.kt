/*
 * Orders movies by the earliest creation time among their tickets and places movies with no
 * tickets first.
 */
package nl.torviren.thuis.common.data.model.comparator

import java.util.Comparator
import nl.torviren.thuis.common.data.model.Movie

/**
 * Compares two movies with tickets by purchase date (using the oldest ticket).
 */
class MovieByPurchaseDateComparator : Comparator<Movie> {
    override fun compare(left: Movie?, right: Movie?): Int {
        val ticketsLeft = left?.tickets
        val ticketsRight = right?.tickets
        return when {
            // A null movie counts as having no tickets, so it ties with another empty one and
            // sorts before any movie with tickets.
            ticketsLeft.isNullOrEmpty() && ticketsRight.isNullOrEmpty() -> 0
            ticketsLeft.isNullOrEmpty() -> -1
            ticketsRight.isNullOrEmpty() -> 1
            else -> {
                // compareBy puts a null createdAt first, so an undated ticket wins; for example,
                // tickets [null, t1] against [t2] give -1.
                val ticketLeft = ticketsLeft.sortedWith(compareBy { it.createdAt }).first()
                val ticketRight = ticketsRight.sortedWith(compareBy { it.createdAt }).first()
                val createdAtLeft = ticketLeft.createdAt
                val createdAtRight = ticketRight.createdAt
                when {
                    createdAtLeft == null && createdAtRight == null -> 0
                    createdAtLeft == null -> -1
                    createdAtRight == null -> 1
                    else -> createdAtLeft.compareTo(createdAtRight)
                }
            }
        }
    }
}
