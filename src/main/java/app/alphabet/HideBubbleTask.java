/*
 * Hides the letter bubble and the scroll indicator of the AlphabetIndexView it holds by setting
 * both to GONE when run.
 */
package app.alphabet;

import al.jamil.suvo.alphabetindex.AlphabetIndexView;

import android.view.View;

public final class HideBubbleTask implements Runnable {
    public final AlphabetIndexView indexView;

    public HideBubbleTask(AlphabetIndexView indexView) {
        this.indexView = indexView;
    }

    @Override
    public void run() {
        indexView.binding.alphabetIndicator.setVisibility(View.GONE);
        indexView.binding.scrollIndicator.setVisibility(View.GONE);
    }
}
