package com.solledex.domain.usecases.app.splash

import android.os.Bundle
import com.solledex.domain.usecases.BaseUseCase
import com.solledex.domain.usecases.analytics.user_properties.SendPushItemIdUserPropertyUseCase
import com.solledex.domain.usecases.app.scheme.ParseSchemeUseCase

/**
 * Parses the scheme the app was opened with. When a push opened an item, its id is reported as a
 * user property.
 */
class HandleSchemeInSplashUseCase(
    private val parseSchemeUseCase: ParseSchemeUseCase,
    private val sendPushItemIdUserPropertyUseCase: SendPushItemIdUserPropertyUseCase
) : BaseUseCase<HandleSchemeInSplashUseCase.Params, ParseSchemeUseCase.ParseSchemeResult>() {

    class Params(val intentDataString: String?, val pushBundle: Bundle?, val isFromPush: Boolean)

    override fun run(params: Params?): ParseSchemeUseCase.ParseSchemeResult {
        params ?: return ParseSchemeUseCase.ParseSchemeResult.MainScheme

        val parseSchemeResult = parseSchemeUseCase(
            ParseSchemeUseCase.Params(
                intentDataString = params.intentDataString,
                pushBundle = params.pushBundle,
                isFromPush = params.isFromPush
            )
        )

        if (params.isFromPush && parseSchemeResult is ParseSchemeUseCase.ParseSchemeResult.ItemScheme) {
            sendPushItemIdUserPropertyUseCase(SendPushItemIdUserPropertyUseCase.Params(parseSchemeResult.itemId))
        }
        return parseSchemeResult
    }
}
