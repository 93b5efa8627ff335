package com.solledex.data

object DataConsts {

    /**
     * The app's first URL: the settings JSON is fetched from here, and every other URL comes from
     * those settings.
     */
    const val SETTINGS_URL = "https://api.news-site.example/app/settings"

    /**
     * The push topic of the elections updates.
     */
    const val ELECTIONS_TOPIC_ID = "120"
}
