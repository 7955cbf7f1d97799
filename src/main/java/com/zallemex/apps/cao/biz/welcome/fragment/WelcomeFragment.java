/*
 * Renders one page of the welcome pager from the index in its arguments and shows the matching
 * image. On the third page, a leftward swipe leaves the welcome flow through enterApp. enterApp
 * opens home or login only on the first start and always finishes the host activity. The fragment
 * has to be created through newInstance, because onCreate reads its arguments.
 */
package com.zallemex.apps.cao.biz.welcome.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zallemex.apps.cao.R;
import com.zallemex.apps.cao.biz.home.HomeActivity;
import com.zallemex.apps.cao.biz.login.LoginActivity;
import com.zallemex.apps.cao.util.SharePreferenceUtil;
import com.zallemex.framework.fragment.BaseFragment;

public class WelcomeFragment extends BaseFragment implements View.OnTouchListener{

    @InjectView(R.id.image)
    ImageView image;

    int index;
    boolean isLastPage;

    public static WelcomeFragment newInstance(int index, boolean last) {
        WelcomeFragment fragment = new WelcomeFragment();
        Bundle args = new Bundle();
        args.putInt("index", index);
        args.putBoolean("last", last);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_welcome;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Missing keys give index -1 and isLastPage false, and -1 matches no image case below.
        index = getArguments().getInt("index", -1);
        isLastPage = getArguments().getBoolean("last", false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.inject(this, view);
        // Indexes 0 to 2 each pick an image; any other index leaves id at 0.
        int id = 0;
        switch (index){
            case 0:
                id = R.drawable.welcome_img_1;
                break;
            case 1:
                id = R.drawable.welcome_img_2;
                break;
            case 2:
                id = R.drawable.welcome_img_3;
                break;
        }
        view.setOnTouchListener(this);
        image.setImageResource(id);
    }

    private void enterApp(){
        // The first-start flag is cleared before navigating, so any later pass through here only
        // finishes the activity.
        if (SharePreferenceUtil.isFirstStart(getActivity())) {
            SharePreferenceUtil.setFirstStart(getActivity(), false);
            // A non-empty stored uid goes to home; a null or empty one goes to login.
            if (!TextUtils.isEmpty(SharePreferenceUtil.getUid(getActivity()))) {
                HomeActivity.start(getActivity());
            } else {
                LoginActivity.startLogin(getActivity());
            }
        }
        getActivity().finish();
    }

    float touchDownX, touchUpX;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only index 2, the third page, reacts to touches; isLastPage plays no part here.
        if (index == 2){
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    //当手指按下的时候
                    touchDownX = event.getX();
                    System.out.println("x1 = " + touchDownX);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP:
                case MotionEvent.ACTION_CANCEL:
                    //当手指离开的时候
                    touchUpX = event.getX();
                    System.out.println("x2 = " + touchUpX);
                    // A move of more than 50 pixels to the left enters the app: a down at x=600
                    // and an up at x=520 give 80, which triggers it, while an up at x=560 gives
                    // 40, which does not.
                    if(touchDownX - touchUpX > 50){
                        enterApp();
                    }
                    break;
            }
        }
        // Returning true for every event keeps this view receiving the rest of a gesture after
        // ACTION_DOWN, which the up and cancel cases depend on.
        return true;
    }
}
