/*
 * Stand-in for the country picker library's listener, which no registry here serves: written from
 * Main_Screen_Activity's use of it.
 */
package com.mukesh.countrypicker;

public interface CountryPickerListener {
    void onSelectCountry(String name, String code, String dialCode, int flagDrawableResID);
}
