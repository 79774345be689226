/*
 * Shows a swipeable help guide. A ViewPager gets its pages from MyCustomPagerAdapter, built from
 * four drawable images, and the included header gets a back arrow and the title "Help".
 */
package com.elvono;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

public class HelpScreen extends AppCompatActivity
{
    ViewPager viewPager;
    MyCustomPagerAdapter myCustomPagerAdapter;
    /**
     * The page order follows this array, and its length is the number of images handed to the
     * adapter.
     */
    int[] images = {R.drawable.one,
            R.drawable.two,
            R.drawable.three,
            R.drawable.four
    };
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        getSupportActionBar().hide();

        setHeader();
        viewPager = findViewById(R.id.viewPager);
        myCustomPagerAdapter = new MyCustomPagerAdapter(HelpScreen.this, images);
        viewPager.setAdapter(myCustomPagerAdapter);
    }

    /**
     * Both ids are looked up inside the included header view rather than the activity root, so
     * they must exist within that header. The back icon calls onBackPressed, whose default
     * behaviour closes this screen.
     */
    private void setHeader()
    {
        View header = findViewById(R.id.header);
        ImageView ivBack = header.findViewById(R.id.ivBack);
        TextView tvPage = header.findViewById(R.id.tvPage);

        ivBack.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onBackPressed();
            }
        });
        tvPage.setText("Help");
    }
}
