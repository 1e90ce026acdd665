/*
 * Part of the server stand-in (see MplusServer): the member's cards, /app/card/* (list, bind, QR
 * code, records, pay password check), and the sell-order part of /app/trade/prepaid.
 */
package com.ralnozo.mplus.server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.ralnozo.mplus.server.MplusServer.ok;
import static com.ralnozo.mplus.server.MplusServer.require;
import static com.ralnozo.mplus.server.WalletApi.bind;
import static com.ralnozo.mplus.server.MemberApi.member;
import static com.ralnozo.mplus.server.WalletApi.page;
import static com.ralnozo.mplus.server.WalletApi.rows;

class CardApi {

    static void register(final MplusServer s) {
        s.on("card/cardsByMember", p -> {
            List<JSONObject> cards = new ArrayList<>();
            for (JSONObject row : rows(s, "memberCards", member(s, p))) {
                JSONObject card = new JSONObject(true);
                card.putAll(row);
                card.put("cardId", row.getString("cardNo"));
                card.putIfAbsent("isCompany", "0");
                cards.add(card);
            }
            return page(cards, p, "orders");
        });
        s.on("card/bind", p -> ok(bind(s, "memberCards", "cardNo", p, "卡号不存在", "该卡已被绑定")));
        s.on("card/qrCode", p -> {
            JSONObject card = s.find("memberCards", "cardNo", require(p, "cardId"));
            if (card == null || !require(p, "memberId").equals(card.getString("memberCode"))) {
                throw new MplusServer.Refused("卡不存在");
            }
            // A new code each time, which the counter reads as the card and the moment it was made.
            return ok("MPLUS" + card.getString("cardNo") + System.currentTimeMillis());
        });
        s.on("card/rechargeRecord", p -> page(records(s, p, false), p, "orders", "cardOrderList"));
        s.on("card/consumeRecord", p -> page(records(s, p, true), p, "cardConsumeList"));
        s.on("card/delete", p -> WalletApi.delete(s, "cardRecords", member(s, p), p));
        s.on("card/checkPassword", p -> {
            String password = member(s, p).getString("balancePassword");
            if (password == null) {
                throw new MplusServer.Refused("请先设置支付密码");
            }
            if (!password.equals(p.get("password"))) {
                throw new MplusServer.Refused("支付密码错误");
            }
            return ok(null);
        });
    }

    /** Takes a sell order on a card or coupon (TradeApi hands on the orders that are no film orders). */
    static JSONObject prepaid(MplusServer s, Map<String, String> p) {
        JSONObject member = member(s, p);
        JSONObject order = s.find("sellOrders", "orderId", require(p, "orderNo"));
        if (order == null || !member.getString("memberCode").equals(order.getString("memberCode"))) {
            throw new MplusServer.Refused("订单不存在");
        }
        String account = require(p, "prefAccount");
        // bindType 0: one of the member's cards by cardCode; 1: one of the member's coupons.
        boolean card = "0".equals(require(p, "bindType"));
        for (JSONObject held : rows(s, card ? "memberCards" : "vouchers", member)) {
            if (account.equals(held.getString(card ? "cardCode" : "voucherCode"))) {
                order.put("bindType", p.get("bindType"));
                order.put("prefAccount", account);
                return ok(order);
            }
        }
        throw new MplusServer.Refused(card ? "卡不存在" : "优惠券不存在");
    }

    /**
     * The member's card records, consumption or the others (buy, recharge), in the fields both
     * readers take: the records list (recordName, recordTime, recordMoney, recordBalance) and the
     * card bill (title, time, changeAmount in hundredths).
     */
    private static List<JSONObject> records(MplusServer s, Map<String, String> p, boolean consume) {
        List<JSONObject> records = new ArrayList<>();
        for (JSONObject row : rows(s, "cardRecords", member(s, p))) {
            if (consume != "consume".equals(row.getString("type"))) {
                continue;
            }
            JSONObject record = new JSONObject(true);
            record.putAll(row);
            record.put("recordName", row.getString("title"));
            record.put("recordTime", row.getString("time"));
            record.put("recordMoney", String.format("%.2f", row.getIntValue("changeAmount") / 100.0));
            record.put("recordBalance", row.getString("balance"));
            records.add(record);
        }
        return records;
    }
}
