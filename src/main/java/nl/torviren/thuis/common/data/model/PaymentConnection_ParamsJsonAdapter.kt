package nl.torviren.thuis.common.data.model

import d.h.a.h_2
import d.h.a.m_2
import d.h.a.s
import d.h.a.v
import d.h.a.z.c_2

@Suppress("DEPRECATION", "ClassName", "REDUNDANT_PROJECTION", "INAPPLICABLE_JVM_NAME", "CONFLICTING_JVM_DECLARATIONS")
class PaymentConnection_ParamsJsonAdapter(moshi: v) : h_2<PaymentConnection.Params>() {
    private val options: m_2.b_2 = m_2.b_2.a("pollToken", "redirect")

    private val stringAdapter: h_2<String> = moshi.f(String::class.java, emptySet(), "pollToken")

    private val redirectAdapter: h_2<PaymentConnection.Params.Redirect> =
        moshi.f(PaymentConnection.Params.Redirect::class.java, emptySet(), "redirect")

    /**
     * Capacity 46 is the exact length: 21 for the prefix, 24 for the class name and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("PaymentConnection.Params").append(')')
    }

    override fun fromJson(reader: m_2): PaymentConnection.Params {
        var pollToken: String? = null
        var redirect: PaymentConnection.Params.Redirect? = null

        reader.b()
        while (reader.k()) {
            // Branch numbers follow the order of names in options, so reorder the list and the
            // branches together.
            when (reader.j0(options)) {
                // An explicit null for either field throws here instead of being stored.
                0 -> pollToken = stringAdapter.fromJson(reader) ?: throw c_2.u("pollToken",
                        "pollToken", reader)
                1 -> redirect = redirectAdapter.fromJson(reader) ?: throw c_2.u("redirect",
                        "redirect", reader)
                -1 -> {
                    reader.n0()
                    reader.o0()
                }
            }
        }
        reader.g()
        // A key that never appeared leaves its variable null and throws here, so both fields are
        // required.
        return PaymentConnection.Params(
                pollToken = pollToken ?: throw c_2.m("pollToken", "pollToken", reader),
                redirect = redirect ?: throw c_2.m("redirect", "redirect", reader)
        )
    }

    override fun toJson(writer: s, value_: PaymentConnection.Params?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.b()
        writer.u("pollToken")
        stringAdapter.toJson(writer, value_.pollToken)
        writer.u("redirect")
        redirectAdapter.toJson(writer, value_.redirect)
        writer.h()
    }
}
