package com.solledex.di.modules

import com.solledex.presentation.dialogs.topic_registration.device_notifications_disabled.DeviceNotificationsDisabledViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DeviceNotificationsDisabledViewModelDefinition : Function2<Scope, ParametersHolder, DeviceNotificationsDisabledViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): DeviceNotificationsDisabledViewModel =
        DeviceNotificationsDisabledViewModel()
}
