/*
 * Turns a deep link or push payload string into one ParseSchemeResult that tells the caller which
 * screen to open. run picks the raw string through Params.scheme. It returns early for missing
 * input and for the exact promo push link, and hands everything else to getParseSchemeResult. That
 * method first normalizes the string through getFixedScheme, which rewrites web URLs into
 * app-scheme form via getSchemeForHttpUrl and strips or swaps app prefixes. It then matches the
 * result by prefix or substring in a fixed order, and unparsable or unmatched input falls back to
 * MainScheme.
 */
package com.solledex.domain.usecases.app.scheme

import android.os.Bundle
import android.util.Log
import com.solledex.core.utils.UrlUtil
import com.solledex.domain.usecases.BaseUseCase
import java.net.URI

class ParseSchemeUseCase : BaseUseCase<ParseSchemeUseCase.Params, ParseSchemeUseCase.ParseSchemeResult>() {
    override fun run(params: Params?): ParseSchemeResult {
        val rawScheme = params?.scheme
        val isFromPush = params?.isFromPush ?: false
        // Only an is_personal bundle entry whose text is "true", in any letter case, marks the
        // push personal; a missing bundle, a missing key or any other text gives false.
        val isPersonalPush = params?.pushBundle?.getString("is_personal")?.toBoolean() ?: false

        return when {
            params == null -> ParseSchemeResult.MainScheme
            rawScheme == null -> ParseSchemeResult.MainScheme
            // The promo check runs on the raw string, before normalization, and needs an exact
            // match; title and alert come from the push bundle and either may be null.
            isPushPromoScheme(rawScheme) -> ParseSchemeResult.MainPushPromoScheme(
                pushTitle = params.pushBundle?.getString("title"),
                pushContent = params.pushBundle?.getString("alert"))
            else -> getParseSchemeResult(scheme = rawScheme, isFromPush = isFromPush, isPersonalPush = isPersonalPush)
        }
    }

    private fun getParseSchemeResult(scheme: String, isFromPush: Boolean, isPersonalPush: Boolean) : ParseSchemeResult {
        val fixedScheme = getFixedScheme(scheme)
        val uri: URI
        try {
            // The URI serves two purposes: it rejects strings java.net.URI cannot parse, and it
            // supplies path and query for the /item/ and /category/ branches below; a parse
            // failure shows the main screen.
            uri = URI(fixedScheme)
        } catch (e: Throwable) {
            e.printStackTrace()
            return ParseSchemeResult.MainScheme
        }

        return when {
            fixedScheme.startsWith("main") -> ParseSchemeResult.MainScheme
            fixedScheme.startsWith("article") -> getItemSchemeResult(fixedScheme, isPersonalPush)
            fixedScheme.startsWith("blog") -> getItemSchemeResult(fixedScheme, isPersonalPush)
            fixedScheme.startsWith("quote") -> getItemSchemeResult(fixedScheme, isPersonalPush)
            fixedScheme.startsWith("break") -> getItemSchemeResult(fixedScheme, isPersonalPush)
            fixedScheme.startsWith("bottomline") -> getBottomLineSchemeResult(fixedScheme)
            fixedScheme.startsWith("newsflash") -> ParseSchemeResult.NewsFlashScheme
            fixedScheme.startsWith("savedArticles") -> ParseSchemeResult.SavedItems
            fixedScheme.startsWith("vertical") -> {
                val params = UrlUtil.splitUrlParams(fixedScheme)
                // Without a verticalId parameter the link opens the main screen rather than an
                // empty vertical.
                params?.get("verticalId")?.let { verticalId ->
                    ParseSchemeResult.VerticalScheme(verticalId)
                } ?: ParseSchemeResult.MainScheme
            }
            fixedScheme.startsWith("subvertical") -> {
                val params = UrlUtil.splitUrlParams(fixedScheme)
                // subverticalId is required, while verticalId is optional and passes through as
                // null when absent.
                params?.get("subverticalId")?.let { subCategoryId ->
                    ParseSchemeResult.SubVerticalScheme(params?.get("verticalId"),
                        subCategoryId
                    )
                } ?: ParseSchemeResult.MainScheme
            }
           fixedScheme.startsWith("mail") -> {
                    val params = UrlUtil.splitUrlParams(fixedScheme)
                    // Unlike the other parameterized branches, a missing mailId still yields
                    // MailScheme, with a null id.
                    ParseSchemeResult.MailScheme(params?.get("mailId"))
            }

            fixedScheme.startsWith("webview") -> {
                // The target URL is whatever UrlUtil returns after its divider in the scheme; a
                // null result shows the main screen.
                val url  = UrlUtil.getStringAfterUrlDivider(fixedScheme)
                url?.let {
                    ParseSchemeResult.InternalWebViewScheme(it)
                } ?: ParseSchemeResult.MainScheme
            }

            fixedScheme.startsWith("exwebview") -> {
                val url  = UrlUtil.getStringAfterUrlDivider(fixedScheme)
                url?.let {
                    ParseSchemeResult.ExternalWebViewScheme(it)
                } ?: ParseSchemeResult.MainScheme

            }

            fixedScheme.startsWith("settings") -> ParseSchemeResult.SettingsDialogScheme

            fixedScheme.startsWith("pikud") -> ParseSchemeResult.PikudAorefChooserScheme

            fixedScheme.contains("/item/") -> {
                // The item id is the last path segment, so a path ending in a slash gives an empty
                // id; personalPush is always false on this path.
                uri.path?.let { path ->
                    ParseSchemeResult.ItemScheme(path.substringAfterLast("/"), personalPush = false)
                } ?: ParseSchemeResult.MainScheme
            }

            fixedScheme.contains("/category/") -> {
                uri.path?.let { path ->
                    val verticalId = uri.query?.substringAfterLast("verticalId=")
                    val subCategoryId = path.substringAfterLast("/")
                    ParseSchemeResult.SubVerticalScheme(verticalId, subCategoryId)
                } ?: ParseSchemeResult.MainScheme
            }

            fixedScheme.contains("?verticalId") -> {
                // Everything after the last "verticalId=" becomes the id, so any later query
                // parameters remain part of it.
                val verticalId = fixedScheme.substringAfterLast("verticalId=")
                ParseSchemeResult.VerticalScheme(verticalId)
            }
            else -> ParseSchemeResult.MainScheme
        }
    }

