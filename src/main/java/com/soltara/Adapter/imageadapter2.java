/*
 * Supplies ViewPager banner pages, one per imageitem. Each page shows an image that Picasso
 * fetches from the upload base URL plus the item's banner name, along with the item's title.
 */
package com.soltara.Adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.soltara.Classes.imageitem;
import com.soltara.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class imageadapter2 extends PagerAdapter {
    private Context context;
    List<imageitem> bannerList;
    AlertDialog dialog;
    ViewPager vp;
    LayoutInflater inflater;
    private LayoutInflater layoutInflater;
    // Each slide layout file contains imageview and textview

    public imageadapter2(Context context, LayoutInflater inflater, List<imageitem> banners) {
        this.context = context;
        this.bannerList = banners;
        this.inflater = inflater;
        this.vp = vp;
    }

    @Override
    public int getCount() {
        // The pager reads the list size directly, so it only sees list changes after
        // notifyDataSetChanged.
        return bannerList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        layoutInflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.custom_layouttwo, null);
        ImageView imageView = view.findViewById(R.id.imageView);
        TextView tielwname = view.findViewById(R.id.tielwname);
        final imageitem menuModel = bannerList.get(position);
        // The URL is the upload base URL followed by the banner file name, loaded asynchronously
        // into this page's image view.
        String profile = "https://media.example/uploads/" + menuModel.gethomeimagesliderbaner();
        Picasso.with(context).load(profile).into(imageView);
        tielwname.setText(menuModel.getTitlename());
        // Puts the rounded-corner drawable behind the loaded image.
        imageView.setBackgroundResource(R.drawable.rounded_corner);
        ViewPager vp = (ViewPager) container;
        // The page is added at index 0 and returned as its own key. destroyItem removes that view,
        // and isViewFromObject compares by identity.
        vp.addView(view, 0);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
        ViewPager vp = (ViewPager)container;
        View view = (View)object;
        vp.removeView(view);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view==object;
    }

}
