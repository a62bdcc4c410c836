/*
 * A Gson model of one in-app notification message. Gson fills it by reflection: keys present in
 * the JSON overwrite the field initialisers, and missing keys keep them. Only selected can be
 * changed after parsing; the rest is read-only through getters.
 */
package com.SYVIVIO.message.model;

public class NotificationMessage {

    @com.google.gson.annotations.SerializedName("text")
    private String text;

    @com.google.gson.annotations.SerializedName("actiontype")
    private String actionType;

    @com.google.gson.annotations.SerializedName("image")
    private String image;

    @com.google.gson.annotations.SerializedName("guid")
    private String guid;

    /**
     * Unlike sendTime, this has no default, so it is null when mseq is absent.
     */
    @com.google.gson.annotations.SerializedName("mseq")
    private String messageSeq;

    /**
     * These empty defaults survive only when the key is absent. An explicit JSON null still
     * overwrites them.
     */
    @com.google.gson.annotations.SerializedName("sendtime")
    private String sendTime = "";

    /**
     * checkTime and rowNumber have no getters, so they are only reachable when the object is
     * serialized again.
     */
    @com.google.gson.annotations.SerializedName("checktime")
    private String checkTime = "";

    @com.google.gson.annotations.SerializedName("rn")
    private String rowNumber = "";

    /**
     * Mapped to "selected", so it is both read from and written to JSON. MessagePage sets it for
     * highlights.
     */
    @com.google.gson.annotations.SerializedName("selected")
    private boolean selected = false;

    public String getText() {
        return text;
    }

    public String getActionType() {
        return actionType;
    }

    public String getImage() {
        return image;
    }

    public String getGuid() {
        return guid;
    }

    public String getSendTime() {
        return sendTime;
    }

    public String getMessageSeq() {
        return messageSeq;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Changes only this in-memory instance; the list holding it decides whether the highlight is
     * shown.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
