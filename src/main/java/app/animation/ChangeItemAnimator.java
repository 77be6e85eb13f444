/*
 * Overrides l to handle a change between two holders. The same holder is passed on to m. Different
 * holders keep the old view's translation and alpha across f, the new view starts transparent and
 * shifted back by the remaining offset, and both are queued in k with their positions.
 */
package app.animation;

import androidx.recyclerview.widget.RecyclerView;

public class ChangeItemAnimator extends p.a.a.a.a {

    @Override
    public boolean l(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, int fromX, int fromY, int toX, int toY) {
        boolean result;
        if(oldHolder == newHolder) {
            result = m(oldHolder, fromX, fromY, toX, toY);
        }
        else {
            // These are saved because f is called next; they are written back just after it.
            final float prevTranslationX = oldHolder.itemView.getTranslationX();
            final float prevTranslationY = oldHolder.itemView.getTranslationY();
            final float prevAlpha = oldHolder.itemView.getAlpha();
            f(oldHolder);

            // This is the offset still to travel, cast toward zero. For example, fromX 0, toX 100
            // and translation 20 give deltaX 80, so the new view starts at -80.
            int deltaX = (int) (toX - fromX - prevTranslationX);
            int deltaY = (int) (toY - fromY - prevTranslationY);

            //Recover the previous state
            oldHolder.itemView.setTranslationX(prevTranslationX);
            oldHolder.itemView.setTranslationY(prevTranslationY);
            oldHolder.itemView.setAlpha(prevAlpha);
            if(newHolder.itemView != null){
                // Start the new holder hidden at the old position
                f(newHolder);
                newHolder.itemView.setTranslationX(-deltaX);
                newHolder.itemView.setTranslationY(-deltaY);
                newHolder.itemView.setAlpha(0);
            }

            k.add(new p.a.a.a.a.d_2(oldHolder, newHolder, fromX, fromY, toX, toY, null));
            result = true;
        }
        return  result;
    }


}
