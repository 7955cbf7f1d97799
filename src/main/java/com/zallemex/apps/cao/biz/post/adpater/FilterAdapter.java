package com.zallemex.apps.cao.biz.post.adpater;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallemex.apps.cao.R;
import com.zallemex.apps.cao.filter.GPUImageTools;
import com.zallemex.umeng.helper.UmengStatisticalHelper;

import java.util.LinkedList;

/**
 * Binds a GPUImageTools.FilterList to a list of filter tiles, one per entry, reading the parallel
 * types, names and icons lists by the same position. It keeps one selected position. A tap moves
 * that selection, refreshes the old tile and reports the new position to the
 * FilterCallbackListener set by the owner.
 */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.ViewHolder> {

    GPUImageTools.FilterList filterList = null;
    /**
     * Starts at 0, so the first tile is drawn selected before any tap.
     */
    private int selectedPosition = 0;
    Context context;

    public FilterAdapter(GPUImageTools.FilterList filterList, Context context) {
        this.filterList = filterList;
        this.context = context;
    }

    LinkedList<Bitmap> bitmaps = null;

    public void setBitmaps(LinkedList<Bitmap> bitmaps) {
        this.bitmaps = bitmaps;
    }

    public interface FilterCallbackListener {
        public void onFilterSelected(int position);
    }

    FilterCallbackListener callbackListener;

    public void setFilterCallbackListener(FilterCallbackListener callbackListener) {
        this.callbackListener = callbackListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView image;
        public TextView text;
        public ImageView randomIcon;
        public View rootView;

        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            image = (ImageView) itemView.findViewById(R.id.image);
            text = (TextView) itemView.findViewById(R.id.text);
            randomIcon = (ImageView) itemView.findViewById(R.id.icon_random);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // refresh the previously selected item
            FilterAdapter.this.notifyItemChanged(selectedPosition);
            // The old tile is rebound on a later layout pass, after this assignment, so it sees a
            // position that no longer matches and clears its selected state. The tapped view is
            // marked selected directly. Example: selected 2, tap 5 → item 2 is refreshed,
            // selectedPosition becomes 5, and tile 2 redraws unselected.
            selectedPosition = getLayoutPosition();
            v.setSelected(true);
            // A listener must be set before the first tap; it receives the layout position of the
            // tapped tile.
            callbackListener.onFilterSelected(getLayoutPosition());
            // The event label is the tile's displayed filter name.
            UmengStatisticalHelper.onEventWithLabel(context, "fitler_category", text.getText().toString());
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_filter, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {

        // Eight filter types show the random icon and all others hide it. Both branches set
        // visibility because a recycled holder keeps the previous item's state.
        if (filterList.types.get(position).equals(GPUImageTools.FilterType.CS) || filterList.types.get(position).equals(GPUImageTools.FilterType.MAI) || filterList.types.get(position).equals(GPUImageTools.FilterType.MOVIE)
                || filterList.types.get(position).equals(GPUImageTools.FilterType.SODOKU) || filterList.types.get(position).equals(GPUImageTools.FilterType.BROKEN_SCREEN) || filterList.types.get(position).equals(GPUImageTools.FilterType.CCAV)  || filterList.types.get(position).equals(GPUImageTools.FilterType.PIXELATION) || filterList.types.get(position).equals(GPUImageTools.FilterType.AGE)) {
            viewHolder.randomIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.randomIcon.setVisibility(View.GONE);
        }

        // Every bound tile is first marked selected and then cleared unless it is at
        // selectedPosition, so exactly that one tile stays selected.
        viewHolder.rootView.setSelected(true);
        if (position != selectedPosition) {
            viewHolder.rootView.setSelected(false);
        }
        viewHolder.text.setText(filterList.names.get(position));
        // The tag keeps the filter type on the name view.
        viewHolder.text.setTag(filterList.types.get(position));
        viewHolder.image.setImageResource(filterList.icons.get(position));
    }

    @Override
    public int getItemCount() {
        // The count comes from types; names and icons must be at least as long, since they are
        // read at the same positions.
        return filterList.types.size();
    }
}
