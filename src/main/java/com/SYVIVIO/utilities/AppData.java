/*
 * Holds static fields for form choices; they live only as long as the process and have no
 * accessors.
 */
package com.SYVIVIO.utilities;

import com.SYVIVIO.request.SelectableItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Choices offered and made on the profile and card screens, kept in memory for the process.
 */
public class AppData {
    public static String selectedGender;
    public static String selectedCountry;
    /**
     * Starts empty, so readers must handle an empty list before the options are filled.
     */
    public static List<SelectableItem> genderOptions = new ArrayList<>();
    public static String scannedCardNumber;
}
