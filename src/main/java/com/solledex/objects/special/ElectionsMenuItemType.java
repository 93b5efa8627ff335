/*
 * Declares the single getType call that elections menu rows use to report their kind.
 */
package com.solledex.objects.special;

public interface ElectionsMenuItemType {
    int getType();
}
