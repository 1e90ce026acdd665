/*
 * Shows one film's showtimes for the date picked in a SelectRadioGroup, reading them from a cached
 * JSON string. setFilm fills the date buttons, and each selection calls back seletItem. That
 * callback takes the date from the film's parallel date arrays and hands parseData to
 * TaskUtil.backFore as onBack and the adapter refresh as onFore. The view then toggles between the
 * list and an empty-state view. Tapping a showtime posts it on EventBus with event code 1009, and
 * filmsStr keeps the parsed source between selections until clearCache drops it.
 */
package com.ralnozo.mplus.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ralnozo.mplus.R;
import com.ralnozo.mplus.bean.Film;
import com.ralnozo.mplus.bean.FilmTimetable;
import com.ralnozo.mplus.manager.EventCenter;
import com.ralnozo.mplus.ui.adapter.FilmTimeTableAdapter;
import com.ralnozo.mplus.util.ACache;
import com.ralnozo.mplus.util.JSONUtils;
import com.ralnozo.mplus.util.TaskUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MovieTimeTable extends FrameLayout implements SelectRadioGroup.ChecdChangeListener{
    private static final String TAG = "MovieTimeTable";
    String showDate;
    String showDateStr;
    /**
     * Shared list: parseData refills it and refreshAdapter copies it into the adapter, so onFore
     * relies on it having been filled first.
     */
    List<FilmTimetable> timetables = new ArrayList<>();
    FilmTimeTableAdapter adapter;
    int currentPosition=0;
    Film mFilm;
    String filmsStr;
    SelectRadioGroup mSelectRadioGroup;
    View hsv_date;
    ListView lv_time_table;
    View ll_no_content;
    LinearLayout ll_loading;

    public MovieTimeTable(Context context) {
        this(context, null);
    }

    public MovieTimeTable(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MovieTimeTable(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_movie_time_table1, this);
        mSelectRadioGroup = (SelectRadioGroup) findViewById(R.id.select_RadioGroup);
        hsv_date = findViewById(R.id.hsv_date);
        lv_time_table = (ListView) findViewById(R.id.lv_time_table);
        ll_no_content = findViewById(R.id.ll_no_content);
        ll_loading = (LinearLayout) findViewById(R.id.ll_loading);
        mSelectRadioGroup.setListener(this);

        adapter=new FilmTimeTableAdapter(getContext(), timetables);
        lv_time_table.setAdapter(adapter);
      
        lv_time_table.setFocusable(false);
        lv_time_table.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
              FilmTimetable timetable=  adapter.getDataList().get(position);
              
                // The date label is stamped on the item before posting, so subscribers know which
                // day the showtime belongs to.
                timetable.setShowDateStr(showDateStr);
                
                // 1009：选中放映场次事件
                EventBus.getDefault().post(new EventCenter<FilmTimetable>(1009, timetable));
            }
        });
        // Starts with the list shown and the loading view hidden.
        hideTimetable(false);
    }

    private void hideDateList(boolean hide) {
        hsv_date.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    private void hideTimetable(boolean hide) {
        lv_time_table.setVisibility(hide ? View.GONE : View.VISIBLE);
        ll_loading.setVisibility(hide ? View.VISIBLE : View.GONE);
    }

    private void getData(final int index) {
        // Both arrays are read at the same index, so they must be the same length and index must
        // lie within it.
        showDate=mFilm.getShowDateArray()[index];
        showDateStr=mFilm.getShowDateStrArray()[index];
        TaskUtil.backFore(new TaskUtil.BackFore() {
            @Override
            public void onFore() {
                adapter.setFilm(mFilm);
                adapter.setShowDateStr(showDateStr);
                adapter.setShowDate(showDate);
                refreshAdapter();

            }

            @Override
            public void onBack() {
                parseData(null);
            }
        });

    }

    private void refreshAdapter() {
        // An empty list, including one left by a failed parse, clears the adapter and shows
        // ll_no_content instead.
        if (timetables.isEmpty()) {
            adapter.clear();
            showContent(false);
        } else {
            showContent(true);
            adapter.replaceAll(timetables);
        }
    }

    /**
     * 有无排期数据
     * @param isShow
     */
   private void showContent(boolean isShow){
       ll_no_content.setVisibility(isShow?View.GONE:View.VISIBLE);
       lv_time_table.setVisibility(isShow?View.VISIBLE:View.GONE);
   }
    /**
     * 清除放映排期缓存 ,用于刷新排期
     */
    public void clearCache(){
        filmsStr=null;
    }

    private void parseData(String data) {
        // Cleared first, so a missing key leaves the list empty rather than keeping the previous
        // date's showtimes.
        timetables.clear(); // 清除所有数据
        // The cache is read only while filmsStr is empty, so later selections reuse it until
        // clearCache resets it.
        if (TextUtils.isEmpty(filmsStr)) {
            filmsStr = ACache.get(getContext()).getAsString("films");
        }
        try {
            JSONObject json = new JSONObject(filmsStr);
            // The path is resultData, shows, the film code, then the date string; any missing
            // level throws JSONException and leaves no showtimes.
            JSONArray jsonarr = json.getJSONObject("resultData").getJSONObject("shows").getJSONObject(mFilm.getFilmCode()).getJSONArray(showDate);
            timetables.addAll(JSONUtils.string2Array(jsonarr.toString(), FilmTimetable.class));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setFilm(Film film) {
        mFilm = film;
        if (film != null) {
            // If the current selection is past the new film's last date it moves to the last one:
            // with 3 dates and index 4 selected, index 2 is chosen. A null or empty date array
            // skips this.
            if(mFilm.getShowDateStrArray() != null && mFilm.getShowDateStrArray().length <= mSelectRadioGroup.getSelectIndex() && mFilm.getShowDateStrArray().length > 0){
                mSelectRadioGroup.setSelectItem(mFilm.getShowDateStrArray().length-1);
            }
            mSelectRadioGroup.setItem(mFilm.getShowDateStrArray());
        }
    }
	@Override
	public void seletItem(int position) {
		currentPosition = position;
		getData(position);
	}
}
