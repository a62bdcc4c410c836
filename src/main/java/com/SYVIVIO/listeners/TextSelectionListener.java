/*
 * Callback that passes a chosen piece of text to its implementer.
 */
package com.SYVIVIO.listeners;

public interface TextSelectionListener {
    void onTextSelected(String text);
}
