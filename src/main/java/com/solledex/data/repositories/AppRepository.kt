package com.solledex.data.repositories

import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.solledex.core.utils.ApplicationUtil
import com.solledex.data.entities.app.AppLaunchCounterDTO
import com.solledex.data.entities.pikud.PikudDialogCounterDTO
import com.solledex.domain.entities.app.AppUpdateData
import io.reactivex.Completable
import io.reactivex.Single

interface AppRepository {

    // advertising id
    fun getAdvertisingInfo(): Single<AdvertisingIdClient.Info>

    fun saveAdvertisingId(adInfo: AdvertisingIdClient.Info): Completable

    // app version
    fun getAppVersion(): String

    fun getSavedAppVersion(): String?

    fun setSavedAppVersion()

    fun getSavedUpdateVersion(): AppUpdateData?

    fun setSavedUpdateVersion(appUpdateData: AppUpdateData)

    // settings fetch
    fun getForceSettingsFetchFlag(): Boolean

    fun setSettingsFetchRequiredFlag(required: Boolean)

    // display settings
    fun getUserSettingTheme(): String

    fun setUserSettingTheme(theme: String)

    fun getV1UserSettingTheme(): String

    fun getUserSettingFontSize(): String

    fun setUserSettingFontSize(fontSize: String)

    fun getUserSettingItemFontSize(): ApplicationUtil.Companion.ItemFontSize

    fun setUserSettingItemFontSize(fontSize: ApplicationUtil.Companion.ItemFontSize)

    // advanced settings
    fun getUserSettingAppId(): String

    fun setUserSettingAppId(appId: String)

    fun getUserSettingAppName(): String?

    fun setUserSettingAppName(appName: String)

    fun getUserSettingTestAdEnabled(): Boolean

    fun setUserSettingTestAdEnabled(testAdEnabled: Boolean)

    // bottom line
    fun getBottomLineFingerIconsShowCount(): Int

    fun setBottomLineFingerIconsShowCount(bottomLineFingerIconsShowCount: Int)

    // saved items
    fun getSavedItemsDemoShown(): Boolean

    fun setSavedItemsDemoShown()

    // data refresh
    fun updateLastForegroundTime()

    fun getLastForegroundTime(): Long

    // app launch
    fun getAppLaunchCounter(): AppLaunchCounterDTO?

    fun setAppLaunchCount(appLaunchCounterDTO: AppLaunchCounterDTO)

    fun getSkipAppLaunchFlag(): Boolean

    fun setSkipAppLaunchFlag(skipAppLaunch: Boolean)

    // prompts
    fun getPikudDialogCounter(): PikudDialogCounterDTO?

    fun setPikudDialogCounter(pikudDialogCounterDTO: PikudDialogCounterDTO)

    fun getSavedNotificationPopupVersion(): String?

    fun setSavedNotificationPopupVersion(version: String)

    // push
    fun isOpenedFromPush(): Boolean

    fun setOpenedFromPush(openedFromPush: Boolean)

    // glide cache
    fun getLastClearGlideCacheTime(): Long

    fun setClearGlideCacheTime(time: Long)

    // support and crash report
    fun getSupportExtraData(): Single<String>

    fun recordNonFatalException(throwable: Throwable)
}
