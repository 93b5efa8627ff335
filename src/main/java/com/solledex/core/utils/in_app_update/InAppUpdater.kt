/*
 * Drives a Play in-app update for one AppCompatActivity and reports progress through
 * InAppUpdaterCallback. init fetches AppUpdateInfo, derives shouldUpdate from availability, the
 * feature flag, forceUpdate and staleness days, and passes it to onInitCompleted. update then
 * fetches fresh info, picks IMMEDIATE or FLEXIBLE, and starts the Play flow under
 * REQ_CODE_IN_APP_UPDATE. Progress arrives through a registered InstallStateUpdatedListener, which
 * keeps currentState and offers a restart Snackbar once the download is done. The host calls init
 * before update and forwards onResume, onActivityResult and onDestroy; before init the manager is
 * null, so update only reports an error.
 */
package com.solledex.core.utils.in_app_update

import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.ActivityResult
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.play.core.tasks.Task
import com.solledex.core.utils.R
import com.solledex.core.utils.kotlin_extensions.logD
import com.solledex.data.sources.prefs.PrefsHelper
import org.koin.java.KoinJavaComponent

class InAppUpdater(private val activity: AppCompatActivity) {

    companion object {
        const val UPDATE_PRIORITY_DEFAULT = 0
        const val UPDATE_PRIORITY_HIGH = 5
        /**
         * onActivityResult handles only results carrying this request code.
         */
        const val REQ_CODE_IN_APP_UPDATE = 999

        /**
         * The Play store's update manager; with the app's stand-ins (the content server setting
         * set) the library's own fake store, one for the app (Koin), that answers "no update" until
         * a test sets one.
         */
        fun appUpdateManager(context: Context): AppUpdateManager =
            if (PrefsHelper(context).contentServerUrl == null) AppUpdateManagerFactory.create(context)
            else KoinJavaComponent.get(FakeAppUpdateManager::class.java)
    }


    /**
     * These two flags let onDownloadStart and onInstallStarted fire once per run, although
     * DOWNLOADING and INSTALLING states repeat as progress arrives.
     */
    private var isDownloading = false
    private var isInstalling = false
    private var featureFlag = false
    private var forceUpdate = false
    private var isUpdateAvailable = false
    /**
     * Cached result of initParams; a repeat init returns it without asking Play again.
     */
    private var shouldUpdate = false
    /**
     * Set only after a successful info fetch, so a failed or null fetch lets the next init try
     * again.
     */
    private var isInitialized = false

    var inAppUpdateMinDays = 0
        private set
    var currentVersionCode = 0
        private set
    var availableVersionCode = 0
        private set
    var daysSinceLastUpdate = 0
        private set
    var updateType = 0
        private set


    /**
     * Last install state as text, for example "DOWNLOADING: 1024 / 4096"; empty until the first
     * listener event.
     */
    var currentState: String = ""
        private set
    private var appUpdateManager: AppUpdateManager? = null
    private var appUpdateInfoTask: Task<AppUpdateInfo>? = null
    private var installStateUpdatedListener: InstallStateUpdatedListener? = null
    private var callback: InAppUpdaterCallback? = null



    fun init(featureFlag: Boolean, forceUpdate: Boolean, inAppUpdateMinDays: Int, callback: InAppUpdaterCallback) {
        logD(this, "init -> isInitialized: $isInitialized")
        this.callback = callback
        this.featureFlag = featureFlag
        this.forceUpdate = forceUpdate
        this.inAppUpdateMinDays = inAppUpdateMinDays

        // A repeat call stores the new flags but reports the shouldUpdate computed by the first
        // init; the new forceUpdate still affects the type that a later update picks.
        if (isInitialized) {
            logD(this, "init -> already initialized")
            this.callback?.onInitCompleted(shouldUpdate)

        } else {
            // The manager must exist before the info task is requested, because
            // initAppUpdateInfoTask reaches it through a null-safe call and would otherwise
            // request nothing.
            initAppUpdateManager()
            initAppUpdateInfoTask {
                this.callback?.onInitCompleted(shouldUpdate)
                isInitialized = true
            }
        }
    }

