/*
 * Wraps the Play in-app update service for one AppCompatActivity and reports each step through
 * InAppUpdaterCallback. init creates the AppUpdateManager, registers an install-status listener
 * and queries Play once to decide, from availability, a feature flag, a force flag and staleness
 * days, whether an update should be offered. update() queries Play again, picks IMMEDIATE or
 * FLEXIBLE and starts the Play flow; its outcome returns through onActivityResult, and download or
 * install progress arrives through the listener as a currentState string. init must run before
 * onResume or update, because only init creates the manager; until then onResume does nothing and
 * update reports an error.
 */
package il.co.solledex.wcl.in_app_update

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.ActivityResult
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallErrorCode
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.play.core.tasks.OnSuccessListener
import com.google.android.play.core.tasks.Task
import com.google.firebase.crashlytics.FirebaseCrashlytics
import il.co.solledex.wcl.R
import il.co.solledex.wcl.utils.Logger

class InAppUpdater(private val activity: AppCompatActivity) : Logger {

    override val loggerPrefix = "InAppUpdater"

    companion object {
        // The request code we pass when we want to update from Play Store
        const val REQ_CODE_IN_APP_UPDATE = 999
        // The priority (0 - 5) that we sent to Play Store upon a new release
        const val UPDATE_PRIORITY_DEFAULT = 0
        const val UPDATE_PRIORITY_HIGH = 5
    }

    /**
     * onUpdateFailed receives a Play install error code, or -1 when the flow's activity result
     * reports failure; onStateChanged receives the currentState text after every install status
     * event.
     */
    interface InAppUpdaterCallback {
        fun onInitCompleted(shouldUpdate: Boolean)
        fun onUpdateStarted()
        fun onUpdateCompleted()
        fun onUpdateFailed(errorCode: Int)
        fun onUpdateCanceled()
        fun onStateChanged(state: String)
        fun onError(error: Exception)
    }

    private var appUpdateManager: AppUpdateManager? = null
    /**
     * Only init stores this task; update and onResume each request a fresh one.
     */
    private var appUpdateInfoTask: Task<AppUpdateInfo>? = null

    /**
     * Each registration replaces this reference, so unregistering only removes the most recently
     * created listener.
     */
    private var installStateUpdatedListener: InstallStateUpdatedListener? = null

    private var callback: InAppUpdaterCallback? = null

    // input params
    private var featureFlag: Boolean = false
    private var forceUpdate: Boolean = false
    /**
     * Staleness threshold in days, compared with >=, so equal counts qualify.
     */
    var inAppUpdateMinDays: Int = 0
        private set

    // init params
    private var isInitialized = false
    private var isUpdateAvailable = false
    var currentVersionCode = 0
        private set
    var availableVersionCode = 0
        private set
    /**
     * Falls back to 0 when Play reports no staleness.
     */
    var daysSinceLastUpdate = 0
        private set
    private var shouldUpdate = false

    // update params
    var updateType = AppUpdateType.FLEXIBLE
        private set
    /**
     * These two flags make onDownloadStart and onInstallStarted fire once per phase, although Play
     * sends DOWNLOADING and INSTALLING repeatedly.
     */
    private var isDownloading = false
    private var isInstalling = false
    var currentState = ""
        private set

    fun init(featureFlag: Boolean, forceUpdate: Boolean, inAppUpdateMinDays: Int, callback: InAppUpdaterCallback) {
        log("init -> isInitialized: $isInitialized")
        this.callback = callback
        this.featureFlag = featureFlag
        this.forceUpdate = forceUpdate
        this.inAppUpdateMinDays = inAppUpdateMinDays

        // A repeat init stores the new flags and callback but does not query Play again, so the
        // callback fires right away, using the cached availability and staleness with the new flags.
        if (isInitialized) {
            log("init -> already initialized")
            // Same rule as initParams; for example, with an update available, the flag on, force
            // off and 3 stale days, a minimum of 7 gives false while a minimum of 2 gives true.
            shouldUpdate = isUpdateAvailable && featureFlag && (forceUpdate || daysSinceLastUpdate >= inAppUpdateMinDays)
            this.callback?.onInitCompleted(shouldUpdate)
        } else {
            initAppUpdateManager()
            // The callback fires only when the query succeeds with a result; on failure onError is
            // called instead and onInitCompleted never fires.
            initAppUpdateInfoTask(Runnable {
                this.callback?.onInitCompleted(shouldUpdate)
                isInitialized = true
            })
        }
    }

    private fun initAppUpdateManager() {
        log("initAppUpdateManager")
        appUpdateManager = AppUpdateManagerFactory.create(activity)
        // Registering now means state changes reach the callback even before update() is called.
        registerAppManagerListener()
    }

    private fun initAppUpdateInfoTask(onComplete: Runnable?) {
        log("initAppUpdateInfoTask")
        appUpdateInfoTask = appUpdateManager?.appUpdateInfo
        appUpdateInfoTask?.addOnSuccessListener {
            log("AppUpdateInfoTask -> onSuccess")
            if (it != null) {
                initParams(it)
                if (onComplete != null) {
                    onComplete.run()
                }
            }
        }
        appUpdateInfoTask?.addOnFailureListener {
            log("AppUpdateInfoTask -> onFailure: ${it.message}")
            callback?.onError(it)
        }
    }

