/*
 * Lets the user pick a department before a chat starts. A spinner lists a placeholder row followed
 * by the departments, and a button stores the choice in the chat session and starts the chat. The
 * spinner callback keeps selectedDeptIndex, which the button reads. Because position 0 is the
 * placeholder, the stored index is one less than the spinner position. The fragment also clears
 * the action bar title when its view is built and refreshes the chat activity's options menu when
 * destroyed.
 */
package app.chat.ui2;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.elvalio.itelmobiledialer.util.AppIconNotification;
import com.elvalio.revechatsdk.chat.ChatSession;
import com.elvalio.revechatsdk.ui.ReveChatActivity;

import app.resources.ids.ResourceIds;
import app.resources2.LayoutRes;
import h.revechat.model.Marker;
import h.revechat.model.NamedFlag;

import java.util.ArrayList;
import java.util.Objects;

public class DeptFragment extends Fragment implements AdapterView.OnItemSelectedListener {

    public Button startChatButton;
    public ArrayList<NamedFlag> departments;
    /**
     * Spinner position minus one: -1 for the placeholder, and 0 upward for departments. It holds 0
     * until onItemSelected first runs.
     */
    public int selectedDeptIndex;
    public DeptSpinnerAdapter deptAdapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Lets this fragment take part in the host activity's options menu.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(LayoutRes.revechatsdk_fragment_dept, container, false);

        // The action bar comes from the chat activity's static instance, not from getActivity(),
        // so that instance must be set before this view is built.
        ActionBar actionBar = ((AppCompatActivity) ReveChatActivity.instance.context).getSupportActionBar();

        if (actionBar != null) {
            actionBar.setTitle("");
        }

        startChatButton = view.findViewById(ResourceIds.start_chat);
        startChatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The session gets the department before the chat is started. The pop then goes
                // through the activity's framework fragment manager, not the support one.
                ChatSession.INSTANCE.setSelectedDept(selectedDeptIndex);
                AppIconNotification.startChat();
                getActivity().getFragmentManager().popBackStack();
            }
        });

        Spinner deptSpinner = view.findViewById(ResourceIds.spinner);
        deptSpinner.setOnItemSelectedListener(this);

        Marker[] departmentArray = ChatSession.INSTANCE.getDepartments();
        departments = new ArrayList<>();

        // The placeholder row at position 0, with name "-1" and flag true, is what
        // DeptSpinnerAdapter turns into the select-department prompt.
        departments.add(new NamedFlag("-1", true));

        if (departmentArray != null && departmentArray.length > 0) {
            // Fails with a NullPointerException when departments are present
            Objects.requireNonNull(departmentArray[0]);
            throw null;
        }

        deptAdapter = new DeptSpinnerAdapter(getActivity(), departments);
        deptSpinner.setAdapter(deptAdapter);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Rebuilds the chat activity's menu, which this fragment joined through setHasOptionsMenu,
        // now that the fragment is gone.
        Log.d("DeptFragment", "onDestroy");
        ((AppCompatActivity) ReveChatActivity.instance.context).supportInvalidateOptionsMenu();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Example: spinner position 0, the placeholder, gives -1, and position 3 gives 2.
        selectedDeptIndex = position-1;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

}
