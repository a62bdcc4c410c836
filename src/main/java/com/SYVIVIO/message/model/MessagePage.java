/*
 * One page of notification messages parsed from JSON into a highlight list and a data list, with
 * isnextpage kept as an int that is 0 when missing.
 */
package com.SYVIVIO.message.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MessagePage {

    @SerializedName("isnextpage")
    private int nextPage;

    @SerializedName("highlight")
    private ArrayList<NotificationMessage> highlight;

    @SerializedName("data")
    private ArrayList<NotificationMessage> data;

    public int getNextPage() {
        return nextPage;
    }

    /**
     * Sets the flag on the shared message objects, so highlight entries stay selected after
     * getMessages returns.
     */
    private void markHighlightsSelected() {
        if (highlight != null && highlight.size() > 0) {
            for (int i = 0; i < highlight.size(); i++) {
                highlight.get(i).setSelected(true);
            }
        }
    }

    /**
     * Builds a fresh list each call, highlights first then data; 2 highlights and 3 data items
     * give 5 entries, and both lists missing give an empty list, not null.
     */
    public ArrayList<NotificationMessage> getMessages() {
        ArrayList<NotificationMessage> messages = new ArrayList<NotificationMessage>();

        if (highlight != null && highlight.size() > 0) {
            // mark highlights as selected
            markHighlightsSelected();

            messages.addAll(highlight);
        }

        if (data != null && data.size() > 0) {
            messages.addAll(data);
        }


        return messages;
    }


}
