/*
 * Reads and writes the app's stored settings, counters and flags through PrefsHelper, filling in a
 * fixed default wherever a stored value is missing or unrecognised. It also fetches the device
 * advertising ID as a Single that saveAdvertisingId can store, builds an HTML block of device and
 * app details for support messages, and forwards non-fatal exceptions to FirebaseHelper. Most
 * members are direct one-line pass-throughs to PrefsHelper. The advertising and support methods
 * are lazy Rx sources, so nothing runs until they are subscribed.
 */
package com.solledex.data.repositories_impl

import android.content.Context
import android.os.Build

import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.solledex.core.rx.RxUtils
import com.solledex.core.utils.ApplicationUtil
import com.solledex.core.utils.NetworkUtil
import com.solledex.core.utils.kotlin_extensions.logD
import com.solledex.core.utils.kotlin_extensions.logE
import com.solledex.data.entities.app.AppLaunchCounterDTO
import com.solledex.data.entities.pikud.PikudDialogCounterDTO
import com.solledex.data.repositories.AppRepository
import com.solledex.data.repositories_impl.base.BaseRepositoryImpl
import com.solledex.data.sources.firebase.FirebaseHelper
import com.solledex.data.sources.prefs.PrefsHelper
import com.solledex.domain.entities.app.AppUpdateData

import io.reactivex.Completable
import io.reactivex.Single

