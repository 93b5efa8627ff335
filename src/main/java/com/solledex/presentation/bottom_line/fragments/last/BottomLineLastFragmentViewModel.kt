/*
 * Builds the state of the screen shown for an ended bottom line and turns its clicks into
 * analytics events and one-off requests. onFragmentExtras stores the analytics metadata and the
 * ended DTO. It then maps the DTO's title, color, media and more entries into a
 * BottomLineLastViewState, published through bottomLineLastLiveData. The full story, two
 * more-entry and share handlers each log a click event when metadata is present. Each then puts a
 * BottomLineLastSingleViewStateEvent, wrapped in an EventWrapper, on the single-event stream.
 * onFragmentExtras has to run first, because the more-entry handlers read the stored DTO and do
 * nothing while it is null.
 */
package com.solledex.presentation.bottom_line.fragments.last

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.solledex.data.entities.bottom_line.BottomLineDTO
import com.solledex.data.sources.analytics.metadata_entities.events.bottom_line.BottomLineClickEventMetadata
import com.solledex.data.sources.analytics.metadata_entities.events.bottom_line.BottomLineEventMetadata
import com.solledex.domain.entities.analytics.AnalyticsEventType
import com.solledex.domain.usecases.analytics.events.SendGeneralAnalyticsEventUseCase
import com.solledex.presentation.bottom_line.entities.PresentationBottomLineShareType
import com.solledex.presentation.bottom_line.fragments.last.view_states.BottomLineLastSingleEventViewState
import com.solledex.presentation.bottom_line.fragments.last.view_states.BottomLineLastSingleViewStateEvent
import com.solledex.presentation.bottom_line.fragments.last.view_states.BottomLineLastViewState
import com.solledex.presentation.common.mvvm.view_model.BaseFragmentViewModel
import com.solledex.presentation.common.view_states.EventWrapper
import com.solledex.presentation.common.view_states.SingleLiveEvent

internal class BottomLineLastFragmentViewModel : BaseFragmentViewModel() {

    /**
     * Holds the current screen state. It is seeded lazily by getBottomLineLastLiveData and
     * replaced by an edited copy on each updateUiLiveData call.
     */
    private val bottomLineLastLiveData: MutableLiveData<BottomLineLastViewState> = MutableLiveData()

    private val bottomLineLastSingleEventLiveData: SingleLiveEvent<EventWrapper<BottomLineLastSingleEventViewState>> = SingleLiveEvent()

    fun getBottomLineLastLiveData(): LiveData<BottomLineLastViewState> {
        // Seeds an empty state on first access, so the copy taken in updateUiLiveData always has a
        // value to start from.
        if (bottomLineLastLiveData.value == null)
            bottomLineLastLiveData.value =
                BottomLineLastViewState()

        return bottomLineLastLiveData
    }

    fun getBottomLineLastSingleEvent(): SingleLiveEvent<EventWrapper<BottomLineLastSingleEventViewState>> {
        // First access seeds a wrapper holding a null event, so an observer that attaches before
        // any click receives that empty wrapper.
        if (bottomLineLastSingleEventLiveData.value == null)
            bottomLineLastSingleEventLiveData.value =
                EventWrapper(
                    BottomLineLastSingleEventViewState(
                        null
                    )
                )

        return bottomLineLastSingleEventLiveData
    }

    /**
     * Both fields stay null until onFragmentExtras runs. While the metadata is null the handlers
     * send no analytics, and while the DTO is null the more-entry handlers do nothing.
     */
    private var bottomLineEventMetadata: BottomLineEventMetadata? = null

    private var bottomLineDTO: BottomLineDTO? = null

    fun onFragmentExtras(bottomLineEventMetadata: BottomLineEventMetadata?, endedBottomLine: BottomLineDTO) {
        this.bottomLineEventMetadata = bottomLineEventMetadata

        updateUiLiveData(endedBottomLine)
    }

    private fun updateUiLiveData(bottomLineDTO: BottomLineDTO) {
        this.bottomLineDTO = bottomLineDTO

        // copy() is shallow, so the new state shares the more list with the previous value.
        // Clearing and refilling it below changes that list in place before the new object is
        // published.
        val liveData = getBottomLineLastLiveData().value?.copy()

        liveData?.apply {
            topTitle = bottomLineDTO.title
            topColor = bottomLineDTO.color
            topMedia = bottomLineDTO.mediaDTO

            // The list is cleared first so that a repeated call does not append the entries a
            // second time.
            more.clear()
            for (moreBottomLine in bottomLineDTO.moreDTOs) {
                val moreItem = BottomLineLastViewState.MoreItem(
                    moreBottomLine.title,
                    moreBottomLine.color,
                    moreBottomLine.mediaDTO
                )

                more.add(moreItem)
            }

            // Inside apply, this is the edited copy, so observers receive a new object.
            bottomLineLastLiveData.value = this
        }
    }

