package com.solledex.mail.evenbus;

/**
 * Posted on the EventBus when the user logs out; the settings screens close.
 */
public class LogoutEvent {
}