@Suppress("DEPRECATION")
class AppRepositoryImpl(
    private val applicationContext: Context,
    private val prefsHelper: PrefsHelper,
    private val firebaseHelper: FirebaseHelper
) : BaseRepositoryImpl(), AppRepository {

    /**
     * The advertising ID lookup blocks, so it is wrapped in Single.create and the composed RxUtils
     * schedulers decide which thread it runs on.
     */
    override fun getAdvertisingInfo() = Single.create<AdvertisingIdClient.Info> { emitter ->

        val advertisingIdInfo = try {
            AdvertisingIdClient.getAdvertisingIdInfo(applicationContext)
        } catch (e: Exception) {
            // Every exception is turned into null, so subscribers only get the generic error
            // below, and the original message appears only in this log line.
            logE("getAdvertisingInfo -> catch -> error = ${e.message}")
            null
        }
        // If the subscriber disposed while the lookup was running, nothing is emitted.
        if (!emitter.isDisposed) {
            if (advertisingIdInfo != null) {
                emitter.onSuccess(advertisingIdInfo)
            } else {
                emitter.onError(Throwable("getAdvertisingInfo -> AdvertisingIdClient.Info = null"))
            }
        }

    }.compose(RxUtils.applySingleIOSchedulers())

    override fun saveAdvertisingId(adInfo: AdvertisingIdClient.Info): Completable {

        return Completable.fromAction {

            logD("saveAdvertisingId -> adInfo.isLimitAdTrackingEnabled = ${adInfo.isLimitAdTrackingEnabled}")
            logD("saveAdvertisingId -> adInfo.adInfo.id = ${adInfo.id}")

            // With limit ad tracking on, an empty string is stored even when an id exists. A null
            // id also stores an empty string, so limit=false with id=null gives "".
            val advertisingId = if (adInfo.isLimitAdTrackingEnabled) "" else adInfo.id ?: ""

            prefsHelper.setAdvertisingId(advertisingId)

        }.doOnSubscribe {
            logD("saveAdvertisingId -> Subscribe")
        }.doOnComplete {
            logD("saveAdvertisingId -> Complete")
        }.doOnError {
            logD("saveAdvertisingId -> Error: ${it.message}")
            // On any failure the stored id is cleared to "". onErrorComplete then turns the error
            // into normal completion, so callers never see it.
            prefsHelper.setAdvertisingId("")
        }.onErrorComplete()
    }

    override fun getSavedAppVersion() = prefsHelper.getSavedAppVersion()

    /**
     * Stores the fixed string from getAppVersion, not a value read from the package.
     */
    override fun setSavedAppVersion() = prefsHelper.setSavedAppVersion(getAppVersion())

    override fun getForceSettingsFetchFlag() = prefsHelper.getForceSettingsFetchFlag()

    override fun setSettingsFetchRequiredFlag(required: Boolean) =
        prefsHelper.setSettingsFetchRequiredFlag(required)

    /**
     * The version is hard-coded, so the saved version and the support text both report this
     * literal.
     */
    override fun getAppVersion() = "7.6.2"

    /**
     * A missing stored theme falls back to LIGHT, while the V1 theme below falls back to SYSTEM.
     */
    override fun getUserSettingTheme() = prefsHelper.getTheme()
        ?: ApplicationUtil.Companion.Theme.LIGHT.getKey(applicationContext)

    override fun setUserSettingTheme(theme: String) = prefsHelper.setTheme(theme)

    override fun getV1UserSettingTheme() = prefsHelper.getV1Theme()
        ?: ApplicationUtil.Companion.Theme.SYSTEM.getKey(applicationContext)

    override fun getUserSettingFontSize() = prefsHelper.getFontSize()
        ?: ApplicationUtil.Companion.FontSize.NORMAL.getKey(applicationContext)

    override fun setUserSettingFontSize(fontSize: String) = prefsHelper.setFontSize(fontSize)

    /**
     * The stored value is an enum ordinal, written by setUserSettingItemFontSize. Any stored int
     * that matches none of these five ordinals, including an unset value, maps to getDefault().
     * Reordering the enum constants would change what existing stored values mean.
     */
    override fun getUserSettingItemFontSize(): ApplicationUtil.Companion.ItemFontSize =
        when (prefsHelper.getItemFontSize()) {
            ApplicationUtil.Companion.ItemFontSize.X_SMALL.ordinal -> ApplicationUtil.Companion.ItemFontSize.X_SMALL
            ApplicationUtil.Companion.ItemFontSize.SMALL.ordinal -> ApplicationUtil.Companion.ItemFontSize.SMALL
            ApplicationUtil.Companion.ItemFontSize.NORMAL.ordinal -> ApplicationUtil.Companion.ItemFontSize.NORMAL
            ApplicationUtil.Companion.ItemFontSize.LARGE.ordinal -> ApplicationUtil.Companion.ItemFontSize.LARGE
            ApplicationUtil.Companion.ItemFontSize.X_LARGE.ordinal -> ApplicationUtil.Companion.ItemFontSize.X_LARGE
            else -> ApplicationUtil.Companion.ItemFontSize.getDefault()
        }

    override fun setUserSettingItemFontSize(fontSize: ApplicationUtil.Companion.ItemFontSize) =
        prefsHelper.setItemFontSize(fontSize.ordinal)

    override fun getUserSettingAppId(): String {

        // The app id is resolved in order: the user's stored id, then defaultAppId from the saved
        // settings, then the literal "1". A null at each step moves to the next.
        return prefsHelper.getAppId() ?: prefsHelper.getSettings()?.defaultAppId ?: "1"
    }

    override fun setUserSettingAppId(appId: String) = prefsHelper.setAppId(appId)

    override fun getUserSettingAppName() = prefsHelper.getAppName()

    override fun setUserSettingAppName(appName: String) = prefsHelper.setAppName(appName)

    override fun getUserSettingTestAdEnabled(): Boolean = prefsHelper.getTestAdEnabled()

    override fun setUserSettingTestAdEnabled(testAdEnabled: Boolean) =
        prefsHelper.setTestAdEnabled(testAdEnabled)

    override fun getBottomLineFingerIconsShowCount(): Int {

        return prefsHelper.getBottomLineFingerIconsShowCount()
    }

    override fun setBottomLineFingerIconsShowCount(bottomLineFingerIconsShowCount: Int) {

        return prefsHelper.setBottomLineFingerIconsShowCount(bottomLineFingerIconsShowCount)
    }

    override fun getSavedItemsDemoShown() = prefsHelper.getSavedItemsDemoShown()

    override fun setSavedItemsDemoShown() = prefsHelper.setSavedItemsDemoShown()

    override fun updateLastForegroundTime() {
        prefsHelper.updateLastForegroundTime(System.currentTimeMillis())
    }

    override fun getLastForegroundTime(): Long {
        return prefsHelper.getLastForegroundTime(System.currentTimeMillis())
    }

    override fun getAppLaunchCounter() = prefsHelper.getAppLaunchCount()

    override fun setAppLaunchCount(appLaunchCounterDTO: AppLaunchCounterDTO) =
        prefsHelper.setAppLaunchCount(appLaunchCounterDTO)

    override fun getSkipAppLaunchFlag() = prefsHelper.getSkipAppLaunchFlag()

    override fun setSkipAppLaunchFlag(skipAppLaunch: Boolean) =
        prefsHelper.setSkipAppLaunchFlag(skipAppLaunch)

    override fun getPikudDialogCounter() = prefsHelper.getPikudDialogCounter()

    override fun setPikudDialogCounter(pikudDialogCounterDTO: PikudDialogCounterDTO) =
        prefsHelper.setPikudDialogCounter(pikudDialogCounterDTO)

    override fun setSavedNotificationPopupVersion(version: String) =
        prefsHelper.setSavedNotificationPopupVersion(version)

    override fun getSavedNotificationPopupVersion() =
        prefsHelper.getSavedNotificationPopupVersion()

    override fun setSavedUpdateVersion(appUpdateData: AppUpdateData) {

        val copyAppUpdateData = appUpdateData.copy(
            showTimes = appUpdateData.showTimes
        )

        prefsHelper.setSavedUpdateVersion(copyAppUpdateData)
    }

    override fun getSavedUpdateVersion() = prefsHelper.getSavedUpdateVersion()

    override fun isOpenedFromPush() = prefsHelper.isOpenedFromPush()

    override fun setOpenedFromPush(openedFromPush: Boolean) =
        prefsHelper.setOpenedFromPush(openedFromPush)

    override fun setClearGlideCacheTime(time: Long) =
        prefsHelper.setClearGlideCacheTime(time)

    override fun getLastClearGlideCacheTime(): Long = prefsHelper.getLastClearGlideCacheTime()

    /**
     * Unlike getAdvertisingInfo, no schedulers are composed here. The work, including
     * NetworkUtil.getExternalIp, runs on whichever thread subscribes.
     */
    override fun getSupportExtraData(): Single<String> {

        return Single.create { emitter ->

            val strBuilder = StringBuilder()

            val model = "${Build.MANUFACTURER} - ${Build.MODEL}"
            val androidVersion = Build.VERSION.RELEASE
            val appVersion = getAppVersion()
            val externalIp = NetworkUtil.getExternalIp()

            val userReferralToken = prefsHelper.getFcmToken()

            strBuilder.apply {
                // Each field is preceded by two HTML line breaks and a bold label, so the block
                // can be appended after existing message text.
                append("<br/><br/><b>PHONE MODEL :</b> $model")
                append("<br/><br/><b>ANDROID VERSION :</b> $androidVersion")
                append("<br/><br/><b>APP VERSION :</b> $appVersion")
                append("<br/><br/><b>IP ADDRESS :</b> $externalIp")
            }

            // Two trailing breaks separate the block from anything appended after it. The Single
            // always succeeds because no error path is emitted.
            emitter.onSuccess(strBuilder.append("<br/><br/>").toString())
        }
    }

    /**
     * The throwable goes to Firebase first and is then logged locally.
     */
    override fun recordNonFatalException(throwable: Throwable) {
        firebaseHelper.recordNonFatalException(throwable)
        logE("recordNonFatalException -> throwable = $throwable")
    }
}
