/*
 * Receives the Level of a tapped row from LevelAdapter.
 */
package app.contact.advancedsearch;

import app.core.feature.contact.advancedsearch.organogram.Level;

public interface LevelClickListener {
    void onLevelClick(Level level);
}
