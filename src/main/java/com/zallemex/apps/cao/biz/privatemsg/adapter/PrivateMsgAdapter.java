/*
 * Renders a conversation of Easemob messages as two row kinds. Incoming messages sit on the left
 * with the partner's avatar. Messages from the signed-in user sit on the right with their own
 * avatar, a sending spinner and a failure icon. Each bind sets the text, shows a timestamp when it
 * is not close to the previous message's time, and shows the send state. Some send states start a
 * send when the row is bound, and the send callback posts to a Handler that redraws the list.
 * Tapping the failure icon hands the row position and message type to the resend listener.
 */
package com.zallemex.apps.cao.biz.privatemsg.adapter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.util.DateUtils;
import com.zallemex.apps.cao.R;
import com.zallemex.apps.cao.api.model.User;
import com.zallemex.apps.cao.biz.privatemsg.fragment.PrivateFragment;
import com.zallemex.apps.cao.biz.profile.ProfileActivity;
import com.zallemex.apps.cao.util.Util;
import com.zallemex.framework.adpter.BaseAdapter;
import com.zallemex.framework.util.DisplayImageOptionsHelper;
import com.zallemex.framework.util.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Date;

public class PrivateMsgAdapter extends BaseAdapter<EMMessage> {

    public static final String TAG = PrivateMsgAdapter.class.getSimpleName();

    private String avatarUrl;

    private PrivateFragment.onResendListener resendListener;

    /**
     * Created without a Looper argument, so it runs on the thread that built the adapter. Send
     * callbacks post here so the redraw happens on that thread, not on the callback thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message nmsg) {
            super.handleMessage(nmsg);
            notifyDataSetChanged();
        }
    };

    /**
     * Field initializers run after super(context) returns, so this reads context as the superclass
     * constructor left it.
     */
    public ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

    /**
     * 活动引用
     */
    private Activity activity;

    public PrivateMsgAdapter(Context context, PrivateFragment.onResendListener resendListener) {
        super(context);
        this.resendListener = resendListener;
    }

    /**
     * Partner avatar for incoming rows. While it is null, incoming rows skip loading an avatar.
     */
    public void setAvatarUrl(String url) {
        this.avatarUrl = url;
    }

    @Override
    public int getItemViewType(int position) {
        EMMessage msg = getItem(position);
        // Type 1 is a message sent by the signed-in user and uses the right-hand layout. Anything
        // else is type 0 and uses the left-hand layout.
        if (User.getUserInfo(context).userid.equals(msg.getFrom())) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Two types let the list keep separate recycle pools. A reused convertView then always has
        // the layout its type needs, and the holder taken from its tag matches.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        int viewType = getItemViewType(position);

        final EMMessage item = getItem(position);

        if (viewType == 0) {
            if (convertView == null) {
                convertView = View.inflate(parent.getContext(), R.layout.item_private_msg_left, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            if (avatarUrl != null) {
                ImageLoader.getInstance().displayImage(avatarUrl, viewHolder.headPic, DisplayImageOptionsHelper.withDefaultImage(R.drawable.default_barrage_avatar));
            }

            // Incoming rows set their text here. Outgoing rows get their text only through
            // bindStatus, which handles text messages.
            bindContent(viewHolder, item);

        } else {
            if (convertView == null) {
                convertView = View.inflate(parent.getContext(), R.layout.item_private_msg_right, null);
                viewHolder = new ViewHolder(convertView);
                // These two views are not injected and are looked up only for right-hand rows, so
                // they stay null on left-hand rows. bindStatus reads them only for messages whose
                // direct is SEND.
                viewHolder.sendingProgress = (ProgressBar) convertView.findViewById(R.id.pb_sending);
                viewHolder.statusIcon = (ImageView) convertView.findViewById(R.id.msg_status);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // recycled rows must resend their current message
            viewHolder.statusIcon.setOnClickListener(new onResendClickListener(item, position));

            ImageLoader.getInstance().displayImage(User.getUserInfo(context).avatar.src, viewHolder.headPic, DisplayImageOptionsHelper.withDefaultImage(R.drawable.default_barrage_avatar));
        }

        // For an outgoing row getFrom() is the signed-in user, so tapping that avatar opens the
        // signed-in user's own profile.
        viewHolder.headPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!Util.isFastDoubleClick()) {
                    ProfileActivity.launch(context, item.getFrom());
                }
            }
        });

