/*
 * Supplies per-variant theme colors as Android color ints, parsing hex strings on every property
 * read. Each enum constant is a single shared instance, so setDarkTheme and setColors change state
 * that every later reader of that constant sees. Both setters return the constant for chaining,
 * e.g. HAMAL.setDarkTheme(true).setColors(primaryColor = "#123456"). Getters choose between the
 * light and dark strings from isDarkTheme at read time, so reads made before setDarkTheme get the
 * light values.
 */
package com.solledex.pikudhaoref

import android.graphics.Color

/**
 * Here you can setup different behaviour and look by Enum
 * The color you can set:
 * @see primaryColor
 * @see statusBarColor
 * @see toolbarColor
 *
 * In addition, as well as @see backgroundColor that setup the background,
 * @see holdersBackgroundColor and @see headersColor and @see textColor in Dark Mode or not is setup as well
 */
enum class HostingApplication {
    HAMAL,
    NEWS;

    private val BLACK = "#000000"
    private val WHITE = "#ffffff"

    // text
    private val TEXT_LIGHT = "#000000"
    private val TEXT_DARK = "#ffffff"
    private val TEXT_GRAY_LIGHT = "#919191"
    private val TEXT_GRAY_DARK = "#d1d1d1"
    private val TEXT_RED_LIGHT = "#c81920"
    private val TEXT_RED_DARK = "#cf6679"
    // background
    private val BACKGROUND_HAMAL_LIGHT = "#ffffff"
    private val BACKGROUND_NEWS_LIGHT = "#ffffff"
    private val BACKGROUND_DARK = "#121212"
    // item background
    private val ITEM_BACKGROUND_HAMAL_LIGHT = "#ffffff"
    private val ITEM_BACKGROUND_NEWS_LIGHT = "#e1e1e1"
    private val ITEM_BACKGROUND_DARK = "#272727"

    /**
     * Held separately by each constant, so changing it on HAMAL leaves NEWS untouched.
     */
    var isDarkTheme: Boolean = false

    fun setDarkTheme(isDarkTheme: Boolean): HostingApplication {
        this.isDarkTheme = isDarkTheme
        return this
    }

    // default color setup
    private var COLOR_PRIMARY = "#c81920"
    private var COLOR_STATUS_BAR = "#b6161c"

    fun setColors(primaryColor: String? = null, statusBarColor: String? = null): HostingApplication {
        // A null argument keeps the current value, so setColors(statusBarColor = x) changes only
        // the status bar. A malformed string is stored as given and only fails when a getter
        // parses it, because Color.parseColor throws IllegalArgumentException at that point.
        primaryColor?.let { COLOR_PRIMARY = primaryColor }
        statusBarColor?.let { COLOR_STATUS_BAR = statusBarColor }
        return this
    }

    val primaryColor: Int
        get() = Color.parseColor(COLOR_PRIMARY)

    val toolbarColor: Int
        get() = Color.parseColor(COLOR_PRIMARY)

    val statusBarColor: Int
        get() = Color.parseColor(COLOR_STATUS_BAR)

    val backgroundColor: Int
        get() {
            // Dark mode gives both constants BACKGROUND_DARK, and in light mode both resolve to
            // BACKGROUND_HAMAL_LIGHT.
            when (this) {
                HAMAL -> return Color.parseColor(if (isDarkTheme) BACKGROUND_DARK else BACKGROUND_HAMAL_LIGHT)
                NEWS -> return Color.parseColor(if (isDarkTheme) BACKGROUND_DARK else BACKGROUND_HAMAL_LIGHT)
                else -> throw IllegalStateException()
            }
        }

    val holdersBackgroundColor: Int
        get() {
            when (this) {
                HAMAL -> return Color.parseColor(if (isDarkTheme) ITEM_BACKGROUND_DARK else ITEM_BACKGROUND_HAMAL_LIGHT)
                NEWS -> return Color.parseColor(if (isDarkTheme) ITEM_BACKGROUND_DARK else ITEM_BACKGROUND_HAMAL_LIGHT)
                else -> throw IllegalStateException()
            }
        }

    /**
     * Headers and body text use the same TEXT_LIGHT / TEXT_DARK pair, so they always match.
     */
    val headersColor: Int
        get() = Color.parseColor(if (isDarkTheme) TEXT_DARK else TEXT_LIGHT)

    val textColor: Int
        get() = Color.parseColor(if (isDarkTheme) TEXT_DARK else TEXT_LIGHT)

    val autoCompleteHintColor: Int
        get() = Color.parseColor(if (isDarkTheme) TEXT_GRAY_DARK else TEXT_GRAY_LIGHT)

    val summaryItemsTextColor: Int
        get() {
            when (this) {
                HAMAL -> return Color.parseColor(if (isDarkTheme) TEXT_RED_DARK else TEXT_RED_LIGHT)
                NEWS -> return Color.parseColor(if (isDarkTheme) TEXT_RED_DARK else TEXT_RED_LIGHT)
                else -> throw IllegalStateException()
            }
        }

    val autoCompleteShadeColor: Int
        get() {
            when (this) {
                // Every constant gets the same eight-digit #AARRGGBB value in both themes, so this
                // shade ignores isDarkTheme.
                HAMAL -> return Color.parseColor("#bb000000")
                NEWS -> return Color.parseColor("#bb000000")
                else -> return Color.parseColor("#bb000000")
            }
        }

    // Pikud On Boarding

    val pikudOnBoardingBackgroundColor: Int
        get() {
            // The onboarding colors below come only from the BLACK and WHITE constants and do not
            // change with isDarkTheme.
            when (this) {
                HAMAL, NEWS -> return Color.parseColor(WHITE)
                else -> throw IllegalStateException()
            }
        }
    val pikudOnBoardingButtonsBackgroundColor: Int
        get() {
            when (this) {
                HAMAL -> return Color.parseColor(WHITE)//ffffff
                NEWS -> return Color.parseColor(WHITE)//ffffff
                else -> throw IllegalStateException()
            }
        }

    val pikudOnBoardingButtonsTextColor: Int
        get() {
            when (this) {
                HAMAL, NEWS -> return Color.parseColor(BLACK)//000000
                else -> throw IllegalStateException()
            }
        }
}