    private fun getItemSchemeResult(scheme: String, isPersonalPush: Boolean) : ParseSchemeResult {
        val params = UrlUtil.splitUrlParams(scheme)
        // A missing itemId falls back to MainScheme; the personal flag comes from the push bundle,
        // not from the link.
        return params?.get("itemId")?.let { itemId ->
            ParseSchemeResult.ItemScheme(itemId, isPersonalPush)
        } ?: ParseSchemeResult.MainScheme
    }

    private fun getBottomLineSchemeResult(scheme: String) : ParseSchemeResult {
        val params = UrlUtil.splitUrlParams(scheme)
        val bottomLineId = params?.get("id")
        // showFirst defaults to true when the parameter is absent; when present, only "true" in
        // any case keeps it true.
        val showFirst = if (params != null && params["showFirst"] != null) params["showFirst"]!!.toBoolean() else true
        return bottomLineId?.let { ParseSchemeResult.BottomLineScheme(bottomLineId, showFirst) } ?: ParseSchemeResult.MainScheme
    }

    private fun isPushPromoScheme(scheme: String): Boolean {
        return scheme == "walla-app://main"
    }

    private fun getSchemeUtms(scheme: String): HashMap<String, String>? {
        return if (scheme.contains("utm_")) UrlUtil.splitUrlParams(scheme) else null
    }

    // Normalizes web URLs and app scheme prefixes into the form matched by getParseSchemeResult
    private fun getFixedScheme(scheme: String): String {
        var changedScheme = scheme
            Log.e("getSchemeForHttpUrl", "SCHEME = ${changedScheme}")
        // Web URLs are rewritten first so that their app-scheme output is stripped by the next
        // check. For example, an article URL becomes the prefixed form with article?itemId=123,
        // and then plain article?itemId=123.
        if (changedScheme.startsWith("http")) {
            changedScheme = getSchemeForHttpUrl(changedScheme)
        }
        if (changedScheme.startsWith("walla://")) {
            changedScheme = changedScheme.replace("walla://", "")
        }
        if (changedScheme.startsWith("walla-app://")) {
            changedScheme = changedScheme.replace("walla-app://", "http://")
        }
        return changedScheme
    }

