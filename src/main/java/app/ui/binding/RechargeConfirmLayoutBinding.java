/*
 * Holds the eleven views of the top-up confirmation layout in public final fields, so screen code
 * can reach them without looking them up. The class is abstract: a subclass finds the views,
 * passes them to the constructor, and supplies the rebinding methods that ViewDataBinding leaves
 * abstract.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

/**
 * The top-up confirmation: the number, country, operator, service, amount, cost and balances of
 * the top-up, with its toolbar and the back and confirm buttons.
 */
public abstract class RechargeConfirmLayoutBinding extends ViewDataBinding {

    public final Button backButton;
    public final Button confirmButton;
    public final Toolbar toolbar;
    public final TextView tvAmount;
    public final TextView tvBalance;
    public final TextView tvBalanceRemaining;
    public final TextView tvCost;
    public final TextView tvCountry;
    public final TextView tvMobileNumber;
    public final TextView tvOperator;
    public final TextView tvServiceType;

    /**
     * Stores each view exactly as passed, with no null check, so a missing view only shows up when
     * its field is first used.
     */
    public RechargeConfirmLayoutBinding(Object bindingComponent, View root, int localFieldCount,
            Button backButton, Button confirmButton, Toolbar toolbar, TextView tvAmount,
            TextView tvBalance, TextView tvBalanceRemaining, TextView tvCost, TextView tvCountry,
            TextView tvMobileNumber, TextView tvOperator, TextView tvServiceType) {
        // localFieldCount tells ViewDataBinding how many observable fields it tracks for this
        // layout.
        super(bindingComponent, root, localFieldCount);
        this.backButton = backButton;
        this.confirmButton = confirmButton;
        this.toolbar = toolbar;
        this.tvAmount = tvAmount;
        this.tvBalance = tvBalance;
        this.tvBalanceRemaining = tvBalanceRemaining;
        this.tvCost = tvCost;
        this.tvCountry = tvCountry;
        this.tvMobileNumber = tvMobileNumber;
        this.tvOperator = tvOperator;
        this.tvServiceType = tvServiceType;
    }
}
