package nl.torviren.thuis.common.data.model

import d.h.a.h_2
import d.h.a.m_2
import d.h.a.s
import d.h.a.v
import d.h.a.y

@Suppress("DEPRECATION", "ClassName", "REDUNDANT_PROJECTION", "INAPPLICABLE_JVM_NAME", "CONFLICTING_JVM_DECLARATIONS")
class PaymentMethodInfoJsonAdapter(moshi: v) : h_2<PaymentMethodInfo>() {
    private val options: m_2.b_2 = m_2.b_2.a("code", "name", "issuers")

    /**
     * One adapter serves both code and name, and nulls from it are stored, not rejected.
     */
    private val nullableStringAdapter: h_2<String> = moshi.f(String::class.java, emptySet(), "code")

    private val nullableListOfIssuerAdapter: h_2<List<PaymentMethodInfo.Issuer>?> =
            moshi.f(y.k(List::class.java,
                            PaymentMethodInfo.Issuer::class.java), emptySet(), "issuers")

    /**
     * 39 is the exact length: 21 for the prefix, 17 for the class name and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("PaymentMethodInfo").append(')') }

    override fun fromJson(reader: m_2): PaymentMethodInfo {
        var code: String? = null
        var name: String? = null
        var issuers: List<PaymentMethodInfo.Issuer>? = null

        reader.b()
        while (reader.k()) {
            // Every field is optional: a missing key or an explicit null leaves it null and never
            // throws.
            when (reader.j0(options)) {
                0 -> code = nullableStringAdapter.fromJson(reader)
                1 -> name = nullableStringAdapter.fromJson(reader)
                2 -> issuers = nullableListOfIssuerAdapter.fromJson(reader)
                -1 -> {
                    reader.n0()
                    reader.o0()
                }
            }
        }
        reader.g()
        return PaymentMethodInfo(
                code = code,
                name = name,
                issuers = issuers
        )
    }

    /**
     * A null object itself still throws, while null fields are passed on to their adapters.
     */
    override fun toJson(writer: s, value_: PaymentMethodInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.b()
        writer.u("code")
        nullableStringAdapter.toJson(writer, value_.code)
        writer.u("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.u("issuers")
        nullableListOfIssuerAdapter.toJson(writer, value_.issuers)
        writer.h()
    }
}
