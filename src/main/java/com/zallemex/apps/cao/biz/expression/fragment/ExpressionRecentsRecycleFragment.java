/*
 * Shows the recently used emoji and face images as a horizontal strip, with EmojiconRecentsManager
 * as the single source for both the item count and each bound item. Face entries whose image file
 * no longer exists are pruned when the view is created and again whenever an
 * "action_delete_complete" broadcast arrives. Taps are passed up to the parent fragment: face
 * images through FaceFragment.FaceOnItemClickListener and plain emoji through
 * OnEmojiconClickedListener. Other fragments add items by calling addRecentEmoji through the
 * EmojiconRecents interface, which pushes the item and redraws the list.
 */
package com.zallemex.apps.cao.biz.expression.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zallemex.apps.cao.R;
import com.zallemex.framework.fragment.BaseFragment;
import com.zallemex.framework.util.BroadcastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rockerhieu.emojicon.EmojiconRecents;
import com.rockerhieu.emojicon.EmojiconRecentsManager;
import com.rockerhieu.emojicon.emoji.Emojicon;
import com.rockerhieu.emojicon.emoji.MyEmojicon;

import java.io.File;
import java.util.ArrayList;

public class ExpressionRecentsRecycleFragment extends BaseFragment implements EmojiconRecents {

    /**
     * Filled by ButterKnife.inject in onViewCreated, so it stays null until the view exists; the
     * delete receiver checks it for that reason.
     */
    @InjectView(R.id.recycler_view)
    public RecyclerView mRecyclerView;
    /**
     * Public because DeleteCompleteReceiver, a static nested class, calls notifyDataSetChanged on
     * it after pruning.
     */
    public RecycleAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Holds the recents shown by the adapter; it is set in onViewCreated, and every method that
     * reads it relies on that having run.
     */
    private EmojiconRecentsManager recentsManager;
    /**
     * Both listeners come only from the parent fragment in onAttach; while one is null, taps of
     * that item kind do nothing.
     */
    OnEmojiconClickedListener emojiconClickListener;
    FaceFragment.FaceOnItemClickListener faceItemClickListener;

    public static ExpressionRecentsRecycleFragment newInstance() {
        ExpressionRecentsRecycleFragment fragment = new ExpressionRecentsRecycleFragment();
        return fragment;
    }

