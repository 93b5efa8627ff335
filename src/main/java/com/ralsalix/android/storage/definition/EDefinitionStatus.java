package com.ralsalix.android.storage.definition;

/**
 * Values held in Definition.status.
 */
public enum EDefinitionStatus {
    ACTIVATED,
    INDEXING
}
