/*
 * Refills the top-up spinner whenever an operator is chosen. The chosen label is matched against
 * the engine's operator options, and the same index picks that operator's group of top-up items,
 * whose labels become the new spinner entries.
 */
package app.topup;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.elvalio.itelmobiledialer.topup.MobileTopUpActivity;

public class OperatorSelectedListener implements AdapterView.OnItemSelectedListener{


    public final MobileTopUpActivity activity;

    public OperatorSelectedListener(MobileTopUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        String operator = activity.operatorSpinner.getSelectedItem().toString();
        // p ends at the index of the first option with the chosen label. Options and groups are
        // filled in step, so p is a valid groups index only if the label is found.
        int p=0;
        for(OptionItem op : activity.topUpEngine.operatorList.options){
            if(op.label.equals(operator))
                break;
            p++;
        }
        String[] countries = new String[activity.topUpEngine.operatorList.groups.get(p).size()];
        for(int k=0;k<countries.length;k++){
            countries[k]	=	activity.topUpEngine.operatorList.groups.get(p).get(k).label;
        }
        ArrayAdapter<String> adapter	=	new ArrayAdapter<String>(activity,android.R.layout.simple_spinner_item,countries);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        activity.topUpSpinner.setAdapter(adapter);
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {

    }
}
