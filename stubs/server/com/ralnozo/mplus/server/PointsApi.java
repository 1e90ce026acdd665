/*
 * Part of the server stand-in (see MplusServer): the points mall, /app/mall/goods (the goods, by
 * page), /app/mall/addrs and /app/mall/addAddr (the member's delivery addresses) and
 * /app/mall/createOrder (an unpaid goods order, state "0", in the "goodsOrders" table).
 */
package com.ralnozo.mplus.server;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.ralnozo.mplus.server.MemberApi.member;
import static com.ralnozo.mplus.server.MplusServer.ok;
import static com.ralnozo.mplus.server.MplusServer.require;
import static com.ralnozo.mplus.server.WalletApi.page;
import static com.ralnozo.mplus.server.WalletApi.rows;

class PointsApi {

    static void register(final MplusServer s) {
        s.on("mall/goods", p -> {
            List<JSONObject> goods = new ArrayList<>();
            for (Object row : s.table("mallGoods")) {
                if (((JSONObject) row).getString("cinemaCode").equals(p.get("cinemaCode"))) {
                    goods.add((JSONObject) row);
                }
            }
            // The app asks for its first page as page 0.
            Map<String, String> paging = new HashMap<>(p);
            if (Integer.parseInt(p.getOrDefault("pageNo", "1")) < 1) {
                paging.put("pageNo", "1");
            }
            return page(goods, paging, "goods");
        });
        s.on("mall/addrs", p -> ok(rows(s, "addresses", member(s, p))));
        s.on("mall/addAddr", p -> {
            JSONObject member = member(s, p);
            JSONObject address = new JSONObject(true);
            address.put("memberCode", member.getString("memberCode"));
            address.put("addressCode", "A" + (100001 + s.table("addresses").size()));
            address.put("receiver", require(p, "receiver"));
            address.put("phone", require(p, "phone"));
            address.put("address", require(p, "address"));
            // The member's first address is the default one.
            address.put("isDefault", rows(s, "addresses", member).isEmpty() ? "1" : "0");
            s.table("addresses").add(address);
            return ok(address);
        });
        s.on("mall/createOrder", p -> {
            JSONObject member = member(s, p);
            JSONObject goods = s.find("mallGoods", "goodsCode", require(p, "goodsCode"));
            if (goods == null) {
                throw new MplusServer.Refused("商品不存在");
            }
            JSONObject address = null;
            for (JSONObject row : rows(s, "addresses", member)) {
                if (row.getString("addressCode").equals(p.get("addressCode"))) {
                    address = row;
                }
            }
            if (address == null) {
                throw new MplusServer.Refused("收货地址不存在");
            }
            int amount = Integer.parseInt(require(p, "goodsAmount"));
            if (amount < 1) {
                throw new MplusServer.Refused("兑换数量有误");
            }
            int points = goods.getIntValue("creditPoints") * amount;
            if (Integer.parseInt(member.getString("memberCredit")) < points) {
                throw new MplusServer.Refused("积分不足");
            }
            JSONObject order = new JSONObject(true);
            order.put("orderNo", orderNo(s));
            order.put("orderState", "0");
            order.put("orderTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            order.put("goodsCode", goods.getString("goodsCode"));
            order.put("goodsName", goods.getString("goodsName"));
            order.put("goodsImg", goods.getString("goodsImg"));
            order.put("goodsAmount", amount);
            order.put("creditPoints", points);
            order.put("deductionPrice", goods.getBigDecimal("deductionPrice").multiply(new BigDecimal(amount)));
            order.put("goodsDelivery", goods.getString("goodsDelivery"));
            order.put("receiverName", address.getString("receiver"));
            order.put("receiverPhone", address.getString("phone"));
            order.put("receiverAddress", address.getString("address"));
            order.put("expressNo", "");
            order.put("thanksInfo", "");
            order.put("memberCode", member.getString("memberCode"));
            order.put("cinemaCode", p.get("cinemaCode"));
            s.table("goodsOrders").add(order);
            return ok(order);
        });
    }

    /** A goods order number no row holds yet. */
    private static String orderNo(MplusServer s) {
        int n = 100001 + s.table("goodsOrders").size();
        while (s.find("goodsOrders", "orderNo", "GO" + n) != null) {
            n++;
        }
        return "GO" + n;
    }
}
