/*
 * Shows one category of faces or emoji as swipeable pages of grids with a dot indicator. The
 * arguments pick the mode: a face list under "listUrls" draws image files through GridViewAdapter,
 * otherwise an Emojicon array under "emojicons" is shown through EmojiAdapter. onActivityCreated
 * reads them, computes the page count, and builds every page view and grid up front into pageViews
 * and gridViews, which FacePagerAdapter then serves by position. Taps go to whichever listeners
 * onAttach found on the activity or parent fragment and, when set, to the recents sink; onDetach
 * drops them all.
 */
package com.zallemex.apps.cao.biz.expression.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zallemex.apps.cao.R;
import com.zallemex.apps.cao.biz.expression.EmojiFlowIndicatorView;
import com.zallemex.framework.fragment.BaseFragment;
import com.zallemex.framework.util.ScreenUtil;
import com.zallemex.umeng.helper.UmengStatisticalHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rockerhieu.emojicon.EmojiAdapter;
import com.rockerhieu.emojicon.EmojiconGridFragment;
import com.rockerhieu.emojicon.EmojiconRecents;
import com.rockerhieu.emojicon.emoji.Emojicon;
import com.rockerhieu.emojicon.emoji.MyEmojicon;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@SuppressLint("ValidFragment")
public class FaceFragment extends BaseFragment {
    private ViewPager viewPager;
    private EmojiFlowIndicatorView flowIndicator;
    private String type;
    /**
     * Face data in URL mode; emojiconArray below is used instead in emoji mode, and only one of
     * the two is filled.
     */
    List<MyEmojicon> emojicons;
    private Emojicon[] emojiconArray;
    FaceOnItemClickListener itemClickListener;
    EmojiconGridFragment.OnEmojiconClickedListener emojiconClickListener;
    ExpressionFragment.OnEmojiconBackspaceClickedListener backspaceListener;
    EmojiconRecents recents;
    /**
     * Grid shape per page; both can be changed in onActivityCreated or computePageCount before any
     * page is built, and each page holds rows * columns - 1 items.
     */
    int columns = 4;
    int rows = 3;
    private  int imageSize = 20; //the origin size of the small face
    /**
     * Chosen in onActivityCreated by whether "listUrls" is present; it selects the adapter, the
     * page layout and which listener gets taps.
     */
    boolean isUrlList = true;
    /**
     * Index i in gridViews and pageViews belongs to page i; both lists are cleared and refilled
     * together.
     */
    private ArrayList<GridView> gridViews = new ArrayList<>();
    ArrayList<View> pageViews = new ArrayList<>();
    private int pageCount = 0;

    public static FaceFragment newInstanceForEmojis(Emojicon[] data) {
        FaceFragment emojiFragment = new FaceFragment();
        Bundle args = new Bundle();
        args.putSerializable("emojicons", data);
        emojiFragment.setArguments(args);
        return emojiFragment;
    }

    /**
     * The face list is wrapped in a one-element ArrayList so it can be stored as a Serializable;
     * onActivityCreated reads element 0 back. The recents sink is kept only in a field, not in the
     * arguments.
     */
    public static FaceFragment newInstanceForUrls(List<MyEmojicon> emojis,String name, EmojiconRecents recents) {
        FaceFragment emojiFragment = new FaceFragment();
        Bundle args = new Bundle();
        ArrayList<List<MyEmojicon>> objs = new ArrayList<>();
        objs.add(emojis);
        args.putSerializable("listUrls", objs);
        args.putString("type",name);
        emojiFragment.setArguments(args);
        emojiFragment.setRecents(recents);
        return emojiFragment;
    }

    //设置显示最近的列表
    public void setRecents(EmojiconRecents recents) {
        this.recents = recents;
    }

    //跳转到指定页
    public void scrollToStartOrEnd(boolean isToStart){
        // Does nothing until onActivityCreated has built the pager; the last page is taken from
        // the indicator's count.
        if (viewPager != null)
        {
            if (isToStart)
            {
                viewPager.setCurrentItem(0, false);
            }else
            {
                viewPager.setCurrentItem(flowIndicator.getCount() - 1, false);
            }
        }
    }

    //实例化的时候注册变量
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The activity is checked first and the parent fragment second, so when both implement an
        // interface the parent fragment's listener wins.
        if (activity instanceof EmojiconGridFragment.OnEmojiconClickedListener) {
            emojiconClickListener = (EmojiconGridFragment.OnEmojiconClickedListener) activity;
        }
        if (activity instanceof FaceOnItemClickListener) {
            itemClickListener = (FaceOnItemClickListener) activity;
        }

