/*
 * Feeds a list view with expert posts (DirectRoomDirect). getView binds each post into a recycled
 * row: the expert nickname after the "专家-" prefix, the formatted creation time, the content and an
 * optional thumbnail. Tapping the thumbnail opens CustomImageViewActivity with a larger image URL.
 * A long press on the row's top area records a stat event and calls showTouchDialog, which offers
 * copy and share; share passes the getShareContent text to ShareDialog. The alertDialog field
 * connects showTouchDialog with its button listeners.
 */
package com.braronex.jjhcps.android.act.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braronex.jjhcps.android.R;
import com.braronex.jjhcps.android.act.news.CustomImageViewActivity;
import com.braronex.jjhcps.android.entity.news.directroom.direct.DirectRoomDirect;
import com.braronex.jjhcps.android.utils.BitmapManager;
import com.braronex.jjhcps.android.utils.baidustat.BaidustatUtil;
import com.braronex.jjhcps.android.utils.sdcard.SdCardLogUtil;
import com.braronex.jjhcps.android.widget.dialog.ShareDialog;
import com.braronex.jjhcps.android.widget.status.util.Tool;

import java.util.ArrayList;
import java.util.List;

/**
 * 金策略直播间--直播-Adapter
 * 
 */
public class DirectRoomDirectAdapter extends BaseAdapter {
    private Activity context;
    private List<DirectRoomDirect> list;
    /**
     * Holds the dialog most recently opened by showTouchDialog; the button listeners read it when
     * clicked, so they close the latest dialog.
     */
    private AlertDialog alertDialog;
    /**
     * Room name used as the dialog title and placed between the '#' marks of shared text.
     */
    private String name;

    public DirectRoomDirectAdapter(Activity context, List<DirectRoomDirect> list, String name) {
        this.context = context;
        setList(list);
        this.name = name;
    }

    public void setList(List<DirectRoomDirect> list) {
        // A null list becomes an empty one so getCount and getView never see null; a non-null list
        // is kept as the same object, and nothing here calls notifyDataSetChanged.
        this.list = list == null ? new ArrayList<DirectRoomDirect>() : list;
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

        // Only a fresh inflate looks up the child views; the Holder stored with setTag spares
        // recycled rows the findViewById calls.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_direct_room_direct_layout, null);
            holder = new Holder();
            holder.tv_adapter_explain_market_watch_item_title = (TextView) convertView
                    .findViewById(R.id.tv_adapter_explain_market_watch_item_title);
            holder.tv_adapter_explain_market_watch_item_time = (TextView) convertView
                    .findViewById(R.id.tv_adapter_explain_market_watch_item_time);
            holder.iv_adapter_explain_market_watch_item_content = (TextView) convertView
                    .findViewById(R.id.iv_adapter_explain_market_watch_item_content);
            holder.iv_adapter_explain_market_watch_item_image = (ImageView) convertView
                    .findViewById(R.id.iv_adapter_explain_market_watch_item_image);
            holder.top = (RelativeLayout) convertView.findViewById(R.id.top);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Everything below rebinds the row, since a recycled view still carries the text,
        // visibility and listeners of the post it showed before.
        final DirectRoomDirect direct = list.get(position);
        // Logs the post's trade and delete flags through Tool; they do not change what is shown.
        Tool.getInstance().Log(direct.getTradeFlag() + " " + direct.getDeleteFlag());
        holder.tv_adapter_explain_market_watch_item_title.setText("专家-" + direct.getExpertNickname());
        holder.tv_adapter_explain_market_watch_item_time.setText(Tool.getInstance().longToTimeStr(
                direct.getCreatedAt()));
        String content = direct.getAnalyzeContent();
        content = Tool.getInstance().sortString(content);
        holder.iv_adapter_explain_market_watch_item_content.setText(content);
        // Null and empty paths both hide the image. The explicit GONE matters because a recycled
        // row would otherwise keep the previous post's picture on screen.
        if (direct.getMinImageUrl() != null) {
            if (!direct.getMinImageUrl().equals("")) {
                // The thumbnail path is appended to a fixed host prefix and loaded by
                // BitmapManager into the image view.
                holder.iv_adapter_explain_market_watch_item_image.setVisibility(View.VISIBLE);
               
                        // 加载图片
                        BitmapManager.getInstance().downLoadBigImageView(
                                context,
                                "http://res.example" + direct.getMinImageUrl(),
                                holder.iv_adapter_explain_market_watch_item_image);
                
            } else {
                holder.iv_adapter_explain_market_watch_item_image.setVisibility(View.GONE);
            }
        } else {
            holder.iv_adapter_explain_market_watch_item_image.setVisibility(View.GONE);
        }
        // Set on every bind, even when the image is hidden; the viewer gets getMiddImageUrl, not
        // the thumbnail path, behind the same host prefix as the "img_url" extra.
        holder.iv_adapter_explain_market_watch_item_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CustomImageViewActivity.class);
                intent.putExtra("img_url", "http://res.example" + direct.getMiddImageUrl());
                context.startActivity(intent);
            }

        });
        holder.top.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                BaidustatUtil.onEvent(context, "live_house_share_onclick", context.getResources().getString(
                        R.string.baidu_stat_ex_live_content_share));
                showTouchDialog(direct);
                return false;
            }
        });
        return convertView;
    }

    private class Holder {
        private TextView tv_adapter_explain_market_watch_item_title;
        private TextView tv_adapter_explain_market_watch_item_time;
        private TextView iv_adapter_explain_market_watch_item_content;
        private RelativeLayout top;
        private ImageView iv_adapter_explain_market_watch_item_image;
    }

    /**
     * 生成分享内容
     */
    private String getShareContent(Activity context, DirectRoomDirect direct) {
        StringBuffer sb = new StringBuffer();
        sb.append("#");
        sb.append(name);
        sb.append("#");
        sb.append(":");

        // For name "Room" and content "text" the result is "#Room#:text"; a null post yields just
        // "#Room#:" and a warning through SdCardLogUtil.
        if (direct == null) {
            SdCardLogUtil.writeWarningShare("direct is null!");
        } else {
            sb.append(direct.getAnalyzeContent());
        }

        return sb.toString();
    }

    /**
     * Builds a fresh dialog from the share/copy layout on every call; its comment entry and
     * divider line are always hidden here.
     */
    public void showTouchDialog(final DirectRoomDirect direct) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_share_copy, null);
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
                Tool.getInstance().show(context, "已经复制到剪切板");
                // Shows the copied notice, copies the post's analysis text, then closes the dialog
                // held in alertDialog.
                Tool.getInstance().copy(direct.getAnalyzeContent(), context);
                alertDialog.dismiss();
            }
        });
        share.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Closes this dialog before opening ShareDialog, which is prepared with load
                // before show.
                alertDialog.dismiss();
                // 分享的dialog
                ShareDialog shareDialog = new ShareDialog(5, context, getShareContent(context, direct));
                shareDialog.load(context);
                shareDialog.show();
            }
        });
        // Assigned after the listeners are attached; that works because they read alertDialog only
        // when clicked, which cannot happen before show returns.
        alertDialog = builder.show();
    }
}
