/*
 * Builds the sticker grid once the view exists. It reads the pack list from preferences, flattens
 * every pack's sticker paths into paths, and serves them through an anonymous adapter. Each cell
 * loads its image from disk. On a tap it decodes the file and passes the bitmap to the parent
 * fragment, but only if that parent implements OnPasterChangeListener; with any other parent the
 * tap does nothing.
 */
package com.zallemex.apps.cao.biz.paster.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.zallemex.apps.cao.R;
import com.zallemex.framework.fragment.BaseFragment;
import com.zallemex.framework.util.SharedPreferencesFaceUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

/**
 * Sticker picker under the photo editor: every sticker of the unpacked packs (the "paster"
 * preferences name the packs, each pack's preferences map order index to PNG path), packs by
 * name, stickers in pack order. A tap hands the sticker to the parent fragment.
 */
public class PasterFragment extends BaseFragment {

    /**
     * Implemented by the parent fragment to receive a chosen sticker as a decoded bitmap.
     */
    public interface OnPasterChangeListener {
        void onPasterAdded(Bitmap bitmap);
    }

    public GridView pasterImage;
    /**
     * Flattened sticker paths: grid position n shows paths.get(n).
     */
    final ArrayList<String> paths = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_paster;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Wrapping the map in a TreeMap sorts the packs by their preference key before their pack
        // names are read.
        for (String pack : new TreeMap<>(SharedPreferencesFaceUtil.getAll("paster", activity)).values()) {
            TreeMap<Integer, String> order = new TreeMap<>();
            for (Map.Entry<String, String> e : SharedPreferencesFaceUtil.getAll(pack, activity).entrySet()) {
                // Keys must be decimal integers, since Integer.valueOf throws otherwise. As
                // Integer keys they sort numerically, so "2" comes before "10", where string order
                // would put "10" first.
                order.put(Integer.valueOf(e.getKey()), e.getValue());
            }
            paths.addAll(order.values());
        }
        pasterImage = (GridView) view.findViewById(R.id.paster_grid);
        pasterImage.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return paths.size();
            }

            @Override
            public Object getItem(int position) {
                return paths.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                // Reuse the recycled cell when one is given; the image and the listener are set
                // again either way.
                ImageView image = convertView != null ? (ImageView) convertView
                        : (ImageView) View.inflate(activity, R.layout.item_paster, null);
                ImageLoader.getInstance().displayImage("file://" + paths.get(position), image);
                // Each cell takes its own taps, so the guide can tap a cell directly.
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is captured per bind, so a recycled cell always taps the
                        // sticker it now shows.
                        onPasterClick(paths.get(position));
                    }
                });
                return image;
            }
        });
    }

    void onPasterClick(String path) {
        // decodeFile returns null for a missing or undecodable file, and such a tap is dropped
        // here.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap != null && getParentFragment() instanceof OnPasterChangeListener) {
            ((OnPasterChangeListener) getParentFragment()).onPasterAdded(bitmap);
        }
    }
}
