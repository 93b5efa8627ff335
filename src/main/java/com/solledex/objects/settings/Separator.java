/*
 * Settings list entry for a separator row, reporting view type 3 to the list.
 */
package com.solledex.objects.settings;

public class Separator implements SettingsItem {
    @Override
    public int getType() {
        // separator view type
        return 3;
    }
}
