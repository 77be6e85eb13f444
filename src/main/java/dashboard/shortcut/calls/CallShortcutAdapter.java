/*
 * Supplies the frequent-calls RecyclerView with one row per FrequentCallItem. A bind does not
 * write to the row itself: it only passes the row to a CallContactNameResolver. The name, image
 * and click listener are set later by CallShortcutBinder. The context captured in
 * onCreateViewHolder is cast to Activity by the binder and the click listener.
 */
package dashboard.shortcut.calls;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.appDatabase.Executor;

import java.util.List;

public class CallShortcutAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * Null until FrequentCallsObserver assigns it; getItemCount then reports 0.
     */
    public List<FrequentCallItem> items;

    public class CallShortcutViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView nameView;

        public CallShortcutViewHolder(View view) {
            super(view);
            this.nameView = (TextView) view.findViewById(R.id.tvName);
            this.imageView = (ImageView) view.findViewById(R.id.ivProfileImage);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        List<FrequentCallItem> list = this.items;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder yVar, int i2) {
        CallShortcutViewHolder callShortcutViewHolder = (CallShortcutViewHolder) yVar;
        FrequentCallItem frequentCallItem = this.items.get(i2);
        // Nothing is written to the holder here, so a recycled row keeps its previous text and
        // image until the new binder runs.
        Executor.ex(new CallContactNameResolver(this, frequentCallItem, callShortcutViewHolder));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i2) {
        Context context = viewGroup.getContext();
        // Saved for CallShortcutBinder and CallShortcutClickListener, which cast it to Activity;
        // it is set only once a holder has been created.
        this.context = context;
        return new CallShortcutViewHolder(LayoutInflater.from(context).inflate(R.layout.single_dashboard_shortcut_item, viewGroup, false));
    }
}
