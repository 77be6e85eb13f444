/*
 * A string list that copies, when constructed, the current elements of the given fragment's
 * ratesForOperator.
 */
package com.elvalio.itelmobiledialer.rates;

import app.rates.RateListFragment;

import java.util.ArrayList;

public class RateListFragment$4 extends ArrayList<String> {
    public final RateListFragment this$0;

    public RateListFragment$4(final RateListFragment this$0) {
        this.this$0 = this$0;
        this.addAll(this.this$0.ratesForOperator);
    }
}
