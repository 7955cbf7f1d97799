/*
 * Shows up to four topic cover images in a row and opens a topic's detail screen when one is
 * tapped. onFinishInflate binds the views and puts them into picViews in order, so view i stands
 * for topic i. setTopics loads the images and hides unused slots, and onPicClick uses the same
 * index to pick the topic.
 */
package com.zallemex.apps.cao.widget;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zallemex.apps.cao.R;
import com.zallemex.apps.cao.api.model.Topic;
import com.zallemex.apps.cao.biz.detail.TopicDetailActivity;
import com.zallemex.framework.util.DisplayImageOptionsHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class RecommendImageGroup extends LinearLayout {
    @InjectView(R.id.pic0)
    ImageView pic0;
    @InjectView(R.id.pic1)
    ImageView pic1;
    @InjectView(R.id.pic2)
    ImageView pic2;
    @InjectView(R.id.pic3)
    ImageView pic3;

    ArrayList<ImageView> picViews = new ArrayList<>();

    public RecommendImageGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public RecommendImageGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecommendImageGroup(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.inject(this, this);

        // The order here defines which topic each view stands for.
        picViews.add(pic0);
        picViews.add(pic1);
        picViews.add(pic2);
        picViews.add(pic3);

    }

    @OnClick ({R.id.pic0, R.id.pic1, R.id.pic2,  R.id.pic3})
    void onPicClick(View v) {
        // Views beyond the topic count are invisible, so they get no clicks and the get calls
        // below stay in range.
        if (topics == null || topics.size() == 0) {
            return;
        }
        Topic topic = null;
        switch (v.getId()) {
            case R.id.pic0: topic = topics.get(0);break;
            case R.id.pic1: topic = topics.get(1);break;
            case R.id.pic2: topic = topics.get(2);break;
            case R.id.pic3: topic = topics.get(3);break;
        }
        if (topic != null) {
            TopicDetailActivity.start((FragmentActivity)getContext(), topic.id);
        }
    }

    ArrayList<Topic> topics;

    /**
     * topics must not be null. With more than four, only the first four are shown.
     */
    public void setTopics(ArrayList<Topic> topics) {
        this.topics = topics;
        if (topics.size() == 0) {
            this.setVisibility(GONE);
        } else {
            this.setVisibility(VISIBLE);
            for (int i = 0; i < picViews.size(); i++) {
                if (i >= topics.size()) {
                    // INVISIBLE rather than GONE keeps the empty slot's space in the row, so the
                    // other images keep their positions.
                    picViews.get(i).setVisibility(View.INVISIBLE);
                } else {
                    picViews.get(i).setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(topics.get(i).pic.src, picViews.get(i), DisplayImageOptionsHelper.createOptions(R.drawable.default_loading_img));
                }
            }
        }
    }
}
