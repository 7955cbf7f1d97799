/*
 * Hosts the expression panel: a ViewPager with one FaceFragment per installed pack, above a
 * horizontal tab strip with one tab per page plus a last tab that opens the download screen.
 * loadFaces rebuilds the pages and faceBeans from the "face" preferences. It runs when the view is
 * created and again whenever ExpressionFragmentReceiver sees a download-complete or
 * delete-complete action. onPageSelected keeps the highlighted tab and currentPage in step with
 * the pager, and scrollByClick tells it whether a tab click caused the change. Static helpers
 * insert an emoji or a "[dir/name]" face token into an EditText, and delete a whole such token
 * before the cursor.
 */
package com.zallemex.apps.cao.biz.expression.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.zallemex.apps.cao.R;
import com.zallemex.apps.cao.biz.expression.ExpressionDownloadActivity;
import com.zallemex.apps.cao.biz.expression.model.FaceBean;
import com.zallemex.apps.cao.util.SharePreferenceUtil;
import com.zallemex.framework.fragment.BaseFragment;
import com.zallemex.framework.util.BroadcastUtil;
import com.zallemex.framework.util.ImageUtil;
import com.zallemex.framework.util.L;
import com.zallemex.framework.util.ScreenUtil;
import com.zallemex.framework.util.SharedPreferencesFaceUtil;
import com.zallemex.framework.util.UIUtil;
import com.zallemex.umeng.helper.UmengStatisticalHelper;
import com.rockerhieu.emojicon.EmojiconRecents;
import com.rockerhieu.emojicon.emoji.Emojicon;
import com.rockerhieu.emojicon.emoji.MyEmojicon;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ExpressionFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
    ViewPager viewPager;
    RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    /**
     * Pages of the pager; the tab count is this size plus one for the download tab.
     */
    public List<Fragment> pageFragments = new ArrayList<Fragment>();
    private PagerAdapter pagerAdapter;
    /**
     * Set to true just before a programmatic setCurrentItem so that onPageSelected treats the
     * change as a tab click; onPageSelected always resets it.
     */
    boolean scrollByClick = false;
    /**
     * Index of the highlighted tab, kept so the old tab can be deselected when the page changes.
     */
    private int currentPage = 0;
    /**
     * One entry for each pack that got a page, added in the same order as pageFragments, holding
     * the path of the tab image.
     */
    ArrayList<FaceBean> faceBeans = new ArrayList<FaceBean>();
    private MyAdapter myAdapter;
    private BroadcastReceiver receiver = new ExpressionFragmentReceiver(this);
    /**
     * Action names shared with the receivers of the delete and download lists.
     */
    public static final String downCompleteAction = "action_down_complete";
    public static final String deleteCompleteAction = "action_delete_complete";
    private EmojiconRecents recents;
    private OnHiddenChangeListener hiddenChangeListener;

    public static void insertEmojicon(EditText editText, Emojicon emojicon) {
        if (editText == null || emojicon == null) {
            return;
        }

        // The selection start is negative when the field has no cursor, and in that case the emoji
        // is appended at the end.
        int start = editText.getSelectionStart();
        int end = editText.getSelectionEnd();
        if (start < 0) {
            editText.append(emojicon.getEmoji());
        } else {
            // min/max handle a reversed selection: with start 5 and end 2, characters 2 to 5 are
            // replaced.
            editText.getText().replace(Math.min(start, end),
                    Math.max(start, end), emojicon.getEmoji(), 0, emojicon.getEmoji().length());
        }
    }

    public static void insertFaceImage(EditText edit, Context context, String directory, String movieName, String filePath, int limit) {
        if (edit == null || directory == null)
            return;
        Bitmap bmp = ImageUtil.decodeBitmap(filePath, 80, 80);
        ImageSpan span = new ImageSpan(context, bmp);
        // The token has the form "[directory/movieName]"; it is its length, not the image, that
        // counts against the limit.
        String ubb = "[" + directory + File.separator + movieName + "]";
        SpannableString ss = new SpannableString(ubb);
        ss.setSpan(span, 0, ubb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        Editable editable = edit.getText();
        int len = editable.length();
        int selectLen = ubb.length();
        // The token is inserted only if it fits whole: with 95 characters, a 7-character token and
        // a limit of 100, 102 > 100, so nothing is inserted.
        if (len + selectLen <= limit) {
            editable.insert(edit.getSelectionStart(), ubb);
        }
    }

    /**
     * Removes a whole "[...]" face token before the cursor, otherwise sends a backspace key.
     */
    public static void deleteBeforeCursor(EditText editText) {
        if (editText.getText() != null) {
            String content = editText.getText().toString();
            int pos = editText.getSelectionEnd();
            String left = content.substring(0, pos);
            String right = content.substring(pos);

            // A token is assumed when the text before the cursor is longer than 2 characters and
            // ends with "]". For "ab[x/y]" with the cursor at 7, last is 2, the text becomes "ab"
            // plus the right part, and the cursor moves to 2. When no "[" comes before it, the
            // text is left as it is.
            if (left.length() > 2 && "]".equals(left.substring(left.length() - 1))) {
                int last = left.lastIndexOf("[");
                if (last > -1) {
                    left = left.substring(0, last);

                    StringBuilder sb = new StringBuilder(left);
                    sb.append(right);

                    editText.setText(sb.toString());
                    // The cursor is placed where the removed token began, at index last.
                    editText.setSelection(sb.toString().substring(0, last).length());
                }
            } else {
                // Any other text gets a simulated DEL key press, so the EditText's own backspace
                // handling deletes it.
                editText.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0,
                        KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE));
            }
        }

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The parent fragment becomes the hidden-change listener and the recents sink only if it
        // implements these interfaces. This runs before onViewCreated, so recents is already set
        // when loadFaces passes it to each FaceFragment.
        if (getParentFragment() instanceof OnHiddenChangeListener) {
            hiddenChangeListener = (OnHiddenChangeListener) getParentFragment();
        }
        if (getParentFragment() instanceof EmojiconRecents) {
            recents = (EmojiconRecents) getParentFragment();
        }
    }

    public void setOnHiddenChangeListener(OnHiddenChangeListener l) { hiddenChangeListener = l; }

    public interface OnHiddenChangeListener {
        void onHiddenChanged(boolean hidden);
    }

    public interface OnEmojiconBackspaceClickedListener {
        void onBackspaceClicked(View emojicon);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewPager = (ViewPager) view.findViewById(R.id.emojis_pager);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);

        viewPager.setOnPageChangeListener(this);
        // The pager adapter exists before loadFaces so that the first load can notify it.
        // myAdapter is still null at that point, so the first load skips the tab refresh and the
        // reset to page 0.
        pagerAdapter = new EmojisPagerAdapter(getFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        loadFaces();
        setupRecyclerView();
        // Registered after the first load; every later reload comes from these two broadcasts.
        BroadcastUtil.registerReceiver(activity, receiver
                , downCompleteAction
                , deleteCompleteAction);
    }

    @Override
    public void onDestroy() {
        BroadcastUtil.unregisterReceiver(activity, receiver);
        super.onDestroy();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Posted so that it runs after layout, when the holder of tab 0 exists. This highlights
        // the first tab, for which onPageSelected is not called.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (recyclerView.findViewHolderForLayoutPosition(0) != null)
                    recyclerView.findViewHolderForLayoutPosition(0).itemView.setSelected(true);
            }
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.layout_my_emojicons;
    }

    private void clearPages() {
        pageFragments.clear();
    }

    private void setupRecyclerView() {
        layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        layoutManager.setReverseLayout(false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);

        myAdapter = new MyAdapter();
        recyclerView.setAdapter(myAdapter);
    }

    /**
     * Tabs 0 to size-1 map to the pager pages, and the tab at position size opens the download
     * screen.
     */
    class MyAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createEmojiViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindEmojiViewHolder((ViewHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            return pageFragments.size() + 1;
        }

        public ViewHolder createEmojiViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_emoji_set_bg, parent, false);
            return new ViewHolder(v);
        }

        public void bindEmojiViewHolder(final ViewHolder holder, final int position) {
            if (position == pageFragments.size()) {
                final String emojiUpdate = SharePreferenceUtil.getEmojiUpdate(activity);
                String emojiLocal = SharePreferenceUtil.getEmojiLocal(activity);
                // The badge shows while the stored update marker is not null and differs from the
                // local one. A click copies the update marker into the local one, so the badge
                // stays hidden until the marker changes again.
                if (emojiUpdate != null && !emojiUpdate.equals(emojiLocal)) {
                    holder.newBadge.setVisibility(View.VISIBLE);
                } else {
                    holder.newBadge.setVisibility(View.GONE);
                }
                holder.emojiIcon.setScaleType(ImageView.ScaleType.CENTER);
                holder.emojiIcon.setImageResource(R.drawable.btn_emoji_set_bg);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        holder.newBadge.setVisibility(View.GONE);
                        SharePreferenceUtil.setEmojiLocal(activity, emojiUpdate);
                        ExpressionDownloadActivity.start(activity);
                    }
                });
            } else {
                holder.newBadge.setVisibility(View.GONE);
                // The tab image comes from the pack's "click" path.
                if (faceBeans.size() > 0) {
                    Bitmap bitmap = BitmapFactory.decodeFile(faceBeans.get(position).path);
                    if (bitmap != null) {
                        // The width is fixed at 48dp and the height follows the bitmap's aspect
                        // ratio. At 3 pixels per dp, a 100x50 bitmap gives 144x72 pixels.
                        UIUtil.setViewSize(holder.emojiIcon, ScreenUtil.dip2px(activity, 48), ScreenUtil.dip2px(activity, 48) * bitmap.getHeight() / bitmap.getWidth());
                        holder.emojiIcon.setScaleType(ImageView.ScaleType.FIT_XY);
                        holder.emojiIcon.setImageBitmap(bitmap);
                    }
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Marks the coming onPageSelected call as caused by a tab click.
                        scrollByClick = true;
                        viewPager.setCurrentItem(position, true);
                        if (position == 0) {
                            //默认表情
                            UmengStatisticalHelper.onEventWithLabel(activity, "face_package", "emoji");
                        } else {
                            FaceBean bean = faceBeans.get(position - 1);
                            UmengStatisticalHelper.onEventWithLabel(activity, "face_package", bean.name);
                        }
                    }
                });
            }
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView emojiIcon;
        ImageView newBadge;

        public ViewHolder(View root) {
            super(root);
            emojiIcon = (ImageView) root.findViewById(R.id.emoji_icon);
            newBadge = (ImageView) root.findViewById(R.id.emoji_new);
        }
    }

    /**
     * 加载表情
     */
    final void loadFaces() {
        // Both lists are cleared together so that a reload replaces every page and tab instead of
        // adding to them.
        clearPages();
        faceBeans.clear();
        Map<String, String> actual = SharedPreferencesFaceUtil.getAll("face", activity);
        if (actual.size() > 0) {
            List<String> list_name = new ArrayList<>();
            for (String s : actual.values()) {
                list_name.add(s);
            }
            L.log("list_name:" + list_name.size());
            for (int i = 0; i < list_name.size(); i++) {
                // Each pack has its own preferences file, with keys "0" to "size-1" holding file
                // paths. Packs with no entries get no page and no tab.
                int size = SharedPreferencesFaceUtil.getAll(list_name.get(i), activity).size();
                if (size > 0) {
                    FaceBean bean = new FaceBean();
                    bean.name = list_name.get(i);
                    // "<pack>bg" holds the link and click paths; the click path is the one used as
                    // the tab image.
                    String link = SharedPreferencesFaceUtil.getString(activity, list_name.get(i) + "bg", "link");
                    String click = SharedPreferencesFaceUtil.getString(activity, list_name.get(i) + "bg", "click");
                    bean.code = link;
                    bean.path = click;
                    faceBeans.add(bean);
                    List<MyEmojicon> emojis = new ArrayList<MyEmojicon>();
                    for (int j = 0; j < size; j++) {
                        MyEmojicon emojicon = new MyEmojicon();
                        String path = SharedPreferencesFaceUtil.getString(activity, list_name.get(i), j + "");
                        emojicon.path = path;
                        // The name is the file name without its folder and last four characters:
                        // "/a/b/smile.png" gives "smile".
                        emojicon.name = emojicon.path.substring(emojicon.path.lastIndexOf("/") + 1, emojicon.path.length() - 4);
                        emojicon.category = list_name.get(i);
                        // Metadata files of the pack are kept out of the grid.
                        if (!path.contains("order.json") && !path.contains("link.png") && !path.contains("click.png") && !path.contains("icon.png"))
                            emojis.add(emojicon);
                    }
                    // The page's type is read from "<pack>info", and recents comes from the parent
                    // fragment, set in onAttach.
                    FaceFragment fragment = FaceFragment.newInstanceForUrls(emojis
                            , SharedPreferencesFaceUtil.getString(activity, list_name.get(i) + "info", "type")
                            , recents);
                    pageFragments.add(fragment);
                }
            }
        }
        if (pagerAdapter != null) {
            // The adapter returns POSITION_NONE, so every page is rebuilt from the new fragments.
            pagerAdapter.notifyDataSetChanged();
        }
        if (myAdapter != null) {
            myAdapter.notifyDataSetChanged();
            // The first page is selected again after a reload, the same way a click on tab 0
            // selects it.
            if (!pageFragments.isEmpty()) {
                scrollByClick = true;
                viewPager.setCurrentItem(0, true);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Every page must be a FaceFragment. For a swipe, moving forward passes true, moving back
        // by exactly one page passes false, and a jump back of more than one passes true. After a
        // tab click, true is always passed.
        if (!scrollByClick) {
            if (currentPage < position) {
                ((FaceFragment) pageFragments.get(position)).scrollToStartOrEnd(true);
            } else if (currentPage > position) {
                if ((currentPage - 1) == position && !scrollByClick) {
                    ((FaceFragment) pageFragments.get(position)).scrollToStartOrEnd(false);
                } else {
                    ((FaceFragment) pageFragments.get(position)).scrollToStartOrEnd(true);
                }
            }
        } else {
            ((FaceFragment) pageFragments.get(position)).scrollToStartOrEnd(true);
        }
        scrollByClick = false;
        // The old tab is deselected before currentPage changes; a holder that is off screen is
        // null and is skipped.
        RecyclerView.ViewHolder holderOldPostion = recyclerView.findViewHolderForLayoutPosition(currentPage);
        if (holderOldPostion != null) {
            holderOldPostion.itemView.setSelected(false);
        }
        currentPage = position;
        // Scrolls the strip so the new tab is on screen, then highlights it if its holder is laid
        // out.
        layoutManager.scrollToPosition(currentPage);
        RecyclerView.ViewHolder holderCurrentPostion = recyclerView.findViewHolderForLayoutPosition(currentPage);
        if (holderCurrentPostion != null) {
            holderCurrentPostion.itemView.setSelected(true);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    class EmojisPagerAdapter extends FragmentStatePagerAdapter {

        public EmojisPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instances built by loadFaces instead of creating new ones.
            return pageFragments.get(position);
        }

        @Override
        public int getCount() {
            return pageFragments.size();
        }

        // Forces pages to be recreated whenever the data set changes
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Passes the change on to the listener set in onAttach or through
        // setOnHiddenChangeListener.
        if (hiddenChangeListener != null) {
            hiddenChangeListener.onHiddenChanged(hidden);
        }
    }
}
