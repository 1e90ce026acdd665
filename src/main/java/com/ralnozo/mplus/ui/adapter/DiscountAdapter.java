/*
 * Displays nearby offers on top of BaseStateRecyclerAdapter, which holds the list, the load state
 * and one extra footer position after the list. onCreateViewHolder picks a layout from the view
 * type that base class reports: item rows for positions inside the list, and the footer after it.
 * onBindViewHolder tells the two holders apart by their class. It fills a shop row from the Nears
 * at that position, or the footer from the current state's text and spinner visibility. A setState
 * call on the base class rebinds just the footer.
 */
package com.ralnozo.mplus.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralnozo.mplus.R;
import com.ralnozo.mplus.bean.Nears;
import com.ralnozo.mplus.util.ImageLoaderHelper;

/**
 * The nearby offers: one row per shop (picture, name, offer, address, distance), then the footer
 * row with the load state.
 */
public class DiscountAdapter extends BaseStateRecyclerAdapter<Nears> {

    public DiscountAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than TYPE_ITEM gets the footer layout. With a list of 3, positions 0 to 2
        // get shop rows and position 3 the footer.
        if (viewType == TYPE_ITEM) {
            return new NearsViewHolder(LayoutInflater.from(context).inflate(R.layout.item_discount, parent, false));
        } else {
            return new FootViewHolder(LayoutInflater.from(context).inflate(R.layout.include_foot_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The class check matches the holders made above, so getItem is reached only for positions
        // below the list size; the footer position would be out of range for it.
        if (holder instanceof NearsViewHolder) {
            NearsViewHolder nearsHolder = (NearsViewHolder) holder;
            Nears nears = getItem(position);
            ImageLoader.getInstance().displayImage(ImageLoaderHelper.getImageUrl(nears.getNearImg()), nearsHolder.iv_near_img);
            nearsHolder.tv_near_name.setText(nears.getNearName());
            nearsHolder.tv_near_desc.setText(nears.getNearDesc());
            nearsHolder.tv_near_address.setText(nears.getNearAddress());
            nearsHolder.tv_near_distance.setText(nears.getNearDistance());
        } else if (holder instanceof FootViewHolder) {
            FootViewHolder footViewHolder = (FootViewHolder) holder;
            // The text and spinner visibility come from the base class's state: only STATE_LOADING
            // shows the progress bar, and every other state hides it.
            footViewHolder.foot_hint.setText(getStateDescription());
            footViewHolder.foot_progressBar.setVisibility(getProgressBarVisiable());
        }
    }

    /**
     * The five views are looked up once when the row is created, so each bind only sets their
     * content.
     */
    static class NearsViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_near_img;
        TextView tv_near_name;
        TextView tv_near_desc;
        TextView tv_near_address;
        TextView tv_near_distance;

        NearsViewHolder(View itemView) {
            super(itemView);
            iv_near_img = (ImageView) itemView.findViewById(R.id.iv_near_img);
            tv_near_name = (TextView) itemView.findViewById(R.id.tv_near_name);
            tv_near_desc = (TextView) itemView.findViewById(R.id.tv_near_desc);
            tv_near_address = (TextView) itemView.findViewById(R.id.tv_near_address);
            tv_near_distance = (TextView) itemView.findViewById(R.id.tv_near_distance);
        }
    }
}
