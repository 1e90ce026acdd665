/*
 * Part of the server stand-in (see MplusServer): the films on show at a cinema with their showtimes,
 * /app/film/films2. The "shows" rows keep their day as an offset from today ("day"; the timed sale's
 * opening and closing likewise), so the dates are always today and the days after.
 */
package com.ralnozo.mplus.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static com.ralnozo.mplus.server.MplusServer.ok;
import static com.ralnozo.mplus.server.MplusServer.require;

class ShowApi {

    private static final String[] WEEK = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    /** FilmTimetable's fields, the ones a showtime is answered with. */
    private static final String[] FIELDS = {"showCode", "filmCode", "filmNo", "hallCode", "hallName", "startTime",
            "endTime", "filmPrice", "filmLang", "filmSight", "availableSeats", "hallSeats", "eventType", "eventCode",
            "eventPrice", "eventGroupNum"};

    static void register(final MplusServer s) {
        s.on("film/films2", p -> {
            // filmType 1 (on show): the films with showtimes at the cinema, in the films table's order.
            String cinemaCode = require(p, "cinemaCode");
            Map<String, Map<String, JSONArray>> byFilm = new TreeMap<>();
            List<JSONObject> shows = new ArrayList<>();
            for (Object o : s.table("shows")) {
                if (cinemaCode.equals(((JSONObject) o).getString("cinemaCode"))) {
                    shows.add((JSONObject) o);
                }
            }
            shows.sort(Comparator.comparing((JSONObject o) -> o.getIntValue("day")).thenComparing(o -> o.getString("startTime")));
            for (JSONObject show : shows) {
                byFilm.computeIfAbsent(show.getString("filmCode"), k -> new TreeMap<>())
                        .computeIfAbsent(date(show), k -> new JSONArray()).add(timetable(show));
            }
            JSONArray films = new JSONArray();
            for (Object o : s.table("films")) {
                Map<String, JSONArray> dates = byFilm.get(((JSONObject) o).getString("filmCode"));
                if (dates == null) {
                    continue;
                }
                JSONObject film = new JSONObject(true);
                film.putAll((JSONObject) o);
                List<String> views = new ArrayList<>();
                for (String date : dates.keySet()) {
                    views.add(dateView(LocalDate.parse(date)));
                }
                film.put("showDate", String.join(",", dates.keySet()));
                film.put("showDateView", String.join(",", views));
                films.add(film);
            }
            JSONObject data = new JSONObject(true);
            data.put("films", films);
            data.put("shows", byFilm);
            return ok(data);
        });
    }

    /** The show's date, yyyy-MM-dd. */
    static String date(JSONObject show) {
        return LocalDate.now().plusDays(show.getIntValue("day")).toString();
    }

    /** The showtime as the app reads it (FilmTimetable), the timed sale's times and state made from today. */
    private static JSONObject timetable(JSONObject show) {
        JSONObject t = new JSONObject(true);
        for (String field : FIELDS) {
            if (show.containsKey(field)) {
                t.put(field, show.get(field));
            }
        }
        if (show.containsKey("eventStartDay")) {
            LocalDateTime start = LocalDate.now().plusDays(show.getIntValue("eventStartDay")).atTime(
                    LocalTime.parse(show.getString("eventStartTime")));
            LocalDateTime end = LocalDate.now().plusDays(show.getIntValue("eventEndDay")).atTime(
                    LocalTime.parse(show.getString("eventEndTime")));
            DateTimeFormatter f = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
            t.put("eventStartTime", start.format(f));
            t.put("eventEndTime", end.format(f));
            t.put("eventIsSatart", !LocalDateTime.now().isBefore(start));
        }
        return t;
    }

    /** How the date tabs name a day: 今天/明天/后天 or the weekday, then the month and day. */
    private static String dateView(LocalDate date) {
        long days = date.toEpochDay() - LocalDate.now().toEpochDay();
        String name = days == 0 ? "今天" : days == 1 ? "明天" : days == 2 ? "后天" : WEEK[date.getDayOfWeek().getValue() - 1];
        return name + " " + date.getMonthValue() + "月" + date.getDayOfMonth() + "日";
    }
}