    /**
     * Fills the cached fields that a later repeat init reuses without querying Play again.
     */
    private fun initParams(appUpdateInfo: AppUpdateInfo) {
        log("initParams")
        // update availability
        isUpdateAvailable = appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE

        // app version code
        try {
            val packageInfo = activity.packageManager.getPackageInfo(activity.packageName, 0)
            currentVersionCode = packageInfo.versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            // If the lookup fails, currentVersionCode keeps its previous value, 0 on the first
            // run.
            FirebaseCrashlytics.getInstance().recordException(Exception("initParams -> Unable to get the current app version code"))
        }
        availableVersionCode = appUpdateInfo.availableVersionCode()

        // number of days since last update
        daysSinceLastUpdate = appUpdateInfo.clientVersionStalenessDays() ?: 0
        val inDateRange = daysSinceLastUpdate >= inAppUpdateMinDays

        val shouldUpdateImmediate = isUpdateAvailable && featureFlag && forceUpdate
        val shouldUpdateFlexible = isUpdateAvailable && featureFlag && inDateRange
        // Combined, this equals available && flag && (force || inDateRange), so forcing makes
        // staleness irrelevant: force on with 0 stale days and a minimum of 30 still gives true.
        shouldUpdate = shouldUpdateImmediate || shouldUpdateFlexible

        log("initParams DONE -> isUpdateAvailable: $isUpdateAvailable -> featureFlag: $featureFlag -> forceUpdate: $forceUpdate")
        log("initParams DONE -> currentVersionCode: $currentVersionCode -> availableVersionCode: $availableVersionCode")
        log("initParams DONE -> inAppUpdateMinDays: $inAppUpdateMinDays -> daysSinceLastUpdate: $daysSinceLastUpdate -> inDateRange: $inDateRange")
        log("initParams DONE -> shouldUpdateImmediate: $shouldUpdateImmediate -> shouldUpdateFlexible: $shouldUpdateFlexible")
    }

