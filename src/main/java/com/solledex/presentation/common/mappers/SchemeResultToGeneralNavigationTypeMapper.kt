package com.solledex.presentation.common.mappers

import com.solledex.domain.usecases.app.scheme.ParseSchemeUseCase.ParseSchemeResult
import com.solledex.presentation.navigation.NavigationType
import com.solledex.utils.mappers.Mapper

/**
 * Maps a parsed scheme to the screen it opens. Magazine, election, weather and astrology pages are
 * web pages opened inside the app.
 */
class SchemeResultToGeneralNavigationTypeMapper : Mapper<ParseSchemeResult, NavigationType.General> {

    override fun mapFrom(entity: ParseSchemeResult, isMainFeed: Boolean?): NavigationType.General =
        when (entity) {
            is ParseSchemeResult.MainScheme -> NavigationType.General.Main.MainFeed
            is ParseSchemeResult.MainPushPromoScheme ->
                NavigationType.General.Main.MainFeedPushPromo(entity.pushTitle, entity.pushContent)
            is ParseSchemeResult.NewsFlashScheme -> NavigationType.General.NewsFlashes
            is ParseSchemeResult.SavedItems -> NavigationType.General.SavedItems
            is ParseSchemeResult.SettingsDialogScheme -> NavigationType.General.Settings.App
            is ParseSchemeResult.ItemScheme ->
                NavigationType.General.Item.ByItemId(entity.itemId, isPersonalNotification = entity.personalPush)
            is ParseSchemeResult.VerticalScheme -> NavigationType.General.Feed.Vertical(entity.verticalId)
            is ParseSchemeResult.SubVerticalScheme ->
                NavigationType.General.Feed.Category.ById(entity.verticalId, entity.subVerticalId)
            is ParseSchemeResult.InternalWebViewScheme -> NavigationType.General.InternalUrl(entity.url)
            is ParseSchemeResult.ExternalWebViewScheme -> NavigationType.General.ExternalUrl(entity.url)
            is ParseSchemeResult.MagazineScheme -> NavigationType.General.InternalUrl(entity.url)
            is ParseSchemeResult.ElectionScheme -> NavigationType.General.InternalUrl(entity.url)
            is ParseSchemeResult.WeatherScheme -> NavigationType.General.InternalUrl(entity.url)
            is ParseSchemeResult.AstrologyScheme -> NavigationType.General.InternalUrl(entity.url)
            is ParseSchemeResult.MailScheme -> NavigationType.General.Main.Mail(entity.mailId)
            is ParseSchemeResult.PikudAorefChooserScheme -> NavigationType.General.Main.PikudAorefChooser
            is ParseSchemeResult.BottomLineScheme ->
                NavigationType.General.BottomLine(entity.bottomLineId, entity.bottomLineShowFirst)
        }
}
