/*
 * Contract for requesting runtime permissions. createIntent packs the permission names into a
 * request-permissions intent; getSynchronousResult lets the caller skip that request when nothing
 * needs asking; parseResult turns the returned names and grant codes into a map from name to
 * granted flag.
 */
package d.a.e.d;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.collection.SimpleArrayMap;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class b_2 extends androidx.activity.result.contract.ActivityResultContract {

    @Override
    public Intent createIntent(Context context, Object obj) {
        // The input must be a String array; any other type makes the cast throw
        // ClassCastException.
        String[] input = (String[]) obj;
        return new Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS").putExtra("androidx.activity.result.contract.extra.PERMISSIONS", input);
    }

    @Override
    public SynchronousResult getSynchronousResult(Context context, Object obj) {
        String[] input = (String[]) obj;
        SynchronousResult synchronousResult = null;
        // Null or empty input gives an immediate empty map, so no permission screen is launched.
        if (input == null || input.length == 0) {
            return new SynchronousResult<>(Collections.emptyMap());
        }
        boolean allGranted = true;
        SimpleArrayMap permissionStates = new androidx.collection.ArrayMap<>();

        for (String str : input) {
            boolean granted = androidx.core.content.ContextCompat.checkSelfPermission(context, str) == PackageManager.PERMISSION_GRANTED;
            permissionStates.put(str, Boolean.valueOf(granted));
            if (!granted) {
                allGranted = false;
            }
        }

        // a result is only known up front when every permission is already granted
        if (allGranted) {
            synchronousResult = new SynchronousResult<>(permissionStates);
        }

        // Null here means at least one permission is missing, so the caller must launch the intent
        // and wait for parseResult.
        return synchronousResult;
    }

    @Override
    public Object parseResult(int resultCode, Intent intent) {
        // Any code other than RESULT_OK, such as a cancel, yields an empty map.
        if (resultCode != Activity.RESULT_OK) {
            return Collections.emptyMap();
        }
        if (intent == null) {
            return Collections.emptyMap();
        }
        String[] stringArrayExtra = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS");
        int[] intArrayExtra = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");
        Map<String, Boolean> map = Collections.emptyMap();
        // A result without either extra maps to an empty map, the same as a cancel.
        if (intArrayExtra == null || stringArrayExtra == null) {
            return map;
        }
        Map<String, Boolean> hashMap = new HashMap<>();
        int length = stringArrayExtra.length;
        // The loop is bounded by the names array, so the grant array must be at least as long, or
        // an ArrayIndexOutOfBoundsException follows. For example, names [CAMERA, RECORD_AUDIO]
        // with results [0, -1] give CAMERA=true and RECORD_AUDIO=false.
        for (int i2 = 0; i2 < length; i2++) {
            hashMap.put(stringArrayExtra[i2], intArrayExtra[i2] == PackageManager.PERMISSION_GRANTED);
        }
        return hashMap;
    }
}
