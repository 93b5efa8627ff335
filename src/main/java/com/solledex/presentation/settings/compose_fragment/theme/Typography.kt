/*
 * Builds Compose text styles from font files in the app's assets and loads nothing until first
 * use. Each style lazily wraps one typeface, which lazily reads its asset through
 * NewsApplication.androidApp, so no style may be read before that is available.
 */
package com.solledex.presentation.settings.compose_fragment.theme

import android.graphics.Typeface
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import com.solledex.NewsApplication

val regularFont: TextStyle by lazy {
    TextStyle(fontFamily = FontFamily(regularFontTypeface))
}

val mediumFont: TextStyle by lazy {
    TextStyle(fontFamily = FontFamily(mediumFontTypeface))
}

val lightFont: TextStyle by lazy {
    TextStyle(fontFamily = FontFamily(lightFontTypeface))
}

val boldFont: TextStyle by lazy {
    TextStyle(fontFamily = FontFamily(boldFontTypeface))
}

/**
 * Pairs the demi-bold style with semiBoldFontTypeface, which loads the demibold asset.
 */
val demiBoldFont: TextStyle by lazy {
    TextStyle(fontFamily = FontFamily(semiBoldFontTypeface))
}

/**
 * The default lazy is synchronized, so each font file loads at most once, even across threads.
 */
val regularFontTypeface: Typeface by lazy {
    Typeface.createFromAsset(NewsApplication.androidApp.assets, "font/almoni_regular.otf")
}
val mediumFontTypeface: Typeface by lazy {
    Typeface.createFromAsset(NewsApplication.androidApp.assets, "font/almoni_medium.otf")
}

val lightFontTypeface: Typeface by lazy {
    Typeface.createFromAsset(NewsApplication.androidApp.assets, "font/almoni_light.otf")
}

val boldFontTypeface: Typeface by lazy {
    Typeface.createFromAsset(NewsApplication.androidApp.assets, "font/almoni_bold.otf")
}

val semiBoldFontTypeface: Typeface by lazy {
    Typeface.createFromAsset(NewsApplication.androidApp.assets, "font/almoni_demibold.otf")
}
