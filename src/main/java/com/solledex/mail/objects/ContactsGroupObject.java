package com.solledex.mail.objects;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's contact groups, as the server's JSON gives them (parsed by Gson). A contact lists
 * the ids of its groups in ContactsEntity.getMemberOf.
 */
public class ContactsGroupObject {

    private List<ContactGroupsEntity> groups = new ArrayList<>();

    public List<ContactGroupsEntity> getGroups() {
        return groups;
    }

    public static class ContactGroupsEntity extends CheckedObject {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
