/*
 * Fills each showtime row of a film's schedule: times, language, hall, seats, price, event look
 * and a time-of-day marker, and opens seat selection when a row is tapped. bindData first resets
 * the row to the plain look, then applies the snatch ("1") or group ("0") event styling, then
 * draws the time-of-day line and icon. The adapter keeps state across binds: flags and positions
 * that keep the moon or sun icon only on the first row bound in each time band, which replaceAll
 * clears for a new list. setFilm, setShowDateStr and setShowDate supply values that are read when
 * a row is tapped.
 */
package com.ralnozo.mplus.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnozo.mplus.R;
import com.ralnozo.mplus.base.SimpleBaseAdapter;
import com.ralnozo.mplus.bean.Film;
import com.ralnozo.mplus.bean.FilmTimetable;
import com.ralnozo.mplus.util.UIHelper;

import java.util.List;

/**
 * Event type values compared against FilmTimetable.getEventType; "2", empty or any other value
 * keeps the plain look.
 */
public class FilmTimeTableAdapter extends SimpleBaseAdapter<FilmTimetable> {
	/**
	 * 聚
	 */
	public static final String TYPE_JU = "0";
	/**
	 * 抢
	 */
	public static final String TYPE_QIANG = "1";
	/**
	 * 普通
	 */
	public static final String TYPE_COMMON = "2";

	/**
	 * 是否是第一个月亮
	 */
	private boolean isFirstMoon = true;
	/**
	 * 是不第一个太阳
	 */
	private boolean isFirstSun = true;
	/**
	 * 是不第一个早晨
	 */
	private boolean isFirstEarly = true;

	/**
	 * Position of the first row bound in each band: before 6, 6 to 17, and 18 to 23 hours. Only
	 * that row shows the band icon, and each value is overwritten only while its isFirst flag is
	 * still true.
	 */
	private int posMoon = 0;
	private int posSun = 0;
	private int posEarly = 0;
	/**
	 * Loaded once in the constructor so every bind reuses it for the start time instead of reading
	 * the asset per row.
	 */
	Typeface fontFace;

	/**
	 * Read only when a row is tapped and passed on to seat selection, so the setters must be
	 * called before then or null is passed.
	 */
	private Film film;
	private String showDateStr;
	private String showDate;

	public FilmTimeTableAdapter(Context context, List<FilmTimetable> mDatas) {
		super(context, mDatas);
		fontFace = Typeface.createFromAsset(context.getAssets(), "font_time.ttf");
	}

	public void setFilm(Film film) {
		this.film = film;
	}

	@Override
	public int getItemResource() {
		return R.layout.item_film_timetable;
	}

