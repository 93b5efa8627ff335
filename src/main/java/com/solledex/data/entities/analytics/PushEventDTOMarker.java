package com.solledex.data.entities.analytics;

// Empty class with no fields or methods
public class PushEventDTOMarker {
}
