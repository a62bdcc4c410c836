/*
 * Shows the shared country list in a dialog with a search box and passes the tapped country to the
 * subclass through onCountrySelected, then dismisses. Each text change re-filters the full list by
 * a case-insensitive name match into filteredCountries, and the adapter is pointed at that list.
 * The action button only closes the dialog. onCreate creates the views and the adapter, so text
 * and click callbacks work only after the dialog has been created.
 */
package com.SYVIVIO.customviews;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.SYVIVIO.R;
import com.SYVIVIO.adapter.UtuCountryCodeAdapter;
import com.SYVIVIO.request.Country;
import com.SYVIVIO.utilities.AppConfig;

import java.util.ArrayList;
import java.util.List;

public abstract class CountryCodePickerDialog extends Dialog implements TextWatcher, View.OnClickListener {

    private UtuCountryCodeAdapter adapter;
    /**
     * Holds the current search matches. The adapter is handed this same list object after every
     * text change. Clicks index into it whenever it is non-empty.
     */
    private ArrayList<Country> filteredCountries = new ArrayList<>();
    /**
     * Replaced in onCreate by AppConfig.countries; this empty list is only used before then.
     */
    private ArrayList<Country> countries = new ArrayList<>();
    private Activity activity;

    protected CountryCodePickerDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dlg_countrylist);
        ListView lvCountries = findViewById(R.id.list);
        Button btnAction = findViewById(R.id.tvAction);

        // The shared AppConfig list itself is used, not a copy; the adapter first shows it
        // unfiltered.
        countries = AppConfig.countries;
        adapter = new UtuCountryCodeAdapter(activity, countries);

        lvCountries.setAdapter(adapter);
        UtuEditText inputSearchQuery = findViewById(R.id.input_search_query);
        inputSearchQuery.addTextChangedListener(this);

        btnAction.setOnClickListener(this);

        lvCountries.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Positions refer to filteredCountries once a search has filled it, otherwise to
                // the full list. An empty query matches every country with a non-null name, so
                // clearing the box refills filteredCountries rather than emptying it.
                if(filteredCountries.size()!=0) {
                    onCountrySelected(filteredCountries.get(position));
                }else {
                    onCountrySelected(countries.get(position));
                }
                dismiss();
            }
        });
    }

    /**
     * Rebuilds filteredCountries in place instead of creating a new list, so the adapter that
     * holds it sees the new matches. Example: the query "IN" becomes "in" and matches both "India"
     * and "Argentina". A country with a null name never matches, not even for an empty query.
     */
    private void filterCountries(List<Country> countries, String query) {

        filteredCountries.clear();
        for (Country country : countries) {
            if (country.getName() != null && country.getName().toLowerCase().contains(query.toLowerCase())) {
                filteredCountries.add(country);
            }
        }
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every change, including deletions, and always starts from the full list, not
        // from the previous matches.
        filterCountries(countries,s.toString());
        adapter.setCountries(filteredCountries);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public abstract void onCountrySelected(Country selectedCountry);
}
