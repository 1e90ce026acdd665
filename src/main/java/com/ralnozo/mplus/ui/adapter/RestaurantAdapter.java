/*
 * Fills grid cells with nearby shops from a list of Nears. Each cell gets the shop's picture,
 * loaded from the picture host by its server path, plus the shop's name and offer text. The cells
 * and their order follow the list handed to the constructor.
 */
package com.ralnozo.mplus.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralnozo.mplus.R;
import com.ralnozo.mplus.base.SimpleBaseAdapter;
import com.ralnozo.mplus.bean.Nears;
import com.ralnozo.mplus.util.ImageLoaderHelper;

import java.util.List;

/**
 * The offers of shops near the cinema as grid cells: the shop's picture, name and offer.
 */
public class RestaurantAdapter extends SimpleBaseAdapter<Nears> {

    public RestaurantAdapter(Context context, List<Nears> data) {
        super(context, data);
    }

    @Override
    public int getItemResource() {
        return R.layout.item_restaurant;
    }

    @Override
    public void bindData(int position, View convertView, ViewHolder holder) {
        Nears near = getItem(position);
        // getImageUrl puts the picture host in front of the path the server gives, and the loader
        // then fetches the picture into the cell's ImageView.
        ImageLoader.getInstance().displayImage(ImageLoaderHelper.getImageUrl(near.getNearImg()), (ImageView) holder.findView(R.id.iv_restaurant));
        ((TextView) holder.findView(R.id.tv_restaurant_name)).setText(near.getNearName());
        ((TextView) holder.findView(R.id.tv_restaurant_desc)).setText(near.getNearDesc());
    }
}
