/*
 * Shows the user's cards in a list, each row with the card name, the last four characters of its
 * card code, a type icon and a mark for the one selected row. selectItem holds that row and starts
 * at 0. setSelectItem changes it and redraws the list. Row views are recycled through a ViewHodel
 * stored as the view's tag.
 */
package com.ralnozo.mplus.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnozo.mplus.R;
import com.ralnozo.mplus.bean.Card;

import java.util.List;

/**
 * 我的二维码 中卡信息
 */
public class MineQrCodeSpandAdapter extends BaseAdapter {


    private List<Card> mData;
    private Context mContext;
    /**
     * Index of the row drawn with the checked mark; a value outside the list marks no row.
     */
    private int selectItem = 0;

    public MineQrCodeSpandAdapter(Context context, List<Card> data){
        mContext = context;
        mData = data;
    }
    @Override
    public int getCount() {
        // A null list counts as empty, so getView is not called for it.
        return mData != null ? mData.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHodel vh  = null;
        if(convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_qrcode_card, null);
            vh  =  new ViewHodel(convertView);
        }else{
            // ViewHodel's constructor tags the view with itself, and this cast relies on that for
            // recycled views.
            vh = (ViewHodel) convertView.getTag();
        }

        Card card = mData.get(position);

        // The suffix is the last four characters of the card code, so a code ending in 1234 shows
        // 1234. A code shorter than four characters makes substring throw.
        vh.tv_name.setText(card.getCardName() + "尾号为（"+card.getCardCode().substring(card.getCardCode().length()-4)+"）");
        // Both branches set an icon, so a recycled view never keeps the previous row's mark.
        if (selectItem == position){
            vh.isCheck.setImageResource(R.drawable.qrcode_true);
        }else{
            vh.isCheck.setImageResource(R.drawable.qrcode_false);
        }

        // Card types 0 to 2 choose an icon, using the "_common" variant when isCompany is "1".
        // Types 3, 4 and unknown show no icon, not the one the recycled view last had. A null
        // type makes the string switch throw.
        vh.iv_type.setImageDrawable(null);
        switch (card.getCardType()) {

            case "0":
                if (card.getIsCompany().equals("1")){
                    vh.iv_type.setImageResource(R.drawable.card_cz_common);
                }else{
                    vh.iv_type.setImageResource(R.drawable.card_cz);
                }

                break;
            case "1":
                if (card.getIsCompany().equals("1")){
                    vh.iv_type.setImageResource(R.drawable.card_qy_common);
                }else{
                    vh.iv_type.setImageResource(R.drawable.card_qy);
                }

                break;
            case "2":
                if (card.getIsCompany().equals("1")){
                    vh.iv_type.setImageResource(R.drawable.card_ci_common);
                }else{
                    vh.iv_type.setImageResource(R.drawable.card_ci);
                }

                break;
            case "3":
                break;
            case "4":
                break;
                default:
                    break;
        }
        return convertView;
    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
        // No range check is made; the redraw alone moves the mark.
        notifyDataSetChanged();
    }


    public static class  ViewHodel{
        public ImageView iv_type;
        public ImageView isCheck;
        public TextView tv_name;

        public ViewHodel(View v){
            iv_type = (ImageView) v.findViewById(R.id.iv_type);
            isCheck = (ImageView) v.findViewById(R.id.isCheck);
            tv_name = (TextView) v.findViewById(R.id.tv_name);
            v.setTag(this);
        }
    }
}
