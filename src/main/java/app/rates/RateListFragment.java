/*
 * Shows the countries from CountryRegistry in a list whose rows expand and collapse a rate
 * section, with a Fentavik letter strip and a toolbar search that narrows the list. onCreateView
 * builds the adapter and a first-index-per-letter map that positionForSection reads, and search
 * swaps in a filtered adapter. A cursor loader reads rate rows through RateRepo in the background,
 * and onLoadFinished groups them into ratesByCountry as operator::rate strings. Row clicks go to
 * CountryClickListener with the row's position, country and view holder.
 */
package app.rates;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.fentavik.Fentavik;
import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.appDatabase.repo.RateRepo;
import com.elvalio.itelmobiledialer.util.Country;

import app.data.model.UriConstants;
import app.dialer.ui.CountryRegistry;
import app.dialer.ui.ViewExpander;
import app.loader.ObservableCursorLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RateListFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor>
{

    public ListView listView;
    public Fentavik alphabetIndex;
    public CountryAdapter adapter = null;
    /**
     * Maps an upper-cased first letter to the index of the first country starting with it; it is
     * filled once in onCreateView from the full registry, so it does not follow search filtering.
     */
    public Map<String, Integer> positionByLetter = new HashMap<>();
    public SearchView searchView;
    /**
     * Scratch buffer for the country currently being grouped in onLoadFinished; it is emptied
     * after each country is copied out.
     */
    public ArrayList<String> ratesForOperator=new ArrayList<>();
    /**
     * Country name to its list of "operator::call_rate" strings, filled by onLoadFinished.
     */
    public HashMap<String,ArrayList<String>> ratesByCountry=new HashMap<>();

    public static Fragment instance = null;
    public static int requestCount = 0;

    /**
     * Binds Country items to expandable rows; selectedPosition is the one row drawn expanded, and
     * -1 means none.
     */
    public class CountryAdapter extends ArrayAdapter<Country> {

        public LayoutInflater inflater;
        public int selectedPosition = -1;
        public CountryAdapter(Context context, int textViewResourceId,
                       List<Country> countries) {
            super(context, textViewResourceId, countries);
            // The context must be an Activity, otherwise this cast throws ClassCastException.
            inflater = ((Activity) context).getLayoutInflater();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View rowView = convertView;
            ViewHolder viewHolder;
            // Rows are recycled: a fresh row caches its child views in a ViewHolder tag so later
            // binds skip findViewById.
            if (rowView == null) {
                rowView = this.inflater.inflate(R.layout.rate_list_single_item,
                        parent, false);
                viewHolder = new ViewHolder();
                viewHolder.rowView=rowView.findViewById(R.id.countryInfoHolder);
                viewHolder.rateHolder=(LinearLayout)rowView.findViewById(R.id.rateHolder);
                viewHolder.countryName = (TextView) rowView.findViewById(R.id.tvCountryName);
                viewHolder.phoneCallRate = (TextView) rowView.findViewById(R.id.tvPhoneCallRate);
                viewHolder.mobileCallRate = (TextView) rowView.findViewById(R.id.tvMobileCallRate);
                viewHolder.expandIcon=(ImageView)rowView.findViewById(R.id.ivExpandCollapseIcon);
                rowView.setTag(viewHolder);
            } else {
                 viewHolder = (ViewHolder) rowView.getTag();
            }

            ArrayList<String> rates=new ArrayList<>();

            final Country country = getItem(position);
            viewHolder.countryName.setText(country.name);
            viewHolder.rateHolder.setVisibility(View.GONE);

            // A new listener per bind captures this row's position, country and holder, replacing
            // the one left from the view's previous use.
            viewHolder.rowView.setOnClickListener(new CountryClickListener(CountryAdapter.this,position,country,rates,viewHolder));
            // Every bind resets expansion, because a recycled view may still show the state of the
            // row it last held; only position == selectedPosition expands, and -1 never equals a
            // position, so then every row collapses.
            if (selectedPosition==-1 || selectedPosition!=position)
            {
                viewHolder.expandIcon.setImageResource(R.drawable.ic_down_arrow);
                ViewExpander.collapse(viewHolder.rateHolder);
            }
            else
            {
                ViewExpander.expand(viewHolder.rateHolder);
                viewHolder.expandIcon.setImageResource(R.drawable.ic_right_arrow);
            }

            return rowView;
        }

        /**
         * One row's child views, looked up once when the row is inflated.
         */
        public class ViewHolder {
            public View rowView;
            public TextView countryName;
            public TextView phoneCallRate;
            public TextView mobileCallRate;
            public ImageView expandIcon;
            public LinearLayout rateHolder;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contactListActivityView = inflater.inflate(R.layout.rate_list_activity_layout, container, false);
        listView = (ListView) contactListActivityView.findViewById(R.id.lv);
        adapter = new CountryAdapter(getActivity(), 0, CountryRegistry.countries);
        listView.setAdapter(adapter);

        // For countries 0 "Albania", 1 "Algeria", 2 "Bahamas" this gives A→0 and B→2: the
        // containsKey check keeps the first index per letter, which marks the start of a letter's
        // block only when the registry is ordered by name. Each name must be non-empty or
        // charAt(0) throws.
        for (int i = 0; i < CountryRegistry.countries.size(); i++) {
            String name = CountryRegistry.countries.get(i).name;
            String key = String.valueOf(name.charAt(0)).toUpperCase();
            if (!positionByLetter.containsKey(key)) {
                positionByLetter.put(key, i);
            }
        }

        alphabetIndex = (Fentavik) contactListActivityView.findViewById(R.id.alphSectionIndex);
        String[] alphabet = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
        alphabetIndex.setAlphabet(alphabet);
        // Letter taps from the Fentavik view reach this fragment through
        // RateListSelectionListener.
        alphabetIndex.adapter.listener = new RateListSelectionListener(this);
        // Without this the framework never calls onCreateOptionsMenu, so no search view would be
        // set up.
        setHasOptionsMenu(true);
        // AlphabetScrollRunnable runs 200 ms later on the Fentavik view's message queue with the
        // same letter array.
        alphabetIndex.postDelayed(new AlphabetScrollRunnable(this,alphabet), 200);
        return contactListActivityView;
    }

    /**
     * A letter with no country in the map gives index 0 rather than failing.
     */
    public final int positionForSection(String sectionName) {
        if (positionByLetter.containsKey(sectionName)) {
            return positionByLetter.get(sectionName);
        } else {
            return 0;
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {

        return new ObservableCursorLoader(getActivity())
        {
            @Override
            public Cursor loadInBackground()
            {
                Cursor cursor = null;

                // A SQLException is printed and leaves the cursor null, which the loader then
                // delivers as its result.
                try {
                    cursor = RateRepo.get().getRates();
                } catch (SQLException e) {
                    e.printStackTrace();
                }

                // Tying the cursor to rateTableUri lets a change notified on that URI reach the
                // registered observer.
                if (cursor != null) {
                    cursor.registerContentObserver(m_cursorContentObserver);
                    cursor.setNotificationUri(context.getContentResolver(), UriConstants.rateTableUri);
                }
                return cursor;
            }
        };
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // Only loader id 100100 is handled; results from any other id are ignored.
        if (loader.getId() == 100100) {
            Log.e("RateLog","okk");
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    Log.e("RateLog","okk 2");
                    String country = cursor.getString(cursor.getColumnIndex("country"));
                    // Each country's rows must be adjacent: (X,op1,r1),(X,op2,r2),(Y,op3,r3)
                    // stores X→[op1::r1, op2::r2] when Y is reached. Countries are compared
                    // ignoring case, and a country that reappears later replaces its earlier list
                    // in the map.
                    do
                    {
                        String currentCountry = cursor.getString(cursor.getColumnIndex("country"));

                        if (!currentCountry.equalsIgnoreCase(country))
                        {
                            // store a copy, the shared list is reused for the next country
                            ratesByCountry.put(country, new ArrayList<String>() {{
                                addAll(ratesForOperator);
                            }});
                            ratesForOperator.clear();
                            country=currentCountry;
                        }
                        String rate_operator=cursor.getString(cursor.getColumnIndex("operator"));
                        String rate_callRate=cursor.getString(cursor.getColumnIndex("call_rate"));
                        String rate=rate_operator+"::"+rate_callRate;
                        ratesForOperator.add(rate);

                    } while (cursor.moveToNext());

                    // The last country never meets a change inside the loop, so it is flushed
                    // here.
                    ratesByCountry.put(country, new ArrayList<String>() {{
                        addAll(ratesForOperator);
                    }});
                    ratesForOperator.clear();
                }
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.dashboard, menu);
        MenuItem searchViewItem = menu.findItem(R.id.app_bar_search);
        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);

        // Stays null when the menu has no app_bar_search item, which skips all search wiring
        // below.
        searchView = null;
        if (searchViewItem != null) {
            searchView = (SearchView) searchViewItem.getActionView();
            searchView.setQueryHint(getString(R.string.search));
        }
        if (searchView != null) {
            searchView.setQueryHint(getString(R.string.search));
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
            searchView.setIconifiedByDefault(true);
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextChange(String newText) {
                    doSearching(newText);
                    return true;
                }

                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Returning false leaves submit to SearchView's default handling.
                    return false;
                }
            });
        }
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    private void doSearching(String con)
    {
        // An empty query restores the full registry and the letter strip, since the letter
        // positions are only valid for that full list.
        if (TextUtils.isEmpty(con))
        {
            adapter = new CountryAdapter(getActivity(), 0, CountryRegistry.countries);
            alphabetIndex.setVisibility(View.VISIBLE);
        } else
        {
            alphabetIndex.setVisibility(View.GONE);
            ArrayList<Country> con_list = new ArrayList<>();
            // Names match case-insensitively and dial codes by plain substring, e.g. "ger" finds
            // "Algeria" and "Nigeria".
            for (Country item : CountryRegistry.countries) {
                if (item.name.toLowerCase().contains(con.toLowerCase()))
                {
                    con_list.add(item);
                }
                if (item.dialCode.contains(con))
                {
                    con_list.add(item);
                }
            }
            // A new adapter starts with selectedPosition -1, so any expanded row collapses when
            // the query changes.
            adapter = new CountryAdapter(getActivity(), 0, con_list);
        }
        listView.setAdapter(adapter);
    }
}
