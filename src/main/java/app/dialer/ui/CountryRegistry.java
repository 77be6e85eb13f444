package app.dialer.ui;

import com.elvalio.itelmobiledialer.util.Country;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * The countries that numbers can be dialed in, sorted by English name, with their ISO code and
 * dialing code. Built once from the phone number metadata. countryNames (and
 * availableCountryNames, the same list) follow the order of countries; countryMap is keyed by
 * name, countriesByIso by lower-case ISO code and countriesByCode by dialing code (the first
 * country by name wins where several share one).
 */
public final class CountryRegistry {
    public static final List<Country> countries = new ArrayList<>();
    public static final List<String> countryNames = new ArrayList<>();
    public static final List<String> availableCountryNames = countryNames;
    public static final HashMap<String, Country> countryMap = new HashMap<>();
    public static final HashMap<String, Country> countriesByIso = new HashMap<>();
    public static final HashMap<String, Country> countriesByCode = new HashMap<>();

    static {
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        for (String region : phoneUtil.getSupportedRegions()) {
            String name = new Locale("", region).getDisplayCountry(Locale.ENGLISH);
            String dialCode = String.valueOf(phoneUtil.getCountryCodeForRegion(region));
            countries.add(new Country(name, region.toLowerCase(Locale.US), dialCode));
        }
        Collections.sort(countries, CountryComparator.instance);
        for (Country country : countries) {
            countryNames.add(country.name);
            countryMap.put(country.name, country);
            countriesByIso.put(country.isoCode, country);
            if (!countriesByCode.containsKey(country.dialCode)) {
                countriesByCode.put(country.dialCode, country);
            }
        }
    }

    private CountryRegistry() {
    }
}
