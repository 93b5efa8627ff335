package com.solledex.core.utils

import android.net.Uri

class UrlUtil {
    companion object {

        private const val URL_DIVIDER = "url="

        /**
         * The query parameters of a URL or scheme as a map, e.g. "app://item?id=3&x=y" gives
         * {id=3, x=y}. Values are URL-decoded; a parameter without "=" maps to an empty string.
         */
        @JvmStatic
        fun splitUrlParams(url: String): HashMap<String, String> {
            val params = HashMap<String, String>()
            val query = url.substringAfter('?', "").substringBefore('#')
            if (query.isEmpty()) return params
            query.split('&').filter { it.isNotEmpty() }.forEach { pair ->
                val key = Uri.decode(pair.substringBefore('='))
                val value = Uri.decode(pair.substringAfter('=', ""))
                params[key] = value
            }
            return params
        }

        /**
         * The text after the first "url=" of a scheme, which carries a whole URL with its own query;
         * null when the scheme has none.
         */
        @JvmStatic
        fun getStringAfterUrlDivider(url: String): String? {
            val index = url.indexOf(URL_DIVIDER)
            return if (index == -1) null else url.substring(index + URL_DIVIDER.length)
        }

        /** The segments of a URL's path, e.g. "https://a.b/c/d.pdf" gives [c, d.pdf]. */
        @JvmStatic
        fun splitPath(url: String): List<String> = Uri.parse(url).pathSegments ?: emptyList()
    }
}
