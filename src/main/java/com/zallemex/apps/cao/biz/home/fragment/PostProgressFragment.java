/*
 * Builds a plain ListView in code and fills it through a PostTopicProgressAdapter bound to a
 * PostTopic. The topic may arrive before or after the view exists. setTopic stores it and passes
 * it to the adapter only once onViewCreated has created one. onViewCreated then applies any topic
 * stored earlier.
 */
package com.zallemex.apps.cao.biz.home.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zallemex.apps.cao.R;
import com.zallemex.apps.cao.biz.home.adapter.PostTopic;
import com.zallemex.apps.cao.biz.home.adapter.PostTopicProgressAdapter;
import com.zallemex.framework.fragment.BaseFragment;

public class PostProgressFragment extends BaseFragment {

    private PostTopic topic;
    private ListView listView;
    private PostTopicProgressAdapter adapter;

    @Override
    public int getLayoutId() {
        // No layout resource is given because onCreateView is overridden to build the list in
        // code.
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // A transparent selector, a transparent cache hint and a zero divider leave the rows with
        // no built-in pressed look and no lines between them.
        listView = new ListView(context);
        listView.setSelector(R.drawable.transparent);
        listView.setCacheColorHint(getResources().getColor(R.color.transparent));
        listView.setDividerHeight(0);
        return listView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new PostTopicProgressAdapter(context);

        if (topic != null) {
            adapter.setTopic(topic);
        }
        listView.setAdapter(adapter);


    }


    public void setTopic(PostTopic topic) {
        this.topic = topic;
        // Before onViewCreated the adapter is still null, so the topic is only stored and is
        // picked up there.
        if (adapter != null) {
            adapter.setTopic(topic);
            // Re-notifies the list so that rows already on screen redraw for the new topic.
            adapter.notifyDataSetChanged();
        }
    }
}
