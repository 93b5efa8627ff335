package com.solledex.domain.usecases

import com.solledex.R
import com.solledex.data.entities.menu.BottomBarItemDTO

/**
 * The bottom bar's buttons, in order; a button's id is its position, which the screens use to pick
 * its action: home, categories, news flashes, mail, profile.
 */
class GetBottomBarButtonsUseCase : BaseUseCase<BaseUseCase.None, List<BottomBarItemDTO>>() {

    override fun run(params: None?): List<BottomBarItemDTO> = listOf(
        BottomBarItemDTO(id = ID_HOME, icon = R.drawable.svg_logo_walla_news, title = "Home"),
        BottomBarItemDTO(id = ID_CATEGORIES, icon = R.drawable.svg_android_menu, title = "Categories"),
        BottomBarItemDTO(id = ID_NEWS_FLASHES, icon = android.R.drawable.ic_menu_recent_history, title = "News flashes"),
        BottomBarItemDTO(id = ID_MAIL, icon = android.R.drawable.ic_dialog_email, title = "Mail"),
        BottomBarItemDTO(id = ID_PROFILE, icon = R.drawable.svg_settings_grey, title = "Profile")
    )

    companion object {
        const val ID_HOME = 0
        const val ID_CATEGORIES = 1
        const val ID_NEWS_FLASHES = 2
        const val ID_MAIL = 3
        const val ID_PROFILE = 4
    }
}
