/*
 * Part of the server stand-in (see MplusServer): the member's coupons, /app/voucher/*.
 */
package com.ralnozo.mplus.server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import static com.ralnozo.mplus.server.MplusServer.ok;
import static com.ralnozo.mplus.server.WalletApi.bind;
import static com.ralnozo.mplus.server.MemberApi.member;
import static com.ralnozo.mplus.server.WalletApi.page;
import static com.ralnozo.mplus.server.WalletApi.rows;

class VoucherApi {

    static void register(final MplusServer s) {
        s.on("voucher/vouchersByMember", p -> {
            // Of one voucherType (0 discount, 1 coupon, 2 arrived) when the request names one; -1 is all.
            List<JSONObject> vouchers = new ArrayList<>();
            for (JSONObject row : rows(s, "vouchers", member(s, p))) {
                if (p.get("voucherType") == null || "-1".equals(p.get("voucherType")) || p.get("voucherType").equals(row.getString("voucherType"))) {
                    vouchers.add(row);
                }
            }
            return page(vouchers, p, "vouchers");
        });
        s.on("voucher/bind", p -> ok(bind(s, "vouchers", "voucherCode", p, "券码不存在", "该券已被绑定")));
    }
}
