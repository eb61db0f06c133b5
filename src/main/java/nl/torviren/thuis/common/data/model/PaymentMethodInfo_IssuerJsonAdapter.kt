package nl.torviren.thuis.common.data.model

import d.h.a.h_2
import d.h.a.m_2
import d.h.a.s
import d.h.a.v
import d.h.a.z.c_2

@Suppress("DEPRECATION", "ClassName", "REDUNDANT_PROJECTION", "INAPPLICABLE_JVM_NAME", "CONFLICTING_JVM_DECLARATIONS")
class PaymentMethodInfo_IssuerJsonAdapter(moshi: v) : h_2<PaymentMethodInfo.Issuer>() {
    private val options: m_2.b_2 = m_2.b_2.a("code", "name")

    private val stringAdapter: h_2<String> = moshi.f(String::class.java, emptySet(), "code")

    /**
     * 46 is the exact length: 21 for the prefix, 24 for the class name and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("PaymentMethodInfo.Issuer").append(')')
    }

    override fun fromJson(reader: m_2): PaymentMethodInfo.Issuer {
        var code: String? = null
        var name: String? = null

        reader.b()
        while (reader.k()) {
            when (reader.j0(options)) {
                // An explicit null for code or name throws rather than producing a partial issuer.
                0 -> code = stringAdapter.fromJson(reader) ?: throw c_2.u("code", "code",
                        reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw c_2.u("name", "name",
                        reader)
                -1 -> {
                    reader.n0()
                    reader.o0()
                }
            }
        }
        reader.g()
        // A missing code or name key leaves its variable null and throws here.
        return PaymentMethodInfo.Issuer(
                code = code ?: throw c_2.m("code", "code", reader),
                name = name ?: throw c_2.m("name", "name", reader)
        )
    }

    override fun toJson(writer: s, value_: PaymentMethodInfo.Issuer?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.b()
        // Keys are always written in the same order, code then name.
        writer.u("code")
        stringAdapter.toJson(writer, value_.code)
        writer.u("name")
        stringAdapter.toJson(writer, value_.name)
        writer.h()
    }
}
