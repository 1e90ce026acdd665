/*
 * Reads a Film from the Constants.KEY_FILM extra, then fills the title bar, the poster and eight
 * text views from its getters; text looks up a TextView by id and sets its text.
 */
package com.ralnozo.mplus.ui.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralnozo.mplus.Constants;
import com.ralnozo.mplus.R;
import com.ralnozo.mplus.base.BaseActivity;
import com.ralnozo.mplus.bean.Film;

/**
 * A film's details: poster, name, score and the facts about it.
 */
public class FilmDetailActivity extends BaseActivity {

    private Film film;

    @Override
    protected void getBundleExtras(Bundle extras) {
        film = (Film) extras.getSerializable(Constants.KEY_FILM);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_film_detail;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleName(film.getFilmName());
        // The poster URL from getFirstFilmPoster goes to ImageLoader as is, without passing
        // through ImageLoaderHelper.
        ImageLoader.getInstance().displayImage(film.getFirstFilmPoster(), (ImageView) findViewById(R.id.iv_film_poster));
        text(R.id.tv_film_name, film.getFilmName());
        text(R.id.tv_film_score, film.getFilmScore());
        text(R.id.tv_film_type, film.getFilmType());
        // The country view shows the film's area field.
        text(R.id.tv_film_country, film.getFilmArea());
        text(R.id.tv_film_deartion, film.getFilmDeartion());
        text(R.id.tv_film_regisseur, film.getFilmRegisseur());
        text(R.id.tv_film_leading, film.getFilmLeading());
        text(R.id.tv_film_desc, film.getFilmDesc());
    }

    /**
     * Each id must name a TextView in activity_film_detail; any other id fails here with a cast or
     * null error.
     */
    private void text(int id, String value) {
        ((TextView) findViewById(id)).setText(value);
    }

    @Override
    protected void initData() {
    }
}