    /*
      This is called from onResume() to handle in-app updates that were triggered from Play Store
      even when the app has just started or resumed
     */
    fun onResume() {
        log("onResume")
        // The two checks are independent, so a downloaded but uninstalled update shows the restart
        // Snackbar on every resume until it is installed.
        val onSuccessListener = OnSuccessListener<AppUpdateInfo> { appUpdateInfo ->
            // The update is downloaded but not installed yet
            if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                log("onResume -> installStatus == InstallStatus.DOWNLOADED")
                onDownloadFinished()
            }
            // If an in-app update is already running, resume the update
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                log("onResume -> updateAvailability == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS")
                // A running update is resumed as IMMEDIATE, whatever type originally started it.
                startUpdate(appUpdateInfo, AppUpdateType.IMMEDIATE)
            }
        }
        appUpdateManager?.appUpdateInfo?.addOnSuccessListener(onSuccessListener)
    }

    fun onDestroy() {
        log("onDestroy")
        // Stops status events from reaching the callback after the activity is gone.
        unregisterAppManagerListener()
    }

    /**
     * Returns true when the result was handled here, so the caller can skip its own handling;
     * other request codes and unknown result codes return false.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        log("onActivityResult -> requestCode: $requestCode -> resultCode: $resultCode")
        if (requestCode == REQ_CODE_IN_APP_UPDATE) {
            return when (resultCode) {
                Activity.RESULT_OK -> {
                    // Only logs; completion is reported later through the install listener and the
                    // Snackbar.
                    onUpdateResultOk()
                    true
                }
                Activity.RESULT_CANCELED -> {
                    onUpdateResultCanceled()
                    true
                }
                ActivityResult.RESULT_IN_APP_UPDATE_FAILED -> {
                    onUpdateResultFailed()
                    true
                }
                else -> false
            }
        }

        return false
    }

    // Starts the update flow manually
    fun update() {
        log("update")
        // A fresh query, so the choice of type uses Play's current allowed types rather than the
        // cached init result.
        val appUpdateInfoTask = appUpdateManager?.appUpdateInfo
        if (appUpdateInfoTask == null) {
            callback?.onError(IllegalArgumentException("update -> appUpdateInfo == null"))
        } else {
            appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
                updateType = getUpdateType(appUpdateInfo)
                // -1 means Play allows neither type, so the flow is not started.
                if (updateType == -1) {
                    callback?.onError(IllegalArgumentException("update -> updateType == -1"))
                    return@addOnSuccessListener
                }

                appUpdateInfo.updatePriority()
                startUpdate(appUpdateInfo, updateType)
            }
        }
    }

    /**
     * Unregisters before registering so the old listener is removed before the new one is added,
     * then tells the callback before Play takes over the screen.
     */
    private fun startUpdate(appUpdateInfo: AppUpdateInfo, appUpdateType: Int) {
        log("startUpdate -> appUpdateType: $appUpdateType")
        unregisterAppManagerListener()
        registerAppManagerListener()
        onUpdateStart()
        appUpdateManager?.startUpdateFlowForResult(appUpdateInfo, appUpdateType, activity, REQ_CODE_IN_APP_UPDATE)
    }

    private fun onUpdateResultOk() {
        log("onUpdateResultOk")
    }

    private fun onUpdateResultCanceled() {
        log("onUpdateResultCanceled")
        callback?.onUpdateCanceled()
    }

    private fun onUpdateResultFailed() {
        log("onUpdateResultFailed")
        onUpdateFailed(-1)
    }

    @AppUpdateType
    private fun getUpdateType(appUpdateInfo: AppUpdateInfo) : Int {
        val isImmediateAllowed = appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
        return when {
            forceUpdate && isImmediateAllowed -> AppUpdateType.IMMEDIATE
            appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE) -> AppUpdateType.FLEXIBLE
            else -> -1
        }
    }

    private fun onUpdateStart() {
        log("onUpdateStart")
        callback?.onUpdateStarted()
    }

    private fun onDownloadStart() {
        log("onDownloadStart")
    }

    private fun onDownloadFinished() {
        log("onDownloadFinished")
        onUpdateCompleted()
    }

    private fun onInstallStarted() {
        log("onInstallStarted")
    }

    private fun onInstallFinished() {
        log("onInstallFinished")
        onUpdateCompleted()
    }

    /**
     * Called on both DOWNLOADED and INSTALLED statuses, so the Snackbar can appear for either; it
     * stays until dismissed, and RESTART asks Play to finish installing the downloaded update.
     */
    private fun onUpdateCompleted() {
        log("onUpdateCompleted")
        val snackbar = Snackbar.make(activity.findViewById(android.R.id.content), "An update has just been downloaded.", Snackbar.LENGTH_INDEFINITE)
        snackbar.setAction("RESTART") {
            appUpdateManager?.completeUpdate()
        }
        snackbar.setActionTextColor(activity.resources.getColor(R.color.colorAccent))
        snackbar.show()
    }

    private fun onUpdateCanceled() {
        log("onUpdateCanceled")
        // After this no further states are reported until startUpdate registers again;
        // onUpdateFailed below does the same.
        unregisterAppManagerListener()
        callback?.onUpdateCanceled()
    }

    private fun onUpdateFailed(@InstallErrorCode errorCode: Int) {
        log("onUpdateFailed -> errorCode: $errorCode")
        unregisterAppManagerListener()
        callback?.onUpdateFailed(errorCode)
    }

    private fun registerAppManagerListener() {
        log("registerAppManagerListener")
        // Each event updates currentState and then passes it to onStateChanged; for example
        // DOWNLOADING with 512 of 2048 bytes gives "DOWNLOADING: 512 / 2048".
        installStateUpdatedListener = InstallStateUpdatedListener { state ->
            state?.apply {
                when (installStatus()) {
                    InstallStatus.PENDING -> {
                        currentState = "PENDING"
                    }

                    InstallStatus.DOWNLOADING -> {
                        if (!isDownloading) {
                            isDownloading = true
                            onDownloadStart()
                        }
                        currentState = "DOWNLOADING: ${bytesDownloaded()} / ${totalBytesToDownload()}"
                    }

                    InstallStatus.DOWNLOADED -> {
                        // The Snackbar is shown before currentState changes, so the callback sees
                        // DOWNLOADED only after the Snackbar is up.
                        isDownloading = false
                        onDownloadFinished()
                        currentState = "DOWNLOADED"
                    }

                    InstallStatus.INSTALLING -> {
                        if (!isInstalling) {
                            isInstalling = true
                            onInstallStarted()
                        }
                        currentState = "INSTALLING"
                    }

                    InstallStatus.INSTALLED -> {
                        isInstalling = false
                        onInstallFinished()
                        currentState = "INSTALLED"
                    }

                    InstallStatus.FAILED -> {
                        val errorCode = installErrorCode()
                        // The listener is unregistered here, but onStateChanged still runs once
                        // for this event because it sits later in the same lambda.
                        onUpdateFailed(errorCode)
                        currentState = "FAILED -> errorCode: $errorCode"
                    }

                    InstallStatus.CANCELED -> {
                        onUpdateCanceled()
                        currentState = "CANCELED"
                    }

                    InstallStatus.REQUIRES_UI_INTENT -> {
                        currentState = "REQUIRES_UI_INTENT"
                    }

                    InstallStatus.UNKNOWN -> {
                        currentState = "UNKNOWN"
                    }
                }
                callback?.onStateChanged(currentState)
                log("AppUpdateManager -> onStateUpdated: $currentState")
            }
        }
        appUpdateManager?.registerListener(installStateUpdatedListener)
    }

    private fun unregisterAppManagerListener() {
        log("unregisterAppManagerListener")
        // The field keeps its reference after removal, so a second unregister passes the same
        // listener again.
        installStateUpdatedListener?.let {
            appUpdateManager?.unregisterListener(it)
        }
    }
}
