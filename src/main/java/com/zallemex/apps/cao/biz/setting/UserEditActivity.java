/*
 * Lets the user edit their profile: onCreate fills the nickname, gender, birthday and signature
 * views from SharePreferenceUtil, and click handlers change them through choice dialogs, a date
 * picker, or EditTextActivity, whose result comes back in onActivityResult. A new avatar arrives
 * through CameraHelper's crop callback, which records its file path in avatarPath. The right
 * button runs submitUpdate, which either sends the shown values straight to ApiUserUpdate or first
 * uploads the avatar with ApiUpload and chains the returned path into updateUser. On success the
 * returned user is saved, an update broadcast is sent and the screen finishes.
 */
package com.zallemex.apps.cao.biz.setting;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zallemex.apps.cao.R;
import com.zallemex.apps.cao.api.model.User;
import com.zallemex.apps.cao.api.pub.ApiUpload;
import com.zallemex.apps.cao.api.user.ApiUserUpdate;
import com.zallemex.apps.cao.biz.base.CaoSwipeBackActivity;
import com.zallemex.apps.cao.biz.dialog.MyDialogFragment;
import com.zallemex.apps.cao.util.CameraHelper;
import com.zallemex.apps.cao.util.SharePreferenceUtil;
import com.zallemex.framework.api.ApiBase;
import com.zallemex.framework.api.ApiListener;
import com.zallemex.framework.util.BroadcastUtil;
import com.zallemex.framework.util.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.Calendar;

public class UserEditActivity extends CaoSwipeBackActivity implements DatePickerDialog.OnDateSetListener, CameraHelper.OnCropSuccessListener{

    @InjectView(R.id.avatar)
    ImageView avatarView;
    @InjectView(R.id.nickname)
    TextView nameView;
    @InjectView(R.id.sign)
    TextView signView;
    @InjectView(R.id.gender)
    TextView genderView;
    @InjectView(R.id.birthday)
    TextView birthdayView;
    /**
     * Created on the first avatar click; onActivityResult forwards results to it only once it
     * exists.
     */
    CameraHelper cameraHelper;
    /**
     * Empty means no new avatar was cropped; submitUpdate then skips the upload and sends this
     * empty string as the icon URL.
     */
    String avatarPath = "";
    /**
     * Set just before an upload, so updateUser passes a null loading message when an upload
     * precedes it and the text only when it does not.
     */
    boolean avatarChanged = false;
    public static void start(Context context) {
        context.startActivity(new Intent(context, UserEditActivity.class));
    }

    @Override
    public Fragment getContentFragment() {
        return null;
    }

    @Override
    public Object getTitleText() {
        return "编辑个人资料";
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_user_edit;
    }

    @Override
    public void setupRightButton(Button button) {
        button.setText("完成");
    }

