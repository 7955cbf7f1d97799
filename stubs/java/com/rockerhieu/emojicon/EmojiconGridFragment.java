// Stand-in for the emojicon library's com.rockerhieu.emojicon.EmojiconGridFragment: a grid (id Emoji_GridView) whose
// item clicks go to the host activity or parent fragment as an OnEmojiconClickedListener. The id comes from the
// app's resources (values/emojicon.xml), as the library's own R is not generated here.
package com.rockerhieu.emojicon;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.rockerhieu.emojicon.emoji.Emojicon;
import com.zallemex.apps.cao.R;

public class EmojiconGridFragment extends Fragment implements AdapterView.OnItemClickListener {
    private OnEmojiconClickedListener onEmojiconClickedListener;

    public interface OnEmojiconClickedListener {
        void onEmojiconClicked(Emojicon emojicon);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The library's fragment fills this grid with emoji and makes itself its item-click
        // listener. Here the grid gets neither, so onItemClick runs only if other code sets it up.
        GridView grid = new GridView(inflater.getContext());
        grid.setId(R.id.Emoji_GridView);
        return grid;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof OnEmojiconClickedListener) {
            onEmojiconClickedListener = (OnEmojiconClickedListener) activity;
        } else if (getParentFragment() instanceof OnEmojiconClickedListener) {
            onEmojiconClickedListener = (OnEmojiconClickedListener) getParentFragment();
        }
    }

    @Override
    public void onDetach() {
        onEmojiconClickedListener = null;
        super.onDetach();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (onEmojiconClickedListener != null) {
            onEmojiconClickedListener.onEmojiconClicked((Emojicon) parent.getItemAtPosition(position));
        }
    }
}
