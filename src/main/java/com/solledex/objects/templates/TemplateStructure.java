/*
 * Lists the template names for one level and names the template type used by default.
 */
package com.solledex.objects.templates;

import java.util.ArrayList;

public class TemplateStructure {
    public ArrayList<String> Templates;
    public String DefaultTemplateType;
}
