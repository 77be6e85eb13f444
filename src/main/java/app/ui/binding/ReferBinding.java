/*
 * Abstract binding base for a referral screen that keeps the generate card, the generatingUrlWait
 * layout, the reward layout, the history list, the amount label and a waiting frame in public
 * fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

public abstract class ReferBinding extends ViewDataBinding {
    public final CardView generateCard;
    public final LinearLayout generatingUrl;
    public final LinearLayout rewardLayout;
    public final RecyclerView historyList;
    public final TextView referAmount;
    public final FrameLayout waitingView;

    public ReferBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppBarLayout appBar, CardView cvGenerate, LinearLayout generatingUrlWait,
        LinearLayout rewardView, RecyclerView rvReferHistory, Toolbar toolbar,
        TextView tvReferAmount, FrameLayout waitingView) {
        // appBar and toolbar are accepted but not stored; the other parameters are stored under
        // new names, e.g. cvGenerate as generateCard and rvReferHistory as historyList.
        super(_bindingComponent, _root, _localFieldCount);
        this.generateCard = cvGenerate;
        this.generatingUrl = generatingUrlWait;
        this.rewardLayout = rewardView;
        this.historyList = rvReferHistory;
        this.referAmount = tvReferAmount;
        this.waitingView = waitingView;
    }
}
