/*
 * Part of the server stand-in (see MplusServer): the banners (/app/other/ad), the cinema's events
 * (/app/event/list), the offers nearby (/app/nearby/nears), the film list by kind (/app/film/films)
 * and following a film (/app/film/attention).
 */
package com.ralnozo.mplus.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.ralnozo.mplus.server.MemberApi.member;
import static com.ralnozo.mplus.server.MplusServer.ok;
import static com.ralnozo.mplus.server.MplusServer.require;
import static com.ralnozo.mplus.server.WalletApi.page;
import static com.ralnozo.mplus.server.WalletApi.rows;

class DiscoverApi {

    static void register(final MplusServer s) {
        s.on("other/ad", p -> {
            // adType 0: the films tab's banner, 1: the events tab's, 2: the points mall's.
            String adType = require(p, "adType");
            JSONArray ads = new JSONArray();
            for (JSONObject ad : ofCinema(s, "ads", p)) {
                if (adType.equals(ad.getString("adType"))) {
                    ads.add(ad);
                }
            }
            return ok(ads);
        });
        s.on("event/list", p -> {
            // The app counts pages from 0 here.
            Map<String, String> paging = new HashMap<>(p);
            paging.put("pageNo", String.valueOf(Integer.parseInt(p.getOrDefault("pageNo", "0")) + 1));
            return page(ofCinema(s, "events", p), paging, "events");
        });
        s.on("nearby/nears", p -> page(ofCinema(s, "nears", p), p, "nears"));
        s.on("film/films", p -> {
            // filmType 0: coming soon (filmState "0"); 1: showing (the films without a filmState).
            String filmType = require(p, "filmType");
            JSONObject member = p.get("memberCode") == null || p.get("memberCode").isEmpty() ? null : member(s, p);
            List<JSONObject> films = new ArrayList<>();
            for (Object o : s.table("films")) {
                JSONObject row = (JSONObject) o;
                if (filmType.equals(row.getString("filmState") == null ? "1" : row.getString("filmState"))) {
                    JSONObject film = new JSONObject(true);
                    film.putAll(row);
                    film.put("filmCare", cares(s, row.getString("filmCode"), null));
                    film.put("isCare", member != null && cares(s, row.getString("filmCode"), member) > 0 ? "1" : "0");
                    films.add(film);
                }
            }
            if (p.get("pageNo") == null) {
                return ok(films);
            }
            return ok(page(films, p, "films").getJSONObject("resultData").getJSONArray("films"));
        });
        s.on("film/attention", p -> {
            JSONObject member = member(s, p);
            String filmCode = require(p, "filmCode");
            if (s.find("films", "filmCode", filmCode) == null) {
                throw new MplusServer.Refused("影片不存在");
            }
            // flag is the state the member sees: "0" not followed yet (follow it), "1" followed
            // (stop following).
            boolean followed = cares(s, filmCode, member) > 0;
            if ("0".equals(require(p, "flag"))) {
                if (!followed) {
                    JSONObject care = new JSONObject(true);
                    care.put("memberCode", member.getString("memberCode"));
                    care.put("filmCode", filmCode);
                    s.table("filmCares").add(care);
                }
            } else {
                for (JSONObject care : rows(s, "filmCares", member)) {
                    if (filmCode.equals(care.getString("filmCode"))) {
                        s.table("filmCares").remove(care);
                    }
                }
            }
            return ok(null);
        });
    }

    /** The rows of a table for the request's cinemaCode (rows without one are every cinema's). */
    private static List<JSONObject> ofCinema(MplusServer s, String table, Map<String, String> p) {
        String cinemaCode = p.get("cinemaCode");
        List<JSONObject> rows = new ArrayList<>();
        for (Object o : s.table(table)) {
            String own = ((JSONObject) o).getString("cinemaCode");
            if (own == null || own.isEmpty() || own.equals(cinemaCode)) {
                rows.add((JSONObject) o);
            }
        }
        return rows;
    }

    /** How many follow the film: the member only, or everyone when member is null. */
    private static int cares(MplusServer s, String filmCode, JSONObject member) {
        int n = 0;
        for (Object o : s.table("filmCares")) {
            JSONObject care = (JSONObject) o;
            if (filmCode.equals(care.getString("filmCode"))
                    && (member == null || member.getString("memberCode").equals(care.getString("memberCode")))) {
                n++;
            }
        }
        return n;
    }
}
