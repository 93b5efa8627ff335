/*
 * Describes every place the app can navigate to as one closed tree of Serializable types, so a
 * destination can be built from screen data, a scheme or a push and handed on as a single value.
 * Because every level is sealed or final, a `when` over NavigationType can be exhaustive with no
 * else branch. Most destinations sit under General, which adds a shared origin flag; Link wraps
 * link data; RestartApplication stands apart.
 */
package com.solledex.presentation.navigation

import android.net.Uri
import com.solledex.data.entities.category.CategoryDTO
import com.solledex.data.entities.item.ItemDTO
import com.solledex.data.entities.navigation.LinkDTO
import com.solledex.data.entities.navigation.NavigationItemDTO
import java.io.Serializable

sealed class NavigationType : Serializable {
    /**
     * The flag is a nullable var defaulting to false, and no subclass passes a value, so each
     * General instance starts as false and callers must set it after construction.
     */
    sealed class General(
        var isFromSchemeOrPush: Boolean? = false
    ) : NavigationType() {

        class Splash(val openedFromNotification: Boolean, val scheme: String?) : General()


        sealed class Main : General() {
            object MainFeed : Main()
            class MainFeedPushPromo(val pushTitle: String?, val pushContent: String?) : Main()
            object PikudAorefChooser : Main()
            class Mail(val mailId: String?) : Main()
            object NotificationsSettings : Main()
        }

        sealed class Feed : General() {
            class Vertical(val verticalId: String) : Feed()
            /**
             * Both subclasses fill these base fields, so code reading a Category can use
             * verticalId and categoryId without knowing which way it was built; verticalId may be
             * null.
             */
            sealed class Category(val verticalId: String? = null, val categoryId: String) : Feed() {
                class ByCategory(val categoryDTO: CategoryDTO) :
                    Category(categoryDTO.verticalId, categoryDTO.id)

                /**
                 * The parameters are not vals here, so they are reachable only through the base
                 * properties.
                 */
                class ById(verticalId: String? = null, categoryId: String) :
                    Category(verticalId, categoryId)
            }
        }

        sealed class Item : General() {
            /**
             * Carries only the id, unlike ByItem, which holds a full ItemDTO; both flags default
             * to false.
             */
            class ByItemId(
                val itemId: String,
                val isPersonalNotification: Boolean = false,
                val markAsViewed: Boolean = false
            ) : Item()

            class ByItem(
                val item: ItemDTO,
                val isPersonalNotification: Boolean = false,
                val markAsViewed: Boolean = false
            ) : Item()
        }

        sealed class Settings : General() {
            object App : Settings()
            sealed class Device : Settings() {
                object Notifications : Device()
                object Accessibility : Device()
                object Display : Device()
            }
        }

        class ExternalUrl(
            val externalUrl: String
        ) : General()

        class InternalUrl(
            val url : String
        ) : General()

        class BottomLine(
            val bottomLineId: String,
            val bottomLineShowFirst: Boolean
        ) : General()

        class WallaMail(
            val adsFeatureFlag: Boolean,
            val nativeMail: Boolean,
            val mailId: String?
        ) : General()

        class ComposeMail(
            val subject: String,
            val body: String?,
            val to: String,
            val filesUris: ArrayList<Uri>?
        ) : General()

        class FullScreen(
            val videoUrl: String,
            val videoTitle: String?
        ) : General()

        sealed class Pikud : General() {
            object Notifications : Pikud()
            class Chooser(
                val includeNotificationInBackStack: Boolean
            ) : Pikud()
            object OnBoarding : Pikud()
        }

        object SavedItems : General()
        object NewsFlashes : General()
    }

    /**
     * Outside General, so this target has no origin flag.
     */
    object RestartApplication : NavigationType()


    sealed class Link(val linkDTO: LinkDTO) : NavigationType() {
        /**
         * Takes its linkDTO from the navigation item and also keeps the whole item, while
         * ByLinkDTO keeps only the link.
         */
        class ByNavigationItemDTO(navigationItem: NavigationItemDTO) : Link(navigationItem.linkDTO) {
            val navigationItemDTO: NavigationItemDTO = navigationItem
        }
        class ByLinkDTO(link: LinkDTO) : Link(link)
    }
}
