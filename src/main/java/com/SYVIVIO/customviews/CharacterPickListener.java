/*
 * Callback through which AlphabetIndexView reports the letter the user tapped.
 */
package com.SYVIVIO.customviews;

public interface CharacterPickListener {
    void onCharacterPicked(Character character);
}
