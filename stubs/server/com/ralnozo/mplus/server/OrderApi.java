/*
 * Part of the server stand-in (see MplusServer): the member's orders as "my orders" lists them.
 * Film orders (table "filmOrders", rows as SeatApi/TradeApi keep them): /app/trade/orders and
 * /app/trade/delete. Goods orders of the points mall (table "goodsOrders": bean.GoodsOrder's
 * fields plus memberCode; orderState "0" unpaid, "1" paid; goodsDelivery "0" picked up at the
 * cinema, "1" sent by express): /app/mall/orders, /app/mall/order, /app/mall/delete and
 * /app/mall/pay (the goods order's payment went through; the order becomes paid, its points are
 * taken from the member and left as an "integralRecords" row).
 */
package com.ralnozo.mplus.server;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static com.ralnozo.mplus.server.MemberApi.member;
import static com.ralnozo.mplus.server.MplusServer.ok;
import static com.ralnozo.mplus.server.MplusServer.require;
import static com.ralnozo.mplus.server.WalletApi.page;
import static com.ralnozo.mplus.server.WalletApi.rows;

class OrderApi {

    /** Constants.STATE_WAITING_PAY: a film order waiting for payment. */
    static final String WAITING_PAY = "1000";

    static void register(final MplusServer s) {
        s.on("trade/orders", p -> {
            List<JSONObject> orders = new ArrayList<>();
            for (JSONObject row : newestFirst(s, "filmOrders", p)) {
                JSONObject order = new JSONObject(true);
                order.putAll(row);
                String timeOut = row.getString("orderTimeOut");
                if (WAITING_PAY.equals(row.getString("orderState")) && timeOut != null && !timeOut.isEmpty()) {
                    // The app counts down orderTimeOut as the time left to pay; a row holding the
                    // moment the seats' lock ends (epoch millis) answers what is left of it.
                    long left = Long.parseLong(timeOut);
                    if (left > 1000000000000L) {
                        left = Math.max(0, left - System.currentTimeMillis());
                    }
                    order.put("orderTimeOut", String.valueOf(left));
                }
                orders.add(order);
            }
            return page(orders, p, "orders");
        });
        s.on("trade/delete", p -> {
            JSONObject order = s.find("filmOrders", "orderNo", p.get("orderNo"));
            JSONObject reply = WalletApi.delete(s, "filmOrders", member(s, p), p);
            if ("1000".equals(order.getString("orderState"))) {
                // An unpaid order held its seats: they are free again.
                for (Object seatNo : order.getJSONArray("seatNos")) {
                    SeatApi.setSeatState(s, order.getString("showCode"), (String) seatNo, 1);
                }
            }
            return reply;
        });
        s.on("mall/orders", p -> page(newestFirst(s, "goodsOrders", p), p, "orders"));
        s.on("mall/order", p -> ok(goodsOrder(s, p)));
        s.on("mall/delete", p -> WalletApi.delete(s, "goodsOrders", member(s, p), p));
        s.on("mall/pay", p -> {
            JSONObject order = goodsOrder(s, p);
            if (!"0".equals(order.getString("orderState"))) {
                throw new MplusServer.Refused("订单已支付");
            }
            order.put("orderState", "1");
            int points = order.getIntValue("creditPoints");
            if (points > 0) {
                JSONObject member = member(s, p);
                member.put("memberCredit", String.valueOf(member.getIntValue("memberCredit") - points));
                JSONObject record = new JSONObject(true);
                record.put("memberCode", member.getString("memberCode"));
                record.put("orderNo", String.format("I%04d", s.table("integralRecords").size() + 1));
                record.put("goodsName", order.getString("goodsName"));
                record.put("orderCode", order.getString("orderNo"));
                record.put("payAmount", String.valueOf(points));
                record.put("remainingAmount", member.getString("memberCredit"));
                record.put("consumption", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
                s.table("integralRecords").add(record);
            }
            return ok(order);
        });
    }

    /** The member's rows of the table, the latest added first. */
    private static List<JSONObject> newestFirst(MplusServer s, String table, Map<String, String> p) {
        List<JSONObject> rows = rows(s, table, member(s, p));
        Collections.reverse(rows);
        return rows;
    }

    /** The member's goods order named by orderNo. */
    private static JSONObject goodsOrder(MplusServer s, Map<String, String> p) {
        String orderNo = require(p, "orderNo");
        for (JSONObject row : rows(s, "goodsOrders", member(s, p))) {
            if (orderNo.equals(row.getString("orderNo"))) {
                return row;
            }
        }
        throw new MplusServer.Refused("订单不存在");
    }
}
