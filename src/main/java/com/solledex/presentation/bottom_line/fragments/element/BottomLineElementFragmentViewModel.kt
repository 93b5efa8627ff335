package com.solledex.presentation.bottom_line.fragments.element

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.solledex.data.sources.analytics.metadata_entities.events.bottom_line.BottomLineClickEventMetadata
import com.solledex.data.sources.analytics.metadata_entities.events.bottom_line.BottomLineEventMetadata
import com.solledex.domain.entities.analytics.AnalyticsEventType
import com.solledex.domain.usecases.analytics.events.SendGeneralAnalyticsEventUseCase
import com.solledex.presentation.bottom_line.entities.PresentationBottomLineComponent
import com.solledex.presentation.bottom_line.entities.PresentationBottomLineShareType
import com.solledex.presentation.bottom_line.fragments.element.view_states.BottomLineElementSingleViewStateEvent
import com.solledex.presentation.common.mvvm.view_model.BaseFragmentViewModel
import com.solledex.presentation.common.view_states.EventWrapper
import com.solledex.presentation.common.view_states.SingleLiveEvent

/**
 * Holds one element page of a bottom line (question, answer, media). Its next, previous and share
 * clicks become one-shot requests for the fragment, which passes them on to the activity.
 */
class BottomLineElementFragmentViewModel : BaseFragmentViewModel() {

    private val elementLiveData = MutableLiveData<PresentationBottomLineComponent.Element>()

    private val singleEventLiveData = SingleLiveEvent<EventWrapper<BottomLineElementSingleViewStateEvent>>()

    /**
     * Null means share analytics are skipped; the share request is still sent.
     */
    private var bottomLineEventMetadata: BottomLineEventMetadata? = null

    fun getElementLiveData(): LiveData<PresentationBottomLineComponent.Element> = elementLiveData

    fun getSingleEvent(): LiveData<EventWrapper<BottomLineElementSingleViewStateEvent>> = singleEventLiveData

    fun onFragmentExtras(bottomLineEventMetadata: BottomLineEventMetadata?, element: PresentationBottomLineComponent.Element) {
        this.bottomLineEventMetadata = bottomLineEventMetadata
        elementLiveData.value = element
    }

    fun onNextClicked() {
        singleEventLiveData.value = EventWrapper(BottomLineElementSingleViewStateEvent.RequestNext)
    }

    fun onPreviousClicked() {
        singleEventLiveData.value = EventWrapper(BottomLineElementSingleViewStateEvent.RequestPrevious)
    }

    fun onShareClicked(shareType: PresentationBottomLineShareType) {
        bottomLineEventMetadata?.let { metadata ->
            // The element's index is its page number: element pages start at 1.
            val pageNumber = elementLiveData.value?.index
            val share = when (shareType) {
                PresentationBottomLineShareType.TWITTER ->
                    BottomLineClickEventMetadata.BottomLineClickEventMetadataType.General.Share.Twitter(metadata, pageNumber)
                PresentationBottomLineShareType.FACEBOOK ->
                    BottomLineClickEventMetadata.BottomLineClickEventMetadataType.General.Share.Facebook(metadata, pageNumber)
                PresentationBottomLineShareType.WHATSAPP ->
                    BottomLineClickEventMetadata.BottomLineClickEventMetadataType.General.Share.Whatsapp(metadata, pageNumber)
                else ->
                    BottomLineClickEventMetadata.BottomLineClickEventMetadataType.General.Share.General(metadata, pageNumber)
            }
            sendGeneralAnalyticsEventUseCase(
                SendGeneralAnalyticsEventUseCase.Params(
                    AnalyticsEventType.BottomLine.Click(BottomLineClickEventMetadata(share))
                )
            )
        }
        singleEventLiveData.value = EventWrapper(BottomLineElementSingleViewStateEvent.RequestShare(shareType))
    }
}