    private fun initAppUpdateManager() {
        logD(this, "initAppUpdateManager")
        appUpdateManager = appUpdateManager(activity)
        registerAppManagerListener()
    }

    private fun initAppUpdateInfoTask(onComplete: () -> Unit) {
        logD(this, "initAppUpdateInfoTask")
        appUpdateInfoTask = appUpdateManager?.appUpdateInfo?.apply {
            addOnSuccessListener { appUpdateInfo ->
                logD(this@InAppUpdater, "AppUpdateInfoTask -> onSuccess")
                // A null info skips onComplete, so onInitCompleted is not called and isInitialized
                // stays false.
                appUpdateInfo?.let {
                    initParams(appUpdateInfo)
                    onComplete()
                }
            }
            addOnFailureListener {
                logD(this@InAppUpdater, "AppUpdateInfoTask -> onFailure: ${it.message}")
                // A failure leaves isInitialized false, so the next init repeats the whole fetch.
                callback?.onError(it)
            }
        }
    }

    private fun initParams(appUpdateInfo: AppUpdateInfo) {
        logD(this, "initParams")
        isUpdateAvailable = (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE)

        try {
            val pInfo = activity.packageManager.getPackageInfo(activity.packageName, 0)
            currentVersionCode = pInfo.versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            throw IllegalStateException("initParams -> Unable to get the current app version code")
        }

        availableVersionCode = appUpdateInfo.availableVersionCode()
        // A null staleness counts as 0 days, which passes the range check only when
        // inAppUpdateMinDays is 0 or less.
        daysSinceLastUpdate = appUpdateInfo.clientVersionStalenessDays() ?: 0
        val inDateRange = (daysSinceLastUpdate >= inAppUpdateMinDays)

        val shouldUpdateImmediate = (isUpdateAvailable && featureFlag && forceUpdate)
        val shouldUpdateFlexible = (isUpdateAvailable && featureFlag && inDateRange)

        // With featureFlag true, forceUpdate false, inAppUpdateMinDays 3 and staleness 5,
        // inDateRange is true and shouldUpdate is true; with staleness 2 it is false unless
        // forceUpdate is set. A false featureFlag or no available update always gives false.
        shouldUpdate = (shouldUpdateImmediate || shouldUpdateFlexible)

        logD(this, "initParams DONE -> isUpdateAvailable: $isUpdateAvailable -> featureFlag: $featureFlag -> forceUpdate: $forceUpdate")
        logD(this, "initParams DONE -> currentVersionCode: $currentVersionCode -> availableVersionCode: $availableVersionCode")
        logD(this, "initParams DONE -> inAppUpdateMinDays: $inAppUpdateMinDays -> daysSinceLastUpdate: $daysSinceLastUpdate -> inDateRange: $inDateRange")
        logD(this, "initParams DONE -> shouldUpdateImmediate: $shouldUpdateImmediate -> shouldUpdateFlexible: $shouldUpdateFlexible")
    }


