package com.solledex.domain.usecases.ads.interstitial

import com.solledex.data.entities.feed.DfpAdDTO
import com.solledex.data.entities.vertical.VerticalDTO
import com.solledex.data.repositories.AdsRepository
import com.solledex.data.sources.ads.AdContentUrlType
import com.solledex.data.sources.ads.DataAdInfo
import com.solledex.domain.entities.ads.AdType
import com.solledex.domain.usecases.BaseUseCase

/**
 * The ad request data (ad model, media zone, targeting) of an ad type; null when ads are off or
 * the saved ads settings hold no ad of the type.
 */
class GetAdDTOUseCase(private val adsRepository: AdsRepository) :
    BaseUseCase<GetAdDTOUseCase.Params, DfpAdDTO?>() {

    /**
     * parentVerticalDTO is the vertical an item or bottom line is shown under, when known; its
     * exclusive value targets the ad.
     */
    class Params(val adType: AdType, val parentVerticalDTO: VerticalDTO? = null)

    override fun run(params: Params?): DfpAdDTO? =
        params?.let { adsRepository.getAdDTO(it.adType.toAdDataType(it.parentVerticalDTO)) }
}

/**
 * The data layer's ad data type of a screen's ad type. Vertical and category ads target their page
 * (domain), items and bottom lines their own url.
 */
internal fun AdType.toAdDataType(parentVerticalDTO: VerticalDTO? = null): DataAdInfo.AdDataType =
    when (this) {
        is AdType.General.Interstitial.Sponsorship -> DataAdInfo.AdDataType.Sponsorship(isFromPush)
        is AdType.General.Interstitial.BackInterstitial -> DataAdInfo.AdDataType.BackInterstitial()
        is AdType.General.Interstitial.ExitApp -> DataAdInfo.AdDataType.MainExitAppInterstitial
        is AdType.General.Interstitial.Default -> DataAdInfo.AdDataType.General
        is AdType.Vertical.Interstitial -> DataAdInfo.AdDataType.FeedInterstitial(
            verticalDTO.adContentUrlType(), verticalDTO.isMainVertical, verticalDTO.exclusive,
            verticalDTO.eName, verticalDTO.id, null
        )
        is AdType.Vertical.King -> DataAdInfo.AdDataType.FeedKing(
            verticalDTO.adContentUrlType(), verticalDTO.isMainVertical, verticalDTO.exclusive,
            verticalDTO.eName, verticalDTO.id, null
        )
        is AdType.Vertical.Floating -> DataAdInfo.AdDataType.FeedFloatingBanner(
            verticalDTO.adContentUrlType(), verticalDTO.isMainVertical, verticalDTO.exclusive,
            verticalDTO.eName, verticalDTO.id, null
        )
        is AdType.Category.Interstitial -> DataAdInfo.AdDataType.FeedInterstitial(
            categoryAdContentUrlType(), false, categoryDTO.exclusive,
            categoryDTO.eName, verticalDTO.id, categoryDTO.id
        )
        is AdType.Category.King -> DataAdInfo.AdDataType.FeedKing(
            categoryAdContentUrlType(), false, categoryDTO.exclusive,
            categoryDTO.eName, verticalDTO.id, categoryDTO.id
        )
        is AdType.Category.Floating -> DataAdInfo.AdDataType.FeedFloatingBanner(
            categoryAdContentUrlType(), false, categoryDTO.exclusive,
            categoryDTO.eName, verticalDTO.id, categoryDTO.id
        )
        is AdType.Flashes.Floating -> DataAdInfo.AdDataType.FlashesFloatingBanner(url, id)
        is AdType.Item.Interstitial -> DataAdInfo.AdDataType.Item(
            AdContentUrlType.WebView(itemDTO.linkDTO.url), itemDTO.id, itemDTO.verticalEName,
            itemDTO.verticalId, itemDTO.categoryId, parentVerticalDTO?.exclusive ?: itemDTO.exclusive
        )
        is AdType.BottomLine.Interstitial -> DataAdInfo.AdDataType.BottomLine(
            AdContentUrlType.WebView(bottomLineDTO.canonical ?: bottomLineDTO.linkDTO?.url), bottomLineDTO.id
        )
        is AdType.WebView.Interstitial -> DataAdInfo.AdDataType.WebView(AdContentUrlType.WebView(url))
    }

private fun VerticalDTO.adContentUrlType(): AdContentUrlType =
    domain?.let { AdContentUrlType.Vertical(it) } ?: AdContentUrlType.Main

private fun AdType.Category.categoryAdContentUrlType(): AdContentUrlType =
    verticalDTO.domain?.let { AdContentUrlType.Category(it, categoryDTO.id) } ?: AdContentUrlType.Main
