/*
 * Describes a template by its id, with an ad type, a default type and a list of item type codes.
 */
package com.solledex.objects.templates;

import java.util.ArrayList;

public class TemplateType {
    public String ID;
    public int AdType;
    public int DefaultType;
    public ArrayList<Integer> ItemTypes;
}
