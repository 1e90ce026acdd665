/*
 * Part of the server stand-in (see MplusServer): the member endpoints, /app/member/*.
 */
package com.ralnozo.mplus.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import static com.ralnozo.mplus.server.MplusServer.ok;
import static com.ralnozo.mplus.server.MplusServer.require;
import static com.ralnozo.mplus.server.WalletApi.rows;

public class MemberApi {

    private static final SecureRandom RANDOM = new SecureRandom();
    /** The last code sent to each phone, by phone and type (0 register, 1 forgotten password, 3 login). */
    static final Map<String, String> codes = new HashMap<>();

    /** The code last sent by SMS to the phone for that type, as the member would read it. */
    public static String sentCode(String phone, String type) {
        return codes.get(phone + "/" + type);
    }

    static void register(final MplusServer s) {
        s.on("member/verifyCode", p -> {
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            codes.put(require(p, "memberPhone") + "/" + p.getOrDefault("type", "0"), code);
            // The code goes to the phone by SMS only; the requests that use it send it back to be checked here.
            return ok(null);
        });
        s.on("member/register", p -> {
            String phone = require(p, "memberPhone");
            if (s.find("members", "memberPhone", phone) != null) {
                throw new MplusServer.Refused("该手机号已注册");
            }
            useCode(phone, "0", p.get("verifyCode"));
            JSONObject member = new JSONObject(true);
            member.put("memberCode", "M" + (100000 + s.table("members").size()));
            member.put("memberPhone", phone);
            member.put("memberName", require(p, "memberName"));
            member.put("password", require(p, "memberPassword"));
            member.put("memberCredit", "0");
            member.put("memberBalance", "0");
            s.table("members").add(member);
            return ok(null);
        });
        s.on("member/login", p -> {
            JSONObject member = s.find("members", "memberPhone", require(p, "memberPhone"));
            if (member == null || !member.getString("password").equals(p.get("password"))) {
                throw new MplusServer.Refused("手机号或密码错误");
            }
            return ok(publicView(member));
        });
        s.on("member/smsLogin", p -> {
            String phone = require(p, "memberPhone");
            JSONObject member = s.find("members", "memberPhone", phone);
            if (member == null) {
                throw new MplusServer.Refused("该手机号未注册");
            }
            useCode(phone, "3", p.get("verifyCode"));
            return ok(publicView(member));
        });
        s.on("member/changePhone", p -> {
            // A logged-in member binds a new phone proved by the code sent to it (type 0).
            String phone = require(p, "memberPhone");
            JSONObject member = member(s, p);
            if (s.find("members", "memberPhone", phone) != null) {
                throw new MplusServer.Refused("该手机号已注册");
            }
            useCode(phone, "0", p.get("verifyCode"));
            member.put("memberPhone", phone);
            return ok(null);
        });
        s.on("member/resetPassword", p -> {
            String phone = require(p, "memberPhone");
            JSONObject member = s.find("members", "memberPhone", phone);
            if (member == null) {
                throw new MplusServer.Refused("该手机号未注册");
            }
            useCode(phone, "1", p.get("verifyCode"));
            member.put("password", require(p, "newPassword"));
            return ok(null);
        });
        s.on("member/careFilms", p -> {
            JSONArray films = new JSONArray();
            for (JSONObject care : rows(s, "filmCares", member(s, p))) {
                films.add(s.find("films", "filmCode", care.getString("filmCode")));
            }
            return ok(films);
        });
        s.on("member/films", p -> {
            // Seen films grouped by the year and month of the show, newest first.
            Map<String, JSONObject> groups = new TreeMap<>(Comparator.reverseOrder());
            for (JSONObject seen : rows(s, "filmsSeen", member(s, p))) {
                String[] date = seen.getString("showDate").split("-");
                JSONObject group = groups.computeIfAbsent(date[0] + "-" + date[1], k -> {
                    JSONObject g = new JSONObject(true);
                    g.put("year", date[0]);
                    g.put("month", String.valueOf(Integer.parseInt(date[1])));
                    g.put("films", new JSONArray());
                    return g;
                });
                group.getJSONArray("films").add(s.find("films", "filmCode", seen.getString("filmCode")));
            }
            return ok(new JSONArray(new ArrayList<>(groups.values())));
        });
    }

    /** Checks and uses up the code last sent to the phone for that type. */
    private static void useCode(String phone, String type, String code) {
        String sent = codes.get(phone + "/" + type);
        if (sent == null || !sent.equals(code)) {
            throw new MplusServer.Refused("验证码错误");
        }
        codes.remove(phone + "/" + type);
    }

    /** The member of the request's memberCode. */
    static JSONObject member(MplusServer s, Map<String, String> p) {
        JSONObject member = s.find("members", "memberCode", require(p, "memberCode"));
        if (member == null) {
            throw new MplusServer.Refused("会员不存在");
        }
        return member;
    }

    /** The member as the app sees it: everything but the passwords. */
    static JSONObject publicView(JSONObject member) {
        JSONObject view = new JSONObject(true);
        view.putAll(member);
        view.remove("password");
        view.remove("balancePassword");
        return view;
    }
}
