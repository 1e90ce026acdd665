/*
 * Serves one banner page. createView builds a center-cropped ImageView with a default picture, and
 * UpdateUI later loads the ad's image into that same view. The view is kept in a field between the
 * two calls, so createView must run first.
 */
package com.ralnozo.mplus.ui.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralnozo.mplus.R;
import com.ralnozo.mplus.bean.Ad;
import com.ralnozo.mplus.util.ImageLoaderHelper;
import com.ralnozo.mplus.widget.convenientbanner.ConvenientBanner;

/**
 * A banner page showing an ad's picture, loaded from the picture host.
 */
public class NetworkImageHolderView implements ConvenientBanner.Holder<Ad> {

    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(R.drawable.ic_def_picture);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, Ad data) {
        // The default picture set in createView stays visible until the loaded one replaces it.
        ImageLoader.getInstance().displayImage(ImageLoaderHelper.getImageUrl(data.getAdImg()), imageView);
    }
}
