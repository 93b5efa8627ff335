/*
 * Turns one vertical's JSON into a Vertical whose Categories list holds display rows and whose
 * mFlatItems list holds every in-limit item in parse order. Either constructor runs the whole
 * parse at once through getData, so getResult only reads the outcome, which is null when any step
 * throws. parse picks a template structure from the shared WallaMainScreenTemplates singleton. It
 * then feeds the "items" array and each "more" category into parseDisplayItems, and every call
 * appends to the same Categories list.
 */
package com.solledex.network.api.parsers;

import com.lorlemex.logger.LogLevel;
import com.lorlemex.logger.Logger;
import com.solledex.objects.main_page.ItemsRow;
import com.solledex.objects.templates.TemplateStructure;
import com.solledex.objects.templates.TemplateType;
import com.solledex.objects.templates.VerticalTemplateDisplay;
import com.solledex.objects.verticals.Vertical;
import com.solledex.utils.Consts;
import com.solledex.utils.WallaMainScreenTemplates;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class VerticalParser {

    /**
     * Created before any rows are parsed, because parseDisplayItems writes into its mFlatItems
     * directly; null after a failed parse.
     */
    public Vertical mResult;
    /**
     * Per instance and cleared after the first category with inLimit false, so the header row with
     * groupID "-1" appears at most once per parser.
     */
    private boolean mIsFirstTimeNotInLimit = true;
    /**
     * Title of that header row; it keeps its initial value when the one-argument constructor is
     * used.
     */
    private String mVerticalName= "";

    public VerticalParser(JSONObject toParse) {
        getData(toParse);
    }

    public VerticalParser(JSONObject toParse, String verticalName) {
        mVerticalName = verticalName;
        getData(toParse);
    }

    /**
     * Any exception from parse, such as a missing required key or template, ends here: the
     * half-built result is dropped and the message goes to both logger calls.
     */
    private void getData(JSONObject toParse) {
        try {
            parse(toParse);
        } catch (Exception e) {
            mResult = null;
            Logger.updateVisualLog(LogLevel.Error, "VerticalParser", "VerticalParser.java: " + e.getMessage());
            Map<String, String> logParams = new HashMap<>();
            logParams.put("errorMessage", e.getMessage());
            Logger.lCapture("VerticalParser", new Exception("VerticalParser : VerticalParser.java"), logParams, 6);
        }
    }

    public Vertical getResult() {
        return mResult;
    }

    private void parse(JSONObject toParse) throws Exception {

        // Lists start empty, so a vertical with neither "items" nor "more" still yields empty
        // lists rather than nulls.
        mResult = new Vertical();
        mResult.Categories = new ArrayList<>();
        mResult.mFlatItems = new ArrayList<>();

        // "id" is required: getString throws when it is absent, which makes the whole result null.
        mResult.ID = toParse.getString("id");

        if (toParse.has("exclusive") && !toParse.getString("exclusive").trim().isEmpty()) {
            mResult.Exclusive = toParse.getString("exclusive");
        }

        // Only the news vertical reads the "extra" array, and for it that array is required.
        if (mResult.ID.equals(Consts.NEWS_ID)) {
            JSONArray flashes = toParse.getJSONArray("extra");
            NewsFlashParser parser = new NewsFlashParser(flashes);
            mResult.mNewsFlashes = parser.getResult();
        }

        // The display is looked up by vertical ID, with the "default" entry as fallback; if both
        // are missing, display is null, the next line throws, and the result becomes null.
        VerticalTemplateDisplay display = WallaMainScreenTemplates.getInstance().mVerticalTemplateDisplaysList.get(mResult.ID);
        if (display == null) {
            display = WallaMainScreenTemplates.getInstance().mVerticalTemplateDisplaysList.get("default");
        }
        TemplateStructure template = display.Vertical;

        // "items" == 0 in the templates list
        if (toParse.has("items")) {

            // Top-level items use the first template name and section 0, always count as in limit,
            // and get no group title.
            TemplateType type = WallaMainScreenTemplates.getInstance().mTemplateTypesList.get(template.Templates.get(0));
            ArrayList<ItemsRow> categoryContent = parseDisplayItems(toParse.getJSONArray("items"), type, "0", null, mResult.ID, mResult.Categories, true, 0);
            mResult.Categories = categoryContent;
        }

        if (toParse.has("more")) {
            JSONArray categories = toParse.getJSONArray("more");
            // i is advanced inside the condition below, so category k works with index k + 1. With
            // three template names, "items" takes index 0, more[0] takes 1 and more[1] takes 2,
            // while more[2] falls back to DefaultTemplateType. The same shifted i becomes the
            // section number.
            for (int i = 0; i < categories.length(); ) {
                JSONObject catObj = categories.getJSONObject(i);

                TemplateType type = WallaMainScreenTemplates.getInstance().mTemplateTypesList.get(template.DefaultTemplateType);
                if (template.Templates.size() > ++i) {
                    type = WallaMainScreenTemplates.getInstance().mTemplateTypesList.get(template.Templates.get(i));
                }
                // Each category must carry "items", "id", "title" and "inLimit"; "items" is read
                // even when inLimit is false, and its contents are then ignored.
                ArrayList<ItemsRow> categoryContent = parseDisplayItems(catObj.getJSONArray("items"), type, catObj.getString("id"), catObj.getString("title"), mResult.ID, mResult.Categories, catObj.getBoolean("inLimit"),i);
                // parseDisplayItems returns the list it was given, so this keeps the one list
                // every call appends to.
                mResult.Categories = categoryContent;
            }
        }
    }

    private ArrayList<ItemsRow> parseDisplayItems(JSONArray toParse, TemplateType type, String groupID, String groupTitle, String parentGroupId, ArrayList<ItemsRow> destination, boolean inLimit, int sectionId) throws Exception {
        ItemsRow row = new ItemsRow();
        row.items = new ArrayList<>();

        // Counts small items placed in the current open pair; an even value means the next small
        // item may start a new pair.
        int prev2End = 0;

        if (inLimit) {

            for (int i = 0; i < toParse.length(); ++i) {
                boolean isRowFull = true;

                // Flags go on whichever row is open at that index. A pair starting at index 0
                // keeps IsFirstInSection, and the row holding the last item gets IsLastInSection.
                if (i == 0) {
                    row.IsFirstInSection = true;
                }
                if (i == toParse.length() - 1) {
                    row.IsLastInSection = true;
                }

                row.groupID = groupID;
                row.groupTitle = groupTitle;
                row.parentGroupId = parentGroupId;
                // Item templates are taken by position from the type's list, then DefaultType past
                // its end.
                if (type.ItemTypes.size() > i) {
                    row.TypeObjectTemplate = type.ItemTypes.get(i);
                } else {
                    row.TypeObjectTemplate = type.DefaultType;
                }

                // Trace for three small items in a row. At i = 0 prev2End is 0 and item 1 is
                // small, so the row stays open and prev2End becomes 1. At i = 1 prev2End is odd,
                // so it resets to 0 and the row closes holding two items. At i = 2 there is no
                // next item, so that row closes holding one. No row is left open at the end,
                // because a pair needs i + 1 to exist.
                if (row.TypeObjectTemplate == 3) { // Small items share a row in pairs
                    if (prev2End % 2 == 0 && i + 1 < toParse.length()
                            && (type.ItemTypes.size() > i + 1 ? type.ItemTypes.get(i + 1) : type.DefaultType) == 3) {
                        isRowFull = false;
                        prev2End++;
                    } else {
                        prev2End = 0;
                    }
                }

                ItemParser parser = new ItemParser(toParse.getJSONObject(i));
                // A "menu" item switches the row to template 9, after the pairing decision was
                // already made from the template numbers.
                if (parser.mResult.getType().equals("menu")) {
                    row.TypeObjectTemplate = 9;
                }
                // Tags the item with its section number and its index in this array, e.g.
                // "Section=2_Index=0".
                parser.mResult.Section = String.format("Section=%d_Index=%d", sectionId,i);
                row.items.add(parser.mResult);
                mResult.mFlatItems.add(parser.mResult);

                if (isRowFull) {
                    destination.add(row);
                    row = new ItemsRow();
                    row.items = new ArrayList<>();
                }
            }
        } else {
            // The first out-of-limit group of this parser gets a header row with template 7 and no
            // items, placed before its own row.
            if (mIsFirstTimeNotInLimit) {
                row.groupID = "-1";
                row.groupTitle = mVerticalName;
                row.parentGroupId = parentGroupId;
                row.TypeObjectTemplate = 7;

                destination.add(row);
                row = new ItemsRow();
                row.items = new ArrayList<>();

                mIsFirstTimeNotInLimit = false;
            }

            // Each out-of-limit group adds one template 6 row marked isEmptyMoreItem, with no
            // items and nothing added to mFlatItems.
            row.groupID = groupID;
            row.groupTitle = groupTitle;
            row.parentGroupId = parentGroupId;
            row.TypeObjectTemplate = 6;
            row.isEmptyMoreItem = true;
            destination.add(row);
        }

        return destination;
    }

}
