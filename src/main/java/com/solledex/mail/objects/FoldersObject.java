package com.solledex.mail.objects;

import com.solledex.mail.utils.Enums;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's folders, as the server's JSON gives them (parsed by Gson): a tree, which the menu
 * flattens by setting each folder's father id and indentation.
 */
public class FoldersObject {

    public static class FoldersEntity {
        private int id;
        private String name;
        private List<FoldersEntity> children = new ArrayList<>();
        private int fatherId;
        private int indentation;
        private Enums.FolderHeaderType folderHeaderType;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<FoldersEntity> getChildren() {
            return children;
        }

        public void setFatherId(int fatherId) {
            this.fatherId = fatherId;
        }

        public int getIndentation() {
            return indentation;
        }

        public void setIndentation(int indentation) {
            this.indentation = indentation;
        }

        public Enums.FolderHeaderType getFolderHeaderType() {
            return folderHeaderType;
        }
    }
}
