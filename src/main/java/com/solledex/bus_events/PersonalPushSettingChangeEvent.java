/*
 * A class with no fields or methods, so an instance carries nothing beyond its type.
 */
package com.solledex.bus_events;

public class PersonalPushSettingChangeEvent {
}
