/*
 * Wraps a list of navigation items as one feed entry.
 */
package com.solledex.data.entities.feed

import com.solledex.data.entities.navigation.NavigationItemDTO

data class FeedNavigationItemsDTO( val items : List<NavigationItemDTO>)
