/*
 * Represents an elections menu separator that carries a color int; getType returns the literal 1
 * and has no named constant.
 */
package com.solledex.objects.special;

public class ElectionsSeparator implements ElectionsMenuItemType {
    private int color;

    public ElectionsSeparator(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    @Override
    public int getType() {
        return 1;
    }
}
