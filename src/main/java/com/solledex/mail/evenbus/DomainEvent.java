package com.solledex.mail.evenbus;

/**
 * Posted on the EventBus when the user picks another mail domain; the screens showing the
 * address refresh it.
 */
public class DomainEvent {

    public final String domainName;

    public DomainEvent(String domainName) {
        this.domainName = domainName;
    }
}
