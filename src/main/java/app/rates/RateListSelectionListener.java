package app.rates;

import com.fentavik.Fentavik;

/**
 * The letter index listener of the rates list: the index scrolls fragment's list to the first
 * country of the tapped letter.
 */
public final class RateListSelectionListener implements Fentavik.OnLetterSelectedListener {
    public final RateListFragment fragment;

    public RateListSelectionListener(RateListFragment fragment) {
        this.fragment = fragment;
    }
}
