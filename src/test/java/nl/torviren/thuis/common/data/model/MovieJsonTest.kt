/*
 * Parses movie and voucher JSON with the Moshi instance the app itself builds, and checks how its
 * adapters reshape the wire format. Editions nested by type and sale type become a flat list
 * holding this platform's products, and cent prices become decimal amounts. Tickets gain their
 * edition and a stream with authentication parameters, and unknown enum strings fall back to
 * default values. The first two tests decode the shared movie fixture.
 */
package nl.torviren.thuis.common.data.model

import nl.torviren.thuis.common.analytics.DeviceInfo
import nl.torviren.thuis.common.data.model.Edition.EditionType
import nl.torviren.thuis.common.data.model.Edition.SaleType
import nl.torviren.thuis.common.di.NetworkModule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The wire format through a Moshi built as the app builds it (NetworkModule.provideJson). */
@RunWith(RobolectricTestRunner::class)
class MovieJsonTest {
    /**
     * DeviceInfo is built from this same context, so the uid expected at the stream check equals
     * the one the JSON adapters were given.
     */
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Going through NetworkModule means the adapters it registers are the ones tested; a plain
     * Moshi would skip them.
     */
    private val moshi = NetworkModule().provideJson(context, DeviceInfo(context))

    /**
     * SD sits under both TVOD and EST, each with an android and an ios product, the Trailer
     * edition has only media, and the single ticket points at product 70.
     */
    private val movieJson = """{"id": 7, "name": "Sterrendrift", "textColor": "light",
        "price": {"TVOD": 399, "EST": 999},
        "editions": {
          "SD": {"TVOD": {"products": [{"id": 70, "platform": "android", "price": 399, "originalPrice": 499, "rentalPeriod": 48,
                                         "multiscreen": [{"platform": "chromecast-caf", "edition": "SD", "product_id": 170}]},
                                        {"id": 71, "platform": "ios", "price": 1}]},
                 "EST": {"products": [{"id": 72, "platform": "ios", "price": 999}]}},
          "Trailer": {"EST": {"media": ["Phone", "Web"]}}},
        "tickets": [{"id": 5, "movieId": 7, "offset": 120, "expires": "2030-01-02T10:00:00+01:00", "playable": true,
                     "editionId": 70, "editionType": "SD", "editionSaleType": "TVOD", "editionMedium": "Phone",
                     "stream": {"id": 9, "url": "https://cdn.test/7.mpd", "token": "t",
                                "rawData": {"licenseserver": "https://drm.test/licence", "authenticationserver": "https://drm.test/auth", "assetId": 3}}}]}"""

    @Test
    fun movieWithEditionsPricesTicketAndStream() {
        // fromJson returns null for a JSON null, which the !! turns into a test failure.
        val movie = moshi.adapter(Movie::class.java).fromJson(movieJson)!!

        // Only this platform's products are kept; an edition with media only keeps its media.
        val sd = movie.editions!!.single { it.editionType == EditionType.SD }
        // Worked: price 399 and originalPrice 499 become 3.99 and 4.99, and the chromecast-caf
        // entry's product_id 170 becomes chromecastProductId. single proves the EST branch, whose
        // only product is for ios, adds no second SD edition.
        assertEquals(listOf(70, 3.99f, 4.99f, 48, 170), listOf(sd.id, sd.price, sd.originalPrice, sd.rentalPeriod, sd.chromecastProductId))
        assertEquals(SaleType.TVOD, sd.saleType)
        assertEquals(listOf(Edition.Medium.Phone, Edition.Medium.Web), movie.editions!!.single { it.editionType == EditionType.Trailer }.media)
        // The lowercase wire value "light" must still map to the enum constant.
        assertEquals(ColorScheme.Light, movie.textColor)

        val ticket = movie.tickets!!.single()
        // offset 120 is read as position, and editionId 70 is resolved to an edition object with
        // that id.
        assertEquals(listOf(120, true, 70), listOf(ticket.position, ticket.playable, ticket.edition!!.id))
        // expires is an ISO-8601 string with an offset, parsed into a date value.
        assertEquals(2030, ticket.expiresAt!!.year)
        val stream = ticket.stream!!
        assertEquals("https://drm.test/licence", stream.licenceUrl)
        assertEquals("https://drm.test/auth", stream.authenticationUrl)
        // The stream's rawData assetId 3 becomes the string "3", joined by the enclosing ticket's
        // id and this device's udid. The stream adapter therefore needs both the ticket and the
        // DeviceInfo passed to provideJson.
        assertEquals(mapOf("assetId" to "3", "ticket_id" to "5", "uid" to DeviceInfo(context).udid), stream.authenticationParams)
        assertTrue(movie.isRented && movie.isPlayable)
        // The playable edition comes from the playable ticket, so it is edition 70 and not the
        // Trailer.
        assertEquals(70, movie.playableEdition!!.id)
    }

    @Test
    fun voucherInformationMarksTheMoviesEditions() {
        // The whole movie fixture is nested under "movie", and amount 250 is in cents.
        val info = moshi.adapter(VoucherInfo::class.java).fromJson(
            """{"code": "ok", "sale_type": "tvod", "voucher": {"code": "ABC", "type": "movie", "amount": 250}, "movie": $movieJson}""")!!
        assertEquals(2.5f, info.voucher!!.amount)
        // Parsing VoucherInfo writes the voucher back into every edition of its movie: each is
        // flagged and priced at 250 / 100 = 2.5.
        assertTrue(info.movie!!.editions!!.all { it.isForVoucher && it.voucherPrice == 2.5f })
    }

    @Test
    fun unknownEnumValuesFallBack() {
        // "maybe" and "coupon" are not known values, and amount is absent.
        val info = moshi.adapter(VoucherInfo::class.java).fromJson("""{"code": "maybe", "voucher": {"code": "X", "type": "coupon"}}""")!!
        // An unknown result code becomes NotOk rather than failing the parse.
        assertEquals(VoucherInfo.ResultCode.NotOk, info.code)
        assertEquals(Voucher.VoucherType.Unknown, info.voucher!!.type)
        assertNull(info.voucher!!.amount)
    }

    @Test
    fun noPreferredPaymentMethodGivesNull() {
        // preferred() on an empty list gives null instead of throwing.
        assertNull(emptyList<PaymentMethod>().preferred())
    }
}
