package com.solledex.pikudhaoref.analytics.metadata

import com.solledex.core.analytics.entities.BaseMetadataModel

/**
 * The event of the onboarding dialog's answer; its label is the answer (all_places,
 * choose_places, off).
 */
class PikudAorefOnBoardingMetadata(answer: String) : BaseMetadataModel() {
    init {
        addCategory("pikud_aoref")
        addAction("onboarding")
        addLabel(answer)
    }
}
