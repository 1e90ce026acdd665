/*
 * Part of the server stand-in (see MplusServer): the member endpoints, /app/member/*.
 */
package com.ralnozo.mplus.server;

import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import static com.ralnozo.mplus.server.MplusServer.ok;
import static com.ralnozo.mplus.server.MplusServer.require;

class MemberApi {

    private static final SecureRandom RANDOM = new SecureRandom();
    /** The last code sent to each phone, by phone and type (0 register, 3 login, ...). */
    static final Map<String, String> codes = new HashMap<>();

    static void register(final MplusServer s) {
        s.on("member/verifyCode", p -> {
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            codes.put(require(p, "memberPhone") + "/" + p.getOrDefault("type", "0"), code);
            return ok(code);
        });
        s.on("member/register", p -> {
            String phone = require(p, "memberPhone");
            if (s.find("members", "memberPhone", phone) != null) {
                throw new MplusServer.Refused("该手机号已注册");
            }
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
            String code = codes.get(phone + "/3");
            if (code == null || !code.equals(p.get("verifyCode"))) {
                throw new MplusServer.Refused("验证码错误");
            }
            JSONObject member = s.find("members", "memberPhone", phone);
            if (member == null) {
                throw new MplusServer.Refused("该手机号未注册");
            }
            codes.remove(phone + "/3");
            return ok(publicView(member));
        });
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