        // The first row has no predecessor, so it always shows its time.
        if (position == 0) {
            viewHolder.sendTime.setText(DateUtils.getTimestampString(new Date(item.getMsgTime())));
            viewHolder.sendTime.setVisibility(View.VISIBLE);
        } else {
            // show the time only when it is not close to the previous message's time
            EMMessage prevMessage = getItem(position - 1);
            if (DateUtils.isCloseEnough(item.getMsgTime(), prevMessage.getMsgTime())) {
                viewHolder.sendTime.setVisibility(View.GONE);
            } else {
                viewHolder.sendTime.setText(DateUtils.getTimestampString(new Date(item.getMsgTime())));
                viewHolder.sendTime.setVisibility(View.VISIBLE);
            }
        }

        bindStatus(item, viewHolder);

        return convertView;
    }

    /**
     * Shows a text body; any other body type shows no text.
     */
    private void bindContent(ViewHolder viewHolder, final EMMessage message) {
        final String text = message.getBody() instanceof TextMessageBody ? ((TextMessageBody) message.getBody()).getMessage() : "";
        viewHolder.content.setText(text);
        viewHolder.content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Copies the displayed text, which is empty for non-text bodies. Returning true
                // consumes the long press.
                clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
                ToastUtil.show(context, "已经复制消息到剪贴板");
                return true;
            }
        });
    }

    private void bindStatus(final EMMessage message, final ViewHolder holder) {
        // Only text messages get status handling; other types keep what getView bound.
        if (message.getType() == EMMessage.Type.TXT) {
            // 显示文本内容
            bindContent(holder, message);

            if (message.direct == EMMessage.Direct.SEND) {
                // SUCCESS hides both indicators, FAIL shows the tappable failure icon, and
                // INPROGRESS shows the spinner. Any other status starts a send from inside the
                // bind.
                switch ( message.status ) {
                    case SUCCESS: // 发送成功
                        holder.sendingProgress.setVisibility(View.GONE);
                        holder.statusIcon.setVisibility(View.GONE);
                        break;
                    case FAIL: // 发送失败
                        holder.sendingProgress.setVisibility(View.GONE);
                        holder.statusIcon.setVisibility(View.VISIBLE);
                        break;
                    case INPROGRESS: // 发送中
                        holder.sendingProgress.setVisibility(View.VISIBLE);
                        holder.statusIcon.setVisibility(View.GONE);
                        break;
                    default:
                        sendMessage2(message, holder);
                        break;
                }
            }
        }
    }

    /**
     * 重发按钮点击事件
     */
    private class onResendClickListener implements View.OnClickListener {

        /**
         * Captured when the row is bound; a fresh listener replaces it on every bind.
         */
        private EMMessage message;
        private int position;

        public onResendClickListener(EMMessage message, int position) {
            this.message = message;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            Log.d(getClass().getName(), "resend the msg");
            // Resending is left to the listener given at construction, which receives the row
            // position and the message type.
            resendListener.onResend(position, message.getType());
        }
    }

    static class ViewHolder {
        @InjectView(R.id.msg_image)
        ImageView headPic;

        @InjectView(R.id.msg_time)
        TextView sendTime;

        @InjectView(R.id.msg_text)
        TextView content;

        ProgressBar sendingProgress;
        ImageView statusIcon;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    public void sendMessage2(final EMMessage message, final ViewHolder holder) {
        // Shows the spinner at once, before the asynchronous send reports back.
        holder.statusIcon.setVisibility(View.GONE);
        holder.sendingProgress.setVisibility(View.VISIBLE);

        EMChatManager.getInstance().sendMessage(message, new EMCallBack() {

            @Override
            public void onSuccess() {
                // Success and failure both only trigger a redraw, and bindStatus then shows
                // whatever status the message has by then.
                handler.obtainMessage(0).sendToTarget();
            }

            @Override
            public void onError(int code, String error) {
                handler.obtainMessage(0).sendToTarget();
            }

            @Override
            public void onProgress(int progress, String status) {
            }

        });
    }
}
