/*
 * Describes a payment connection that Moshi can build from JSON and that Android can pass between
 * components as a Parcelable, along with its nested Params, Redirect and ConnectionParams types.
 * Each class writes its fields to a Parcel in one fixed order and reads them back through a
 * secondary constructor in that same order, so the two must change together. Nullable Booleans and
 * nullable nested objects carry an extra leading int flag, whereas nullable strings are written
 * directly. Each companion CREATOR hands the parcel to the matching constructor.
 */
package nl.torviren.thuis.common.data.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaymentConnection(
    val identifier: String?,
    val externalUserId: String?,
    val connectionMethod: String,
    val description: String?,
    val isConnected: Boolean?,
    val params: Params?,
    val isActive: Boolean?,
    val connectionParams: ConnectionParams?,
) : Parcelable {

    /**
     * Reads fields in the order writeToParcel writes them. For the Booleans and nested objects, a
     * leading 0 means null; otherwise a second int or the nested object's own fields follow, so
     * isConnected true arrives as 1 then 1, and null arrives as a single 0.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else Params.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else ConnectionParams.CREATOR.createFromParcel(parcel),
    )

    /**
     * Any change in write order must be matched in the parcel constructor above, since every later
     * read would otherwise shift onto the wrong field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(identifier)
        parcel.writeString(externalUserId)
        parcel.writeString(connectionMethod)
        parcel.writeString(description)
        // also returns its non-null receiver, so the run branch after ?: executes only when
        // isConnected is null.
        isConnected?.also {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: run {
            parcel.writeInt(0)
        }
        params?.also {
            parcel.writeInt(1)
            // Params writes its own fields inline after the flag, so the reader must call
            // Params.CREATOR at exactly this position.
            it.writeToParcel(parcel, flags)
        } ?: run {
            parcel.writeInt(0)
        }
        isActive?.also {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: run {
            parcel.writeInt(0)
        }
        connectionParams?.also {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: run {
            parcel.writeInt(0)
        }
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents() = 0

    @JsonClass(generateAdapter = true)
    data class Params(
        val pollToken: String,
        val redirect: Redirect,
    ) : Parcelable {

        /**
         * Redirect is non-null, so it is read right after pollToken with no presence flag.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            Redirect.CREATOR.createFromParcel(parcel)
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(pollToken)
            redirect.writeToParcel(parcel, flags)
        }

        override fun describeContents() = 0

        @JsonClass(generateAdapter = true)
        data class Redirect(
            val url: String,
        ) : Parcelable {
            constructor(parcel: Parcel) : this(parcel.readString()!!)

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(url)
            }

            override fun describeContents() = 0

            companion object CREATOR : Parcelable.Creator<Redirect> {
                override fun createFromParcel(parcel: Parcel): Redirect {
                    return Redirect(parcel)
                }

                override fun newArray(size: Int): Array<Redirect?> {
                    return arrayOfNulls(size)
                }
            }
        }

        companion object CREATOR : Parcelable.Creator<Params> {
            override fun createFromParcel(parcel: Parcel): Params {
                return Params(parcel)
            }

            override fun newArray(size: Int): Array<Params?> {
                return arrayOfNulls(size)
            }
        }
    }

    @JsonClass(generateAdapter = true)
    data class ConnectionParams(
        val issuer: String?,
        val cardNumberEnding: String?
    ) : Parcelable {

        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(issuer)
            parcel.writeString(cardNumberEnding)
        }

        override fun describeContents() = 0

        companion object CREATOR : Parcelable.Creator<ConnectionParams> {
            override fun createFromParcel(parcel: Parcel): ConnectionParams {
                return ConnectionParams(parcel)
            }

            override fun newArray(size: Int): Array<ConnectionParams?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Android's
     * Parcelable machinery looks up.
     */
    companion object CREATOR : Parcelable.Creator<PaymentConnection> {
        override fun createFromParcel(parcel: Parcel): PaymentConnection {
            return PaymentConnection(parcel)
        }

        override fun newArray(size: Int): Array<PaymentConnection?> {
            return arrayOfNulls(size)
        }
    }
}
