/*
 * Decides which single prompt dialog, if any, the main screen shows at launch, returning it as a
 * PromptsResult. run checks the candidates in a fixed order: the app update prompt, then a skip on
 * the first organic launch, then the Pikud Aoref prompt, then the notification permission prompts.
 * The check helpers read persisted data through the injected get-use-cases. The Pikud,
 * notification and update paths may also write through the set-use-cases, so calling run changes
 * what the next launch will decide.
 */
package com.solledex.domain.usecases.app.prompts

import com.solledex.core.utils.VersionHelper
import com.solledex.core.utils.kotlin_extensions.logD
import com.solledex.core.utils.kotlin_extensions.logE
import com.solledex.data.entities.pikud.PikudDialogCounterDTO
import com.solledex.data.repositories.NewsRepository
import com.solledex.domain.entities.app.AppLaunchResult.PromptsResult
import com.solledex.domain.entities.app.AppUpdateData
import com.solledex.domain.usecases.BaseUseCase
import com.solledex.domain.usecases.app.GetSavedNotificationPopupVersionUseCase
import com.solledex.domain.usecases.app.SetSavedNotificationPopupVersionUseCase
import com.solledex.domain.usecases.app.app_launch.GetAppLaunchCountUseCase
import com.solledex.domain.usecases.app.settings.GetUserNotificationSettingsUseCase
import com.solledex.domain.usecases.app.version.GetAppVersionUseCase
import com.solledex.domain.usecases.app.version.GetSavedUpdateDataUseCase
import com.solledex.domain.usecases.app.version.SetSavedUpdateDataUseCase
import com.solledex.domain.usecases.news.settings.GetSavedSettingsUseCase
import com.solledex.domain.usecases.pikud.GetPikudDialogCounterUseCase
import com.solledex.domain.usecases.pikud.SetPikudDialogCounterUseCase
import com.solledex.pikudhaoref.PikudAorefModule
import java.util.Calendar

