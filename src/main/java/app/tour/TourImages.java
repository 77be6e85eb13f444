/*
 * Lists the drawable shown on each tour page; its length sets the page count, and pager position i
 * picks entry i.
 */
package app.tour;

import com.kloudtalk.app.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class TourImages {
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    public static final int[] tourImages = {R.drawable.tour_image_content_2, R.drawable.tour_image_content_2, R.drawable.tour_image_content_3, R.drawable.tour_image_content_4, R.drawable.tour_image_content_5};

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }
}
