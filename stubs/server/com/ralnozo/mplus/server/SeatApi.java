/*
 * Part of the server stand-in (see MplusServer): the seat map of each show (/app/film/seats) and
 * the film order that locks seats until it is paid or cancelled (/app/trade/createOrder,
 * /app/trade/cancelOrder).
 * Seat maps (table "seatMaps", one row per show): showCode, hallCode, maxRow, maxCol,
 * limitTicketAmount and "rows", one string per row with one character per column: '1' free,
 * '2' sold, '3' locked, '0' no seat; a show of table "shows" without a row gets its hall's layout. A seat's number is "<hallCode>-<row>-<col>" (1-based).
 * Film orders (table "filmOrders") are bean.FilmOrder's fields (prices in cents, times in millis)
 * plus memberCode, cinemaCode, showCode, hallCode, filmCode, filmNo, payType, eventCode and
 * seatNos; they wait in state "1000" until paid ("1001") or cancelled ("1003").
 */
package com.ralnozo.mplus.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static com.ralnozo.mplus.server.MemberApi.member;
import static com.ralnozo.mplus.server.MplusServer.ok;
import static com.ralnozo.mplus.server.MplusServer.require;
import static com.ralnozo.mplus.server.WalletApi.rows;

public class SeatApi {

    static final int FREE = 1;
    static final int SOLD = 2;
    static final int LOCKED = 3;
    static final String WAITING_PAY = "1000";
    static final String CANCEL = "1003";
    /** How long a new order holds its seats unpaid. */
    static final long PAY_TIME = 15 * 60 * 1000L;

