/*
 * Pages through slide model objects in a ViewPager. instantiateItem inflates ekub_slide_item,
 * fills in the image and caption, adds the page to the container and returns the page view as its
 * key. isViewFromObject matches keys by identity, and destroyItem removes that same view. The
 * slide list is held by reference, and getCount reads its size.
 */
package com.cytezo.yoonetApp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.cytezo.yoonet.R;

import java.util.List;

/**
 * One page per slide: the slide image with its caption below.
 */
public class Ekub_The_Slide_items_Pager_Adapter extends PagerAdapter {

    private Context Mcontext;
    private List<Ekub_The_Slide_Items_Model_Class> theSlideItemsModelClassList;

    public Ekub_The_Slide_items_Pager_Adapter(Context Mcontext, List<Ekub_The_Slide_Items_Model_Class> theSlideItemsModelClassList) {
        this.Mcontext = Mcontext;
        this.theSlideItemsModelClassList = theSlideItemsModelClassList;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // attachToRoot is false because the page is added to the container explicitly below.
        View sliderLayout = LayoutInflater.from(Mcontext).inflate(R.layout.ekub_slide_item, container, false);

        ImageView featured_image = sliderLayout.findViewById(R.id.my_featured_image);
        TextView caption_title = sliderLayout.findViewById(R.id.my_caption_title);

        featured_image.setImageResource(theSlideItemsModelClassList.get(position).getFeatured_image());
        caption_title.setText(theSlideItemsModelClassList.get(position).getThe_caption_Title());
        // The page must be in the container before it is returned, since ViewPager does not add it
        // itself.
        container.addView(sliderLayout);
        return sliderLayout;
    }

    @Override
    public int getCount() {
        return theSlideItemsModelClassList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // Keys are the page views themselves, so an identity check is enough to match a view to
        // its key.
        return view == o;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
