/*
 * Describes which ad to request: DataAdInfo wraps one AdDataType, and each sealed subtype fixes
 * the model type string, media zone, content URL and the optional exclusive, vertical-or-category
 * name, vertical id and category id values. Feed-style subtypes choose the zone from isMainFeed
 * and pass targeting values through, while fixed subtypes pass null for all four optional fields.
 * AdDataType is not a data class, so two DataAdInfo objects built from separate instances of a
 * class subtype compare unequal even with identical values.
 */
package com.solledex.data.sources.ads

/**
 * this class should be created for every ad call we do in order to know what ad exactly should we show.
 */
data class DataAdInfo(val adDataType:AdDataType) {

        /**
         * The four nullable parameters are null wherever a subtype carries no vertical, category
         * or exclusive targeting.
         */
        sealed class AdDataType(val adModelType:String, val mediaZone:String, val contentUrl:String, val exclusive:String?,
                                val verticalOrCategoryName:String?, val verticalId:String?, val categoryId:String?){
            /**
             * Being an object, General is one shared instance, so every DataAdInfo built with it
             * compares equal.
             */
            object General:AdDataType("interstitial", "wallanews/main/", AdContentUrlType.Main.contentUrl, null,null,null,null)
            /**
             * isFromPush is kept on this subtype only and is not passed to AdDataType.
             */
            class Sponsorship(val isFromPush:Boolean):AdDataType("sponsorship","wallanews/main/", AdContentUrlType.Splash.contentUrl, null,null,null,null)
            /**
             * For the feed types, isMainFeed picks the media zone: true gives
             * "wallanews/main/", false gives "wallanews/innerpages/".
             */
            class FeedFloatingBanner(adContentUrlType:AdContentUrlType,isMainFeed:Boolean,exclusive:String?,verticalOrCategoryName:String?,verticalId:String?,categoryId:String?):AdDataType("floating_banner",if(isMainFeed)"wallanews/main/" else "wallanews/innerpages/",adContentUrlType.contentUrl,exclusive,verticalOrCategoryName,verticalId,categoryId)
            /**
             * The model type is built by concatenation, so id "3" gives "flashes_banner3";
             * contentUrl is taken as a raw string here rather than from AdContentUrlType.
             */
            class FlashesFloatingBanner(contentUrl:String,id:String):AdDataType("flashes_banner"+id,"wallanews/innerpages/",contentUrl,null,null,null,null)
            class After5TemotBanner():AdDataType("after_t5_app","wallanews/main/", AdContentUrlType.Main.contentUrl, null,null,null,null)
            /**
             * Shares the "interstitial" model type with General, Item, BottomLine and WebView;
             * only zone, URL and targeting tell them apart.
             */
            class FeedInterstitial(adContentUrlType:AdContentUrlType, isMainFeed:Boolean,exclusive:String?,verticalOrCategoryName:String?,verticalId:String?,categoryId:String?):AdDataType("interstitial",if(isMainFeed)"wallanews/main/" else "wallanews/innerpages/",adContentUrlType.contentUrl,exclusive,verticalOrCategoryName,verticalId,categoryId)
            class BackInterstitial():AdDataType("back_interstitial","wallanews/innerpages/", AdContentUrlType.Main.contentUrl, null,null,null,null)
            /**
             * The only subtype whose zone is neither "wallanews/main/" nor
             * "wallanews/innerpages/".
             */
            object MainExitAppInterstitial:AdDataType("interstitial_exit_app","wallanews/performance/Sekindo/", AdContentUrlType.Main.contentUrl, null,null,null,null)
            /**
             * eName fills the verticalOrCategoryName slot.
             */
            class FeedKing(adContentUrlType:AdContentUrlType, isMainFeed:Boolean,exclusive:String?,eName:String?,verticalId:String?,categoryId:String?):AdDataType("king",if(isMainFeed)"wallanews/main/" else "wallanews/innerpages/",adContentUrlType.contentUrl,exclusive,eName,verticalId,categoryId)
            /**
             * position is used directly as the model type string.
             */
            class Feed(position:String, isMainFeed:Boolean,adContentUrlType: AdContentUrlType,exclusive:String?,eName:String?,verticalId:String?,categoryId:String?):AdDataType(position,if(isMainFeed)"wallanews/main/" else "wallanews/innerpages/",adContentUrlType.contentUrl,exclusive,eName,verticalId,categoryId)
            /**
             * exclusive comes last with a default of null, unlike the feed subtypes where it comes
             * before the name.
             */
            class Item(adContentUrlType:AdContentUrlType,val itemId:String,verticalOrCategoryName:String?,verticalId:String?,categoryId:String?,exclusive:String?=null):AdDataType("interstitial","wallanews/innerpages/",adContentUrlType.contentUrl,exclusive,verticalOrCategoryName,verticalId,categoryId)
            class BottomLine(adContentUrlType:AdContentUrlType,val bottomLineId:String):AdDataType("interstitial","wallanews/innerpages/",adContentUrlType.contentUrl,null,null,null,null)
            /**
             * Accepts only the WebView case of AdContentUrlType, not any content URL type.
             */
            class WebView(adContentUrlType:AdContentUrlType.WebView):AdDataType("interstitial","wallanews/innerpages/",adContentUrlType.contentUrl,null,null,null,null)
        }
    }
