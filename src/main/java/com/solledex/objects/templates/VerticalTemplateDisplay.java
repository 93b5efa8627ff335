/*
 * Groups a vertical's display settings: ids and names, a Taboola flag that defaults to true, and
 * separate template structures for category and vertical pages.
 */
package com.solledex.objects.templates;

public class VerticalTemplateDisplay {
    public String ID;
    public String Name;
    public boolean ShowTaboola = true;
    public String Main;
    public String Subcategory;
    public String ClickItemType;

    public TemplateStructure Category;
    public TemplateStructure Vertical;


}
