/*
 * Binds reply rows with content, name and date, and shows a delete button only for replies whose
 * uuid equals this device's AppUtil.getUuid value. Pressing delete opens a confirmation box, and
 * only an OK result hands the reply to the listener.
 */
package com.valdelio.buscomponent.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.valdelio.buscomponent.Enums;
import com.valdelio.buscomponent.R;
import com.valdelio.buscomponent.api.valdelio.model.Reply;
import com.valdelio.buscomponent.control.MessageBox;
import com.valdelio.buscomponent.util.AppUtil;

import java.util.List;

// v2
    public class AdapterReplyListV2 extends BaseListAdapter<Reply>{

    private ReplyDeleteListener listener;

    /**
     * Called only after the user confirms; the adapter leaves its own list unchanged.
     */
    public interface ReplyDeleteListener {
        void delete(Reply reply);
    }

    public AdapterReplyListV2(Context context, int resource, List<Reply> objects, ReplyDeleteListener listener) {
        super(context, resource, objects);
        this.listener = listener;
    }

    @Override
    protected View getListItemView(int position, View convertView, ViewGroup parent) {
        TextView txtContent = getViewHolder(convertView, R.id.reply_contents);
        TextView txtName = getViewHolder(convertView, R.id.reply_users_name);
        TextView txtCreatedAt = getViewHolder(convertView, R.id.reply_regdate);
        Button btnDelete = getViewHolder(convertView, R.id.reply_btn_delete);

        // Read on each bind and compared with the reply's uuid below.
        String uuid = AppUtil.getUuid(getContext());
        Reply item = getItem(position);

        if(item != null) {
            // The listener is set again on every bind, so a recycled row's button deletes the item
            // it now shows, which the lambda captures.
            btnDelete.setOnClickListener( (View view) -> {
                MessageBox.show(getContext(), "댓글 삭제", "댓글을 삭제 하시겠습니까?", Enums.MessageBoxButtons.OKCancel, (Enums.MessageBoxResult dialogResult) -> {
                    if (dialogResult == Enums.MessageBoxResult.Ok) {
                        listener.delete(item);
                    }
                });
            });

            txtContent.setText(item.getContent());
            txtName.setText(item.getName());
            txtCreatedAt.setText(item.getCreatedAt());


            // item.getUuid() must be non-null, since equals is called on it.
            if (item.getUuid().equals(uuid)) {
                btnDelete.setVisibility(View.VISIBLE);
            } else {
                btnDelete.setVisibility(View.GONE);
            }
        }
        return convertView;
    }
}
