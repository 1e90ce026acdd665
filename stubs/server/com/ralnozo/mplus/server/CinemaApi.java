/*
 * Part of the server stand-in (see MplusServer): the cinemas of a city, /app/movie/cinemas; the
 * app's latest version, /app/other/version; the member's messages, /app/member/messages.
 */
package com.ralnozo.mplus.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import static com.ralnozo.mplus.server.MemberApi.member;
import static com.ralnozo.mplus.server.MplusServer.ok;
import static com.ralnozo.mplus.server.MplusServer.require;
import static com.ralnozo.mplus.server.WalletApi.rows;

class CinemaApi {

    static void register(final MplusServer s) {
        s.on("movie/cinemas", p -> {
            // The cinemas of the city, of the request's chain (movieCode) when it names one.
            String cityCode = require(p, "cityCode");
            String movieCode = p.get("movieCode");
            JSONArray cinemas = new JSONArray();
            for (Object o : s.table("cinemas")) {
                JSONObject cinema = (JSONObject) o;
                if (cityCode.equals(cinema.getString("cityCode"))
                        && (movieCode == null || movieCode.equals(cinema.getString("movieCode")))) {
                    cinemas.add(cinema);
                }
            }
            return ok(cinemas);
        });
        s.on("other/version", p -> ok(s.db.getJSONObject("version")));
        s.on("member/messages", p -> ok(rows(s, "messages", member(s, p))));
    }
}
