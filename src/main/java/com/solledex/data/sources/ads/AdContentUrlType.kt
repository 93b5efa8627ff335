package com.solledex.data.sources.ads

/**
 * The page an ad is shown on, sent to the ad server as the request's content url.
 */
sealed class AdContentUrlType(val contentUrl: String) {
    object Main : AdContentUrlType(MAIN_URL)
    object Splash : AdContentUrlType(MAIN_URL)
    class Vertical(domain: String) : AdContentUrlType(domain)
    class Category(domain: String, categoryId: String) :
        AdContentUrlType("${domain.trimEnd('/')}/category/$categoryId")
    /**
     * A page without an address counts as the main page.
     */
    class WebView(url: String?) : AdContentUrlType(url ?: MAIN_URL)

    private companion object {
        const val MAIN_URL = "https://www.news-site.example/"
    }
}
