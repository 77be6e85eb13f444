/*
 * Maps the string keys b0 through b22 to drawable resource ids, 23 entries in insertion order, and
 * resolves a key to its icon with b0 as the fallback.
 */
package chat.messageops;

import com.kloudtalk.app.R;

import java.util.LinkedHashMap;

public class BurnIconMap {
    /**
     * Filled once by the static block; LinkedHashMap keeps the b0 to b22 order for any code that
     * iterates it.
     */
    public static final LinkedHashMap<String, Integer> icons = new LinkedHashMap<>();

    static {
        icons.put("b0", R.drawable.b0);
        icons.put("b1", R.drawable.b1);
        icons.put("b2", R.drawable.b2);
        icons.put("b3", R.drawable.b3);
        icons.put("b4", R.drawable.b4);
        icons.put("b5", R.drawable.b5);
        icons.put("b6", R.drawable.b6);
        icons.put("b7", R.drawable.b7);
        icons.put("b8", R.drawable.b8);
        icons.put("b9", R.drawable.b9);
        icons.put("b10", R.drawable.b10);
        icons.put("b11", R.drawable.b11);
        icons.put("b12", R.drawable.b12);
        icons.put("b13", R.drawable.b13);
        icons.put("b14", R.drawable.b14);
        icons.put("b15", R.drawable.b15);
        icons.put("b16", R.drawable.b16);
        icons.put("b17", R.drawable.b17);
        icons.put("b18", R.drawable.b18);
        icons.put("b19", R.drawable.b19);
        icons.put("b20", R.drawable.b20);
        icons.put("b21", R.drawable.b21);
        icons.put("b22", R.drawable.b22);
    }

    public static int getIconResId(String key) {
        // Any key not in the map, including null, gets R.drawable.b0; for example "b23" returns
        // the b0 icon.
        return icons.containsKey(key) ? icons.get(key) : R.drawable.b0;
    }
}
