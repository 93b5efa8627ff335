package com.solledex.domain

import com.solledex.TestApp
import com.solledex.data.entities.pikud.PikudDialogCounterDTO
import com.solledex.domain.usecases.app.GetSavedNotificationPopupVersionUseCase
import com.solledex.domain.usecases.app.SetSavedNotificationPopupVersionUseCase
import com.solledex.domain.usecases.app.app_launch.GetAppLaunchCountUseCase
import com.solledex.domain.usecases.app.app_launch.OnAppLaunchUseCase
import com.solledex.domain.usecases.app.app_launch.SetSkipAppLaunchFlagUseCase
import com.solledex.domain.usecases.pikud.GetPikudDialogCounterUseCase
import com.solledex.domain.usecases.pikud.SetPikudDialogCounterUseCase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The launch counter and the prompt flags the use cases keep in the preferences. */
@RunWith(RobolectricTestRunner::class)
class AppSettingsTest {

    @Before
    fun setUp() = TestApp.start()

    @After
    fun tearDown() = TestApp.stop()

    @Test
    fun aLaunchIsCountedOnceUntilTheSkipFlagIsReset() {
        val onLaunch = TestApp.get<OnAppLaunchUseCase>()
        onLaunch()
        onLaunch()
        assertEquals(1, TestApp.get<GetAppLaunchCountUseCase>()()?.totalLaunches)
        TestApp.get<SetSkipAppLaunchFlagUseCase>()(SetSkipAppLaunchFlagUseCase.Params(false))
        onLaunch()
        assertEquals(2, TestApp.get<GetAppLaunchCountUseCase>()()?.totalLaunches)
    }

    @Test
    fun promptFlagsAreKept() {
        TestApp.get<SetSavedNotificationPopupVersionUseCase>()(SetSavedNotificationPopupVersionUseCase.Params("3"))
        assertEquals("3", TestApp.get<GetSavedNotificationPopupVersionUseCase>()())
        TestApp.get<SetPikudDialogCounterUseCase>()(SetPikudDialogCounterUseCase.Params(PikudDialogCounterDTO(2, 100L)))
        assertEquals(PikudDialogCounterDTO(2, 100L), TestApp.get<GetPikudDialogCounterUseCase>()())
    }
}
