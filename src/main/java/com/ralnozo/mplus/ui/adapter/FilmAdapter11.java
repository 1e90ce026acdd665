/*
 * Feeds a RecyclerView with films grouped under sticky date headers, plus a footer row filled from
 * the base adapter's state text and progress-bar visibility. onCreateViewHolder picks a layout by
 * view type, and onBindViewHolder fills film rows, group titles or the footer. getHeaderId and
 * onBindHeaderViewHolder build the headers from each film's show date. Tapping a row opens the
 * film's detail screen. Tapping the follow icon goes through followOrCancel, which either sends
 * the user to log in or asks the server to toggle the follow, then updates the Film and refreshes
 * every row.
 */
package com.ralnozo.mplus.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralnozo.mplus.GloableParams;
import com.ralnozo.mplus.MainActivity;
import com.ralnozo.mplus.R;
import com.ralnozo.mplus.api.Api;
import com.ralnozo.mplus.api.net.CallbackListener;
import com.ralnozo.mplus.bean.Film;
import com.ralnozo.mplus.util.RequestUtils;
import com.ralnozo.mplus.util.ToastUtil;
import com.ralnozo.mplus.util.UIHelper;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.HashMap;
import java.util.Map;

public class FilmAdapter11 extends BaseStateRecyclerAdapter<Film> implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {
    private static final int VIEW_TYPE_TITLE = 1;
    private static final int VIEW_TYPE_ITEM = 2;
    private static final int VIEW_TYPE_FOOTER = 3;

    public FilmAdapter11(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_ITEM:
                holder = new FilmViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_film11, parent, false));
                break;
            case TYPE_FOOTER:
                holder = new FootViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.include_foot_item, parent, false));
                break;
            case 2:
                holder = new TitleViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_title, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FilmViewHolder) {
            FilmViewHolder filmHolder = (FilmViewHolder) holder;
            // The Film is final so that the follow click, which runs later, acts on this row's
            // object.
            final Film film = getItem(position);

            ImageLoader.getInstance().displayImage(Api.HOST_PIC + film.getFilmPoster(), filmHolder.iv_film_poster);
            filmHolder.tv_film_name.setText(film.getFilmName());
            filmHolder.tv_film_sight.setText(film.getFilmSight());
            filmHolder.tv_film_detail.setText(film.getFilmViewFocus() + "");
            filmHolder.tv_film_leading.setText("演员：" + film.getFilmLeading());
            filmHolder.tv_film_showdate.setText(film.getFilmShowDate());
            filmHolder.tv_film_care.setText(film.getFilmCare() + "想看");

            final ImageView iv_follow = filmHolder.iv_follow;
            // An isCare of "0" shows the unfollowed icon; any other value, including null, shows
            // the followed one.
            iv_follow.setImageResource("0".equals(film.getIsCare()) ?
                    R.drawable.detail_follow_uncheck :
                    R.drawable.detail_follow_checked);
            iv_follow.setTag(position);
            // A new listener replaces the old one on each bind, so a recycled row never acts on
            // the film it showed before.
            iv_follow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    followOrCancel(iv_follow, film);
                }
            });

        } else if (holder instanceof TitleViewHolder) {
            TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
            titleViewHolder.tv_group_title.setText("");
        } else if (holder instanceof FootViewHolder) {
            FootViewHolder footViewHolder = (FootViewHolder) holder;
            footViewHolder.foot_hint.setText(getStateDescription());
            footViewHolder.foot_progressBar.setVisibility(getProgressBarVisiable());
        }
    }

    @Override
    public long getHeaderId(int position) {
        // Positions past the last film, such as the footer, share header id 0. Each film gets its
        // show-date millis, so neighbouring films with equal millis fall under one header. With
        // five films, position 5 gives 5 > 4 and so 0.
        return position > getDataSet().size() - 1 ? 0 : getItem(position).getFilmShowDateMillis();
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_title, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView textView = (TextView) holder.itemView;
        // The header layout's root is the TextView itself. The footer's header is hidden. A film's
        // header shows the first 11 characters of its show-date text, and a shorter text makes
        // substring throw.
        if (position > getDataSet().size() - 1) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(getItem(position).getFilmShowDate().substring(0, 11));
        }
    }

    static class TitleViewHolder extends RecyclerView.ViewHolder {
        public TitleViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }

        @InjectView(R.id.tv_title)
        TextView tv_group_title;
    }

    /**
     * 影片
     */
    class FilmViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @InjectView(R.id.iv_film_poster)
        ImageView iv_film_poster;
        @InjectView(R.id.tv_film_name)
        TextView tv_film_name;
        @InjectView(R.id.tv_film_sight)
        TextView tv_film_sight;
        @InjectView(R.id.tv_film_detail)
        TextView tv_film_detail;
        @InjectView(R.id.tv_film_leading)
        TextView tv_film_leading;
        @InjectView(R.id.tv_film_showdate)
        TextView tv_film_showdate;
        @InjectView(R.id.tv_film_care)
        TextView tv_film_care;

        @InjectView(R.id.ll_root)
        LinearLayout ll_root;
        @InjectView(R.id.iv_follow)
        ImageView iv_follow;


        /**
         * The holder is an inner class so its click handler can read the adapter's data set and
         * context. Only ll_root is wired here; the follow icon gets its listener in
         * onBindViewHolder.
         */
        public FilmViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
            ll_root.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_root:
                    UIHelper.toFilmDetailActivity(context, getDataSet().get(getPosition()));
                    break;
            }
        }
    }

    private void followOrCancel(final ImageView iv_follow, final Film film) {
        // With no logged-in user, the context is cast to MainActivity to open login with request
        // code 2, so the adapter must be created with a MainActivity; no request is sent then.
        if (GloableParams.user == null){
            UIHelper.toLoginActivity((MainActivity) getContext(), 2);
        }else {
            Map<String, String> params = new HashMap<>();
            params.put("memberCode", GloableParams.getMemberCode());
            params.put("cinemaCode", GloableParams.cinema_code);
            params.put("filmCode", film.getFilmCode());
            // flag carries the current state: "0" when the film is not followed, "1" otherwise.
            params.put("flag", "0".equals(film.getIsCare()) ? "0" : "1");

            RequestUtils.executeRequest(Api.FILM_ATTENTION, params, new CallbackListener() {
                @Override
                public void onSuccess(String data) {
                    // The local state flips only on success: isCare "0" with 10 wants becomes "1"
                    // with 11, and back again. A failure leaves the film and the icon untouched.
                    film.setIsCare("0".equals(film.getIsCare()) ? "1" : "0");
                    int filmCare = film.getFilmCare();
                    film.setFilmCare("0".equals(film.getIsCare()) ? filmCare-1 : filmCare+1);

                    ToastUtil.show("0".equals(film.getIsCare()) ? "取消关注" : "关注成功");
                    iv_follow.setImageResource("0".equals(film.getIsCare()) ?
                            R.drawable.detail_follow_uncheck :
                            R.drawable.detail_follow_checked);

                    // The direct icon update shows the change at once; the refresh then rebinds
                    // all rows from the updated Film.
                    notifyDataSetChanged();
                }

                @Override
                public void onFailure(String message) {
                    ToastUtil.show("关注失败");
                }
            });
        }
    }
}
