/*
 * Binds expression pack rows for both the download and the delete list, leaving the paging footer
 * to RecyclerAdapter2. For each pack it checks two preference lookups, whether the pack is listed
 * under packType and the version stored in the pack's own "info" set, to pick the EmojiButton
 * state.
 */
package com.zallemex.apps.cao.biz.expression.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zallemex.apps.cao.R;
import com.zallemex.apps.cao.api.model.Expression;
import com.zallemex.apps.cao.biz.recylerview.RecyclerAdapter2;
import com.zallemex.apps.cao.widget.EmojiButton;
import com.zallemex.framework.util.SharedPreferencesFaceUtil;

/**
 * Rows of expression packs, each with an EmojiButton: download / downloaded / update in the
 * download list, remove in the delete list (type 1).
 */
public class ExpressionAdapter extends RecyclerAdapter2<RecyclerView.ViewHolder, Expression> {
    /** The preferences that list the installed packs, and the pack type the button works on. */
    protected String packType = "face";
    private int type;

    public ExpressionAdapter(Context context) {
        super(context);
    }

    /** 1: the delete list (local packs, no paging footer). */
    public void setType(int type) {
        this.type = type;
        hasFooter = type != 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            // Footer rows are built and bound by RecyclerAdapter2; only pack rows use the
            // expression layout.
            return super.onCreateViewHolder(parent, viewType);
        }
        return new ExpresstionViewHolder(LayoutInflater.from(context).inflate(R.layout.item_expression, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_FOOTER) {
            super.onBindViewHolder(holder, position);
            return;
        }
        Expression expression = getItem(position);
        ExpresstionViewHolder h = (ExpresstionViewHolder) holder;
        h.name.setText(expression.packname);
        h.description.setText(expression.description);
        ImageLoader.getInstance().displayImage(expression.icon, h.icon);
        h.button.setPackType(packType);
        h.button.setExpression(expression);
        h.button.emojiSize.setText(expression.size + "K");
        // The local version lives in the preference set named packname plus "info", under the key
        // "version"; for a pack "abc" that set is "abcinfo".
        String local = SharedPreferencesFaceUtil.getString(context, expression.packname + "info", "version");
        // The first match wins. The delete list always shows remove. Otherwise, a pack not listed
        // under packType shows download, a listed one with an older local version shows update,
        // and anything else, including a listed pack with no stored version, shows downloaded. For
        // example, local "2" against server version 3 gives update.
        if (type == 1) {
            h.button.setState(EmojiButton.STATE_DELETE);
        } else if (SharedPreferencesFaceUtil.getString(context, packType, expression.packname) == null) {
            h.button.setState(EmojiButton.STATE_DOWNLOAD);
        } else if (local != null && Integer.parseInt(local) < expression.version) {
            h.button.setState(EmojiButton.STATE_UPDATE);
        } else {
            h.button.setState(EmojiButton.STATE_COMPLETE);
        }
    }

    public static class ExpresstionViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;
        TextView description;
        public EmojiButton button;

        ExpresstionViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.expression_icon);
            name = (TextView) itemView.findViewById(R.id.expression_name);
            description = (TextView) itemView.findViewById(R.id.expression_description);
            button = (EmojiButton) itemView.findViewById(R.id.emoji_button);
        }
    }
}
