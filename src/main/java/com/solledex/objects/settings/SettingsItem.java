/*
 * Defines the type codes that settings rows return from getType, so a mixed list can tell the row
 * kinds apart.
 */
package com.solledex.objects.settings;

public interface SettingsItem {
    int NOTIFICATION_HEADER = 1;
    int NOTIFICATION_TOPIC = 2;
    int SEPARATOR = 3;
    int THEME_SELECTOR = 4;
    int PIKUD_AOREF_NOTIFICATIONS = 5;
    int PERSONAL_NOTIFICATION_HEADER = 6;

    int getType();
}