    private fun getSchemeForHttpUrl(scheme: String): String {
        var changedScheme = scheme
        Log.e("getSchemeForHttpUrl", "URl = ${changedScheme}")
        try {
            // These two web sections always open in the internal webview with the full original
            // URL, query included.
            if (changedScheme.contains("news.example/breaking") || changedScheme.contains("sports.news.example/livegames")) {
                return String.format("walla://webview?%s", changedScheme)
            }

            val uri = URI(changedScheme)
            // Rebuilding the URL from host and path drops the query and fragment, so every id
            // below comes only from the path.
            changedScheme = "http://" + uri.host + uri.path
            if (changedScheme.contains("item/")) {
                // The offset is the marker length, five for item/ and blog/, six for quote/ and
                // break/, nine for category/. A path ending in item/123 gives 123, and a deeper
                // path keeps its slashes in the id.
                val itemId = changedScheme.substring(changedScheme.indexOf("item/") + 5)
                changedScheme = String.format("walla://article?itemId=%s", itemId)
            }
            else if (changedScheme.contains("blog/")) {
                val itemId = changedScheme.substring(changedScheme.indexOf("blog/") + 5)
                changedScheme = String.format("walla://blog?itemId=%s", itemId)
            }
            else if (changedScheme.contains("quote/")) {
                val itemId = changedScheme.substring(changedScheme.indexOf("quote/") + 6)
                changedScheme = String.format("walla://quote?itemId=%s", itemId)
            }
            else if (changedScheme.contains("break/")) {
                val itemId = changedScheme.substring(changedScheme.indexOf("break/") + 6)
                changedScheme = String.format("walla://break?itemId=%s", itemId)
            }
            else if (changedScheme.contains("category/")) {
                val subVerticalId = changedScheme.substring(changedScheme.indexOf("category/") + 9)
                changedScheme = String.format("walla://subvertical?subverticalId=%s", subVerticalId)
            }
            else if (changedScheme.contains("news.example")) {
                // Other pages whose URL contains the site host string open the main screen;
                // anything else goes to the webview.
                changedScheme = "main"
            }
            else {
                changedScheme = String.format("walla://webview?%s", scheme)
            }
        } catch (e: Exception) {
            // On a parse failure the original URL goes to the webview; if it already contains
            // webview? it is returned unchanged.
            changedScheme = scheme
            if (!scheme.contains("webview?")) {
                changedScheme = String.format("walla://webview?%s", scheme)
            }
        }

        return changedScheme
    }

    /**
     * Each subtype names a destination: objects carry no data, and classes carry the ids or URL
     * needed to open it.
     */
    sealed class ParseSchemeResult {
        object MainScheme : ParseSchemeResult()
        class MainPushPromoScheme(val pushTitle: String?, val pushContent: String?) : ParseSchemeResult()
        object NewsFlashScheme : ParseSchemeResult()
        object SavedItems : ParseSchemeResult()
        object SettingsDialogScheme : ParseSchemeResult()
        class ItemScheme(val itemId: String, val personalPush: Boolean) : ParseSchemeResult()
        class VerticalScheme(val verticalId: String) : ParseSchemeResult()
        class SubVerticalScheme(val verticalId: String?, val subVerticalId: String) : ParseSchemeResult()
        class InternalWebViewScheme(val url: String) : ParseSchemeResult()
        class ExternalWebViewScheme(val url: String) : ParseSchemeResult()
        class MagazineScheme(val url: String) : ParseSchemeResult()
        class ElectionScheme(val url: String) : ParseSchemeResult()
        class WeatherScheme(val url: String) : ParseSchemeResult()
        class AstrologyScheme(val url: String) : ParseSchemeResult()
        class MailScheme(val mailId : String?) : ParseSchemeResult()
        object PikudAorefChooserScheme : ParseSchemeResult()
        class BottomLineScheme(val bottomLineId: String, val bottomLineShowFirst: Boolean) : ParseSchemeResult()
    }

    /**
     * scheme resolves the link by fixed precedence: schemeURI first, then the bundle's pushLink,
     * then intentDataString; it is null only when all three are.
     */
    class Params(val intentDataString: String? = null, val  pushBundle: Bundle? = null, val schemeURI : String? = null, val isFromPush: Boolean){
        val scheme : String? get() {
            var result = this.schemeURI
            if (result == null){
                result = pushBundle?.getString("pushLink")
                if (result == null) {
                    result = intentDataString
                }
            }
            return result
        }
    }

}
