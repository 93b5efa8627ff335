package com.lorlemex.video;

/**
 * What the video player does when an item fails (its intent's failover extra holds the ordinal):
 * go on to the next item of the list (the default), or stop and close.
 */
public enum FailoverMode {
    PlayNext,
    Stop
}
