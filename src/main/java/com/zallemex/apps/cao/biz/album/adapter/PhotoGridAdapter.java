/*
 * Fills a photo grid cell with a small bitmap decoded from each ImageInfo's file path. Cells are
 * recycled through a ViewHolder in the row tag, while the ImageView's own tag holds the uri it
 * currently waits for. Each call clears that tag and the old image, then starts an asynchronous
 * load whose listener writes the bitmap only if the tag still matches.
 */
package com.zallemex.apps.cao.biz.album.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zallemex.apps.cao.R;
import com.zallemex.apps.cao.biz.album.modle.ImageInfo;
import com.zallemex.framework.adpter.BaseAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class PhotoGridAdapter extends BaseAdapter<ImageInfo> {

    public PhotoGridAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_grid_album, null);
            vh.image = (ImageView) convertView.findViewById(R.id.picView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        final ImageInfo info = getItem(position);
        final ImageView imageView = vh.image;
        // Clearing first makes a reused cell blank instead of showing the previous position's
        // photo. A cell whose item has no path stays untagged, so no pending load can fill it.
        imageView.setTag(null);
        imageView.setImageDrawable(null);
        if (info.getPath() != null) {
            String path = info.getPath();
            // The bitmap is set in the listener on the captured ImageView only if the view is still
            // tagged with the same uri, so a recycled cell ignores late results from earlier positions.
            final String uri = "file://" + path;
            imageView.setTag(uri);
            // loadImage with a 100 by 100 target size only decodes and does not bind the view,
            // which is why the bitmap is applied by hand in the listener below.
            ImageLoader.getInstance().loadImage(uri, new ImageSize(100, 100), new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    if (uri.equals(imageView.getTag())) {
                        imageView.setImageBitmap(bitmap);
                    }
                }
            });
        }
        return convertView;
    }

    static class ViewHolder {
        ImageView image;
    }
}