class HandleMainPromptsUseCase(
    private val getAppLaunchCountUseCase: GetAppLaunchCountUseCase,
    private val setPikudDialogCounterUseCase: SetPikudDialogCounterUseCase,
    private val getPikudDialogCounterUseCase: GetPikudDialogCounterUseCase,
    private val getUserNotificationSettingsUseCase: GetUserNotificationSettingsUseCase,
    private val getSavedSettingsUseCase: GetSavedSettingsUseCase,
    private val setSavedNotificationPopupVersionUseCase: SetSavedNotificationPopupVersionUseCase,
    private val getSavedNotificationPopupVersionUseCase: GetSavedNotificationPopupVersionUseCase,
    private val getSavedUpdateVersionUseCase: GetSavedUpdateDataUseCase,
    private val setSavedUpdateVersionUseCase: SetSavedUpdateDataUseCase,
    private val getAppVersionUseCase: GetAppVersionUseCase,
    private val newsRepository: NewsRepository
) : BaseUseCase<HandleMainPromptsUseCase.Params, PromptsResult>() {

    /**
     * Carries no data; run never reads its argument.
     */
    class Params

    override fun run(params: Params?): PromptsResult {
        // With no stored launch count, no prompt is considered at all.
        val appLaunchCounter = getAppLaunchCountUseCase() ?: return PromptsResult.SkipPrompts

        // Without a stored counter, a fresh one with displayCounter 0 is used.
        val pikudDialogCounter = getPikudDialogCounterUseCase() ?: PikudDialogCounterDTO(displayCounter = 0)
        val savedNotificationPopupVersion = getSavedNotificationPopupVersionUseCase()
        val newDeviceNotificationPopupVersion = getSavedSettingsUseCase()?.deviceNotificationPopupVersion

        // Branch order sets priority. Because the update check comes first, the update prompt can
        // still appear on the first organic launch, which skips every other prompt.
        val promptsResult = when {
            shouldShowUpdatePromptDialog() -> PromptsResult.ShowAppUpdatePromptDialog
            appLaunchCounter.organicLaunches == 1 -> PromptsResult.SkipPrompts
            shouldShowPikudPromptDialog(appLaunchCounter.organicLaunches, pikudDialogCounter) -> {
                getPikudPromptResult(pikudDialogCounter)
            }
            shouldShowNotificationsPromptDialogs(savedNotificationPopupVersion, newDeviceNotificationPopupVersion) -> {
                // This branch returns directly, so the log in the also block runs only for the
                // other branches.
                return getNotificationsPromptResult(newDeviceNotificationPopupVersion)
            }
            else -> PromptsResult.SkipPrompts
        }.also { result ->
            logD(this, "Return $result")
        }

        return promptsResult
    }

    /**
     * Records the display by persisting a copy stamped with the current time and a count one
     * higher, for example 0 becomes 1, before returning the Pikud prompt result.
     */
    private fun getPikudPromptResult(pikudDialogCounter: PikudDialogCounterDTO): PromptsResult.ShowPikudAorefPromptDialog {
        val newCounter = pikudDialogCounter.copy(
            lastDisplayTimestamp = System.currentTimeMillis(),
            displayCounter = pikudDialogCounter.displayCounter +1
        )
        setPikudDialogCounterUseCase(SetPikudDialogCounterUseCase.Params(newCounter))
        return PromptsResult.ShowPikudAorefPromptDialog
    }

    /**
     * Device-level notifications are checked before app-level ones, so when both are off only the
     * device prompt is returned. The popup version is stored only when a prompt is actually
     * returned. When both are enabled, nothing is stored and the same check repeats on the next
     * launch.
     */
    private fun getNotificationsPromptResult(newDeviceNotificationPopupVersion: String?): PromptsResult {
        val deviceNotificationsEnabled = getUserNotificationSettingsUseCase().deviceNotificationsEnabled
        val notificationsEnabled = getUserNotificationSettingsUseCase().notificationsEnabled
        return when {
            !deviceNotificationsEnabled -> {
                setSavedNotificationPopupVersion(newDeviceNotificationPopupVersion)
                PromptsResult.ShowDeviceNotificationsPromptDialog
            }
            !notificationsEnabled -> {
                setSavedNotificationPopupVersion(newDeviceNotificationPopupVersion)
                PromptsResult.ShowAppNotificationsPromptDialog
            }
            else -> PromptsResult.SkipPrompts
        }
    }

    /**
     * A null version is never written, so the saved version stays as it was.
     */
    private fun setSavedNotificationPopupVersion(newDeviceNotificationPopupVersion: String?) {
        if (newDeviceNotificationPopupVersion != null) {
            setSavedNotificationPopupVersionUseCase(
                SetSavedNotificationPopupVersionUseCase.Params(newDeviceNotificationPopupVersion)
            )
        }
    }

    private fun shouldShowNotificationsPromptDialogs(
        savedNotificationPopupVersion: String?,
        newDeviceNotificationPopupVersion: String?
    ): Boolean {
        logD(this, "shouldShowNotificationsPromptDialogs -> savedNotificationPopupVersion =  $savedNotificationPopupVersion")
        logD(this, "shouldShowNotificationsPromptDialogs -> newDeviceNotificationPopupVersion =  $newDeviceNotificationPopupVersion")

        // A missing saved or remote version counts as a reason to show, so the first run with no
        // saved version always passes this check.
        if (savedNotificationPopupVersion == null || newDeviceNotificationPopupVersion == null) {
            logD(this, "shouldShowNotificationsPromptDialogs -> savedNotificationPopupVersion or newDeviceNotificationPopupVersion is null, return true")
            return true
        }

        try {
            val oldVersion = VersionHelper(savedNotificationPopupVersion)
            val newVersion = VersionHelper(newDeviceNotificationPopupVersion)
            // Only a compareTo result of exactly 1 counts as newer. Equal versions, or a saved
            // version ahead of the remote one, give false.
            val newVersionGreaterThenOld = newVersion.compareTo(oldVersion) == 1
            logD(this, "shouldShowNotificationsPromptDialogs -> newVersionGreaterThenOld -> $newVersionGreaterThenOld")
            return newVersionGreaterThenOld
        } catch (e: Exception) {
            logE(this, "shouldShowNotificationsPromptDialogs -> Error = ${e.message}")
        }
        // Reached only after a VersionHelper failure, which is treated the same as missing data:
        // show.
        return true
    }

    private fun shouldShowUpdatePromptDialog(): Boolean {
        var shouldShowUpdatePromptDialog = false
        // Without remote elections settings or update data, no update prompt is possible.
        val electionsSettings = newsRepository.getElectionsSettings() ?: return false
        val appUpdateDTO = electionsSettings.appUpdateDTO ?: return false

        val savedUpdateData = getSavedUpdateVersionUseCase()
        // When no data is saved, the result defaults to 0. The null check on savedUpdateData below
        // still lets that case through.
        val versionCompareResult = (savedUpdateData?.version)?.let { version -> version.compareTo(getAppVersionUseCase()) } ?: 0

        if (versionCompareResult < 0 || savedUpdateData == null) {
            if (appUpdateDTO.isShouldShowPopup) {
                // Shows when the saved showTimes is positive or nothing is saved. When the saved
                // count is 0 or less, the current app version and the remote showTimes are stored
                // instead and false is returned. If that stored version later compares as equal to
                // the app version, the outer check fails on following launches.
                if ((savedUpdateData?.showTimes ?: 0 ) > 0 || savedUpdateData == null) {
                    shouldShowUpdatePromptDialog = true
                } else {
                    setSavedUpdateVersionUseCase(
                        AppUpdateData(
                            version = getAppVersionUseCase(),
                            showTimes = appUpdateDTO.showTimes
                        )
                    )
                }
            }
        }
        return shouldShowUpdatePromptDialog
    }

    private fun shouldShowPikudPromptDialog(
        organicLaunchesCount: Int,
        pikudDialogCounter: PikudDialogCounterDTO
    ): Boolean {
        // The Pikud prompt is never offered once its notifications are already enabled.
        if (PikudAorefModule.isPikudNotificationEnabled()) return false
        val calendar: Calendar = Calendar.getInstance()
        calendar.timeInMillis = pikudDialogCounter.lastDisplayTimestamp
        calendar.add(Calendar.HOUR, 240)
        // The decision rests only on the launch count: true on exactly the second organic launch,
        // whatever the stored display counter holds.
        val shouldShowPikudPrompt = organicLaunchesCount == 2
        logD(this, "shouldShowPikudPromptDialog = $shouldShowPikudPrompt")
        return shouldShowPikudPrompt
    }

}
