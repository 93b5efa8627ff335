/*
 * Describes every kind of ad placement the app can request as a sealed hierarchy, so a `when` over
 * AdType can be exhaustive. Each branch holds the data its placement needs: nothing for general
 * interstitials, a vertical, a vertical plus a category, a flash url and id, an item, a bottom
 * line, or an optional web url. The subclasses inside a branch add no fields and differ only by
 * type, which selects the ad format.
 */
package com.solledex.domain.entities.ads

import com.solledex.data.entities.bottom_line.BottomLineDTO
import com.solledex.data.entities.category.CategoryDTO
import com.solledex.data.entities.item.ItemDTO
import com.solledex.data.entities.vertical.VerticalDTO

sealed class AdType {
    /**
     * General placements carry no content context; only Sponsorship holds a value, whether it was
     * reached from a push.
     */
    sealed class General : AdType() {

        sealed class Interstitial : General() {
            class Sponsorship(val isFromPush: Boolean) : Interstitial()
            object BackInterstitial : Interstitial()
            object ExitApp : Interstitial()
            object Default : Interstitial()
        }
    }

    /**
     * The vertical sits on the sealed parent, so any Vertical variant exposes verticalDTO without
     * matching its concrete format.
     */
    sealed class Vertical(
        val verticalDTO: VerticalDTO,
    ) : AdType() {
        class Interstitial(
            verticalDTO: VerticalDTO,
        ) : Vertical(verticalDTO)

        class King(
            verticalDTO: VerticalDTO,
        ) : Vertical(verticalDTO)

        class Floating(
            verticalDTO: VerticalDTO,
        ) : Vertical(verticalDTO)
    }

    sealed class Category(
        val verticalDTO: VerticalDTO,
        val categoryDTO: CategoryDTO,
    ) : AdType() {
        class Interstitial(
            verticalDTO: VerticalDTO,
            categoryDTO: CategoryDTO,
        ) : Category(verticalDTO, categoryDTO)

        class King(
            verticalDTO: VerticalDTO,
            categoryDTO: CategoryDTO,
        ) : Category(verticalDTO, categoryDTO)

        class Floating(
            verticalDTO: VerticalDTO,
            categoryDTO: CategoryDTO,
        ) : Category(verticalDTO, categoryDTO)
    }

    sealed class Flashes(
        val url: String,
        val id: String,
    ) : AdType() {
        class Floating(
            url: String,
            id: String,
        ) : Flashes(
            url, id,
        )
    }

    sealed class Item(
        val itemDTO: ItemDTO,
    ) : AdType() {
        class Interstitial(
            itemDTO: ItemDTO,
        ) : Item(itemDTO)
    }

    sealed class BottomLine(
        val bottomLineDTO: BottomLineDTO,
    ) : AdType() {
        class Interstitial(
            bottomLineDTO: BottomLineDTO,
        ) : BottomLine(bottomLineDTO)
    }

    /**
     * The url is nullable, so code handling WebView.Interstitial must cope with a missing address.
     */
    sealed class WebView(
        val url: String?,
    ) : AdType() {
        class Interstitial(
            url: String?,
        ) : WebView(url)
    }
}
