/*
 * Supplies a ViewPager with one ImageView page per drawable id in the given array, in array order.
 * Each page view is built on demand, added to the pager's container and returned as its own key,
 * then removed when the pager drops it.
 */
package com.elvono;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

/**
 * One help page per drawable, each shown as a full-page image.
 */
public class MyCustomPagerAdapter extends PagerAdapter
{
    private final Context context;
    private final int[] images;

    public MyCustomPagerAdapter(Context context, int[] images)
    {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount()
    {
        return images.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object)
    {
        // Page keys are the ImageViews themselves, so identity comparison matches a view to its
        // page.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position)
    {
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(images[position]);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object)
    {
        container.removeView((View) object);
    }
}
