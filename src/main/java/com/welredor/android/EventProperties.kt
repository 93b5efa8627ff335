package com.welredor.android

/**
 * The properties of an event: names to values, where a value is text, a number, a flag, a list
 * of those, or nested EventProperties. Null values are left out.
 */
class EventProperties private constructor(private val properties: Map<String, Any>) {

    /** The properties as plain maps and lists, ready to be sent as JSON. */
    fun toMap(): Map<String, Any> = properties.mapValues { (_, value) -> toPlain(value) }

    private fun toPlain(value: Any): Any = when (value) {
        is EventProperties -> value.toMap()
        is Collection<*> -> value.filterNotNull().map { toPlain(it) }
        is Array<*> -> value.filterNotNull().map { toPlain(it) }
        else -> value
    }

    override fun equals(other: Any?) = other is EventProperties && other.properties == properties

    override fun hashCode() = properties.hashCode()

    override fun toString() = "EventProperties($properties)"

    companion object {
        /** Filled in by the server with the user's internet provider. */
        const val ISP_INFO = "\$ip_isp_info"

        /** Filled in by the server with the user's location from the IP address. */
        const val GEO_INFO = "\$ip_geo_info"

        /** Filled in by the server with a hash of the user's IP address. */
        const val IP_ADDRESS_HASH = "\$ip_address_hash"

        /** Later pairs win over earlier ones with the same name. */
        @JvmStatic
        fun from(vararg pairs: Pair<String, Any?>): EventProperties {
            val properties = LinkedHashMap<String, Any>()
            pairs.forEach { (key, value) -> if (value != null) properties[key] = value }
            return EventProperties(properties)
        }
    }
}