    fun onResume() {
        logD(this, "onResume")
        // Fresh info on each resume: a finished download shows the restart prompt again, and an
        // update started by this app and still running is resumed with the immediate flow.
        appUpdateManager?.appUpdateInfo?.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                logD(this, "onResume -> installStatus == InstallStatus.DOWNLOADED")
                onDownloadFinished()
            }
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                logD(this, "onResume -> updateAvailability == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS")
                startUpdate(appUpdateInfo, AppUpdateType.IMMEDIATE)}
        }
    }

    fun onDestroy() {
        logD(this, "onDestroy")
        unregisterAppManagerListener()
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        logD(this, "onActivityResult -> requestCode: $requestCode -> resultCode: $resultCode")
        // Returns true only for this request code with one of the three known results, so the host
        // can route every other result elsewhere.
        return when (requestCode) {
            REQ_CODE_IN_APP_UPDATE -> {
                when (resultCode) {
                    RESULT_OK -> {
                        onUpdateResultOk()
                        true
                    }
                    RESULT_CANCELED -> {
                        onUpdateResultCanceled()
                        true
                    }
                    ActivityResult.RESULT_IN_APP_UPDATE_FAILED -> {
                        onUpdateResultFailed()
                        true
                    }
                    else -> {
                        false
                    }
                }
            }
            else -> {
                false
            }
        }
    }

    fun update() {
        logD(this, "update")
        // Asks Play for fresh info instead of reusing appUpdateInfoTask, so the update type
        // reflects what is allowed now.
        val task = appUpdateManager?.appUpdateInfo
        if (task == null) {
            callback?.onError(IllegalArgumentException("update -> appUpdateInfo == null"))
            return
        }
        task.addOnSuccessListener { appUpdateInfo ->
            updateType = getUpdateType(appUpdateInfo)
            if (updateType == -1) {
                callback?.onError(IllegalArgumentException("update -> updateType == -1"))
                return@addOnSuccessListener
            }

            appUpdateInfo.updatePriority()

            startUpdate(appUpdateInfo, updateType)
        }
    }

    /**
     * Called both from update and from onResume, so each start replaces the install listener
     * before the Play flow opens.
     */
    private fun startUpdate(appUpdateInfo: AppUpdateInfo, appUpdateType: Int) {
        logD(this, "startUpdate -> appUpdateType: $appUpdateType")
        // A cancel or failure unregistered the listener, so a retry registers it again.
        unregisterAppManagerListener()
        registerAppManagerListener()
        onUpdateStart()
        appUpdateManager?.startUpdateFlowForResult(appUpdateInfo, appUpdateType, activity, REQ_CODE_IN_APP_UPDATE)
    }


    private fun onUpdateResultOk() {
        logD(this, "onUpdateResultOk")
    }

    /**
     * Unlike onUpdateCanceled, this path reports the cancel but keeps the install listener
     * registered.
     */
    private fun onUpdateResultCanceled() {
        logD(this, "onUpdateResultCanceled")
        callback?.onUpdateCanceled()
    }

    private fun onUpdateResultFailed() {
        logD(this, "onUpdateResultFailed")
        // The activity result carries no install error code, so -1 marks this failure for the
        // callback.
        val errorCode = -1
        onUpdateFailed(errorCode)
    }

    /**
     * forceUpdate true with IMMEDIATE allowed gives IMMEDIATE; with forceUpdate false it falls to
     * FLEXIBLE whenever that is allowed, even if IMMEDIATE is too; when neither is allowed it
     * gives -1, which update reports as an error.
     */
    private fun getUpdateType(appUpdateInfo: AppUpdateInfo) =
        if (forceUpdate && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
            AppUpdateType.IMMEDIATE
        } else if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
            AppUpdateType.FLEXIBLE
        } else {
            -1
        }


    private fun onUpdateStart() {
        logD(this, "onUpdateStart")
        callback?.onUpdateStarted()
    }

    private fun onDownloadStart() {
        logD(this, "onDownloadStart")
    }

    private fun onDownloadFinished() {
        logD(this, "onDownloadFinished")
        onUpdateCompleted()
    }

    private fun onInstallStarted() {
        logD(this, "onInstallStarted")
    }
    private fun onInstallFinished() {
        logD(this, "onInstallFinished")
        onUpdateCompleted()
    }

    private fun onUpdateCompleted() {
        logD(this, "onUpdateCompleted")
        // LENGTH_INDEFINITE keeps the prompt up until acted on; RESTART calls completeUpdate,
        // which installs the downloaded update and restarts the app. It can be shown from the
        // listener, from onResume and on INSTALLED.
        Snackbar.make(activity.findViewById<android.view.View>(android.R.id.content)!!, "An update has just been downloaded.", BaseTransientBottomBar.LENGTH_INDEFINITE).apply {
            setAction("RESTART") {
                appUpdateManager?.completeUpdate()
            }
            setActionTextColor(activity.resources.getColor(R.color.colorAccent))
            show()
        }
    }

    private fun onUpdateCanceled() {
        logD(this, "onUpdateCanceled")
        // Once unregistered, no further install states arrive until the next startUpdate.
        unregisterAppManagerListener()
        callback?.onUpdateCanceled()
    }

    /**
     * Unregistering stops further events from this run, so onStateChanged receives no more states
     * until startUpdate registers a new listener.
     */
    private fun onUpdateFailed(errorCode: Int) {
        logD(this, "onUpdateFailed -> errorCode: $errorCode")
        unregisterAppManagerListener()
        callback?.onUpdateFailed(errorCode)
    }

    private fun registerAppManagerListener() {
        logD(this, "registerAppManagerListener")
        // Each event first runs the status handler and only then sets currentState, so callbacks
        // fired by onUpdateCanceled or onUpdateFailed still see the previous state; onStateChanged
        // then reports the new one.
        installStateUpdatedListener = InstallStateUpdatedListener { state ->
            state?.let {
                when (state.installStatus()) {
                    InstallStatus.CANCELED -> {
                        onUpdateCanceled()
                        currentState = "CANCELED"
                    }
                    InstallStatus.DOWNLOADING -> {
                        if (!isDownloading) {
                            isDownloading = true
                            onDownloadStart()
                        }
                        // Shows raw byte counts from the event, so early events can report a total
                        // of 0 before Play knows the size.
                        currentState = "DOWNLOADING: ${state.bytesDownloaded()} / ${state.totalBytesToDownload()}"
                    }
                    InstallStatus.DOWNLOADED -> {
                        isDownloading = false
                        onDownloadFinished()
                        currentState = "DOWNLOADED"
                    }
                    // Unlike the activity-result path, FAILED forwards Play's own install error
                    // code.
                    InstallStatus.FAILED -> {
                        val errorCode = state.installErrorCode()
                        onUpdateFailed(errorCode)
                        currentState = "FAILED -> errorCode: $errorCode"
                    }
                    InstallStatus.INSTALLED -> {
                        isInstalling = false
                        onInstallFinished()
                        currentState = "INSTALLED"
                    }
                    InstallStatus.INSTALLING -> {
                        if (!isInstalling) {
                            isInstalling = true
                            onInstallStarted()
                        }
                        currentState = "INSTALLING"
                    }
                    InstallStatus.PENDING -> {
                        currentState = "PENDING"
                    }
                    InstallStatus.UNKNOWN -> {
                        currentState = "UNKNOWN"
                    }
                    InstallStatus.REQUIRES_UI_INTENT -> {
                        currentState = "REQUIRES_UI_INTENT"
                    }
                }
                callback?.onStateChanged(currentState)
                logD(this, "AppUpdateManager -> onStateUpdated: $currentState")
            }
        }.also {
            // Kept in installStateUpdatedListener so that unregisterAppManagerListener removes
            // this same instance.
            appUpdateManager?.registerListener(it)
        }
    }

    private fun unregisterAppManagerListener() {
        logD(this, "unregisterAppManagerListener")
        // Only the most recently created listener is removed; when the field is still null nothing
        // is called.
        installStateUpdatedListener?.run {
            appUpdateManager?.unregisterListener(this)
        }
    }


    /**
     * onInitCompleted follows a successful info fetch or a repeat init; onStateChanged follows
     * every install event while a listener is registered.
     */
    interface InAppUpdaterCallback {
        fun onInitCompleted(shouldUpdate: Boolean)
        fun onStateChanged(state: String)
        fun onError(error: Exception)
        fun onUpdateStarted()
        fun onUpdateCompleted()
        fun onUpdateFailed(errorCode: Int)
        fun onUpdateCanceled()
    }
}
