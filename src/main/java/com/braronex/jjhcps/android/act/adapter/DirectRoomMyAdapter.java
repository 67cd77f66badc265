/*
 * Feeds a list view with DirectRoomEach messages, using the adapter_direct_room_each_layout row.
 * getView binds the sender nickname, formatted time and content, plus a nested block for
 * getCommentDto when it is non-null. A long press on either block logs the
 * R.string.baidu_stat_my_reply_share stat event, wraps that block's data in a
 * DirectRoomCommentMessage and opens showTouchDialog. That dialog offers copy and share, with the
 * constructor's name as its title; its comment entry and divider are always hidden. The
 * alertDialog field links showTouchDialog with its button listeners.
 */
package com.braronex.jjhcps.android.act.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braronex.jjhcps.android.R;
import com.braronex.jjhcps.android.entity.news.directroom.direct.DirectRoomCommentMessage;
import com.braronex.jjhcps.android.entity.news.directroom.direct.DirectRoomEach;
import com.braronex.jjhcps.android.utils.baidustat.BaidustatUtil;
import com.braronex.jjhcps.android.widget.dialog.ShareDialog;
import com.braronex.jjhcps.android.widget.status.util.Tool;

import java.util.ArrayList;
import java.util.List;

/**
 * 金策略直播间--互动-Adapter
 * 
 */
public class DirectRoomMyAdapter extends BaseAdapter {
    private Activity context;
    private List<DirectRoomEach> list;
    /**
     * Holds the dialog most recently opened by showTouchDialog; the button listeners read it when
     * clicked and close that dialog.
     */
    private AlertDialog alertDialog;
    private DirectRoomCommentCallBack directRoomCommentCallBack;
    /**
     * Starts as an empty string but is overwritten by the constructor, so a null argument leaves
     * it null.
     */
    private String name = "";

    /**
     * The name argument replaces the name field and is used only as the dialog title. Shared text
     * takes its topic from a string resource.
     */
    public DirectRoomMyAdapter(Activity context, List<DirectRoomEach> list,
            DirectRoomCommentCallBack directRoomCommentCallBack, String name) {
        this.name = name;
        this.context = context;
        this.directRoomCommentCallBack = directRoomCommentCallBack;
        setList(list);
    }

