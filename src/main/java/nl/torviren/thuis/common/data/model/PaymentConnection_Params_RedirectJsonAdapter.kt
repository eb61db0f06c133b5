package nl.torviren.thuis.common.data.model

import d.h.a.h_2
import d.h.a.m_2
import d.h.a.s
import d.h.a.v
import d.h.a.z.c_2

@Suppress("DEPRECATION", "ClassName", "REDUNDANT_PROJECTION", "INAPPLICABLE_JVM_NAME", "CONFLICTING_JVM_DECLARATIONS")
class PaymentConnection_Params_RedirectJsonAdapter(moshi: v) : h_2<PaymentConnection.Params.Redirect>() {
    private val options: m_2.b_2 = m_2.b_2.a("url")

    private val stringAdapter: h_2<String> = moshi.f(String::class.java, emptySet(), "url")

    /**
     * 55 is the exact length: 21 for the prefix, 33 for the class name and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(55) {
        append("GeneratedJsonAdapter(").append("PaymentConnection.Params.Redirect").append(')')
    }

    override fun fromJson(reader: m_2): PaymentConnection.Params.Redirect {
        var url: String? = null

        reader.b()
        while (reader.k()) {
            when (reader.j0(options)) {
                // Index 0 matches "url", the only name in options; an explicit null throws at
                // once.
                0 -> url = stringAdapter.fromJson(reader) ?: throw c_2.u("url",
                        "url", reader)
                -1 -> {
                    reader.n0()
                    reader.o0()
                }
            }
        }
        reader.g()
        // With no url key at all, url is still null and construction throws.
        return PaymentConnection.Params.Redirect(
                url = url ?: throw c_2.m("url", "url", reader)
        )
    }

    override fun toJson(writer: s, value_: PaymentConnection.Params.Redirect?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.b()
        writer.u("url")
        stringAdapter.toJson(writer, value_.url)
        writer.h()
    }
}
