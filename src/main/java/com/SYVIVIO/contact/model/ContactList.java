/*
 * Parsed from JSON into two lists, ADDLIST holding full ContactProfile entries and INVITELIST
 * holding plain strings; either list is null when its key is missing.
 */
package com.SYVIVIO.contact.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ContactList {

    @SerializedName("ADDLIST")
    private ArrayList<ContactProfile> addList;

    @SerializedName("INVITELIST")
    private ArrayList<String> inviteList;

    public ArrayList<ContactProfile> getAddList() {
        return addList;
    }

    public ArrayList<String> getInviteList() {
        return inviteList;
    }
}
