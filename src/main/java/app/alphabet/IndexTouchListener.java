/*
 * Turns touches on a letter strip into jumps in a RecyclerView. A down or move picks the letter
 * under the finger, scrolls to that letter's position from indexMap, and shows the bubble with
 * that letter at the finger's height. Lifting the finger posts a HideBubbleTask that runs 500 ms
 * later.
 */
package app.alphabet;

import al.jamil.suvo.alphabetindex.AlphabetIndexView;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class IndexTouchListener implements View.OnTouchListener {
    public final AlphabetIndexView indexView;
    public final RecyclerView recyclerView;

    public IndexTouchListener(AlphabetIndexView indexView, RecyclerView recyclerView) {
        this.indexView = indexView;
        this.recyclerView = recyclerView;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN || motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            float y = motionEvent.getY();
            float listHeight = indexView.binding.alphabetList.getHeight();
            int bubbleYOffset = 15;
            // Map the touch position onto an entry of the letter list
            int selectedIndex = (int) (y * indexView.alphabetList.size() / listHeight);
            // The cast truncates toward zero. With 26 letters on a 520 px list, y 130 gives 6.5
            // and so index 6. y 520 gives 26 and is skipped, yet y -10 gives -0.5 and still picks
            // index 0.
            if (selectedIndex >= 0 && selectedIndex < indexView.alphabetList.size()) {
                indexView.binding.scrollIndicator.setTranslationY(motionEvent.getY() - bubbleYOffset);
                indexView.binding.alphabetIndicator.setTranslationY(motionEvent.getY() - bubbleYOffset);
                String selectedHeader = indexView.alphabetList.get(selectedIndex);
                // Every letter in alphabetList needs a key in indexMap, since unboxing a missing
                // lookup throws.
                recyclerView.scrollToPosition(indexView.indexMap.get(selectedHeader).intValue());
                indexView.binding.alphabetIndicator.setVisibility(View.VISIBLE);
                indexView.binding.tvAlphabetIndicator.setText(selectedHeader);
                indexView.binding.scrollIndicator.setVisibility(View.VISIBLE);
            }
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            indexView.getHandler().postDelayed(new HideBubbleTask(indexView), 500L);
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
