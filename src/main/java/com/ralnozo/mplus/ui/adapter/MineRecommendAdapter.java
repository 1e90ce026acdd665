/*
 * Shows a list of plain strings, one per row of item_mine_recommend; each row's text view gets the
 * string at its position and nothing else is bound.
 */
package com.ralnozo.mplus.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ralnozo.mplus.R;
import com.ralnozo.mplus.base.SimpleBaseAdapter;

import java.util.List;

/**
 * The rows under the share buttons of the recommend screen, one text each.
 */
public class MineRecommendAdapter extends SimpleBaseAdapter<String> {

    public MineRecommendAdapter(Context context, List<String> data) {
        super(context, data);
    }

    @Override
    public int getItemResource() {
        return R.layout.item_mine_recommend;
    }

    @Override
    public void bindData(int position, View convertView, ViewHolder holder) {
        ((TextView) holder.findView(R.id.tv_content)).setText(getItem(position));
    }
}
