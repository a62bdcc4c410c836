/*
 * Mutable holder for a label, a description, a selected flag and a Uri, one per entry of a
 * selectable list. It has no logic of its own: each setter stores a field and each getter returns
 * it unchanged.
 */
package com.SYVIVIO.contact.model;

import android.net.Uri;

/**
 * Plain holder with no Gson mapping. Fields are null and selected is false until a setter runs.
 */
public class DeviceContact {

    private String label, description;
    private boolean selected;
    private Uri uri;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }
}
