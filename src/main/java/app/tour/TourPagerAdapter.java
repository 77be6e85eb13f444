/*
 * Builds tour pages for a ViewPager: each page inflates a layout, takes its image from TourImages
 * and its title, subtitle and description from three string arrays at the same position, and adds
 * itself to the container. The page root serves as both the view and the key object, so
 * isViewFromObject is a plain equality test and destroyItem can remove the object directly.
 */
package app.tour;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kloudtalk.app.R;

import androidx.databinding.DataBindingUtil;

import app.ui.binding.OnboardingItemLayoutBinding;

import kotlin.jvm.internal.Intrinsics;

public final class TourPagerAdapter extends androidx.viewpager.widget.PagerAdapter {

    /**
     * The context is only null-checked; instantiateItem takes its context from the container
     * instead.
     */
    public TourPagerAdapter(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        Intrinsics.checkNotNullParameter(viewGroup, "container");
        Intrinsics.checkNotNullParameter(obj, "object");
        // The object is the page root returned by instantiateItem, so it can be cast to View and
        // removed.
        viewGroup.removeView((View) obj);
    }

    @Override
    public int getCount() {
        // The image array fixes the page count, so each of the three string arrays needs at least
        // as many entries, or instantiateItem throws on the last pages.
        return TourImages.tourImages.length;
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "container");
        Context context = viewGroup.getContext();
        OnboardingItemLayoutBinding timezoneBinding = (OnboardingItemLayoutBinding) DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), R.layout.tour_layout_view_pager_single_item, viewGroup, false);
        timezoneBinding.tourImage.setImageDrawable(context.getDrawable(TourImages.tourImages[i]));
        timezoneBinding.titleText.setText(context.getResources().getStringArray(R.array.tour_title)[i]);
        timezoneBinding.subtitleText.setText(context.getResources().getStringArray(R.array.tour_subtitle)[i]);
        timezoneBinding.descriptionText.setText(context.getResources().getStringArray(R.array.tour_description)[i]);
        // The first page hides its image and shows white text
        if (i == 0) {
            // The image keeps its space and the text stays where it is on other
            // pages.
            timezoneBinding.tourImage.setVisibility(View.INVISIBLE);
            timezoneBinding.titleText.setTextColor(context.getResources().getColor(R.color.white));
            timezoneBinding.subtitleText.setTextColor(context.getResources().getColor(R.color.white));
            timezoneBinding.descriptionText.setTextColor(context.getResources().getColor(R.color.white));
        }
        viewGroup.addView(timezoneBinding.getRoot());
        return (ViewGroup) timezoneBinding.getRoot();
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(obj, "object");
        return Intrinsics.areEqual(view, obj);
    }
}
