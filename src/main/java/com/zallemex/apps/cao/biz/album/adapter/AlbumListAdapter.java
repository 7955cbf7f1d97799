/*
 * Binds each AlbumInfo to a list row that shows the album name with its image count in
 * parentheses, and an icon loaded through the shared ImageLoader. A ViewHolder stored in the row's
 * tag lets a recycled row skip the view lookups, which happen once per inflated row.
 */
package com.zallemex.apps.cao.biz.album.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallemex.apps.cao.R;
import com.zallemex.apps.cao.biz.album.modle.AlbumInfo;
import com.zallemex.framework.adpter.BaseAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

public class AlbumListAdapter extends BaseAdapter<AlbumInfo> {

    public AlbumListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_album, null);
            vh.albumIcon = (ImageView) convertView.findViewById(R.id.albumIconView);
            vh.albumName = (TextView) convertView.findViewById(R.id.albumNameView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        final AlbumInfo info = getItem(position);
        // A null image list counts as zero, so an album named Camera holding three images reads
        // Camera(3).
        vh.albumName.setText(info.getName() + "(" + (info.getImages() == null ? 0 : info.getImages().size()) + ")");
        if (info.getFolder() != null) {
            String path = info.getFolder();
            ImageLoader.getInstance().displayImage("file://" + path, vh.albumIcon);
        }
        return convertView;
    }

    static class ViewHolder {
        ImageView albumIcon;
        TextView albumName;
    }
}
