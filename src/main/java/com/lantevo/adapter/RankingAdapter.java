/*
 * Binds reward records to ranking rows: place, nickname, amount and remark, in list order.
 */
package com.lantevo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lantevo.base.BaseListItemAdapter;
import com.lantevo.net.net.common.vo.DashangVO;
import com.roadtrippers.R;

import java.util.List;

/**
 * Reward ranking rows: place, nickname, amount and remark.
 */
public class RankingAdapter extends BaseListItemAdapter<DashangVO> {

    public RankingAdapter(Context context, List<DashangVO> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_ranking, parent, false);
        }
        DashangVO item = getItems().get(position);
        TextView rank = ListViewCache.findCachedView(convertView, R.id.tvRank);
        TextView nick = ListViewCache.findCachedView(convertView, R.id.tvNick);
        TextView price = ListViewCache.findCachedView(convertView, R.id.tvPrice);
        TextView remark = ListViewCache.findCachedView(convertView, R.id.tvRemark);
        // The place comes from list position, so the items must already be sorted; the first row
        // shows 1.
        rank.setText(String.valueOf(position + 1));
        nick.setText(item.getNickName());
        // The amount is shown as given, after a currency sign.
        price.setText("￥" + item.getPrice());
        remark.setText(item.getRemark());
        return convertView;
    }
}
