/*
 * Part of the server stand-in (see MplusServer): the member's wallet, /app/member/wallet and
 * updateBalancePwd, /app/wallet/* (recharge records) and /app/mall/integralRecords (points spent);
 * and the helpers CardApi and VoucherApi share (the member, their rows, binding, deleting, paging).
 */
package com.ralnozo.mplus.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.ralnozo.mplus.server.MemberApi.member;
import static com.ralnozo.mplus.server.MplusServer.ok;
import static com.ralnozo.mplus.server.MplusServer.require;

class WalletApi {

    static void register(final MplusServer s) {
        s.on("member/wallet", p -> {
            JSONObject member = member(s, p);
            JSONObject wallet = new JSONObject(true);
            wallet.put("memberBalance", member.getString("memberBalance"));
            wallet.put("memberCredit", member.getString("memberCredit"));
            // "1": no pay password yet.
            wallet.put("balancePwd", member.getString("balancePassword") == null ? "1" : "0");
            return ok(wallet);
        });
        s.on("member/updateBalancePwd", p -> {
            JSONObject member = member(s, p);
            String newPassword = require(p, "newPassword");
            if ("0".equals(p.get("type"))) {
                if (member.getString("balancePassword") != null) {
                    throw new MplusServer.Refused("支付密码已设置");
                }
            } else if (!member.getString("password").equals(p.get("password"))) {
                throw new MplusServer.Refused("登录密码错误");
            }
            member.put("balancePassword", newPassword);
            return ok(null);
        });
        s.on("wallet/rechargeRecord", p -> page(rows(s, "walletRecords", member(s, p)), p, "orders"));
        s.on("wallet/delete", p -> delete(s, "walletRecords", member(s, p), p));
        s.on("mall/integralRecords", p -> page(rows(s, "integralRecords", member(s, p)), p, "orders"));
    }


    /** The member's rows of a table, in table order. */
    static List<JSONObject> rows(MplusServer s, String table, JSONObject member) {
        List<JSONObject> rows = new ArrayList<>();
        for (Object o : s.table(table)) {
            if (member.getString("memberCode").equals(((JSONObject) o).getString("memberCode"))) {
                rows.add((JSONObject) o);
            }
        }
        return rows;
    }

    /** Gives the member the row whose field is the request's value, when it is nobody's yet. */
    static JSONObject bind(MplusServer s, String table, String field, Map<String, String> p,
                           String unknown, String taken) {
        String memberCode = member(s, p).getString("memberCode");
        JSONObject row = s.find(table, field, require(p, field));
        if (row == null) {
            throw new MplusServer.Refused(unknown);
        }
        String holder = row.getString("memberCode");
        if (holder != null && !holder.isEmpty()) {
            throw new MplusServer.Refused(taken);
        }
        row.put("memberCode", memberCode);
        return row;
    }

    /** Removes the member's row of the request's orderNo. */
    static JSONObject delete(MplusServer s, String table, JSONObject member, Map<String, String> p) {
        String orderNo = require(p, "orderNo");
        for (JSONObject row : rows(s, table, member)) {
            if (orderNo.equals(row.getString("orderNo"))) {
                s.table(table).remove(row);
                return ok(null);
            }
        }
        throw new MplusServer.Refused("记录不存在");
    }

    /**
     * One page (pageNo or currentPageNumber, from 1; pageSize rows, 10 by default) of the rows under
     * each key, and whether more pages follow.
     */
    static JSONObject page(List<JSONObject> rows, Map<String, String> p, String... keys) {
        int size = Integer.parseInt(p.getOrDefault("pageSize", "10"));
        // Some screens ask for their first page as 0.
        int no = Math.max(1, Integer.parseInt(p.getOrDefault("pageNo", p.getOrDefault("currentPageNumber", "1"))));
        int from = Math.min((no - 1) * size, rows.size());
        int to = Math.min(from + size, rows.size());
        JSONObject data = new JSONObject(true);
        for (String key : keys) {
            // A copy under each key: rows given twice would go out as fastjson "$ref"s.
            data.put(key, JSON.parseArray(JSON.toJSONString(rows.subList(from, to))));
        }
        data.put("hasNext", to < rows.size());
        return ok(data);
    }
}
