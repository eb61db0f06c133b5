/*
 * Pairs a Ticket with an optional payment method so the two can travel together as JSON through
 * Moshi or between Android components as a Parcel.
 */
package nl.torviren.thuis.common.data.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TicketAndPaymentMethod(val ticket: Ticket, val paymentMethod: String?): Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Ticket's fields are written inline with no type marker, so createFromParcel must read
        // them back first through Ticket.CREATOR, before the payment method string.
        ticket.writeToParcel(parcel, flags)
        parcel.writeString(paymentMethod)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TicketAndPaymentMethod> {
        override fun createFromParcel(parcel: Parcel): TicketAndPaymentMethod {
            return TicketAndPaymentMethod(
                Ticket.CREATOR.createFromParcel(parcel),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<TicketAndPaymentMethod?> {
            return arrayOfNulls(size)
        }
    }
}
