/*
 * Plain holder for one menu entry's id, title, color string and ename. The fields are public and
 * also reached through getters and setters, and each stays null until set.
 */
package com.solledex.objects;

public class MenuObj{

    public String mTitle;
    public String mId;
    public String mColor;
    public String mEname;


    public String getTitle() {
        return mTitle;
    }

    public String getId() {
        return mId;
    }

    public String getColor() {
        return mColor;
    }

    public String getEname() {
        return mEname;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setId(String id) {
        mId = id;
    }

    public void setColor(String color) {
        mColor = color;
    }

    public void setEname(String ename) {
        mEname = ename;
    }
}
