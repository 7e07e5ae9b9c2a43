/*
 * Stand-in for the country picker library, which no registry here serves: written from
 * Main_Screen_Activity's use of it. A dialog with the given title listing the countries of
 * Locale.getISOCountries() by English name; a tap hands the listener the country's name, code and
 * dial code (from libphonenumber). Flags are not drawn, so the flag resource is always 0.
 */
package com.mukesh.countrypicker;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

public class CountryPicker extends DialogFragment {
    private CountryPickerListener listener;

    public static CountryPicker newInstance(String dialogTitle) {
        CountryPicker picker = new CountryPicker();
        Bundle bundle = new Bundle();
        bundle.putString("dialogTitle", dialogTitle);
        picker.setArguments(bundle);
        return picker;
    }

    public void setListener(CountryPickerListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().setTitle(getArguments().getString("dialogTitle"));
        TreeMap<String, String> codes = new TreeMap<>();
        for (String code : Locale.getISOCountries()) {
            codes.put(new Locale("", code).getDisplayCountry(Locale.ENGLISH), code);
        }
        final List<String> names = new ArrayList<>(codes.keySet());
        final List<String> isoCodes = new ArrayList<>(codes.values());
        ListView list = new ListView(getActivity());
        list.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String code = isoCodes.get(position);
                int dialCode = PhoneNumberUtil.getInstance().getCountryCodeForRegion(code);
                if (listener != null) {
                    listener.onSelectCountry(names.get(position), code, "+" + dialCode, 0);
                }
            }
        });
        return list;
    }
}
