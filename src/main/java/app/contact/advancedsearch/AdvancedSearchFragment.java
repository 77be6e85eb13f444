/*
 * Drives browsing of an organogram as a path of levels. The upper list shows the levels chosen so
 * far, the lower list shows the levels offered below them, and a contact list sits underneath.
 * Taps on the lower list go to AddLevelListener and taps on the upper list go to
 * RemoveLevelListener; both edit levelPath and selectedLevels and then call loadData. loadData
 * sends the path as a GetOrganogram request, and LevelLoadCallback applies the reply. createLevel
 * sends createNewLabel, and CreateLabelErrorCallback handles that reply. levelPath is what the
 * server receives, and selectedLevels is what the upper list shows.
 */
package app.contact.advancedsearch;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.kloudtalk.app.R;

import app.search.result.AdvanceSearchCallback;
import app.search.result.AdvanceSearchManager;
import app.search.result.AdvanceSearchResult;
import app.core.feature.contact.advancedsearch.organogram.CreateLabelCallback;
import app.core.feature.contact.advancedsearch.organogram.Level;
import app.core.feature.contact.advancedsearch.organogram.OrganogramRequest;
import app.ui.binding.LevelSelectionBaseBinding;
import app.fileapi.transfer.ApiClient;

import java.util.ArrayList;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class AdvancedSearchFragment extends Fragment {
    public static final int defaultIndex = 0;
    /**
     * Last GetOrganogram result, set by LevelLoadCallback. AddLevelListener reads its isLastLevel
     * to decide whether a deeper tap is allowed. It is reset to null whenever the view is created.
     */
    public AdvanceSearchResult selectedLevel;
    public LevelSelectionBaseBinding binding;
    /**
     * The path sent with every request. createLevel appends to it before the reply comes, so for a
     * moment it can hold one entry more than selectedLevels.
     */
    public ArrayList<Level> levelPath = new ArrayList<>();
    /**
     * Read from the arguments in onCreate. When true, no contact list is embedded and
     * GetOrganogram requests carry designation "1".
     */
    public boolean isForDesignationUpdate;
    public LevelAdapter nextLevelAdapter;
    public LevelAdapter selectedLevelAdapter;
    public ContactListFragment contactListFragment;
    public ArrayList<Level> selectedLevels = new ArrayList<>();
    /**
     * Built once with the fragment and attached to the adapters in onCreateView.
     */
    public LevelClickListener nextLevelListener = new AddLevelListener(this);
    public LevelClickListener removeLevelListener = new RemoveLevelListener(this);

    public AdvancedSearchFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            this.isForDesignationUpdate = bundle.getBoolean("isForDesignationUpdate");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        ViewDataBinding inflated = DataBindingUtil.inflate(inflater, R.layout.fragment_advanced_search, container, false);
        Intrinsics.checkNotNullExpressionValue(inflated, "inflate(inflater, R.layout.fragment_advanced_search, container, false)");
        LevelSelectionBaseBinding levelBinding = (LevelSelectionBaseBinding) inflated;
        Intrinsics.checkNotNullParameter(levelBinding, "<set-?>");
        this.binding = levelBinding;
        ContactListFragment listFragment = new ContactListFragment();
        Intrinsics.checkNotNullExpressionValue(listFragment, "newInstance()");
        this.contactListFragment = listFragment;

        // The click listener is set before the adapter is attached, because onBindViewHolder
        // throws while clickListener is still null.
        LevelAdapter selectedAdapter = this.selectedLevelAdapter = new LevelAdapter(R.layout.advanced_search_selected_level_single_item);
        LevelClickListener removeListener = this.removeLevelListener;
        Intrinsics.checkNotNullParameter(removeListener, "listener");
        selectedAdapter.clickListener = removeListener;
        RecyclerView selectedList = this.getBinding().selectedLevelsList;
        selectedList.setLayoutManager(new LinearLayoutManager(this.getContext(), LinearLayoutManager.VERTICAL, false));
        RecyclerView selectedListForDivider = this.getBinding().selectedLevelsList;
        selectedListForDivider.addItemDecoration(new DividerItemDecoration(this.getContext(), DividerItemDecoration.VERTICAL));
        this.getBinding().selectedLevelsList.setNestedScrollingEnabled(false);
        RecyclerView selectedListForAdapter = this.getBinding().selectedLevelsList;
        LevelAdapter selectedLevelAdapter = this.selectedLevelAdapter;
        if (selectedLevelAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("selectedLevelAdapter");
            throw null;
        }
        selectedListForAdapter.setAdapter(selectedLevelAdapter);

        LevelAdapter nextAdapter = this.nextLevelAdapter = new LevelAdapter(R.layout.advanced_search_next_level_single_item);
        LevelClickListener nextListener = this.nextLevelListener;
        Intrinsics.checkNotNullParameter(nextListener, "listener");
        nextAdapter.clickListener = nextListener;
        RecyclerView nextList = this.getBinding().nextLevelsList;
        nextList.setLayoutManager(new LinearLayoutManager(this.getContext(), LinearLayoutManager.VERTICAL, false));
        RecyclerView nextListForDivider = this.getBinding().nextLevelsList;
        nextListForDivider.addItemDecoration(new DividerItemDecoration(this.getContext(), DividerItemDecoration.VERTICAL));
        this.getBinding().nextLevelsList.setNestedScrollingEnabled(false);
        RecyclerView nextListForAdapter = this.getBinding().nextLevelsList;
        LevelAdapter nextLevelAdapter = this.nextLevelAdapter;
        if (nextLevelAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("nextLevelAdapter");
            throw null;
        }
        nextListForAdapter.setAdapter(nextLevelAdapter);

        // getFragmentManager returns null while the fragment has no manager, and then the contact
        // list is not added. contactListFragment still exists, and LevelLoadCallback still calls
        // its loadData, which changes no views until that list's own view exists.
        if (!this.isForDesignationUpdate) {
            FragmentManager fragmentManager = this.getFragmentManager();
            FragmentTransaction transaction;
            if (fragmentManager == null) {
                transaction = null;
            } else {
                transaction = fragmentManager.beginTransaction();
            }
            if (transaction != null) {
                ContactListFragment contactList = this.contactListFragment;
                if (contactList == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("contactListFragment");
                    throw null;
                }
                transaction.replace(R.id.contactHolder, contactList, "ContactPickerListFragment");
                transaction.commit();
            }
        }

        // A new view always starts from an empty path, so the first loadData sends no levels and
        // nothing stays selected from an earlier view.
        this.levelPath.clear();
        this.selectedLevel = null;
        this.selectedLevels.clear();
        this.loadData();
        return this.getBinding().getRoot();
    }

    /**
     * Throws UninitializedPropertyAccessException when called before onCreateView has set binding.
     */
    public final LevelSelectionBaseBinding getBinding() {
        LevelSelectionBaseBinding currentBinding = this.binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        } else {
            return currentBinding;
        }
    }

    /**
     * Disables both lists and shows the progress bar while the request is out. LevelLoadCallback
     * undoes all three when a reply or an error arrives. The designation flag maps true to "1" and
     * false to "0".
     */
    public final void loadData() {
        this.getBinding().selectedLevelsList.setEnabled(false);
        this.getBinding().nextLevelsList.setEnabled(false);
        this.getBinding().progressBar.setVisibility(View.VISIBLE);
        AdvanceSearchManager manager = AdvanceSearchManager.getInstance();
        ArrayList<Level> levels = this.levelPath;
        Boolean designationUpdate = this.isForDesignationUpdate;
        LevelLoadCallback listener = new LevelLoadCallback(this);
        Objects.requireNonNull(manager);
        OrganogramRequest.Builder builder = new OrganogramRequest.Builder();
        builder.method = "GetOrganogram";
        builder.user = AdvanceSearchManager.user;
        builder.levels = levels;
        builder.designation = designationUpdate.booleanValue() ? "1" : "0";
        OrganogramRequest request = new OrganogramRequest(builder);
        ApiClient.getInstance().sendRequest("/api/v2/pbxContact.jsp", request, null, new AdvanceSearchCallback(manager, listener));
    }

    /**
     * Appends the new level to levelPath first, so the request carries the whole path ending in
     * it, and sends createNewLabel with designation always "1". Unlike loadData, it leaves both
     * lists enabled. CreateLabelErrorCallback then either adds the level to selectedLevels and
     * reloads, or removes it from levelPath again.
     */
    public final void createLevel(Level level) {
        this.levelPath.add(level);
        this.getBinding().progressBar.setVisibility(View.VISIBLE);
        AdvanceSearchManager manager = AdvanceSearchManager.getInstance();
        ArrayList<Level> levels = this.levelPath;
        CreateLabelErrorCallback listener = new CreateLabelErrorCallback(this, level);
        Objects.requireNonNull(manager);
        OrganogramRequest.Builder builder = new OrganogramRequest.Builder();
        builder.method = "createNewLabel";
        builder.user = AdvanceSearchManager.user;
        builder.levels = levels;
        builder.designation = "1";
        OrganogramRequest request = new OrganogramRequest(builder);
        ApiClient.getInstance().sendRequest("/api/v2/pbxContact.jsp", request, null, new CreateLabelCallback(manager, listener));
    }

    /**
     * Shows a short Snackbar on the root view, so binding must already be set.
     */
    public final void showMessage(String message) {
        Snackbar.make(this.getBinding().getRoot(), message, Snackbar.LENGTH_SHORT).show();
    }
}
