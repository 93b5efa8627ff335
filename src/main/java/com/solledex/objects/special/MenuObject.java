package com.solledex.objects.special;

import java.util.List;

/**
 * The elections menu as the menu server sends it (read with Gson):
 * {"elections": [{"title": ..., "ename": ..., "link": ..., "scheme": ...}, ...]}.
 */
public class MenuObject {

    private List<ElectionsBean> elections;

    /** The menu's entries in the server's order; null when the answer has none. */
    public List<ElectionsBean> getElections() {
        return elections;
    }

    /**
     * One menu entry: its title, its name (ename, e.g. "elections_main"), the page it shows and the
     * app link it opens. Whether it is the selected entry is kept here, not read from the server.
     */
    public static class ElectionsBean implements ElectionsMenuItemType {

        private String title;
        private String ename;
        private String link;
        private String scheme;
        private transient boolean selected;

        public String getTitle() {
            return title;
        }

        public String getEname() {
            return ename;
        }

        public String getLink() {
            return link;
        }

        public String getScheme() {
            return scheme;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        /** A menu entry is kind 0 (separators are kind 1). */
        @Override
        public int getType() {
            return 0;
        }
    }
}
