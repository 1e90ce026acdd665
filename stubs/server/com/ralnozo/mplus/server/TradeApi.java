/*
 * Part of the server stand-in (see MplusServer): the meals sold with tickets (/app/goods/goods) and
 * a film order from its locked seats to its payment (/app/trade/addGoods, /app/trade/order,
 * /app/trade/prepaid, /app/trade/orderBinding, /app/trade/pay). Film orders are the rows of
 * "filmOrders" (SeatApi makes them in state "1000", waiting to be paid; paid is "1001"). Prices are
 * cents: orderPrice is the tickets and goods together, favorPrice what is left to pay after the
 * coupon bound to the order.
 * trade/prepaid and trade/pay hand orders that are no film orders on to CardApi and PayApi.
 */
package com.ralnozo.mplus.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import static com.ralnozo.mplus.server.MemberApi.member;
import static com.ralnozo.mplus.server.MplusServer.ok;
import static com.ralnozo.mplus.server.MplusServer.require;
import static com.ralnozo.mplus.server.WalletApi.rows;

class TradeApi {

    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(final MplusServer s) {
        s.on("goods/goods", p -> {
            JSONArray goods = new JSONArray();
            for (Object row : s.table("goods")) {
                if (require(p, "cinemaCode").equals(((JSONObject) row).getString("cinemaCode"))) {
                    goods.add(row);
                }
            }
            return ok(goods);
        });
        s.on("trade/addGoods", p -> {
            // goodsInfo: [{goodsCode, amount}]; it replaces the goods the order had.
            JSONObject order = unpaid(s, p);
            JSONArray goods = new JSONArray();
            long goodsPrice = 0;
            for (Object o : JSON.parseArray(require(p, "goodsInfo"))) {
                JSONObject picked = (JSONObject) o;
                JSONObject meal = meal(s, p.get("cinemaCode"), picked.getString("goodsCode"));
                int amount = picked.getIntValue("amount");
                if (amount <= 0) {
                    throw new MplusServer.Refused("卖品数量错误");
                }
                JSONObject good = new JSONObject(true);
                good.put("goodsCode", meal.getString("goodsCode"));
                good.put("goodsName", meal.getString("goodsName"));
                good.put("goodsPrice", meal.getString("goodsPrice"));
                good.put("amount", String.valueOf(amount));
                goods.add(good);
                goodsPrice += meal.getLongValue("goodsPrice") * amount;
            }
            order.put("goods", goods);
            order.put("goodsPrice", String.valueOf(goodsPrice));
            totals(s, order);
            return ok(view(order));
        });
        s.on("trade/order", p -> {
            JSONObject order = order(s, p);
            totals(s, order);
            return ok(view(order));
        });
        MplusServer.Endpoint prepaid = p -> {
            if (s.find("filmOrders", "orderNo", p.get("orderNo")) == null) {
                return CardApi.prepaid(s, p);
            }
            JSONObject order = unpaid(s, p);
            JSONObject member = member(s, p);
            String account = require(p, "prefAccount");
            String bindType = require(p, "bindType");
            if ("0".equals(bindType)) {
                // One of the member's cards, by its number or code.
                PayApi.memberCard(s, member.getString("memberCode"), account);
            } else if ("1".equals(bindType)) {
                JSONObject voucher = null;
                for (JSONObject held : rows(s, "vouchers", member)) {
                    if (account.equals(held.getString("voucherCode"))) {
                        voucher = held;
                    }
                }
                if (voucher == null) {
                    throw new MplusServer.Refused("优惠券不存在");
                }
                if (!"0".equals(voucher.getString("voucherType")) && !"1".equals(voucher.getString("voucherType"))) {
                    throw new MplusServer.Refused("该券不能用于购票");
                }
            } else {
                throw new MplusServer.Refused("绑定类型错误");
            }
            order.put("bindType", bindType);
            order.put("prefAccount", account);
            totals(s, order);
            return ok(view(order));
        };
        s.on("trade/prepaid", prepaid);
        s.on("trade/orderBinding", p -> {
            // Binds the coupon or card chosen on the confirmation screen as trade/prepaid does; with
            // none chosen the unpaid order keeps what it has.
            String account = p.get("prefAccount");
            return account == null || account.isEmpty() ? ok(view(unpaid(s, p))) : prepaid.handle(p);
        });
        s.on("trade/pay", p -> {
            if (s.find("filmOrders", "orderNo", p.get("orderNo")) == null) {
                // orderType 4: a sell order of the snack shop; otherwise a wallet recharge.
                return "4".equals(p.get("orderType")) ? ShopApi.pay(s, p) : PayApi.payWallet(s, p);
            }
            JSONObject order = unpaid(s, p);
            for (Object seatNo : order.getJSONArray("seatNos")) {
                SeatApi.setSeatState(s, order.getString("showCode"), (String) seatNo, 2);
            }
            order.put("orderState", "1001");
            order.put("ticketNo", ticketNo(s));
            return ok(view(order));
        });
    }