    /**
     * Drops every MyEmojicon whose file at path is missing, leaving plain emoji untouched.
     */
    final void removeDeletedRecents(){
        ArrayList<Emojicon> recents = new ArrayList<>();
        // Missing entries are collected first and removed in a second pass, so the manager is not
        // changed while it is being iterated.
        for(Emojicon emoji : recentsManager){
            if(emoji instanceof MyEmojicon && !new File(((MyEmojicon) emoji).path).exists()){
                recents.add(emoji);
            }
        }
        for(Emojicon emoji : recents){
            recentsManager.remove(emoji);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before mRecyclerView is used below, since injection is what sets the field.
        ButterKnife.inject(this, view);
        // Set before pruning and before the adapter is attached, because both read it.
        recentsManager = EmojiconRecentsManager.getInstance(view.getContext());
        removeDeletedRecents();
        layoutManager = new LinearLayoutManager(activity);
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, so the recents scroll sideways.
        layoutManager.setOrientation(0);
        layoutManager.setReverseLayout(false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);
        adapter = new RecycleAdapter();
        mRecyclerView.setAdapter(adapter);

        // Registered here with the same receiver instance that onDestroy unregisters.
        BroadcastUtil.registerReceiver(activity,receiver,"action_delete_complete");
    }

    /**
     * Built when the fragment is constructed, so register and unregister always refer to one
     * object.
     */
    private BroadcastReceiver receiver=new DeleteCompleteReceiver(this);

    @Override
    public int getLayoutId() {
        return R.layout.f_recents_recycle;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BroadcastUtil.unregisterReceiver(activity,receiver);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Only the parent fragment is checked, not the activity; if it implements both interfaces
        // it fills both fields.
        if (getParentFragment() instanceof OnEmojiconClickedListener) {
            emojiconClickListener = (OnEmojiconClickedListener) getParentFragment();
        }

        if (getParentFragment() instanceof FaceFragment.FaceOnItemClickListener) {
            faceItemClickListener = (FaceFragment.FaceOnItemClickListener)getParentFragment();
        }


    }

    @Override
    public void addRecentEmoji(Context context, Emojicon emojicon) {
        recentsManager.push(emojicon);
        mRecyclerView.scrollToPosition(0);
        adapter.notifyDataSetChanged();
    }

    public interface OnEmojiconClickedListener {
        void onEmojiconClicked(Emojicon emojicon);
    }

    /**
     * Each row layout holds both a text view for emoji and an image view for faces; binding shows
     * one and hides the other.
     */
    class ViewHolder extends RecyclerView.ViewHolder{

        TextView emojiconIcon;
        ImageView faceImage;
        public ViewHolder(View itemView) {
            super(itemView);
            emojiconIcon = (TextView) itemView.findViewById(R.id.emojicon_icon);;
            faceImage  = (ImageView) itemView.findViewById(R.id.imageview_face);;
        }
    }

    class RecycleAdapter extends RecyclerView.Adapter<ViewHolder>{

        // outer fragment, read by the item click listener
        final ExpressionRecentsRecycleFragment fragment = ExpressionRecentsRecycleFragment.this;

        @Override
        public int getItemCount() {
            return recentsManager.size();
        }

        @Override
        public ExpressionRecentsRecycleFragment.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view  = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_emoji_recent,parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            final Emojicon emoji = recentsManager.get(position);
            if(emoji instanceof MyEmojicon){
                holder.emojiconIcon.setVisibility(View.GONE);
                holder.faceImage.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage("file://"+((MyEmojicon) emoji).path,holder.faceImage);
            }
            else{
                holder.emojiconIcon.setVisibility(View.VISIBLE);
                holder.faceImage.setVisibility(View.GONE);
                holder.emojiconIcon.setText(emoji.getEmoji());
            }

            // A new listener is set on every bind so a recycled row always reports the item it
            // currently shows.
            holder.itemView.setOnClickListener(new RecentItemClickListener(this, emoji));
        }

        static class RecentItemClickListener implements android.view.View.OnClickListener {
            final ExpressionRecentsRecycleFragment.RecycleAdapter adapter;
            final Emojicon emojicon;

            RecentItemClickListener(ExpressionRecentsRecycleFragment.RecycleAdapter adapter, Emojicon emojicon) {
                this.adapter = adapter;
                this.emojicon = emojicon;
            }

            public void onClick(View v) {
                // A face is rebuilt from its path with MyEmojicon.fromPath and reported with id 0,
                // using the category and name of the rebuilt object; plain emoji are passed on
                // unchanged.
                if (emojicon instanceof MyEmojicon) {
                    if (adapter.fragment.faceItemClickListener != null) {
                        MyEmojicon faceEmoji4Recent = MyEmojicon.fromPath(((MyEmojicon) emojicon).path);
                        adapter.fragment.faceItemClickListener.onFaceItemClick(0, faceEmoji4Recent.category, faceEmoji4Recent.name, faceEmoji4Recent.path);
                    }
                } else
                if (adapter.fragment.emojiconClickListener != null) {
                    adapter.fragment.emojiconClickListener.onEmojiconClicked(emojicon);
                }
            }
        }
    }

    /**
     * Holds the fragment directly and is registered in onViewCreated, so it can prune and refresh
     * the same list the adapter shows.
     */
    static class DeleteCompleteReceiver extends BroadcastReceiver {
        final ExpressionRecentsRecycleFragment fragment;

        DeleteCompleteReceiver(ExpressionRecentsRecycleFragment fragment) {
            this.fragment = fragment;
        }

        public void onReceive(Context context, Intent intent) {
            // The action is compared ignoring case, and nothing happens until the view has been
            // injected, since pruning feeds the adapter.
            if ("action_delete_complete".equalsIgnoreCase(intent.getAction()) && fragment.mRecyclerView != null) {
                fragment.removeDeletedRecents();
                fragment.adapter.notifyDataSetChanged();
            }
        }
    }
}
