package com.solledex.data.entities.settings

import com.solledex.data.entities.feed.MagazineSettingsDto
import com.solledex.data.entities.feed.MundialSponsorDto
import com.solledex.data.entities.feed.PollDto

/**
 * The elections home page settings. survey is filled after construction, once the poll the
 * survey settings point at is fetched.
 */
data class ElectionsSettingsDTO(
    val homePageOption: HomePageOption,
    val isSurveyEnabled: Boolean,
    val isVideoEnabled: Boolean,
    val isHeaderEnabled: Boolean,
    val isMagazineEnabled: Boolean,
    val magazineDto: MagazineSettingsDto? = null,
    val headerDTO: HeaderSettingsDTO? = null,
    val videoDTO: VideoSettingsDTO? = null,
    val surveySettings: SurveySettingsDTO? = null,
    var survey: PollDto? = null,
    val mundialItems: List<MundialSponsorDto>? = null,
    val appUpdateDTO: AppUpdateDTO? = null,
) {
    // The names the feed reads these settings by.
    val videoStatus: Boolean get() = isVideoEnabled
    val video: VideoSettingsDTO? get() = videoDTO
    val magazineStatus: Boolean get() = isMagazineEnabled
    val magazine: MagazineSettingsDto? get() = magazineDto
    val mundial: List<MundialSponsorDto>? get() = mundialItems

    enum class HomePageOption {
        REGULAR,
        SPECIAL
    }
}
