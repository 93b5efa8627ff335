/*
 * Wraps one optional menu event item in a reassignable, nullable data-class property.
 */
package com.solledex.presentation.menu.view_states

import com.solledex.presentation.menu.view_states.single_events.MenuSingleEventViewStateItem

data class MenuSingleEventViewState(
    var viewStateItem: MenuSingleEventViewStateItem?
)
