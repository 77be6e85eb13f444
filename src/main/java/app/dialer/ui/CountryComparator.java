/*
 * Sorts Country objects by name using case-sensitive String.compareTo; any other argument type
 * fails the cast.
 */
package app.dialer.ui;

import com.elvalio.itelmobiledialer.util.Country;

import java.util.Comparator;

public final class CountryComparator implements Comparator {
    public static final CountryComparator instance = new CountryComparator();

    @Override
    public final int compare(Object o1, Object o2) {
        return ((Country) o1).name.compareTo(((Country) o2).name);
    }
}