    public void setList(List<DirectRoomEach> list) {
        // A null list becomes an empty one so getCount and getView never see null; a given list is
        // kept as the same object, and callers must call notifyDataSetChanged themselves.
        this.list = list == null ? new ArrayList<DirectRoomEach>() : list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Holder holder;

        // Only a fresh inflate looks up the child views; recycled rows get them back from the
        // Holder stored with setTag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_direct_room_each_layout, null);
            holder = new Holder();
            holder.one = (LinearLayout) convertView.findViewById(R.id.one);
            holder.comment = (LinearLayout) convertView.findViewById(R.id.comment);
            holder.tv_adapter_explain_market_watch_item_title = (TextView) convertView
                    .findViewById(R.id.tv_adapter_explain_market_watch_item_title);
            holder.tv_adapter_explain_market_watch_item_time = (TextView) convertView
                    .findViewById(R.id.tv_adapter_explain_market_watch_item_time);
            holder.iv_adapter_explain_market_watch_item_content = (TextView) convertView
                    .findViewById(R.id.iv_adapter_explain_market_watch_item_content);
            holder.user_title = (TextView) convertView.findViewById(R.id.user_title);
            holder.user_time = (TextView) convertView.findViewById(R.id.user_time);
            holder.user_content = (TextView) convertView.findViewById(R.id.user_content);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        final DirectRoomEach direct = list.get(position);
        // This local shadows the name field: within getView it is the sender's display name, not
        // the dialog title.
        String name = direct.getSenderNickname();
        // Types "2" and "4" get the R.string.expect text in front of the nickname, so nickname
        // "abc" with type "2" shows that text followed by "abc"; other types show the bare
        // nickname.
        if (direct.getType().equals("2") || direct.getType().equals("4")) {
            name = Tool.getInstance().getRString(context, R.string.expect) + name;
        }
        holder.tv_adapter_explain_market_watch_item_title.setText(name);
        holder.tv_adapter_explain_market_watch_item_time.setText(Tool.getInstance().longToTimeStr(
                direct.getCreatedAt()));
        String content = direct.getContent();
        content = Tool.getInstance().sortString(content);
        holder.iv_adapter_explain_market_watch_item_content.setText(content);
        // The listener is replaced on each bind so a recycled row acts on its current message
        // rather than the one it showed before.
        holder.one.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                BaidustatUtil.onEvent(context, "live_house_share_onclick", context.getResources().getString(
                        R.string.baidu_stat_my_reply_share));
                // The sender id fills both the first and fifth argument and the last is the fixed
                // "5"; copy and share in the dialog read the content from this object.
                DirectRoomCommentMessage message = new DirectRoomCommentMessage(direct.getSenderId(),
                        direct.getSenderNickname(), direct.getContent(), direct.getId(), direct.getSenderId(), "5");
                showTouchDialog(message);
                return false;
            }
        });
        // The nested block appears only when a related message exists; the GONE branch keeps a
        // recycled row from showing a stale block.
        if (direct.getCommentDto() != null) {
            String comment_name = direct.getCommentDto().getSenderNickname();
            // The same type rule as for the main sender adds the R.string.expect prefix for types
            // "2" and "4".
            if (direct.getCommentDto().getType().equals("2") || direct.getCommentDto().getType().equals("4")) {
                comment_name = Tool.getInstance().getRString(context, R.string.expect) + comment_name;
            }
            holder.user_title.setText(comment_name);
            holder.user_time.setText(Tool.getInstance().longToTimeStr(direct.getCommentDto().getCreatedAt()));
            String user_content = direct.getCommentDto().getContent();
            user_content = Tool.getInstance().sortString(user_content);
            holder.user_content.setText(user_content);
            holder.comment.setVisibility(View.VISIBLE);
            holder.comment.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    BaidustatUtil.onEvent(context, "live_house_share_onclick", context.getResources().getString(
                            R.string.baidu_stat_my_reply_share));
                    DirectRoomCommentMessage message = new DirectRoomCommentMessage(direct.getCommentDto()
                            .getSenderId(), direct.getCommentDto().getSenderNickname(), direct.getCommentDto()
                            .getContent(), direct.getCommentDto().getId(), direct.getCommentDto().getSenderId(), "5");
                    showTouchDialog(message);
                    return false;
                }
            });
        } else {
            holder.comment.setVisibility(View.GONE);
        }
        return convertView;
    }

    private class Holder {
        private LinearLayout one;
        private LinearLayout comment;
        private TextView tv_adapter_explain_market_watch_item_title;
        private TextView tv_adapter_explain_market_watch_item_time;
        private TextView iv_adapter_explain_market_watch_item_content;
        private TextView user_title;
        private TextView user_time;
        private TextView user_content;

    }

    public interface DirectRoomCommentCallBack {
        public void back(DirectRoomCommentMessage message);
    }

    /**
     * 生成分享内容
     */
    private String getShareContent(Activity context, String content) {
        // The topic comes from R.string.explain_market_direct_room_interaction, not from the name
        // field, so content "text" becomes "#", that string, then "#:text".
        StringBuffer sb = new StringBuffer();
        sb.append("#");
        sb.append(Tool.getInstance().getRString(context, R.string.explain_market_direct_room_interaction));
        sb.append("#");
        sb.append(":");
        sb.append(content);
        return sb.toString();
    }

    /**
     * Inflates a fresh dialog on every call; unlike the row data, the comment entry and divider do
     * not depend on the message and are hidden each time.
     */
    public void showTouchDialog(final DirectRoomCommentMessage message) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_share_copy, null);
        EditText edit = (EditText) view.findViewById(R.id.edit);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(name);
        builder.setView(view);
        TextView copy = (TextView) view.findViewById(R.id.copy);
        TextView share = (TextView) view.findViewById(R.id.share);
        TextView comment = (TextView) view.findViewById(R.id.comment);
        View line = view.findViewById(R.id.line);
        comment.setVisibility(View.GONE);
        line.setVisibility(View.GONE);
        copy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Dismisses first, then copies the message content and shows the notice.
                alertDialog.dismiss();
                Tool.getInstance().copy(message.getContent(), context);
                Tool.getInstance().show(context, "已经复制到剪贴板");
            }
        });
        share.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // The shared text is the message content behind the topic built by
                // getShareContent; load prepares the dialog before show.
                ShareDialog shareDialog = new ShareDialog(5, context, getShareContent(context, message.getContent()));
                shareDialog.load(context);
                shareDialog.show();
            }
        });
        comment.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                directRoomCommentCallBack.back(message);
                alertDialog.dismiss();
            }
        });
        // Assigned after the listeners are attached; they read alertDialog only when clicked,
        // which cannot happen before show returns.
        alertDialog = builder.show();
    }
}
