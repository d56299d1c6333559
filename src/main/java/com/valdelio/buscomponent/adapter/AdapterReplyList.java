/*
 * Binds reply rows, showing each reply's text, author and date, plus a delete button only on
 * replies whose uuid matches this device's ADID. Pressing the button asks for confirmation in a
 * MessageBox. On Ok, the reply goes to the ReplyDeleteListener given at construction, which
 * performs the actual removal.
 */
package com.valdelio.buscomponent.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.valdelio.buscomponent.Enums;
import com.valdelio.buscomponent.R;
import com.valdelio.buscomponent.control.MessageBox;
import com.valdelio.buscomponent.model.ReplyData;
import com.valdelio.buscomponent.util.AppUtil;
import com.valdelio.buscomponent.util.DateUtil;

import java.util.List;

public class AdapterReplyList extends BaseListAdapter<ReplyData> {
    private ReplyDeleteListener mListener;

    public AdapterReplyList(Context context, int resource, List<ReplyData> list, ReplyDeleteListener listener) {
        super(context, resource, list);
        this.mListener = listener;
    }

    @Override
    protected View getListItemView(int position, View convertView, ViewGroup parent) {
        TextView contents = getViewHolder(convertView, R.id.reply_contents);
        TextView users_name = getViewHolder(convertView, R.id.reply_users_name);
        TextView regdate = getViewHolder(convertView, R.id.reply_regdate);
        Button btn_delete = getViewHolder(convertView, R.id.reply_btn_delete);

        // The ADID is read on every bind and compared below with the reply's uuid to decide
        // whether the viewer owns the reply.
        String uuid = AppUtil.getADID(this.getContext());
        final ReplyData item = getItem(position);

        if (item != null) {
            // The click listener is replaced on every bind because rows are reused, so a tap
            // always refers to the item now shown and not to an earlier one.
            btn_delete.setOnClickListener(v -> MessageBox.show(this.getContext(), "댓글 삭제", "댓글을 삭제 하시겠습니까?", Enums.MessageBoxButtons.OKCancel, result -> {
                if (result == Enums.MessageBoxResult.Ok) mListener.delete(item);
            }));
            contents.setText(item.getContents());
            users_name.setText(item.getUsers_name());
            regdate.setText(DateUtil.DateToString(item.getRegdate()));

            // Both branches set visibility so that a reused row that showed the button for one's
            // own reply hides it for someone else's.
            if (item.getUuid().equals(uuid)) {
                btn_delete.setVisibility(View.VISIBLE);
            } else {
                btn_delete.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    /**
     * Called only after the user confirms with Ok, and receives the ReplyData of the tapped row.
     */
    public interface ReplyDeleteListener {
        void delete(ReplyData data);
    }
}
