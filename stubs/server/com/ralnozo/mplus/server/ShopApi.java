/*
 * Part of the server stand-in (see MplusServer): the cinema's counter goods (卖品), /app/sell/*:
 * goods types and goods per cinema (seed "goodsTypes", "sellGoods" in Meal's field names), the
 * member's cart per cinema (table "trolleys"), and sell orders (table "sellOrders", in SellOrder's
 * field names): create from the cart, bind a card, read, list, delete; pay() is the sell order's
 * part of /app/trade/pay (orderType "4"). Prices are in cents. Orders wait in state "1000" until
 * paid ("1001").
 */
package com.ralnozo.mplus.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.security.SecureRandom;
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

public class ShopApi {

    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(final MplusServer s) {
        s.on("sell/goodsTypes", p -> {
            JSONArray types = new JSONArray();
            for (Object o : s.table("goodsTypes")) {
                JSONObject type = (JSONObject) o;
                if (type.getString("cinemaCode").equals(require(p, "cinemaCode"))) {
                    JSONObject row = new JSONObject(true);
                    row.put("id", type.getString("id"));
                    row.put("name", type.getString("name"));
                    types.add(row);
                }
            }
            return ok(types);
        });
        s.on("sell/goods", p -> {
            List<JSONObject> goods = new ArrayList<>();
            String presetId = require(p, "presetId");
            for (Object o : s.table("sellGoods")) {
                JSONObject meal = (JSONObject) o;
                if (meal.getString("cinemaCode").equals(require(p, "cinemaCode")) && presetId.equals(meal.getString("goodsType"))) {
                    goods.add(meal);
                }
            }
            return page(goods, p, "productList");
        });
        s.on("sell/saveTrolley", p -> {
            // Adds quantity (negative to take away) of the goods to the member's cart at the cinema.
            JSONObject member = member(s, p);
            JSONObject meal = goods(s, require(p, "cinemaCode"), require(p, "sellId"));
            int quantity = Integer.parseInt(require(p, "quantity"));
            JSONObject line = null;
            for (JSONObject row : trolley(s, member, p)) {
                if (row.getString("goodsCode").equals(meal.getString("goodsCode"))) {
                    line = row;
                }
            }
            if (line == null) {
                if (quantity <= 0) {
                    return ok(null);
                }
                line = new JSONObject(true);
                line.put("trolleyDetailId", "TD" + next(s, "trolleys", "trolleyDetailId"));
                line.put("memberCode", member.getString("memberCode"));
                line.put("cinemaCode", p.get("cinemaCode"));
                line.put("goodsCode", meal.getString("goodsCode"));
                line.put("count", 0);
                s.table("trolleys").add(line);
            }
            line.put("count", line.getIntValue("count") + quantity);
            if (line.getIntValue("count") <= 0) {
                s.table("trolleys").remove(line);
                return ok(null);
            }
            return ok(line);
        });
        s.on("sell/findTrolley", p -> {
            JSONObject member = member(s, p);
            JSONArray details = new JSONArray();
            for (JSONObject line : trolley(s, member, p)) {
                JSONObject meal = new JSONObject(true);
                meal.putAll(goods(s, line.getString("cinemaCode"), line.getString("goodsCode")));
                meal.put("count", line.getIntValue("count"));
                meal.put("trolleyDetailId", line.getString("trolleyDetailId"));
                details.add(meal);
            }
            JSONObject data = new JSONObject(true);
            data.put("trolleyDetails", details);
            data.put("hasNext", false);
            return ok(data);
        });
        s.on("sell/createOrder", p -> {
            // An unpaid order of the lines with an amount; the ordered goods leave the cart.
            JSONObject member = member(s, p);
            String cinemaCode = require(p, "cinemaCode");
            JSONArray records = new JSONArray();
            int full = 0;
            int discounted = 0;
            List<String> ordered = new ArrayList<>();
            for (Object o : JSON.parseArray(require(p, "goodsInfo"))) {
                JSONObject item = (JSONObject) o;
                int amount = item.getIntValue("amount");
                if (amount <= 0) {
                    continue;
                }
                JSONObject meal = goods(s, cinemaCode, item.getString("goodsCode"));
                JSONObject record = new JSONObject(true);
                record.put("sellName", meal.getString("sellName"));
                record.put("goodImg", meal.getString("goodsImg"));
                record.put("sellCount", amount);
                record.put("sellUnit", meal.getString("sellUnit"));
                record.put("sellPrice", meal.getIntValue("price"));
                record.put("sellDisPrice", meal.getIntValue("goodsPrice"));
                records.add(record);
                full += meal.getIntValue("price") * amount;
                discounted += meal.getIntValue("goodsPrice") * amount;
                ordered.add(meal.getString("goodsCode"));
            }
            if (records.isEmpty()) {
                throw new MplusServer.Refused("您还没有选择卖品哦！");
            }
            JSONObject cinema = s.find("cinemas", "cinemCode", cinemaCode);
            JSONObject order = new JSONObject(true);
            String orderNo = "S" + next(s, "sellOrders", "orderId");
            order.put("orderId", orderNo);
            order.put("orderCode", orderNo);
            order.put("memberCode", member.getString("memberCode"));
            order.put("cinemaCode", cinemaCode);
            order.put("cinemaName", cinema == null ? null : cinema.getString("cinemaName"));
            order.put("userPhoneNum", p.get("userPhoneNum"));
            order.put("orderState", "1000");
            order.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            order.put("goodsPrice", full);
            order.put("goodsDisPrice", discounted);
            order.put("totalPrice", discounted);
            order.put("cardPayment", 0);
            order.put("actualPayment", discounted);
            order.put("sellRecords", records);
            s.table("sellOrders").add(order);
            for (JSONObject line : trolley(s, member, p)) {
                if (ordered.contains(line.getString("goodsCode"))) {
                    s.table("trolleys").remove(line);
                }
            }
            JSONObject data = new JSONObject(true);
            data.put("orderId", orderNo);
            return ok(data);
        });
        s.on("sell/order", p -> ok(order(s, member(s, p), require(p, "orderId"))));
        s.on("sell/orderBinding", p -> {
            // Binds one of the member's cards by cardCode (bindType 0) to the unpaid order, or none
            // when no card is named: a stored-value card (cardType "0") pays the order.
            JSONObject order = unpaid(s, member(s, p), require(p, "orderNo"));
            String account = p.get("prefAccount");
            int cardPayment = 0;
            if (account == null || account.isEmpty()) {
                order.remove("bindType");
                order.remove("prefAccount");
            } else {
                JSONObject card = PayApi.memberCard(s, order.getString("memberCode"), account);
                if ("0".equals(card.getString("cardType"))) {
                    cardPayment = order.getIntValue("goodsDisPrice");
                }
                order.put("bindType", p.getOrDefault("bindType", "0"));
                order.put("prefAccount", account);
            }
            order.put("cardPayment", cardPayment);
            order.put("actualPayment", order.getIntValue("goodsDisPrice"));
            JSONObject data = new JSONObject(true);
            data.put("actualPayment", order.getIntValue("actualPayment"));
            data.put("cardPayment", cardPayment);
            return ok(data);
        });
        s.on("sell/orders", p -> {
            // The member's orders at the cinema, newest first.
            List<JSONObject> orders = new ArrayList<>();
            for (JSONObject order : rows(s, "sellOrders", member(s, p))) {
                if (order.getString("cinemaCode").equals(require(p, "cinemaCode"))) {
                    orders.add(order);
                }
            }
            Collections.reverse(orders);
            return page(orders, p, "sellOrders");
        });
        s.on("sell/delete", p -> {
            // An unpaid order is cancelled, a paid one leaves the member's list.
            s.table("sellOrders").remove(order(s, member(s, p), require(p, "orderId")));
            return ok(null);
        });
    }

