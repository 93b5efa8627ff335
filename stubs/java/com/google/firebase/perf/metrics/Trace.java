/* Stand-in for Firebase Performance Monitoring's Trace (not served): a named trace whose start and stop record nothing. */
package com.google.firebase.perf.metrics;

public class Trace {

    private final String name;

    public Trace(String name) {
        this.name = name;
    }

    public void start() {
    }

    public void stop() {
    }

    @Override
    public String toString() {
        return "Trace(" + name + ")";
    }
}
