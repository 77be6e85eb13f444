package com.elvalio.itelmobiledialer.appDatabase;

/**
 * Told once a background task has finished; callers post it to the main thread through Gui.
 */
public interface TaskFinishListener {
    void onTaskFinished();
}
