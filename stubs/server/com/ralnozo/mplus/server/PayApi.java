/*
 * Part of the server stand-in (see MplusServer): wallet recharge, member cards and paying for them
 * (/app/wallet/order, the wallet part of /app/trade/pay, /app/card/cards, /app/card/order, /app/card/pay), and the
 * payment gateway the app posts its orders to (Constants.URL, answered at /app/gateway/charge).
 * Order types: "2" wallet recharge, "3" card purchase, "5" card recharge. Orders wait in state
 * "1000" until paid ("1001"); a paid order leaves its record (walletRecords, cardRecords).
 */
package com.ralnozo.mplus.server;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import static com.ralnozo.mplus.server.MemberApi.member;
import static com.ralnozo.mplus.server.MplusServer.ok;
import static com.ralnozo.mplus.server.MplusServer.require;

class PayApi {

    private static final SecureRandom RANDOM = new SecureRandom();
    static final String APP_ID = "wx5f0c3a1b2d4e6f70";
    static final String PARTNER_ID = "1230000109";

    static void register(final MplusServer s) {
        s.on("gateway/charge", p -> {
            JSONObject reply = new JSONObject(true);
            if (p.get("trade_no") == null || p.get("amount") == null) {
                reply.put("code", "400");
                reply.put("message", "缺少订单号或金额");
                return reply;
            }
            JSONObject charge = new JSONObject(true);
            charge.put("id", "ch_" + (100000 + s.table("charges").size()));
            charge.put("trade_no", p.get("trade_no"));
            charge.put("amount", p.get("amount"));
            charge.put("channel_type", p.get("channel_type"));
            s.table("charges").add(charge);
            JSONObject payment = new JSONObject(true);
            payment.put("app_id", APP_ID);
            payment.put("partner_id", PARTNER_ID);
            // The prepay_id and nonce_str are random numbers, and the sign below is an MD5 of this
            // object's JSON text with no key. In WeChat Pay, the prepay_id comes from WeChat's
            // unified order. The APP payment sign there is an uppercase MD5 over the sorted appid,
            // noncestr, package, partnerid, prepayid and timestamp pairs, joined as key=value with
            // &, with "&key=" and the merchant key appended.
            payment.put("prepay_id", "wx" + Long.toHexString(RANDOM.nextLong()));
            payment.put("nonce_str", Long.toHexString(RANDOM.nextLong()));
            payment.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            payment.put("package_value", "Sign=WXPay");
            payment.put("sign", md5(payment.toJSONString()));
            JSONObject credential = new JSONObject(true);
            credential.put("payment_data", payment);
            JSONObject data = new JSONObject(true);
            data.put("id", charge.getString("id"));
            data.put("trade_no", charge.getString("trade_no"));
            data.put("credential", credential);
            reply.put("code", "200");
            reply.put("resp_data", data);
            return reply;
        });
        s.on("wallet/order", p -> {
            member(s, p);
            JSONObject order = order(s, "walletOrders", "W", "2", p);
            order.put("rechargeMoney", money(require(p, "rechargeMoney")).toString());
            return ok(order);
        });
        s.on("card/cards", p -> ok(s.table("cards")));
        s.on("card/order", p -> {
            member(s, p);
            JSONObject card;
            JSONObject order;
            if (p.get("cardCode") != null) {
                card = s.find("cards", "cardCode", p.get("cardCode"));
                if (card == null) {
                    throw new MplusServer.Refused("没有这种卡");
                }
                order = order(s, "cardOrders", "K", "3", p);
                order.put("cardCode", card.getString("cardCode"));
                order.put("orderPrice", card.getString("cardPrice"));
            } else {
                card = memberCard(s, p.get("memberCode"), require(p, "cardNo"));
                order = order(s, "cardOrders", "K", "5", p);
                order.put("cardNo", card.getString("cardNo"));
                order.put("orderPrice", money(require(p, "rechargeMoney")).toString());
            }
            order.put("cardName", card.getString("cardName"));
            return ok(order);
        });
        s.on("card/pay", p -> {
            JSONObject order = unpaid(s, "cardOrders", p);
            JSONObject owned;
            if ("3".equals(order.getString("orderType"))) {
                JSONObject card = s.find("cards", "cardCode", order.getString("cardCode"));
                owned = new JSONObject(true);
                owned.put("memberCode", order.getString("memberCode"));
                // A card of its own: the app finds the member's card by this code (recharge, QR).
                int n = s.table("memberCards").size() + 1;
                while (s.find("memberCards", "cardCode", String.format("C%04d", n)) != null) {
                    n++;
                }
                owned.put("cardCode", String.format("C%04d", n));
                owned.put("cardNo", "MC" + (800001 + s.table("memberCards").size()));
                owned.put("cardName", card.getString("cardName"));
                owned.put("cardType", card.getString("cardType"));
                owned.put("cardDesc", card.getString("cardDesc"));
                owned.put("limitTime", card.getString("limitTime"));
                owned.put("balance", "0".equals(card.getString("cardType")) ? card.getString("cardPrice") : "0.00");
                s.table("memberCards").add(owned);
            } else {
                owned = memberCard(s, order.getString("memberCode"), order.getString("cardNo"));
                owned.put("balance", money(owned.getString("balance")).add(order.getBigDecimal("orderPrice")).toString());
            }
            order.put("orderStatus", "1001");
            boolean buy = "3".equals(order.getString("orderType"));
            JSONObject record = new JSONObject(true);
            record.put("memberCode", order.getString("memberCode"));
            record.put("orderNo", order.getString("orderNo"));
            record.put("cardNo", owned.getString("cardNo"));
            record.put("type", buy ? "buy" : "recharge");
            record.put("title", buy ? "购买" + owned.getString("cardName") : "储值卡充值");
            record.put("time", now());
            record.put("changeAmount", order.getBigDecimal("orderPrice").movePointRight(2).intValue());
            record.put("balance", owned.getString("balance"));
            s.table("cardRecords").add(record);
            return ok(order);
        });
    }