	@Override
	public void bindData(final int position, View convertView, ViewHolder holder) {
		final FilmTimetable timetable = getItem(position);
		ImageView iv_timetable_icon = (ImageView) holder.findView(R.id.iv_timetable_icon);
		ImageView iv_show_line = (ImageView) holder.findView(R.id.iv_show_line);
		TextView tv_timetable_starttime = (TextView) holder.findView(R.id.tv_timetable_starttime);
		tv_timetable_starttime.setTypeface(fontFace);
		TextView tv_timetable_endtime = (TextView) holder.findView(R.id.tv_timetable_endtime);
		TextView tv_timetable_lang = (TextView) holder.findView(R.id.tv_timetable_lang);
		TextView tv_timetable_hall = (TextView) holder.findView(R.id.tv_timetable_hall);
		TextView tv_timetable_event_icon = (TextView) holder.findView(R.id.tv_timetable_event_icon);
		TextView tv_timetable_eventprice = (TextView) holder.findView(R.id.tv_timetable_eventprice);
		TextView tv_timetable_eventprice_yuan = (TextView) holder.findView(R.id.tv_timetable_eventprice_yuan);
		TextView tv_timetable_originalprice = (TextView) holder.findView(R.id.tv_timetable_originalprice);
		TextView tv_seat_select = (TextView) holder.findView(R.id.tv_seat_select);
		TextView tv_timetable_seats = (TextView) holder.findView(R.id.tv_timetable_seats);
		TextView tv_timetable_event_time = (TextView) holder.findView(R.id.tv_timetable_event_time);
		ImageView iv_limit_icon = (ImageView) holder.findView(R.id.iv_limit_icon);
		LinearLayout ll_event_time = (LinearLayout) holder.findView(R.id.ll_event_time);
		LinearLayout ll_root = (LinearLayout) holder.findView(R.id.ll_root);
		String eventTime = "";

		// Views are reused between rows, so the plain button look is restored first; otherwise a
		// row would keep the previous row's event styling.
		showSelectBtn(tv_seat_select, "选座购票", R.drawable.oval_timetable_common, R.color.timetable_btn_common);
		// The same for the price and the event marks: the film price in black, no icon, original
		// price or event time, as an empty or other event type shows them, unless the type below
		// sets them.
		hideEventTime(ll_event_time);
		hideEventIcon(tv_timetable_event_icon);
		hideOriginalPrice(tv_timetable_originalprice);
		tv_timetable_eventprice_yuan.setTextColor(getContext().getResources().getColor(R.color.black1));
		tv_timetable_eventprice.setTextColor(getContext().getResources().getColor(R.color.black1));
		tv_timetable_eventprice.setText(timetable.getFilmPrice());
		if (!TextUtils.isEmpty(timetable.getEventType())) {
			if (timetable.getEventType().equals(TYPE_QIANG)) {
				showOriginalPrice(tv_timetable_originalprice, timetable.getFilmPrice() + "元");
				// An empty event price falls back to the fixed text "20" while the film price is
				// shown struck through.
				String eventPrice = TextUtils.isEmpty(timetable.getEventPrice()) ? "20" : timetable.getEventPrice();
				tv_timetable_eventprice.setText(eventPrice + "");
				// 活动未开始
				if (!timetable.getEventIsSatart()) {
					showEventIcon(tv_timetable_event_icon, "抢", R.drawable.bg_wkq, R.color.timetable_wkq);
					iv_limit_icon.setImageResource(R.drawable.iv_time_limit_unstart);
					// Takes the text after the first space and keeps its first five characters,
					// e.g. a start time ending in 14:30:00 gives 14:30开抢. The value needs a space
					// followed by at least five characters, or split or substring throws. An empty
					// value shows 12:00开抢.
					eventTime = TextUtils.isEmpty(timetable.getEventStartTime()) ? "12:00开抢" : timetable.getEventStartTime().split(" ")[1].substring(0, 5) + "开抢";
					showEventTime(ll_event_time, tv_timetable_event_time, eventTime, R.color.grey_color);
					showSelectBtn(tv_seat_select, "选座购票", R.drawable.oval_timetable_wkq, R.color.timetable_btn_wkq);

				} else {// 活动已经开始
					showEventIcon(tv_timetable_event_icon, "抢", R.drawable.bg_kq, R.color.timetable_kq);
					iv_limit_icon.setImageResource(R.drawable.iv_time_limit);
					showSelectBtn(tv_seat_select, "限时抢票", R.drawable.oval_timetable_kq, R.color.timetable_kq);
					// Same cut as the start time, with the suffix 结束. An empty end time still
					// shows the event time row, but with empty text.
					eventTime = TextUtils.isEmpty(timetable.getEventEndTime()) ? "" : timetable.getEventEndTime().split(" ")[1].substring(0, 5) + "结束";
					showEventTime(ll_event_time, tv_timetable_event_time, eventTime, R.color.red);
					tv_timetable_eventprice.setTextColor(getContext().getResources().getColor(R.color.timetable_kq));
					tv_timetable_eventprice_yuan.setTextColor(getContext().getResources().getColor(R.color.timetable_kq));
				}

			} else if (timetable.getEventType().equals(TYPE_JU)) {
				// A group event only shows its icon; the price, button and event time keep the
				// plain look.
				showEventIcon(tv_timetable_event_icon, "聚", R.drawable.bg_ju, R.color.timetable_ju);
			}
		}
		tv_timetable_starttime.setText(timetable.getStartTime());
		tv_timetable_endtime.setText("结束" + timetable.getEndTime());
		// Language and sight are joined with no separator.
		tv_timetable_lang.setText(timetable.getFilmLang() + timetable.getFilmSight());
		tv_timetable_hall.setText(timetable.getHallName());
		// Seats as available over total, e.g. 12 and 150 give 余12/150座.
		tv_timetable_seats.setText("余" + timetable.getAvailableSeats() + "/" + timetable.getHallSeats() + "座");

		// The start time must begin with a decimal hour before ':', or parseInt throws
		// NumberFormatException. An hour of 24 or more matches no branch and leaves the line and
		// icon as the reused view had them.
		String startHour = timetable.getStartTime().split(":")[0];
		if (Integer.parseInt(startHour) < 6) {
			iv_show_line.setBackgroundResource(R.drawable.cinema_film_show_night_bg);
			iv_timetable_icon.setImageResource(R.drawable.cinema_film_show_moon_cion);
			// Once isFirstEarly is false the recorded position stays fixed. Rebinding that same
			// position still shows the icon, and every other early row hides it.
			if (isFirstEarly) {
				posEarly = position;
			}
			iv_timetable_icon.setVisibility(posEarly == position ? View.VISIBLE : View.GONE);
			// Cleared after the check so that only the first early row bound since the last
			// replaceAll records its position.
			isFirstEarly = false;
		} else if (Integer.parseInt(startHour) < 18) {
			iv_show_line.setBackgroundResource(R.drawable.cinema_film_show_day_bg);
			iv_timetable_icon.setImageResource(R.drawable.cinema_film_show_sun_icon);
			if (isFirstSun) {
				posSun = position;
			}
			iv_timetable_icon.setVisibility(posSun == position ? View.VISIBLE : View.GONE);
			isFirstSun = false;
		} else if (Integer.parseInt(startHour) < 24) {
			iv_show_line.setBackgroundResource(R.drawable.cinema_film_show_night_bg);
			iv_timetable_icon.setImageResource(R.drawable.cinema_film_show_moon_cion);
			if (isFirstMoon) {
				posMoon = position;
			}
			iv_timetable_icon.setVisibility(posMoon == position ? View.VISIBLE : View.GONE);
			isFirstMoon = false;
		}
		ll_root.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Uses the position captured at bind time and reads film and the show date fields
				// at tap time, so later setter calls take effect without rebinding.
				FilmTimetable timetable = getDataList().get(position);
				UIHelper.toSelectSeatActivity(getContext(), film, timetable, showDateStr, showDate);
			}
		});
	}

	private void showOriginalPrice(TextView tv_timetable_originalprice, String price) {
		tv_timetable_originalprice.setVisibility(View.VISIBLE);
		tv_timetable_originalprice.setText(price);
		// Adds strike-through to the paint's flags, keeping any others such as anti-alias.
		tv_timetable_originalprice.getPaint().setFlags(tv_timetable_originalprice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
	}

	private void hideOriginalPrice(TextView tv_timetable_originalprice) {
		// INVISIBLE keeps the price's space in the layout, while hideEventTime uses GONE and frees
		// it.
		tv_timetable_originalprice.setVisibility(View.INVISIBLE);
	}

	private void showEventTime(View ll_event_time, TextView tv_timetable_event_time, String time, int tvColor) {
		ll_event_time.setVisibility(View.VISIBLE);
		tv_timetable_event_time.setText(time);
		tv_timetable_event_time.setTextColor(getContext().getResources().getColorStateList(tvColor));
	}

	private void hideEventTime(View ll_event_time) {
		ll_event_time.setVisibility(View.GONE);
	}

	private void showSelectBtn(TextView tv_seat_select, String text, int bgRes, int tvColor) {
		tv_seat_select.setText(text);
		tv_seat_select.setBackgroundResource(bgRes);
		tv_seat_select.setTextColor(getContext().getResources().getColorStateList(tvColor));
	}

	private void showEventIcon(TextView tv_timetable_event_icon, String event, int bgRes, int tvColor) {
		tv_timetable_event_icon.setVisibility(View.VISIBLE);
		tv_timetable_event_icon.setText(event);
		tv_timetable_event_icon.setBackgroundResource(bgRes);
		tv_timetable_event_icon.setTextColor(getContext().getResources().getColorStateList(tvColor));
	}

	private void hideEventIcon(TextView tv_timetable_event_icon) {
		tv_timetable_event_icon.setVisibility(View.INVISIBLE);
	}

	/**
	 * Resets the first-of-band flags before the new list is bound, so icon positions are recorded
	 * again for it.
	 */
	@Override
	public void replaceAll(List<FilmTimetable> elem) {
		isFirstMoon = true;
		isFirstSun = true;
		isFirstEarly = true;
		super.replaceAll(elem);
	}

	public void setShowDateStr(String showDateStr) {
		this.showDateStr = showDateStr;
	}

	public void setShowDate(String showDate) {
		this.showDate = showDate;
	}
}
