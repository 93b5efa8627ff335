package com.lorlemex.video;

/**
 * One subtitle track an item offers: its title, the address of its SRT file and whether it is the
 * one selected.
 */
public class SubtitleType {

    public final String Title;
    public final String Src;
    public boolean IsSelected;

    public SubtitleType(String title, String src, boolean isSelected) {
        Title = title;
        Src = src;
        IsSelected = isSelected;
    }
}