    /** Pays the member's wallet recharge order (TradeApi hands on the orders that are no film orders). */
    static JSONObject payWallet(MplusServer s, Map<String, String> p) {
        JSONObject order = unpaid(s, "walletOrders", p);
        JSONObject member = member(s, p);
        member.put("memberBalance", money(member.getString("memberBalance")).add(order.getBigDecimal("rechargeMoney")).toString());
        order.put("orderStatus", "1001");
        JSONObject record = new JSONObject(true);
        record.put("memberCode", member.getString("memberCode"));
        record.put("orderNo", order.getString("orderNo"));
        record.put("recordName", "钱包充值");
        record.put("recordTime", now());
        record.put("recordMoney", order.getString("rechargeMoney"));
        record.put("recordBalance", member.getString("memberBalance"));
        s.table("walletRecords").add(record);
        return ok(order);
    }

    /** A new unpaid order of the member in the table. */
    static JSONObject order(MplusServer s, String table, String prefix, String type, Map<String, String> p) {
        JSONObject order = new JSONObject(true);
        order.put("orderNo", prefix + (100001 + s.table(table).size()));
        order.put("orderType", type);
        order.put("memberCode", p.get("memberCode"));
        order.put("orderStatus", "1000");
        s.table(table).add(order);
        return order;
    }

    /** The member's unpaid order named by orderNo. */
    static JSONObject unpaid(MplusServer s, String table, Map<String, String> p) {
        JSONObject order = s.find(table, "orderNo", require(p, "orderNo"));
        if (order == null || !order.getString("memberCode").equals(p.get("memberCode"))) {
            throw new MplusServer.Refused("订单不存在");
        }
        if (!"1000".equals(order.getString("orderStatus"))) {
            throw new MplusServer.Refused("订单已支付");
        }
        return order;
    }

    /** The member's card with that number; the app hands a card's cardCode as its number too. */
    static JSONObject memberCard(MplusServer s, String memberCode, String cardNo) {
        for (Object row : s.table("memberCards")) {
            JSONObject card = (JSONObject) row;
            if (card.getString("memberCode").equals(memberCode)
                    && (cardNo.equals(card.getString("cardNo")) || cardNo.equals(card.getString("cardCode")))) {
                return card;
            }
        }
        throw new MplusServer.Refused("卡不存在");
    }

    /** The time a record is written, as the records show it. */
    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    /** An amount of yuan with two decimals. */
    static BigDecimal money(String amount) {
        return new BigDecimal(amount).setScale(2);
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