        if (activity instanceof ExpressionFragment.OnEmojiconBackspaceClickedListener) {
            backspaceListener = (ExpressionFragment.OnEmojiconBackspaceClickedListener) activity;
        }

        if (getParentFragment() instanceof EmojiconGridFragment.OnEmojiconClickedListener) {
            emojiconClickListener = (EmojiconGridFragment.OnEmojiconClickedListener) getParentFragment();
        }

        if (getParentFragment() instanceof FaceOnItemClickListener) {
            itemClickListener = (FaceOnItemClickListener) getParentFragment();
        }

        if (getParentFragment() instanceof ExpressionFragment.OnEmojiconBackspaceClickedListener) {
            backspaceListener = (ExpressionFragment.OnEmojiconBackspaceClickedListener) getParentFragment();
        }
    }


    //将变量置为空
    @Override
    public void onDetach() {
        // Clearing these makes every click handler, which checks for null, stop forwarding after
        // detach.
        itemClickListener = null;
        emojiconClickListener = null;
        backspaceListener = null;
        recents = null;
        super.onDetach();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();

        // A non-null "listUrls" list means URL mode; otherwise the "emojicons" array is copied
        // into an Emojicon[] of the same length.
        ArrayList<List<MyEmojicon>> objs = (ArrayList<List<MyEmojicon>>) args.getSerializable("listUrls");
        type = args.getString("type");
        if (objs != null) {
            isUrlList = true;
            emojicons = objs.get(0);

        }else{
            isUrlList = false;
            Object[] data = (Object[]) args.getSerializable("emojicons");
            List<Object> listEmojis = Arrays.asList(data);
            emojiconArray = listEmojis.toArray(new Emojicon[data.length]);
        }

        // A category named "emoji" gets a wider grid and larger images: 7 columns and 26 dp
        // instead of 4 columns and 20 dp.
        if (type!=null && type.equals("emoji")) {
            columns = 7;
            imageSize = 26;
        }

        // Must run after the mode and columns are known and before the indicator and pages are
        // built, since it may also set columns to 7.
        computePageCount();



        flowIndicator = (EmojiFlowIndicatorView) getView().findViewById(R.id.face_flowIndicato);
        flowIndicator.setup(pageCount, ScreenUtil.dip2px(activity, 3));
        viewPager = (ViewPager) getView().findViewById(R.id.face_viewpager);
        // Cleared so a repeated onActivityCreated rebuilds the pages instead of appending to the
        // old ones.
        gridViews.clear();
        pageViews.clear();


        // index walks through the whole data set across pages, so each page starts where the
        // previous one stopped.
        int index = 0;
        for (int i = 0; i < pageCount; i++) {
            View pageView = LayoutInflater.from(activity).inflate(R.layout.item_face_grid, null);
            GridView gridView = (GridView) pageView.findViewById(R.id.face_grid);
            ImageButton backspaceButton = (ImageButton) pageView.findViewById(R.id.emojis_back);
            // In URL mode the backspace button is moved so it sits in the bottom-right grid cell,
            // using the column width of the current grid.
            if (isUrlList) {
                //add margin bottom to the delete button
                FrameLayout.LayoutParams buttonParams = (FrameLayout.LayoutParams) backspaceButton.getLayoutParams();
                int buttonMarginBottom = 0;
                int buttonMarginRight = 0;
                if (columns == 7)
                {    int gridViewColWidth = (ScreenUtil.getScreenWidth(activity) - ScreenUtil.dip2px(activity,20)) / 7;
                    buttonMarginBottom = ScreenUtil.dip2px(activity, 37);
                    int backSpaceWidth = ScreenUtil.dip2px(activity,22);
                    buttonMarginRight = (gridViewColWidth - backSpaceWidth)/2 + ScreenUtil.dip2px(activity,14);
                }else
                {
                    int gridViewColWidth = (ScreenUtil.getScreenWidth(activity) - ScreenUtil.dip2px(activity,20)) / 4;
                    buttonMarginBottom = ScreenUtil.dip2px(activity, 37);
                    int backSpaceWidth = ScreenUtil.dip2px(activity,22);
                    buttonMarginRight = (gridViewColWidth - backSpaceWidth)/2 + ScreenUtil.dip2px(activity,14);
                }
                buttonParams.bottomMargin = buttonMarginBottom;
                buttonParams.rightMargin = buttonMarginRight;
                backspaceButton.setLayoutParams(buttonParams);
            }
            backspaceButton.setOnClickListener(new BackspaceClickListener(this));
            // A transparent selector so a tapped cell shows no highlight.
            gridView.setSelector(new ColorDrawable(0));
            gridView.setNumColumns(columns);
            List<MyEmojicon> urls = new ArrayList<>();
            List<Emojicon> list = new ArrayList<>();
            // Fills at most rows * columns - 1 items and stops at the end of the data; e.g. 25
            // faces with 11 per page give pages of 11, 11 and 3.
            for (int j = 0; j < rows * columns - 1; j++) {
                //load emoticon
                if (isUrlList) {
                    MyEmojicon url = emojicons.get(index++);
                    urls.add(url);
                    if (index >= emojicons.size()) {
                        break;
                    }
                }else{
                    Emojicon emojicon = emojiconArray[index++];
                    list.add(emojicon);
                    if (index >= emojiconArray.length) {
                        break;
                    }
                }
            }

            if (isUrlList)
            {
                GridViewAdapter imagesAdapter = new GridViewAdapter(urls);
                // Vertical spacing is 9 dp for the 7-column face grid and 15 dp for the 4-column
                // one; emoji grids always use 9 dp.
                if (columns == 7)
                {
                    gridView.setVerticalSpacing (ScreenUtil.dip2px(activity,9));
                }else{
                    gridView.setVerticalSpacing (ScreenUtil.dip2px(activity,15));
                }
                gridView.setAdapter(imagesAdapter);
            }else{
                EmojiAdapter emojiAdapter = new EmojiAdapter(activity, list);
                gridView.setVerticalSpacing (ScreenUtil.dip2px(activity,9));
                gridView.setAdapter(emojiAdapter);
            }

            gridViews.add(gridView);
            pageViews.add(pageView);
        }

        // Click listeners are attached after all pages exist, each told its page number so it can
        // turn a cell position into a data index.
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new PageChangeListener());
        for (int i = 0; i < pageViews.size(); i++) {
            gridViews.get(i).setOnItemClickListener(new GridItemClickListener(this, i));
        }
    }

    //计算一个类别有几页
    //两种情况，图文混排和localEmoji
    private void computePageCount() {
        // Rounds up the item count divided by the items per page; e.g. 25 faces with 4 columns and
        // 3 rows give 11 per page, 25 % 11 = 3, so 25 / 11 + 1 = 3 pages.
        if (isUrlList) {
        if ((emojicons.size()) % (columns * rows - 1) == 0)
            pageCount = (emojicons.size()) / (columns * rows - 1);
        else
            pageCount = (emojicons.size()) / (columns * rows - 1) + 1;
        }
        else
        {
            //for emoji
            columns = 7;
            // Emoji mode always uses 7 x 3, 20 items per page, whatever columns was before; e.g.
            // 60 emoji give exactly 3 pages.
            rows = 3;
            if ((emojiconArray.length) % (columns * rows - 1) == 0)
                pageCount = (emojiconArray.length) / (columns * rows - 1);
            else
                pageCount = (emojiconArray.length) / (columns * rows - 1) + 1;
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_face;
    }

    /**
     * Created with the fragment, but it reads pageViews each time, so it sees the pages built
     * later in onActivityCreated.
     */
    private PagerAdapter pagerAdapter = new FacePagerAdapter(this);

    //GridView及其适配器
    private class GridViewAdapter extends BaseAdapter
    {
        /**
         * Holds only the faces for one page; the data index of a tap is worked out in
         * GridItemClickListener.
         */
        private List<MyEmojicon> items;
        public GridViewAdapter(List<MyEmojicon> items)
        {
            this.items = items;
        }

        @Override
        public int getCount()
        {
            return items.size();
        }

        @Override
        public Object getItem(int position)
        {
            return items.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        private class ViewCache
        {
            public ImageView image;
        }

        @Override
        public View getView(int position, View convertview, ViewGroup arg2)
        {
            ViewCache vc;
            // A new cell is inflated only when there is no recycled view to reuse; its ImageView
            // is cached in the tag so reuse skips findViewById.
            if(convertview==null)
            {
                convertview = LayoutInflater.from(activity).inflate(R.layout.item_face_body, null);
                vc = new ViewCache();
                vc.image = (ImageView) convertview.findViewById(R.id.imageview_face);
                convertview.setTag(vc);
            }
            else
            {
                vc = (ViewCache) convertview.getTag();
            }

            MyEmojicon item = (MyEmojicon)getItem(position);

            //重新读取图片信息
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // Only the bounds are decoded, so the file's width and height are read without loading
            // its pixels.
            opts.inJustDecodeBounds=true;
            BitmapFactory.decodeFile(item.path, opts);
            // Keeps the image's aspect ratio: height is fixed to imageSize dp and width scales
            // with it, e.g. a 200 x 100 image at 20 dp becomes 20 dp high and 40 dp wide.
            float radio = (float)opts.outWidth * 1.0f / (float) opts.outHeight;
            RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) vc.image.getLayoutParams();
            imageParams.height = ScreenUtil.dip2px(activity, imageSize);
            imageParams.width = (int)(radio * ScreenUtil.dip2px(activity, imageSize));
            vc.image.setLayoutParams(imageParams);
            if (emojicons!=null)
            {
                ImageLoader.getInstance().displayImage("file://"+ item.path, vc.image);
            }
            return convertview;
        }
    }

    class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }
        @Override
        public void onPageSelected(int arg0) {
            // Keeps the dot indicator on the page the pager shows.
            flowIndicator.setCurrentIndex(arg0);
        }
    }
    /**
     * 回调接口
     */
    public interface FaceOnItemClickListener
    {
        /**
         * id is the index of the face in the category's list, or 0 when sent from the recents
         * strip.
         */
        void onFaceItemClick(int id, String category, String name, String path);
    }

    static class FacePagerAdapter extends PagerAdapter {
        final FaceFragment fragment;

        FacePagerAdapter(FaceFragment fragment) {
            this.fragment = fragment;
        }

        /**
         * Each page view is its own key, because instantiateItem returns the view itself.
         */
        public boolean isViewFromObject(View arg, Object arg1) {
            return arg == arg1;
        }

        public int getCount() {
            return fragment.pageViews.size();
        }

        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(fragment.pageViews.get(position));
        }

        public Object instantiateItem(ViewGroup container, int position) {
            // An Android view can have only one parent, so a page still attached elsewhere is
            // detached before it is added to the container.
            ViewGroup parent = (ViewGroup) (fragment.pageViews.get(position)).getParent();
            if (parent != null) {
                parent.removeView(fragment.pageViews.get(position));
            }
            container.addView(fragment.pageViews.get(position));
            return fragment.pageViews.get(position);
        }
    }

    /**
     * Shared by every page's backspace button and forwards only while a listener is attached.
     */
    static class BackspaceClickListener implements android.view.View.OnClickListener {
        final FaceFragment fragment;

        BackspaceClickListener(FaceFragment fragment) {
            this.fragment = fragment;
        }

        public void onClick(View v) {
            if (fragment.backspaceListener != null)
                fragment.backspaceListener.onBackspaceClicked(v);
        }
    }

    /**
     * position is the page number; cell positions inside a page start at 0 again.
     */
    static class GridItemClickListener implements android.widget.AdapterView.OnItemClickListener {
        final FaceFragment fragment;
        final int position;

        GridItemClickListener(FaceFragment fragment, int position) {
            this.fragment = fragment;
            this.position = position;
        }

        public void onItemClick(AdapterView parent, View view, int itemPosition, long id) {
            // Every tap first records the item in the recents sink when set; the mode branches
            // below then notify listeners.
            if (fragment.recents != null)
                fragment.recents.addRecentEmoji(fragment.activity, (Emojicon) parent.getItemAtPosition(itemPosition));
            if (fragment.itemClickListener != null && fragment.isUrlList) {
                // Turns the cell into an index in emojicons, e.g. page 1, cell 4 with 11 per page
                // gives 11 + 4 = 15.
                int offset = position * (fragment.columns * fragment.rows - 1);
                int index = offset + itemPosition;
                // Any exception from the lookup or the listener is caught and printed, so a failed
                // tap does not crash.
                try {
                    fragment.itemClickListener.onFaceItemClick(index, fragment.emojicons.get(index).category, fragment.emojicons.get(index).name, fragment.emojicons.get(index).path);
                    if (fragment.recents != null) {
                        fragment.recents.addRecentEmoji(fragment.activity, (MyEmojicon) parent.getItemAtPosition(itemPosition));
                        // Logs an analytics event "face_category" labelled with the tapped face's
                        // name.
                        UmengStatisticalHelper.onEventWithLabel(fragment.activity, "face_category", ((MyEmojicon) parent.getItemAtPosition(itemPosition)).name);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Emoji mode forwards the tapped item itself, with no index arithmetic.
            if (fragment.emojiconClickListener != null && !fragment.isUrlList) {
                fragment.emojiconClickListener.onEmojiconClicked((Emojicon) parent.getItemAtPosition(itemPosition));
                if (fragment.recents != null) {
                    fragment.recents.addRecentEmoji(fragment.activity, (Emojicon) parent.getItemAtPosition(itemPosition));
                    // In emoji mode only MyEmojicon items carry a name to log.
                    if (parent.getItemAtPosition(itemPosition) instanceof MyEmojicon)
                        UmengStatisticalHelper.onEventWithLabel(fragment.activity, "face_category", ((MyEmojicon) parent.getItemAtPosition(itemPosition)).name);
                }
            }
        }
    }
}