    static void register(final MplusServer s) {
        s.on("film/seats", p -> {
            JSONObject map = seatMap(s, require(p, "showCode"));
            JSONArray seats = new JSONArray();
            JSONArray rows = map.getJSONArray("rows");
            for (int r = 0; r < rows.size(); r++) {
                String row = rows.getString(r);
                for (int c = 0; c < row.length(); c++) {
                    if (row.charAt(c) == '0') {
                        continue;
                    }
                    JSONObject seat = new JSONObject(true);
                    seat.put("rowNum", String.valueOf(r + 1));
                    seat.put("colNum", String.valueOf(c + 1));
                    seat.put("seatStatus", String.valueOf(row.charAt(c)));
                    seat.put("seatNo", map.getString("hallCode") + "-" + (r + 1) + "-" + (c + 1));
                    seats.add(seat);
                }
            }
            JSONObject data = new JSONObject(true);
            data.put("maxRow", map.getString("maxRow"));
            data.put("maxCol", map.getString("maxCol"));
            data.put("limitTicketAmount", map.getIntValue("limitTicketAmount"));
            data.put("seats", seats);
            return ok(data);
        });
        s.on("trade/createOrder", p -> {
            JSONObject member = member(s, p);
            for (JSONObject order : rows(s, "filmOrders", member)) {
                if (WAITING_PAY.equals(order.getString("orderState"))) {
                    throw new MplusServer.Refused("有待支付订单", order.getString("orderNo"));
                }
            }
            String showCode = require(p, "showCode");
            JSONObject map = seatMap(s, showCode);
            JSONArray chosen = JSON.parseArray(require(p, "seatInfo"));
            if (chosen.isEmpty()) {
                throw new MplusServer.Refused("请选择座位");
            }
            List<String> seatNos = new ArrayList<>();
            StringBuilder seatInfo = new StringBuilder();
            BigDecimal price = BigDecimal.ZERO;
            for (int i = 0; i < chosen.size(); i++) {
                JSONObject seat = chosen.getJSONObject(i);
                if (seat == null || seat.getString("seatNo") == null || seat.getString("ticketPrice") == null) {
                    throw new MplusServer.Refused("座位信息有误");
                }
                String seatNo = seat.getString("seatNo");
                if (seatState(map, seatNo) != FREE || seatNos.contains(seatNo)) {
                    throw new MplusServer.Refused("座位已售出或已锁定，请重新选座");
                }
                seatNos.add(seatNo);
                int[] at = position(map, seatNo);
                seatInfo.append(seatInfo.length() == 0 ? "" : " ").append(at[0]).append("排").append(at[1]).append("座");
                price = price.add(new BigDecimal(seat.getString("ticketPrice")));
            }
            for (String seatNo : seatNos) {
                setSeatState(s, showCode, seatNo, LOCKED);
            }

            long now = System.currentTimeMillis();
            String cents = price.movePointRight(2).setScale(0, RoundingMode.HALF_UP).toPlainString();
            JSONObject order = new JSONObject(true);
            order.put("orderNo", orderNo(s));
            order.put("orderState", WAITING_PAY);
            order.put("orderTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(now)));
            order.put("orderTimeOut", String.valueOf(now + PAY_TIME));
            order.put("filmCount", String.valueOf(seatNos.size()));
            JSONObject film = s.find("films", "filmCode", p.get("filmCode"));
            order.put("filmName", film == null ? "" : film.getString("filmName"));
            order.put("filmPoster", film == null ? "" : film.getString("filmPoster"));
            order.put("filmSight", film == null ? "" : film.getString("filmSight"));
            JSONObject show = s.find("shows", "showCode", showCode);
            order.put("hallName", show == null || show.getString("hallName") == null ? "" : show.getString("hallName"));
            JSONObject cinema = s.find("cinemas", "cinemCode", p.get("cinemaCode"));
            order.put("cinemaName", cinema == null ? "" : cinema.getString("cinemaName"));
            order.put("seatInfo", seatInfo.toString());
            order.put("orderPrice", cents);
            order.put("goodsPrice", "0");
            order.put("favorPrice", cents);
            order.put("ticketNo", "");
            order.put("showTime", p.get("showTime"));
            order.put("showStartTime", startMillis(p.get("showTime")));
            order.put("orderMobile", p.get("recvpPhone"));
            order.put("goods", new JSONArray());
            order.put("prefAccount", "");
            order.put("bindType", "");
            order.put("memberCode", member.getString("memberCode"));
            order.put("cinemaCode", p.get("cinemaCode"));
            order.put("showCode", showCode);
            order.put("hallCode", map.getString("hallCode"));
            order.put("filmCode", p.get("filmCode"));
            order.put("filmNo", p.get("filmNo"));
            order.put("payType", p.get("payType"));
            order.put("eventCode", p.get("eventCode"));
            order.put("seatNos", new JSONArray(new ArrayList<Object>(seatNos)));
            s.table("filmOrders").add(order);

            JSONObject data = new JSONObject(true);
            data.put("orderNo", order.getString("orderNo"));
            return ok(data);
        });
        s.on("trade/cancelOrder", p -> {
            JSONObject member = member(s, p);
            String orderNo = require(p, "orderNo");
            for (JSONObject order : rows(s, "filmOrders", member)) {
                if (orderNo.equals(order.getString("orderNo"))) {
                    if (!WAITING_PAY.equals(order.getString("orderState"))) {
                        throw new MplusServer.Refused("订单不能取消");
                    }
                    for (Object seatNo : order.getJSONArray("seatNos")) {
                        setSeatState(s, order.getString("showCode"), (String) seatNo, FREE);
                    }
                    order.put("orderState", CANCEL);
                    return ok(null);
                }
            }
            throw new MplusServer.Refused("订单不存在");
        });
    }

    /** Sets the state (1 free, 2 sold, 3 locked) of a show's seat, found by its seat number. */
    public static void setSeatState(MplusServer s, String showCode, String seatNo, int state) {
        JSONObject map = seatMap(s, showCode);
        int[] at = position(map, seatNo);
        JSONArray rows = map.getJSONArray("rows");
        StringBuilder row = new StringBuilder(rows.getString(at[0] - 1));
        row.setCharAt(at[1] - 1, Character.forDigit(state, 10));
        rows.set(at[0] - 1, row.toString());
    }

    static JSONObject seatMap(MplusServer s, String showCode) {
        JSONObject map = s.find("seatMaps", "showCode", showCode);
        if (map != null) {
            return map;
        }
        // A show without a map of its own yet starts from its hall's layout, every seat free.
        JSONObject show = s.find("shows", "showCode", showCode);
        JSONObject hall = show == null ? null : s.find("seatMaps", "hallCode", show.getString("hallCode"));
        if (hall == null) {
            throw new MplusServer.Refused("场次不存在");
        }
        map = JSON.parseObject(hall.toJSONString());
        map.put("showCode", showCode);
        JSONArray rows = new JSONArray();
        for (Object row : hall.getJSONArray("rows")) {
            rows.add(((String) row).replaceAll("[23]", "1"));
        }
        map.put("rows", rows);
        s.table("seatMaps").add(map);
        return map;
    }

    /** Row and column (1-based) of a seat of the map, from its number "<hallCode>-<row>-<col>". */
    static int[] position(JSONObject map, String seatNo) {
        String prefix = map.getString("hallCode") + "-";
        if (seatNo.startsWith(prefix)) {
            String[] parts = seatNo.substring(prefix.length()).split("-");
            if (parts.length == 2 && parts[0].matches("\\d+") && parts[1].matches("\\d+")) {
                int row = Integer.parseInt(parts[0]);
                int col = Integer.parseInt(parts[1]);
                JSONArray rows = map.getJSONArray("rows");
                if (row >= 1 && row <= rows.size() && col >= 1 && col <= rows.getString(row - 1).length()
                        && rows.getString(row - 1).charAt(col - 1) != '0') {
                    return new int[]{row, col};
                }
            }
        }
        throw new MplusServer.Refused("座位不存在");
    }

    static int seatState(JSONObject map, String seatNo) {
        int[] at = position(map, seatNo);
        return map.getJSONArray("rows").getString(at[0] - 1).charAt(at[1] - 1) - '0';
    }

    private static String orderNo(MplusServer s) {
        int n = 100001 + s.table("filmOrders").size();
        while (s.find("filmOrders", "orderNo", "T" + n) != null) {
            n++;
        }
        return "T" + n;
    }

    /** The show's start ("yyyy-MM-dd HH:mm") in millis, or "" when it can't be read. */
    private static String startMillis(String showTime) {
        if (showTime == null) {
            return "";
        }
        try {
            return String.valueOf(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(showTime).getTime());
        } catch (ParseException e) {
            return "";
        }
    }
}
