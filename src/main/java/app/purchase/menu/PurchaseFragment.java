/*
 * Screen that lists purchasable bundles in groups, with a credits group expected at adapter index
 * 0, and drives the purchase of whichever package the adapter has selected. onCreateView wires the
 * RecyclerView and adapter, then loadPackages clears the shared state and starts a
 * SubscriptionFetcher task. Results come back through onStatusCode and onResponse, which post
 * dialogs and adapter notifications to the main looper. A gateway and tax response leads to
 * showTaxConfirmation. That method either starts the purchase at once when tax is zero, or asks
 * first in a dialog whose OK button goes through PurchaseClickListener back to startPurchase. A
 * successful purchase refetches the whole list.
 */
package app.purchase.menu;

import android.app.Fragment;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.bundle.net.BundlePackage;
import app.bundle.net.BundleSummary;
import app.bundle.net.ResponseCallback;
import app.bundle.net.SubscriptionFetcher;
import app.bundle.net.Token;
import app.chat.media.AppUtils;
import h.c0.e.contacts.UserSession;
import app.purchase.callback.PurchaseCallback;

import com.kloudtalk.app.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ResponseCallback, and passes itself to each SubscriptionFetcher it creates, so
 * request results arrive in onStatusCode and onResponse.
 */
public class PurchaseFragment extends Fragment implements
        ResponseCallback {

    private static final String TAG = "PurchaseFragment";

    public PackageMenuAdapter adapter;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;

    /**
     * Read from UserSession each time the view is created, and handed to every SubscriptionFetcher
     * this fragment builds.
     */
    public String accountId;
    public String sessionKey;

    /**
     * Overwritten by each startPurchase and loadPackages call; only the latest request is
     * referenced.
     */
    public SubscriptionFetcher currentRequest;

    /**
     * May be null; only case 31 uses it, after a successful purchase, and nothing in this class
     * assigns it.
     */
    public PurchaseCallback listener;

    /**
     * Static, so every instance shares it and it outlives any one fragment. loadPackages clears it
     * and passes it to the fetcher, and case 21 reads it back to build the groups.
     */
    public static ArrayList<BundlePackage> availablePackages = new ArrayList<>();
    public static ArrayList<BundleSummary> packageGroups = new ArrayList<>();
    /**
     * Read only by case 251, which turns each token into a package in group 0; nothing in this
     * class adds to it.
     */
    public static ArrayList<Token> creditAmounts = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        accountId = UserSession.getAccountId();
        sessionKey = UserSession.getSessionKey();
        View view = inflater.inflate(R.layout.fragment_purchases, container, false);

        recyclerView = view.findViewById(R.id.recycler_view_purchased_packages);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        /** sample packages **/

       availablePackages.clear();

        // Both date arguments get the current time in milliseconds, as a string.
        BundlePackage offer1 = new BundlePackage("1","Azerbijan Minute Plan"," ",
                " 4.99 USD",String.valueOf(System.currentTimeMillis()),String.valueOf(System.currentTimeMillis()),
                "1","500"," "," "," " ,"Calling package","1","Azerbijan");

        availablePackages.add(offer1);

        BundlePackage offer2 = new BundlePackage("2","Azerbijan SMS Plan"," ",
                " 4.99 USD",String.valueOf(System.currentTimeMillis()),String.valueOf(System.currentTimeMillis()),
                "1","200"," "," "," " ,"SMS package","1","Azerbijan");
        availablePackages.add(offer2);

        BundlePackage offer3 = new BundlePackage("3","Azerbijan MMS Plan"," ",
                " 10.99 USD",String.valueOf(System.currentTimeMillis()),String.valueOf(System.currentTimeMillis()),
                "1","200"," "," "," " ,"MMS package","1","Azerbijan");

        availablePackages.add(offer3);

        BundlePackage offer4 = new BundlePackage("1","Russia SMS Plan"," ",
                " 2.99 USD",String.valueOf(System.currentTimeMillis()),String.valueOf(System.currentTimeMillis()),
                "1","100"," "," "," " ,"SMS package","2","Russia");

        availablePackages.add(offer4);

        BundlePackage offer5 = new BundlePackage("2","Russia Call Plan"," ",
                " 5.99 USD",String.valueOf(System.currentTimeMillis()),String.valueOf(System.currentTimeMillis()),
                "1","200"," "," "," " ,"Call package","2","Russia");

        availablePackages.add(offer5);

        BundlePackage offer6 = new BundlePackage("1","Kazakhastan SMS Plan"," ",
                " 3.99 USD",String.valueOf(System.currentTimeMillis()),String.valueOf(System.currentTimeMillis()),
                "1","200"," "," "," " ,"SMS package","4","Kazakhastan");

        availablePackages.add(offer6);

        BundlePackage offer7 = new BundlePackage("2","Kazakhastan Calling Plan"," ",
                " 6.99 USD",String.valueOf(System.currentTimeMillis()),String.valueOf(System.currentTimeMillis()),
                "1","270"," "," "," " ,"Call","4","Kazakhastan");

        availablePackages.add(offer7);

        BundlePackage offer8 = new BundlePackage("3","Kazakhastan MMS Plan"," ",
                " 7.99 USD",String.valueOf(System.currentTimeMillis()),String.valueOf(System.currentTimeMillis()),
                "1","200"," "," "," " ,"MMS package","4","Kazakhastan");

        availablePackages.add(offer8);


        BundlePackage offer9 = new BundlePackage("4","Kazakhastan Net Plan"," ",
                " 10.99 USD",String.valueOf(System.currentTimeMillis()),String.valueOf(System.currentTimeMillis()),
                "1","70"," "," "," " ,"Call","4","Kazakhastan");

        availablePackages.add(offer9);


        // The adapter must exist before loadPackages runs, because that method clears
        // adapter.groups, expanded and lastExpanded.
        adapter = new PackageMenuAdapter(getActivity(), this);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // The fetch is asynchronous, so this notify only shows the cleared adapter; the grouped
        // list appears when case 21 posts its own notify.
        loadPackages();
        adapter.notifyDataSetChanged();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStatusCode(final int statusCode) {
        // Main-looper handler, so the dialogs posted below run on the UI thread whichever thread
        // reports the status.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(NoOpRunnable.INSTANCE, 50L);
        switch (statusCode) {
            case 3:
                // validation error
                Log.e(TAG, "Validation Failure");
                break;
            case 4:
                // request timed out
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        AppUtils.createDialogBuilder(getActivity())
                                .setMessage("Retrieving available packages list failed. Request timed out.")
                                .setPositiveButton(R.string.ok_button, ConfirmDismissListener.INSTANCE)
                                .create().show();
                    }
                });
                break;
            case 6:
                // parse error
                Log.e(TAG, "Second Parse Receive Failure");
                break;
            case 21:
                // sort the available packages into groups by group id
                // "-1111" is the global calling credits group at position 0
                HashMap<String, Integer> groupPos = new HashMap<String,Integer>();
                // Seeds index 0 for the credits group, so a package whose group id is "-1111"
                // joins the adapter's first group instead of creating a new one.
                groupPos.put("-1111", 0);
                if(availablePackages.size()!=0){
                    // Packages are grouped in list order. With adapter groups [credits] and
                    // packages in groups 1, 1, 2: the first creates group "1" at index 1, the
                    // second joins index 1, and the third creates group "2" at index 2.
                    for(int i =0; i<availablePackages.size();i++)
                    {
                        if(groupPos.containsKey(availablePackages.get(i).groupId)){
                            int pos = groupPos.get(availablePackages.get(i).groupId);
                            // A fresh BundlePackage is filled field by field, so the adapter's
                            // groups hold their own objects rather than entries of the shared
                            // static list.
                            BundlePackage item = new BundlePackage();
                            item.packageId = availablePackages.get(i).packageId;
                            item.packageName = availablePackages.get(i).packageName;
                            item.packageValue = availablePackages.get(i).packageValue;
                            item.autoRenew = availablePackages.get(i).autoRenew;
                            item.activationDate = availablePackages.get(i).activationDate;
                            item.deactivationDate = availablePackages.get(i).deactivationDate;
                            item.validityPeriod = availablePackages.get(i).validityPeriod;
                            item.thumbnail = availablePackages.get(i).thumbnail;
                            item.groupId = availablePackages.get(i).groupId;
                            item.subtitle = availablePackages.get(i).subtitle;
                            item.groupName = availablePackages.get(i).groupName;
                            item.currencySymbol = availablePackages.get(i).currencySymbol;
                            item.packageType = availablePackages.get(i).packageType;
                            item.clientCurrencyValue = availablePackages.get(i).clientCurrencyValue;
                            adapter.getGroup(pos).items.add(item);
                        }
                        else{
                            adapter.addGroup(new BundleSummary(
                                    availablePackages.get(i).groupId,
                                    availablePackages.get(i).groupName,
                                    availablePackages.get(i).thumbnail,
                                    availablePackages.get(i).subtitle,
                                    true
                            ));
                            // Stores the last index as the new group's position, which is correct
                            // only if addGroup appends to adapter.groups.
                            groupPos.put(availablePackages.get(i).groupId,adapter.groups.size()-1);
                            BundlePackage item = new BundlePackage();
                            item.packageId = availablePackages.get(i).packageId;
                            item.packageName = availablePackages.get(i).packageName;
                            item.packageValue = availablePackages.get(i).packageValue;
                            item.autoRenew = availablePackages.get(i).autoRenew;
                            item.activationDate = availablePackages.get(i).activationDate;
                            item.deactivationDate = availablePackages.get(i).deactivationDate;
                            item.validityPeriod = availablePackages.get(i).validityPeriod;
                            item.thumbnail = availablePackages.get(i).thumbnail;
                            item.groupId = availablePackages.get(i).groupId;
                            item.subtitle = availablePackages.get(i).subtitle;
                            item.groupName = availablePackages.get(i).groupName;
                            item.currencySymbol = availablePackages.get(i).currencySymbol;
                            item.clientCurrencyValue = availablePackages.get(i).clientCurrencyValue;
                            item.packageType = availablePackages.get(i).packageType;
                            adapter.getGroup(adapter.groups.size()-1).items.add(item);
                        }
                    }
                    // The item adds above run on the calling thread; only the notify is posted to
                    // the main looper, 50 ms later.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            adapter.notifyDataSetChanged();
                        }
                    }, 50L);
            }
            break;
            case 31:
                // purchase succeeded
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.reloadPackages();
                        }
                        packageGroups.clear();
                        loadPackages();
                        Toast.makeText(getActivity(), R.string.package_subscription_successful, Toast.LENGTH_LONG).show();
                    }
                });
                break;
            case 33:
                // purchase failed
                Log.e(TAG, "Subscription Failure");
                break;
            case 51:
                throw null;
            case 61:
                // adding package groups
                Log.d(TAG, "Group Size: " + packageGroups.size());
                if (packageGroups.size() > 0) {
                    for (int i = 0; i < packageGroups.size(); i++) {
                        // Arguments map by position onto the same constructor that case 21 uses:
                        // title as group id, value as name, code as thumbnail, date as subtitle.
                        // The final flag here is false, where case 21 passes true.
                        adapter.addGroup(new BundleSummary(
                                packageGroups.get(i).title,
                                packageGroups.get(i).value,
                                packageGroups.get(i).code,
                                packageGroups.get(i).date,
                                false
                        ));
                    }
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            adapter.notifyDataSetChanged();
                        }
                    }, 50L);
                }
                break;
            case 101:
                // Error branches go through showError, which does nothing once the fragment has no
                // activity.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        showError(PurchaseFragment.this, "Error", "Failed to initiate purchase. Retrieving gateway type failed.");
                    }
                });
                break;
            case 231:
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
                break;
            case 241:
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        showError(PurchaseFragment.this, "Error", "User not allowed to purchase now.");
                    }
                });
                break;
            case 251:
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Runs once per token. Tokens "10" and "25" give group 0 the packages "US
                        // $ 10" and "US $ 25", valued at the raw token and tagged with group
                        // "-1111". Group 0 must already exist. An empty token list leaves group 0
                        // neither renamed nor flagged loaded.
                        for (int i = 0; i < creditAmounts.size(); i++) {
                            BundleSummary creditGroup = adapter.groups.get(0);
                            BundlePackage creditPackage = new BundlePackage("0",
                                    "US $ " + creditAmounts.get(i).token,
                                    "",
                                    creditAmounts.get(i).token,
                                    "",
                                    "",
                                    "",
                                    "",
                                    "",
                                    "",
                                    adapter.context.getString(R.string.lftme_validity),
                                    "-1111",
                                    "Global Calling Credits",
                                    "$"
                            );
                            creditGroup.items.add(creditPackage);
                            adapter.groups.get(0).value = "Global Calling Credits";
                            adapter.groups.get(0).loaded = true;
                        }
                    }
                });
                break;
            case 261:
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        showError(PurchaseFragment.this, "Error", "Failed to retrieve global calling credits amounts");
                        // Group 0 is flagged loaded on failure as well as on success, so the flag
                        // only means the request finished.
                        adapter.groups.get(0).loaded = true;
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public void onResponse(final int statusCode, final String response) {
        // The plain-text reply is split on commas and read by position, so
        // "gatewayType=pro,taxType=1,taxAmount=5" gives ("pro", "1", "5"). Key order is not
        // checked, and fewer than three parts shows nothing.
        if (statusCode == 91) {
            Log.d(TAG, "Retrieved PaymentGateway: " + response);

            String delims = ",";
            final String[] parts = response.split(delims);

            if (parts.length > 2) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        showTaxConfirmation(PurchaseFragment.this, parts[0].replaceAll("gatewayType=", "").trim(),
                                parts[1].replaceAll("taxType=", "").trim(), parts[2].replaceAll("taxAmount=", "").trim());
                    }
                });
            }
        }

        //JSON
        if (statusCode == 271) {
            Log.d(TAG, "Retrieved PaymentGateway: " + response);

            JSONObject jsonObject;

            try {
                // A missing key makes getString throw JSONException, which is only printed, so no
                // dialog appears; values that are present but empty are filtered in the posted
                // check.
                jsonObject = new JSONObject(response);
                String taxAmount = jsonObject.getString("taxAmount");
                String gatewayType = jsonObject.getString("gatewayType");
                String taxType = jsonObject.getString("taxType");

                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(taxAmount) && !TextUtils.isEmpty(gatewayType) && !TextUtils.isEmpty(taxType)) {
                            showTaxConfirmation(PurchaseFragment.this, gatewayType.trim(), taxType.trim(), taxAmount.trim());
                        }
                    }
                });

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        // onStatusCode handles codes 6 and 3 by logging only; here the same codes show the
        // server's response text to the user.
        if (statusCode == 6) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    showError(PurchaseFragment.this, "Retrieving available packages failed", "Please contact support(" + response + ")");
                }
            });
        }
        if (statusCode == 3) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    showError(PurchaseFragment.this, "Retrieving available packages failed", "Please contact support(" + response + ")");
                }
            });
        }
    }

    /**
     * taxAmount must parse as a double, or parseDouble throws NumberFormatException. Zero tax
     * skips the dialog and starts the purchase directly, making the same pro-or-express choice as
     * PurchaseClickListener.
     */
    public static void showTaxConfirmation(final PurchaseFragment fragment, final String gatewayType, String taxType, String taxAmount) {
        Double taxValue = Double.parseDouble(taxAmount);
        Log.d(TAG, "Tax amount in double: " + taxAmount);
        if (taxValue == 0) {
            if (gatewayType.equalsIgnoreCase("pro")) {
                Log.d(TAG, "Starting purchase with  Pro");
                fragment.startPurchase("pro");
            } else {
                Log.d(TAG, "Starting purchase with  Express");
                fragment.startPurchase("express");
            }
        } else {
            Double totalTax;
            // Double.valueOf throws NumberFormatException unless the selected package's
            // packageValue is a plain number string.
            double price = Double.valueOf(fragment.adapter.selectedPackage.packageValue);
            // Despite its name, totalTax holds the full price. With price 4.99, taxType "1" and
            // tax 10, it is 4.99 + 0.499 = 5.489. Any other taxType adds tax as a flat amount, so
            // tax 1.5 gives 6.49.
            if (taxType.equalsIgnoreCase("1")) {
                // tax amount is a percentage of the price
                totalTax = price + ((price*taxValue)/100);
            } else {
                totalTax = price + taxValue;
            }
            Log.d(TAG, "Amount needs to be paid after adding tax: " + totalTax);
            // At most two decimals, with trailing zeros dropped: 5.489 prints "5.49", 6.5 prints
            // "6.5" and 6.0 prints "6"; the separator follows the default locale.
            DecimalFormat f = new DecimalFormat("##.##");
            String totalTaxFormatted = f.format(totalTax);

            androidx.appcompat.app.AlertDialog.Builder builder = AppUtils.createDialogBuilder(fragment.getActivity());
            builder.setTitle(fragment.getString(R.string.confirm));
            builder.setMessage("It will cost US $ " + totalTaxFormatted + " including tax.");
            // OK returns to startPurchase through PurchaseClickListener, carrying the gateway
            // type; No only closes the dialog.
            builder.setPositiveButton(fragment.getString(R.string.ok), new PurchaseClickListener(fragment, gatewayType));
            builder.setNegativeButton(fragment.getString(R.string.no), new DismissClickListener(fragment));
            builder.create().show();
        }
    }

    public static void showError(final PurchaseFragment fragment, final String title, final String error) {
        // Errors posted after the fragment has left its activity are dropped here instead of
        // building a dialog.
        if (fragment.getActivity() != null) {
            AppUtils.createDialogBuilder(fragment.getActivity())
                    .setTitle(title)
                    .setMessage(error)
                    .setPositiveButton(R.string.ok_button, DismissPurchaseListener.INSTANCE)
                    .create().show();
        }
    }

    /**
     * Requires adapter.selectedPackage to be set; its packageValue becomes the request amount.
     */
    public final void startPurchase(String gatewayType) {
        String packageValue = adapter.selectedPackage.packageValue;
        // Keeps only digits, '.', '?' and '!', so " 4.99 USD" becomes "4.99".
        packageValue = packageValue.replaceAll("[^0-9?!\\.]","");

        // Pro maps to client id "17" and every other gateway to "1"; these codes are passed to
        // SubscriptionFetcher unchanged.
        String type;
        if (gatewayType.equalsIgnoreCase("pro")) {
            type = "17";
        } else {
            type = "1";
        }

        currentRequest = new SubscriptionFetcher(getActivity(), null,
                accountId, sessionKey,
                null, availablePackages, this, null);
        currentRequest.amount = packageValue;
        currentRequest.clientId = type;
        // The request runs on the shared thread-pool executor, so it can overlap other requests;
        // its outcome arrives through onStatusCode or onResponse.
        currentRequest.new RequestTask(null).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, Integer.valueOf(19));
    }

    /**
     * Clears both static lists and all adapter grouping and expansion state before fetching, so
     * case 21 rebuilds the groups from an empty adapter. The fetcher receives availablePackages
     * and task argument 21.
     */
    public final void loadPackages() {
        Log.d(TAG, "Getting Packages");
        availablePackages.clear();
        packageGroups.clear();
        adapter.groups.clear();
        adapter.expanded.clear();
        adapter.lastExpanded.clear();
        currentRequest = new SubscriptionFetcher(getActivity(), null,
                accountId, sessionKey, null,
                availablePackages, this, null);
        currentRequest.new RequestTask(null).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, Integer.valueOf(21));

    }

}