    @Override
    public void onRightButtonClick() {
        submitUpdate();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any view field is used below, since the fields stay null until injected.
        ButterKnife.inject(this);
        ImageLoader.getInstance().displayImage(SharePreferenceUtil.getAvatar(this), avatarView);
        String nicknameStr = SharePreferenceUtil.getNickname(this);
        if (!TextUtils.isEmpty(nicknameStr))
            nameView.setText(nicknameStr);
        // When no sex is stored, the layout's own text for the gender view is left in place.
        if (!TextUtils.isEmpty(SharePreferenceUtil.getSex(this)))
            genderView.setText(SharePreferenceUtil.getSex(this));
        String birthdayStr = SharePreferenceUtil.getBirthday(this);
        if (!TextUtils.isEmpty(birthdayStr))
            birthdayView.setText(birthdayStr);
        else {
            // With no stored birthday, today's date is shown instead; Calendar.MONTH is
            // zero-based, so a month value of 2 displays as 3, without zero padding.
            Calendar c = Calendar.getInstance();
            birthdayView.setText(c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH));
        }
        String signStr = SharePreferenceUtil.getSign(this);
        if (!TextUtils.isEmpty(signStr))
            signView.setText(signStr);
    }

    @OnClick(R.id.avatar_layout)
    void onSelectAvatar() {
        if (cameraHelper == null) {
            cameraHelper = new CameraHelper(this);
            cameraHelper.setOnCropSuccessListener(this);
        }
        // Index 0 takes a photo and 1 picks one from the gallery; index 2 falls through and only
        // closes the dialog.
        MyDialogFragment dialogFragment = MyDialogFragment.newInstance(1,
                new String[]{"相机", "相册", "取消"}, null, null);
        dialogFragment.setOnClickListener(new MyDialogFragment.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    cameraHelper.takePhoto();
                } else if (which == 1) {
                    cameraHelper.choosePhoto();
                }
            }
        });
        dialogFragment.show(getSupportFragmentManager(), "AvatarCamera");
    }

    @OnClick(R.id.gender_title)
    void onSelectGender(){
        MyDialogFragment dialogFragment = MyDialogFragment.newInstance(1, new String[]{"男","女","未知"}, null, null);
        dialogFragment.setOnClickListener(new MyDialogFragment.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Any index other than 0 or 1 sets the third label.
                if (which == 0){
                    genderView.setText("男");
                } else if (which == 1){
                    genderView.setText("女");
                } else {
                    genderView.setText("未知");
                }
            }
        });
        dialogFragment.show(getSupportFragmentManager(), "DialogFragmentSex");
    }

    @OnClick(R.id.nickname)
    void onNameClick() {
        // type 0: nickname
        EditTextActivity.start(this, 0, nameView.getText().toString());
    }

    @OnClick(R.id.sign)
    void onSignClick() {
        // type 1: signature
        EditTextActivity.start(this, 1, signView.getText().toString());
    }

    @OnClick(R.id.birthday_title)
    void onSelectBirthday(){
        final Calendar c = Calendar.getInstance();
        // The picker always opens on today's date, not on the birthday currently shown; this
        // activity receives the choice in onDateSet.
        DatePickerDialog picker = new DatePickerDialog(this, this, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        picker.show();
        // Applied after show, once the dialog's views exist.
        MyDialogFragment.setDividerColor(picker, getResources().getColor(R.color.theme_color));
    }

    private void submitUpdate() {
        // Values are read from the displayed text, so sex and birthday are sent exactly as shown.
        String sex = genderView.getText().toString();
        String birthday = birthdayView.getText().toString();
        String nickname = nameView.getText().toString();
        String sign = signView.getText().toString();
        if (TextUtils.isEmpty(nickname)) {
            ToastUtil.show(this, "用户名不能为空");
        } else {
            // An empty signature is replaced with a single space, so the request never carries an
            // empty sign.
            if (TextUtils.isEmpty(sign))
                sign = " ";
            if (TextUtils.isEmpty(avatarPath)) {
                updateUser(sex, birthday, nickname, avatarPath, sign);
            } else {
                avatarChanged = true;
                uploadAvatar(sex, birthday, nickname, new File(avatarPath), sign);
            }
        }
    }

    private void updateUser(final String sex, final String birthday, final String nickname, final String iconurl, final String sign) {
        final ApiUserUpdate api = new ApiUserUpdate(sex, birthday, nickname, iconurl, sign);
        api.postRequest(this, avatarChanged ? null : "更新用户信息中...", true, true, new ApiListener() {
            @Override
            public void onSuccess(ApiBase result) {
                ToastUtil.show(UserEditActivity.this, "修改成功");
                // The birthday is stored from the local value rather than from the returned user.
                User user = ((ApiUserUpdate) result).user;
                User.saveUserInfo(UserEditActivity.this, user);
                SharePreferenceUtil.setBirthday(UserEditActivity.this, birthday);
                // Listeners of this action receive the new avatar, nickname, signature and sex as
                // extras; finish then closes the screen.
                Intent intent = new Intent("com.zallemex.framework.ACTION_UPDATE_USERINFO");
                intent.putExtra("avatar", user.avatar.src);
                intent.putExtra("nickname", user.nickname);
                intent.putExtra("sign", user.sign);
                intent.putExtra("sex", user.sex);
                BroadcastUtil.sendBroadcast(UserEditActivity.this, intent);
                finish();
            }

            @Override
            public void onError(ApiBase result) {
            }
        });
    }

    private void uploadAvatar(final String sex, final String birthday, final String nickname, File file, final String sign) {
        // Uploads under the field name "usericonurl"; only the first returned path is used, and an
        // empty result list sends no user update.
        ApiUpload api = new ApiUpload("usericonurl", file);
        api.postRequest(this, "更新用户信息中...", false, new ApiListener() {
            @Override
            public void onSuccess(ApiBase result) {
                ApiUpload in = (ApiUpload) result;
                if (!in.results.isEmpty())
                    updateUser(sex, birthday, nickname, in.results.get(0).path, sign);
            }

            @Override
            public void onError(ApiBase result) {
            }
        });
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // month arrives zero-based, so it is shifted by one to match the format onCreate uses.
        birthdayView.setText(year+"-"+(month + 1)+"-"+day);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // cameraHelper sees every result, including cancelled ones, before the cancel check below.
        if (cameraHelper != null)
            cameraHelper.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_CANCELED) return;
        if (data != null) {
            // Results without a type extra default to -1 and change neither view.
            int type = data.getIntExtra("type", -1);
            String value = data.getStringExtra("value");
            if (type == 0) {
                nameView.setText(value);
            } else if (type == 1) {
                signView.setText(value);
            }
        }
    }

    @Override
    public void onCropSuccess(String path) {
        avatarPath = path;
        ImageLoader.getInstance().displayImage("file://" + path, avatarView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Requests a garbage collection once the activity is torn down.
        System.gc();
    }
}
