/*
 * Lists films for the current cinema on top of BaseListFragment, which uses the URL, parameters,
 * parser, adapter and cache key given here. When the fragment becomes visible, it requests again
 * only if the global cinema code differs from the one last used. Follow events from elsewhere
 * update the follow flag and follower count of matching films in place, then refresh the list.
 */
package com.ralnozo.mplus.ui.fragment;

import android.os.Bundle;

import com.ralnozo.mplus.api.Api;
import com.ralnozo.mplus.Constants;
import com.ralnozo.mplus.GloableParams;
import com.ralnozo.mplus.base.BaseListFragment;
import com.ralnozo.mplus.bean.Film;
import com.ralnozo.mplus.bean.FilmListResult;
import com.ralnozo.mplus.manager.EventCenter;
import com.ralnozo.mplus.ui.adapter.BaseStateRecyclerAdapter;
import com.ralnozo.mplus.ui.adapter.FilmAdapter;
import com.ralnozo.mplus.util.JSONUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FilmRightFragment extends BaseListFragment<Film> {
	private String HOT_MOVIE_CACHE_PREFIX = "movie_hot_";
	private String cinema_code;


    public static FilmRightFragment newInstance(String param1) {
        FilmRightFragment fragment = new FilmRightFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

	@Override protected void onUserVisible() {
		// cinema_code starts null, so the first visible call requests as soon as a global cinema
		// code is set, and later calls skip requests until the code changes.
		if(!GloableParams.cinema_code.equals(cinema_code)){
			cinema_code = GloableParams.cinema_code;
			request();
		}
	}

	@Override
	protected boolean isBindEventBusHere() {
		return true;
	}

	@Override
	protected void onEventComming(EventCenter eventCenter) {
		if(eventCenter.getEventCode() == Constants.EVENT_FOLLOW){
			Film film = (Film) eventCenter.getData();
			if(film!=null){
				for(int i=0;i<getData().size();i++){
					if(film.getFilmCode().equals(getData().get(i).getFilmCode())){
						getData().get(i).setIsCare(film.getIsCare());
						getData().get(i).setFilmCare("0".equals(film.getIsCare())?film.getFilmCare()-1:film.getFilmCare()+1);
					}
				}
			}
			refresh();
		}
	}

	@Override
	protected List<Film> getDataList(String response) {
		// The list comes from the resultData of the parsed response.
		FilmListResult result = JSONUtils.string2Bean(response,FilmListResult.class);
		return result.getResultData();
	}

	@Override
	protected String getCacheKey() {
		return HOT_MOVIE_CACHE_PREFIX + "";
	}
	@Override
	protected BaseStateRecyclerAdapter getRecyclerAdapter() {
		return new FilmAdapter(getActivity());
	}
	@Override
	protected String getItemURL() {
		return Api.HOST + "/app/film/films";
	}
	@Override
	protected Map<String, String> getParams() {
		Map params = new HashMap();
		// memberCode is sent only when a user is signed in. filmType "0" selects a different film
		// set from the "1" used by the cover flow screen.
		if (GloableParams.user != null){
			params.put("memberCode", GloableParams.user.getMemberCode());
		}
		params.put("cinemaCode", GloableParams.cinema_code);
		params.put("filmType", "0");
		return params;
	}

}
