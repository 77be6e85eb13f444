package app.loader;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;

import androidx.loader.content.CursorLoader;

/**
 * A CursorLoader whose subclass loads the cursor itself (loadInBackground) and registers
 * m_cursorContentObserver on it: a change of the cursor's data reloads it.
 */
public class ObservableCursorLoader extends CursorLoader {
    public final Context context;
    public final ContentObserver m_cursorContentObserver;

    public ObservableCursorLoader(Context context) {
        super(context);
        this.context = context;
        this.m_cursorContentObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public boolean deliverSelfNotifications() {
                return true;
            }

            @Override
            public void onChange(boolean selfChange) {
                onContentChanged();
            }
        };
    }
}
