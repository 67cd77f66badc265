/*
 * Renders a list of ExpressChildEntity items into rows of listview_news_express_item, reusing
 * recycled row views. Each row shows the item title, its publish time as month-day hour:minute,
 * and a default image only when the image flag is nonzero; the items come from the base adapter's
 * mList.
 */
package com.braronex.jjhcps.android.act.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.braronex.jjhcps.android.R;
import com.braronex.jjhcps.android.entity.news.express.ExpressChildEntity;
import com.braronex.jjhcps.android.widget.CustomTextView;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * ExpressAdapter适配器
 */
public class ExpressAdapter extends BaseHttpAdapter<ExpressChildEntity> {
    private LayoutInflater layoutInflater;

    public ExpressAdapter(Context context) {
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when there is no recycled row; a recycled row still carries its previous
        // image, which is why both image branches below set it explicitly.
        if(convertView == null){
            convertView = layoutInflater.inflate(R.layout.listview_news_express_item,null);
        }
        CustomTextView content = get(convertView,R.id.express_tv_content);
        TextView time = get(convertView,R.id.express_tv_time);
        ImageView img = get(convertView,R.id.express_img_default);
        content.setText(mList.get(position).getTitle());
        time.setText(formatDate(mList.get(position).getPubTime()));
        // Flag 0 clears the image; any other value, negative ones included, shows the default
        // drawable.
        if (mList.get(position).getImgFlag() == 0) {
            img.setImageDrawable(null);
        } else {
            img.setImageResource(R.drawable.express_default_img);
        }
        return convertView;
    }

    /**
     * 格式化日期
     */
    @SuppressLint("SimpleDateFormat")
    private String formatDate(long date) {
        // A new formatter is built on every call and uses the device's default time zone; for
        // example, pubTime 0 formats as 01-01 00:00 in UTC.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm");
        return simpleDateFormat.format(new Date(date));
    }
}