    /**
     * The sell order's part of /app/trade/pay (orderType "4"): marks the member's unpaid order
     * paid and gives it a pickup code. payType "5" pays from the bound stored-value card, whose
     * balance (in yuan) must cover the card's part.
     */
    public static JSONObject pay(MplusServer s, Map<String, String> p) {
        JSONObject order = unpaid(s, member(s, p), require(p, "orderNo"));
        if ("5".equals(p.get("payType"))) {
            if (order.getString("prefAccount") == null || order.getIntValue("cardPayment") <= 0) {
                throw new MplusServer.Refused("未绑定储值卡");
            }
            JSONObject card = PayApi.memberCard(s, order.getString("memberCode"), order.getString("prefAccount"));
            BigDecimal balance = PayApi.money(card.getString("balance"));
            BigDecimal due = new BigDecimal(order.getIntValue("cardPayment")).movePointLeft(2);
            if (balance.compareTo(due) < 0) {
                throw new MplusServer.Refused("储值卡余额不足");
            }
            card.put("balance", balance.subtract(due).toString());
        }
        order.put("payType", p.get("payType"));
        order.put("orderState", "1001");
        order.put("pickupGoodsCode", String.format("%08d", RANDOM.nextInt(100000000)));
        return ok(order);
    }

    /** A number above those of the table's rows (which are a letter or two and a number). */
    private static int next(MplusServer s, String table, String field) {
        int last = 100000;
        for (Object o : s.table(table)) {
            last = Math.max(last, Integer.parseInt(((JSONObject) o).getString(field).replaceAll("\\D", "")));
        }
        return last + 1;
    }

    /** The goods of that code at the cinema. */
    private static JSONObject goods(MplusServer s, String cinemaCode, String goodsCode) {
        for (Object o : s.table("sellGoods")) {
            JSONObject meal = (JSONObject) o;
            if (meal.getString("cinemaCode").equals(cinemaCode) && meal.getString("goodsCode").equals(goodsCode)) {
                return meal;
            }
        }
        throw new MplusServer.Refused("没有这种卖品");
    }

    /** The member's cart lines at the request's cinema. */
    private static List<JSONObject> trolley(MplusServer s, JSONObject member, Map<String, String> p) {
        List<JSONObject> lines = new ArrayList<>();
        for (JSONObject line : rows(s, "trolleys", member)) {
            if (line.getString("cinemaCode").equals(require(p, "cinemaCode"))) {
                lines.add(line);
            }
        }
        return lines;
    }

    /** The member's sell order of that number. */
    private static JSONObject order(MplusServer s, JSONObject member, String orderId) {
        for (JSONObject order : rows(s, "sellOrders", member)) {
            if (orderId.equals(order.getString("orderId"))) {
                return order;
            }
        }
        throw new MplusServer.Refused("订单不存在");
    }

    /** The member's sell order of that number, while it waits to be paid. */
    private static JSONObject unpaid(MplusServer s, JSONObject member, String orderId) {
        JSONObject order = order(s, member, orderId);
        if (!"1000".equals(order.getString("orderState"))) {
            throw new MplusServer.Refused("订单已支付");
        }
        return order;
    }
}
