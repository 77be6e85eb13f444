/*
 * Abstract binding that holds seven views (an image, text views and two EditTexts) as public final
 * fields, each assigned once from the constructor arguments by whatever subclass calls it.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class OptionsBindingBase extends ViewDataBinding {

    // views
    @NonNull
    public final android.widget.ImageView actionIcon;
    @NonNull
    public final android.widget.TextView dayText;
    @NonNull
    public final android.widget.EditText inputField;
    @NonNull
    public final android.widget.TextView monthText;
    @NonNull
    public final android.widget.EditText alternateInput;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.TextView yearText;

    /**
     * Parameter names differ from field names: clearAllChatHistory becomes dayText and
     * eraseTextview becomes yearText, so callers must follow parameter order.
     */
    public OptionsBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView leadingIcon
        , android.widget.ImageView ivChatSetting
        , android.widget.TextView clearAllChatHistory
        , android.widget.EditText editGroupName
        , android.widget.TextView textDescription
        , android.widget.EditText editGroupDescription
        , android.widget.TextView textGroupDescriptionCount
        , android.widget.TextView eraseTextview
        ) {
        super(_bindingComponent, _root, _localFieldCount);
            this.actionIcon = ivChatSetting;
            this.dayText = clearAllChatHistory;
            this.inputField = editGroupName;
            this.monthText = textDescription;
            this.alternateInput = editGroupDescription;
            this.titleText = textGroupDescriptionCount;
            this.yearText = eraseTextview;
    }

}
