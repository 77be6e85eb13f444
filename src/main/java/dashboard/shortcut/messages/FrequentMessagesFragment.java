/*
 * Builds the frequent-messages section the same way as the calls section. It inflates the shared
 * shortcut layout, sets the title and attaches a MessageShortcutAdapter. It then observes the
 * message repository's frequent-messenger LiveData with a FrequentMessagesObserver, which fills
 * the adapter and shows or hides the root view.
 */
package dashboard.shortcut.messages;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.appDatabase.repo.MessageRepo;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

public class FrequentMessagesFragment extends Fragment implements ViewModelStoreOwner {
    public MessageShortcutAdapter adapter;
    public RecyclerView recyclerView;
    public View rootView;
    public FrequentMessagesViewModel viewModel;

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        super.onCreateView(layoutInflater, viewGroup, bundle);
        this.rootView = layoutInflater.inflate(R.layout.fragment_dashboard_shortcut, viewGroup, false);
        this.recyclerView = (RecyclerView) this.rootView.findViewById(R.id.rvDashboardShortcut);
        ((TextView) this.rootView.findViewById(R.id.shortcutTitle)).setText(getString(R.string.frequent_message));
        // Exceptions during setup are dropped. The root view is returned anyway, with only the
        // steps before the failure done.
        try {
            this.viewModel = new ViewModelProvider(this).get(FrequentMessagesViewModel.class);
            this.adapter = new MessageShortcutAdapter();
            this.recyclerView.setAdapter(this.adapter);
            LiveData frequentMessenger = MessageRepo.get().getFrequentMessenger();
            frequentMessenger.getValue();
            // The observer needs rootView and adapter, which the lines above assign.
            frequentMessenger.observe(this, new FrequentMessagesObserver(this));
        } catch (Exception unused) {
        }
        return this.rootView;
    }
}
