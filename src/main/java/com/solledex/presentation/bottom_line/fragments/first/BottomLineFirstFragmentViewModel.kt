package com.solledex.presentation.bottom_line.fragments.first

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.solledex.data.sources.analytics.metadata_entities.events.bottom_line.BottomLineClickEventMetadata
import com.solledex.data.sources.analytics.metadata_entities.events.bottom_line.BottomLineEventMetadata
import com.solledex.domain.entities.analytics.AnalyticsEventType
import com.solledex.domain.usecases.analytics.events.SendGeneralAnalyticsEventUseCase
import com.solledex.presentation.bottom_line.entities.PresentationBottomLineComponent
import com.solledex.presentation.bottom_line.entities.PresentationBottomLineShareType
import com.solledex.presentation.bottom_line.fragments.first.view_states.BottomLineFirstSingleViewStateEvent
import com.solledex.presentation.common.mvvm.view_model.BaseFragmentViewModel
import com.solledex.presentation.common.view_states.EventWrapper
import com.solledex.presentation.common.view_states.SingleLiveEvent

/**
 * Holds the title page of a bottom line (title, subtitle, colour, credits). Its start and share
 * clicks become one-shot requests for the fragment, which passes them on to the activity.
 */
class BottomLineFirstFragmentViewModel : BaseFragmentViewModel() {

    companion object {
        /** The title page is page 0. */
        private const val PAGE_NUMBER = 0
    }

    private val firstLiveData = MutableLiveData<PresentationBottomLineComponent.First>()

    private val singleEventLiveData = SingleLiveEvent<EventWrapper<BottomLineFirstSingleViewStateEvent>>()

    /**
     * Null means share analytics are skipped; the share request is still sent.
     */
    private var bottomLineEventMetadata: BottomLineEventMetadata? = null

    fun getFirstLiveData(): LiveData<PresentationBottomLineComponent.First> = firstLiveData

    fun getSingleEvent(): LiveData<EventWrapper<BottomLineFirstSingleViewStateEvent>> = singleEventLiveData

    fun onFragmentExtras(bottomLineEventMetadata: BottomLineEventMetadata?, first: PresentationBottomLineComponent.First) {
        this.bottomLineEventMetadata = bottomLineEventMetadata
        firstLiveData.value = first
    }

    fun onStartClicked() {
        singleEventLiveData.value = EventWrapper(BottomLineFirstSingleViewStateEvent.RequestStart)
    }

    fun onShareClicked(shareType: PresentationBottomLineShareType) {
        bottomLineEventMetadata?.let { metadata ->
            val share = when (shareType) {
                PresentationBottomLineShareType.TWITTER ->
                    BottomLineClickEventMetadata.BottomLineClickEventMetadataType.General.Share.Twitter(metadata, PAGE_NUMBER)
                PresentationBottomLineShareType.FACEBOOK ->
                    BottomLineClickEventMetadata.BottomLineClickEventMetadataType.General.Share.Facebook(metadata, PAGE_NUMBER)
                PresentationBottomLineShareType.WHATSAPP ->
                    BottomLineClickEventMetadata.BottomLineClickEventMetadataType.General.Share.Whatsapp(metadata, PAGE_NUMBER)
                else ->
                    BottomLineClickEventMetadata.BottomLineClickEventMetadataType.General.Share.General(metadata, PAGE_NUMBER)
            }
            sendGeneralAnalyticsEventUseCase(
                SendGeneralAnalyticsEventUseCase.Params(
                    AnalyticsEventType.BottomLine.Click(BottomLineClickEventMetadata(share))
                )
            )
        }
        singleEventLiveData.value = EventWrapper(BottomLineFirstSingleViewStateEvent.RequestShare(shareType))
    }
}
