/*
 * Switches between a follow button and a waiting view to send a follow request for one user.
 * setUser shows the button image that matches the user's follow status. A click, after the
 * double-click and login checks, flips to child 0 and posts the request. On success it broadcasts
 * the new follow status and a follow-count change; on error it flips back to the button.
 */
package com.zallemex.apps.cao.widget;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.ViewFlipper;

import com.zallemex.apps.cao.R;
import com.zallemex.apps.cao.api.friendship.ApiFriendshipCreate;
import com.zallemex.apps.cao.api.model.User;
import com.zallemex.apps.cao.biz.login.LoginActivity;
import com.zallemex.apps.cao.util.Util;
import com.zallemex.framework.activity.BaseActivity;
import com.zallemex.framework.api.ApiBase;
import com.zallemex.framework.api.ApiListener;
import com.zallemex.framework.util.BroadcastUtil;

/**
 * 关注按钮
 */
public class FollowButton extends ViewFlipper {
	
	/**
	 * Set through setUser; follow does nothing while it is null or has an empty userid.
	 */
	protected User user;	
	
	public static final int STATUS_HIDDEN = -1;
	public static final int STATUS_FOLLOW = 0;
	public static final int STATUS_FOLLOWED = 1;
	public static final int STATUS_FOLLOW_BOTH = 2;
	public static final int STATUS_EXTRA = 3;
	
	protected ImageButton followButton;
	
	public FollowButton(Context context) {
		super(context);
		init();
	}
	
	public FollowButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public void init()
	{
		LayoutInflater.from(getContext()).inflate(R.layout.layout_follow_button, this);
		followButton = (ImageButton)findViewById(R.id.follow_button);
		
		setInAnimation(getContext(), android.R.anim.fade_in);
		setOutAnimation(getContext(), android.R.anim.fade_out);
		
		followButton.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {

				if(Util.isFastDoubleClick())
				{
					return;
				}
				
				if(!Util.isLoggedIn(getContext()))
				{
					LoginActivity.startLoginWithJump((BaseActivity)getContext(),false);
					return;
				}
				
				follow();
			}});		
		
		// Child 1 holds the button; the other child is shown while a request runs.
		setDisplayedChild(1);
	}
	
	public void setFollowStatus(int status)
	{
		// Returns from the waiting child to the button before the status is applied.
		if(getCurrentView() instanceof ProgressBar)
		{
			setDisplayedChild(1);
		}
		
		// Same value as STATUS_HIDDEN; INVISIBLE keeps the space. Values other than -1, 0, 1 and 2
		// leave visibility and image unchanged.
		if(status == -1)
		{			
			setVisibility(View.INVISIBLE);		
		}
		else
		{
			if(status == FollowButton.STATUS_FOLLOW)
			{
				setVisibility(View.VISIBLE);
				followButton.setEnabled(true);
				followButton.setImageResource(R.drawable.ic_user_follow);
			}
			else if(status == FollowButton.STATUS_FOLLOWED)
			{
				setVisibility(View.VISIBLE);
				// Followed and mutual states disable the button, so a second request cannot be
				// sent.
				followButton.setEnabled(false);
				followButton.setImageResource(R.drawable.ic_user_followed);
			}
			else if(status == FollowButton.STATUS_FOLLOW_BOTH)
			{				
				setVisibility(View.VISIBLE);
				followButton.setEnabled(false);				
				followButton.setImageResource(R.drawable.ic_user_follow_both);
			}
		}
	}
	
	public void setUser(User user)
	{
		this.user = user;
		// user must not be null here, since its followstatus is read directly.
		setFollowStatus(user.followstatus);
	}
	

	public final void follow()
	{
		if(user == null || TextUtils.isEmpty(user.userid))
	    {
	        return;
	    } else
	    {
	        setDisplayedChild(0);
	        ApiFriendshipCreate request = new ApiFriendshipCreate(user.userid);

	        request.postRequest(getContext(), null, false, false, new ApiListener() {
	            public void onSuccess(ApiBase request)
	            {
	                // The server result arrives as the error message text and is parsed as an int;
	                // non-numeric text makes parseInt throw NumberFormatException.
	                int result = Integer.parseInt(request.getErrorMessage());
	                Intent fsIntent = new Intent("com.zallemex.apps.cao.ACTION_FOLLOW_STATUS_CHANGE");
	                fsIntent.putExtra("userid", FollowButton.this.user.userid);
	                fsIntent.putExtra("follow_status", result);
	                BroadcastUtil.sendBroadcast(getContext(), fsIntent);

	                Intent cntIntent = new Intent("com.zallemex.apps.cao.ACTION_FOLLOW_NUM_CHANGE");
	                // A result of 0 sends type 1 and any other result sends type 0 with the
	                // count-change broadcast.
	                if (result == 0)
	                {
	                    cntIntent.putExtra("type", 1);
	                } else
	                {
	                    cntIntent.putExtra("type", 0);
	                }
	                BroadcastUtil.sendBroadcast(getContext(), cntIntent);
	            }

	            public void onError(ApiBase arg0)
	            {
	                // Only the error path flips back to the button; after success the view stays
	                // on child 0 until setFollowStatus runs.
	                setDisplayedChild(1);
	            }
	        });
	    }
	}

}
