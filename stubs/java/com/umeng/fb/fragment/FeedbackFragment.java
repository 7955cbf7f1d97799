// Stand-in for Umeng feedback com.umeng.fb.fragment.FeedbackFragment: the feedback page of one conversation
// (with none named, one default conversation). A typed text is sent into the conversation and listed there; an
// empty one is refused with a toast. Conversations are kept in memory; it contacts nothing and no replies come.
package com.umeng.fb.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedbackFragment extends Fragment {
    public static final String BUNDLE_KEY_CONVERSATION_ID = "conversation_id";
    private static final String DEFAULT_CONVERSATION = "default";
    /** Conversation id -> the texts sent into it, in order. */
    private static final Map<String, List<String>> CONVERSATIONS = new HashMap<String, List<String>>();

    private ArrayAdapter<String> sent;

    public static FeedbackFragment newInstance(String conversationId) {
        FeedbackFragment fragment = new FeedbackFragment();
        Bundle args = new Bundle();
        args.putString(BUNDLE_KEY_CONVERSATION_ID, conversationId);
        fragment.setArguments(args);
        return fragment;
    }

    /** The page: the texts sent so far (android.R.id.list), the text box (android.R.id.edit), send (android.R.id.button1). */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout page = new LinearLayout(getActivity());
        page.setOrientation(LinearLayout.VERTICAL);
        ListView list = new ListView(getActivity());
        list.setId(android.R.id.list);
        sent = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, conversation());
        list.setAdapter(sent);
        page.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        final EditText text = new EditText(getActivity());
        text.setId(android.R.id.edit);
        text.setHint("请输入反馈内容");
        page.addView(text, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Button send = new Button(getActivity());
        send.setId(android.R.id.button1);
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String feedback = text.getText().toString().trim();
                if (feedback.length() == 0) {
                    Toast.makeText(getActivity(), "反馈内容不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only adds the text to the list shown here. This list is the one held in
                // CONVERSATIONS, so a later page for the same conversation id shows it again.
                // Umeng's feedback page sends the text to Umeng's service instead.
                sent.add(feedback);
                text.setText("");
            }
        });
        page.addView(send, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return page;
    }

    private List<String> conversation() {
        String id = getArguments() != null ? getArguments().getString(BUNDLE_KEY_CONVERSATION_ID) : null;
        if (id == null) id = DEFAULT_CONVERSATION;
        List<String> texts = CONVERSATIONS.get(id);
        if (texts == null) {
            texts = new ArrayList<String>();
            CONVERSATIONS.put(id, texts);
        }
        return texts;
    }

    /** Shows the conversation again as it now stands; there are no replies to fetch. */
    public void onRefresh() {
        if (sent != null) sent.notifyDataSetChanged();
    }
}
