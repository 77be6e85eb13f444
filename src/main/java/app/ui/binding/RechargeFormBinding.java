package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Holds the recharge form views. Only the fields below are kept: the app bar, toolbar and
 * etCountry views are constructor arguments but get no field, so callers cannot reach them here.
 */
public abstract class RechargeFormBinding extends ViewDataBinding {
    public final Button bConfirm;
    public final TextInputEditText etAddress;
    public final TextInputEditText etCVV;
    public final TextInputEditText etCardExpiration;
    public final TextInputEditText etCardNumber;
    public final TextInputEditText etCity;
    public final TextInputEditText etEmail;
    public final TextInputEditText etFullName;
    public final TextInputEditText etRechargeAmount;
    public final TextInputEditText etState;
    public final TextInputEditText etZipCode;
    public final ProgressBar progressBar;
    public final Spinner spCountry;

    /**
     * The argument order is fixed. RechargeFormBindingImpl passes bindings slots in exactly this
     * order, so adding or moving a parameter means changing that call too.
     */
    public RechargeFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppBarLayout appBar, Button bConfirm, TextInputEditText etAddress,
        TextInputEditText etCVV, TextInputEditText etCardExpiration,
        TextInputEditText etCardNumber, TextInputEditText etCity, TextInputEditText etCountry,
        TextInputEditText etEmail, TextInputEditText etFullName, TextInputEditText etRechargeAmount,
        TextInputEditText etState, TextInputEditText etZipCode, ProgressBar progressBar,
        Spinner spCountry, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bConfirm = bConfirm;
        this.etAddress = etAddress;
        this.etCVV = etCVV;
        this.etCardExpiration = etCardExpiration;
        this.etCardNumber = etCardNumber;
        this.etCity = etCity;
        this.etEmail = etEmail;
        this.etFullName = etFullName;
        this.etRechargeAmount = etRechargeAmount;
        this.etState = etState;
        this.etZipCode = etZipCode;
        this.progressBar = progressBar;
        this.spCountry = spCountry;
    }
}
