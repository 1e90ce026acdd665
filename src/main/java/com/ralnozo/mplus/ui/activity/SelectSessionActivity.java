/*
 * Shows the session timetable for the Film passed in the "film" extra. getBundleExtras reads the
 * film before initData hands it to the MovieTimeTable.
 */
package com.ralnozo.mplus.ui.activity;

import android.os.Bundle;

import butterknife.InjectView;

import com.ralnozo.mplus.Constants;
import com.ralnozo.mplus.R;
import com.ralnozo.mplus.base.BaseActivity;
import com.ralnozo.mplus.bean.Film;
import com.ralnozo.mplus.manager.EventCenter;
import com.ralnozo.mplus.widget.MovieTimeTable;

public class SelectSessionActivity extends BaseActivity{
    
    @InjectView(R.id.timetable)
	MovieTimeTable timeTable;
    
    Film film;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_session_select;
    }
    
    @Override
    protected void getBundleExtras(Bundle extras) {
    	film = (Film) extras.getSerializable("film");
    }

    @Override
    protected void initViewsAndEvents() {
    	setTitleName("选择场次");
    }

    @Override
    protected void initData() {
    	timeTable.setFilm(film);
    }


    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        // Only EVENT_FILM events are handled. Their data is cast to Film and its code is shown in
        // a toast.
        if (eventCenter.getEventCode()==Constants.EVENT_FILM){
           Film film = (Film) eventCenter.getData();
           showToast("filmCode = "+film.getFilmCode());
        }
        
    }
}
