/*
 * Shows the schedule of one film. newInstance stores the Film as a Serializable under the key
 * "film" in the fragment arguments, and initData reads it back and passes it to the injected
 * MovieTimeTable.
 */
package com.ralnozo.mplus.ui.fragment;

import android.os.Bundle;

import butterknife.InjectView;

import com.ralnozo.mplus.R;
import com.ralnozo.mplus.base.BaseFragment;
import com.ralnozo.mplus.bean.Film;
import com.ralnozo.mplus.widget.MovieTimeTable;

/**
 * 影片时间表
 */
public class FilmTimeTableFragment extends BaseFragment {
    @InjectView(R.id.timetable)
    MovieTimeTable timeTable;
    Film film_selected;
    public static FilmTimeTableFragment newInstance(Film film) {
        FilmTimeTableFragment fragment = new FilmTimeTableFragment();
        Bundle args = new Bundle();
        args.putSerializable("film",film);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    protected int getLayoutView() {
        return R.layout.fragment_movie_time_table;
    }

    @Override
    protected void initViewsAndEvents(Bundle mSavedInstanceState) {

    }

    @Override
    protected void initData() {
        // Without arguments film_selected stays null, and setFilm is then called with null.
        if(getArguments()!=null){
            film_selected= (Film) getArguments().getSerializable("film");
        }
        timeTable.setFilm(film_selected);
    }
}
