/*
 * Builds a list that puts a header row before each run of consecutive cursor rows sharing a
 * calendar day, taken from a millisecond timestamp column. The constructor walks the cursor once,
 * marking each list position as header or row and recording how many headers come up to it.
 * getItem uses that count to move the cursor, and subclasses supply the views.
 */
package app.topup;

import android.database.Cursor;
import android.widget.BaseAdapter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public abstract class SectionedCursorAdapter extends BaseAdapter {

    public HashMap<Integer, String> headerLabels;
    public ArrayList<Integer> positions;
    public ArrayList<Boolean> isHeader;

    public	Cursor	cursor	=	null;

    public SectionedCursorAdapter(Cursor cursor, String columnName) {
        this.cursor = cursor;
        headerLabels = new HashMap<>();
        positions = new ArrayList<>();
        isHeader = new ArrayList<>();

        DateFormat dateFormat = new SimpleDateFormat("dd, MMM yyyy");

        int headerCount = 0;
        int k=0;
        if (cursor != null && cursor.moveToFirst()) {
            String	prevStr	=	"";
            do {
                String str		= dateFormat.format(new Date(cursor.getLong(cursor.getColumnIndex(columnName))));
                // A header starts whenever the day differs from the previous row's, so only
                // adjacent rows share one.
                if(!prevStr.equals(str)){

                    if(str.equals(dateFormat.format(new Date())))
                        headerLabels.put(k, "Today");
                    else if(str.equals(dateFormat.format(new Date(System.currentTimeMillis()-(24*60*60*1000))))){
                        headerLabels.put(k, "Yesterday");
                    }
                    else{
                        headerLabels.put(k, str);
                    }

                    positions.add(headerCount);
                    isHeader.add(true);

                    prevStr	=	str;
                    headerCount++;
                    k++;
                }
                positions.add(headerCount);
                isHeader.add(false);
                k++;

            } while (this.cursor.moveToNext());
        }

    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return isHeader.get(position) ? 1 : 0;
    }

    @Override
    public Object getItem(int position) {
        if (cursor != null) {
            // Subtracting the header count gives the cursor row. Example: rows A and B on one day
            // and C on the next give positions [0,1,1,1,2]; position 4 maps to 2 (C), and the
            // header at 3 also maps to 2. The method still returns null, so callers read the moved
            // cursor.
            int realPosition = position - positions.get(position);

            cursor.moveToPosition(realPosition);
        }
        return null;
    }

    @Override
    public int getCount() {
        return	positions.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