    fun onFullStoryClicked() {
        bottomLineEventMetadata?.let { bottomLineEventMetadata ->
            sendClickEventsAnalytics(
                BottomLineClickEventMetadata(
                    BottomLineClickEventMetadata.BottomLineClickEventMetadataType.Last.FullStory(
                        bottomLineEventMetadata
                    )
                )
            )
        }

        // The request is emitted even when no metadata was given; only the analytics event depends
        // on the metadata.
        sendSingleLiveViewStateEvent(BottomLineLastSingleViewStateEvent.RequestFullStory)
    }

    fun onRightStartClicked() {
        bottomLineDTO?.moreDTOs?.let { moreDTOs ->
            if (moreDTOs.isEmpty()) return

            // The right control opens the first more entry, and the left control opens the second.
            val moreBottomLineDTO = moreDTOs[0]

            bottomLineEventMetadata?.let { bottomLineEventMetadata ->
                sendClickEventsAnalytics(
                    BottomLineClickEventMetadata(
                        BottomLineClickEventMetadata.BottomLineClickEventMetadataType.Last.More(
                            bottomLineEventMetadata,
                            BottomLineEventMetadata(moreBottomLineDTO)
                        )
                    )
                )
            }

            navigateMoreBottomLine(moreBottomLineDTO)
        }
    }

    fun onLeftStartClicked() {
        bottomLineDTO?.moreDTOs?.let { moreDTOs ->
            if (moreDTOs.size <= 1) return

            val moreBottomLineDTO = moreDTOs[1]

            bottomLineEventMetadata?.let { bottomLineEventMetadata ->
                sendClickEventsAnalytics(
                    BottomLineClickEventMetadata(
                        BottomLineClickEventMetadata.BottomLineClickEventMetadataType.Last.More(
                            bottomLineEventMetadata,
                            BottomLineEventMetadata(moreBottomLineDTO)
                        )
                    )
                )
            }

            navigateMoreBottomLine(moreBottomLineDTO)
        }
    }

    fun onShareClicked(shareType: PresentationBottomLineShareType) {
        bottomLineEventMetadata?.let { bottomLineEventMetadata ->
            val position: Int = (bottomLineDTO?.elementDTOs?.size ?: 0) + 1
            // Any share type other than Twitter, Facebook or Whatsapp falls to the General share
            // event.
            val share = when (shareType) {
                PresentationBottomLineShareType.TWITTER -> BottomLineClickEventMetadata.BottomLineClickEventMetadataType.General.Share.Twitter(
                    bottomLineEventMetadata,
                    position
                )
                PresentationBottomLineShareType.FACEBOOK -> BottomLineClickEventMetadata.BottomLineClickEventMetadataType.General.Share.Facebook(
                    bottomLineEventMetadata,
                    position
                )
                PresentationBottomLineShareType.WHATSAPP -> BottomLineClickEventMetadata.BottomLineClickEventMetadataType.General.Share.Whatsapp(
                    bottomLineEventMetadata,
                    position
                )
                else -> BottomLineClickEventMetadata.BottomLineClickEventMetadataType.General.Share.General(
                    bottomLineEventMetadata,
                    position
                )
            }

            sendClickEventsAnalytics(
                BottomLineClickEventMetadata(
                    share
                )
            )
        }

        // As with full story, the share request goes out even when no metadata was given.
        sendSingleLiveViewStateEvent(BottomLineLastSingleViewStateEvent.RequestShare(shareType))
    }

    private fun navigateMoreBottomLine(moreBottomLineDTO: BottomLineDTO) {
        val moreBottomLineOd = moreBottomLineDTO.id

        sendSingleLiveViewStateEvent(BottomLineLastSingleViewStateEvent.RequestMore(moreBottomLineOd))
    }

    /**
     * Wraps the click metadata in a BottomLine.Click event type and passes it to
     * sendGeneralAnalyticsEventUseCase.
     */
    private fun sendClickEventsAnalytics(bottomLineClickEventMetadata: BottomLineClickEventMetadata) {
        sendGeneralAnalyticsEventUseCase
            .invoke(
                SendGeneralAnalyticsEventUseCase.Params(
                    AnalyticsEventType.BottomLine.Click(
                        bottomLineClickEventMetadata
                    )
                )
            )
    }

    private fun sendSingleLiveViewStateEvent(bottomLineSingleViewStateEvent: BottomLineLastSingleViewStateEvent) {
        // Goes through the getter, which seeds the stream if needed, then replaces its value with
        // a fresh wrapper for this request.
        getBottomLineLastSingleEvent().value =
            EventWrapper(
                BottomLineLastSingleEventViewState(
                    bottomLineSingleViewStateEvent
                )
            )
    }
}