    /** The member's film order named by orderNo. */
    private static JSONObject order(MplusServer s, Map<String, String> p) {
        JSONObject member = member(s, p);
        JSONObject order = s.find("filmOrders", "orderNo", require(p, "orderNo"));
        if (order == null || !member.getString("memberCode").equals(order.getString("memberCode"))) {
            throw new MplusServer.Refused("订单不存在");
        }
        // The tickets' price, kept the first time the order comes here, before goods are added.
        order.putIfAbsent("ticketPrice", String.valueOf(cents(order.getString("orderPrice")) - cents(order.getString("goodsPrice"))));
        return order;
    }

    /** The member's film order named by orderNo, while it waits to be paid. */
    private static JSONObject unpaid(MplusServer s, Map<String, String> p) {
        JSONObject order = order(s, p);
        if (!"1000".equals(order.getString("orderState"))) {
            throw new MplusServer.Refused("订单已支付或已取消");
        }
        return order;
    }

    /** The meal of the cinema with that goods code. */
    private static JSONObject meal(MplusServer s, String cinemaCode, String goodsCode) {
        for (Object row : s.table("goods")) {
            JSONObject meal = (JSONObject) row;
            if (meal.getString("cinemaCode").equals(cinemaCode) && meal.getString("goodsCode").equals(goodsCode)) {
                return meal;
            }
        }
        throw new MplusServer.Refused("卖品不存在");
    }

    /**
     * Counts orderPrice (tickets and goods) and favorPrice: a discount coupon ("8折") takes its
     * share off, a cash coupon its par in yuan; a card bound to the order leaves the price as it is.
     */
    private static void totals(MplusServer s, JSONObject order) {
        long total = cents(order.getString("ticketPrice")) + cents(order.getString("goodsPrice"));
        long favor = total;
        if ("1".equals(order.getString("bindType"))) {
            JSONObject voucher = s.find("vouchers", "voucherCode", order.getString("prefAccount"));
            BigDecimal par = new BigDecimal(voucher.getString("voucherPar").replaceAll("[^0-9.]", ""));
            if ("0".equals(voucher.getString("voucherType"))) {
                favor = BigDecimal.valueOf(total).multiply(par).divide(BigDecimal.TEN, 0, RoundingMode.HALF_UP).longValue();
            } else {
                favor = Math.max(0, total - par.movePointRight(2).longValue());
            }
        }
        order.put("goodsPrice", String.valueOf(cents(order.getString("goodsPrice"))));
        order.put("orderPrice", String.valueOf(total));
        order.put("favorPrice", String.valueOf(favor));
    }

    /**
     * The order as the app reads it (FilmOrder): with the end of its payment time (orderTimeOut,
     * millis) as orderOutTime and the number of its tickets as filmCount.
     */
    private static JSONObject view(JSONObject order) {
        JSONObject view = new JSONObject(true);
        view.putAll(order);
        if (order.getString("orderTimeOut") != null) {
            view.putIfAbsent("orderOutTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS")
                    .format(new Date(order.getLongValue("orderTimeOut"))));
        }
        if (order.getJSONArray("seatNos") != null) {
            view.putIfAbsent("filmCount", String.valueOf(order.getJSONArray("seatNos").size()));
        }
        return view;
    }

    /** A pickup code no other film order has. */
    private static String ticketNo(MplusServer s) {
        String ticketNo;
        do {
            ticketNo = String.format("%010d", (long) RANDOM.nextInt(Integer.MAX_VALUE));
        } while (s.find("filmOrders", "ticketNo", ticketNo) != null);
        return ticketNo;
    }

    /** An amount of cents as a whole number; none is 0. */
    private static long cents(String amount) {
        return amount == null || amount.isEmpty() ? 0 : new BigDecimal(amount).longValue();
    }
}
