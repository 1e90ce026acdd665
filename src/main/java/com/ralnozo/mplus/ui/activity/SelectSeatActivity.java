/*
 * Runs the seat-picking and order-creation screen for one show. The timetable, film and dates
 * arrive as extras. initData fills the header and fetches the hall's seats; the response builds a
 * row-by-row status grid for SSView, a map of per-seat order records, the horizontal offset and
 * the event pricing. Taps on SSView add or remove "row排col座" keys in list_seat_selected, which the
 * grid adapter shows and resetPrice prices. The submit button is gated by canSelect, check() and
 * login; it sends those seats to createOrder and opens meal selection with the order number, and a
 * pending-order failure can cancel that order and resubmit.
 */
package com.ralnozo.mplus.ui.activity;

import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Property;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.ralnozo.mplus.api.Api;
import com.ralnozo.mplus.GloableParams;
import com.ralnozo.mplus.Constants;
import com.ralnozo.mplus.R;
import com.ralnozo.mplus.api.net.CallbackListener;
import com.ralnozo.mplus.base.BaseActivity;
import com.ralnozo.mplus.bean.Film;
import com.ralnozo.mplus.bean.FilmTimetable;
import com.ralnozo.mplus.bean.Order;
import com.ralnozo.mplus.bean.Seat;
import com.ralnozo.mplus.bean.SeatInfo;
import com.ralnozo.mplus.bean.SeatInfoJson;
import com.ralnozo.mplus.bean.SeatInfoResult;
import com.ralnozo.mplus.bean.SeatListResult;
import com.ralnozo.mplus.database.manager.NotifyDbManager;
import com.ralnozo.mplus.manager.EventCenter;
import com.ralnozo.mplus.model.Notify;
import com.ralnozo.mplus.service.CountDownService;
import com.ralnozo.mplus.util.CommonUtils;
import com.ralnozo.mplus.util.DialogHelp;
import com.ralnozo.mplus.util.JSONUtils;
import com.ralnozo.mplus.util.L;
import com.ralnozo.mplus.util.ScreenUtils;
import com.ralnozo.mplus.util.UIHelper;
import com.ralnozo.mplus.widget.TipInfoLayout;
import cn.iwgang.countdownview.CountdownView;
import com.ralnozo.mplus.widget.seatselect.OnSeatClickListener;
import com.ralnozo.mplus.widget.seatselect.SSThumView;
import com.ralnozo.mplus.widget.seatselect.SSView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class SelectSeatActivity extends BaseActivity {

    /**
     * Seat states as parsed from each seat's status string and stored in list_seat_conditions.
     * Grid cells the response has no seat for hold -1 instead.
     */
    private static final int STATE_WAY = 0;// 空的地方，走道
    private static final int STATE_OPTIONAL = 1;// 可以选
    private static final int STATE_SOLD = 2;// 已售出
    private static final int STATE_LOCKED = 3;// 已锁定
    /**
     * Both are only defaults. requestSeatInfos replaces them from the response, rounding columns
     * up to an even count.
     */
    private int rows = 10;// 行
    private int columns = 14;// 列

    /**
     * Static, so every instance of this screen shares it. requestSeatInfos overwrites it with the
     * show's ticket limit; it caps selections in initSSView and appears in the timed-sale notice
     * text.
     */
    private static int max_pay = 4;

    /**
     * Milliseconds from now until the event end time, passed to the countdown view.
     */
    private long interval;
    /**
     * 所有座位信息
     */
    private ArrayList<SeatInfo> list_seatInfos = new ArrayList<>();
    /**
     * 每个座位的状态
     */
    private ArrayList<ArrayList<Integer>> list_seat_conditions = new ArrayList<>();

    /**
     * Selected seats as 1-based "row排col座" strings, e.g. "5排3座". This is the adapter's backing
     * list, so each change is followed by notifyDataSetChanged. check parses this format and
     * confirmSeat uses it as map keys.
     */
    private List<String> list_seat_selected = new ArrayList<>();

    private List<SeatInfoJson> list_seatInfoJsons = new ArrayList<>();

    /**
     * An order record for every seat in the response, keyed by the same "row排col座" strings. toMap
     * builds it and confirmSeat reads it.
     */
    private Map<String, SeatInfoJson> map_seatInfoJsons = new HashMap<>();

    @InjectView(R.id.gv_selected)
    GridView gv_selected;

    @InjectView(R.id.tv_select_seat)
    TextView tv_select_seat;

    @InjectView(R.id.tv_seat_select_film_name)
    TextView tv_seat_select_film_name;

    @InjectView(R.id.tv_seat_select_hall_name)
    TextView tv_seat_select_hall_name;

    @InjectView(R.id.tv_seat_select_date)
    TextView tv_seat_select_date;

    @InjectView(R.id.tv_seat_select_type)
    TextView tv_seat_select_type;

    @InjectView(R.id.tv_seat_select_limit_price)
    TextView tv_seat_select_limit_price;

    @InjectView(R.id.tv_seat_select_original_price)
    TextView tv_seat_select_original_price;

    @InjectView(R.id.tv_sum)
    TextView tv_sum;

    @InjectView(R.id.tv_ju_tip)
    TextView tv_ju_tip;

    @InjectView(R.id.tv_time_tip)
    TextView tv_time_tip;

    @InjectView(R.id.iv_seat_select_ju)
    ImageView iv_seat_select_ju;

    @InjectView(R.id.ll_select_seat_xs)
    LinearLayout ll_select_seat_xs;

    @InjectView(R.id.tip_info)
    TipInfoLayout mTipInfoLayout;

    @InjectView(R.id.cv_countdownView)
    CountdownView cv_countdownView;

    /**
     * Per-ticket price as a decimal string, set by initLayout and resetPrice. resetPrice parses it
     * with Double.parseDouble, so it must stay numeric.
     */
    String price = "0";

    private SSView mSSView;
    private SSThumView mSSThumView;

    ArrayAdapter<String> adapter;

    AlertDialog dialog;

    FilmTimetable timetable;
    Film film;
    String showDateStr;
    String showDate;
    int fromTag;

    /**
     * Mirrors the submit button's enabled state; only the two-argument canSelect writes it.
     */
    boolean canSelect;

    NotifyDbManager notifyDbManager;

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        if (eventCenter.getEventCode() == Constants.EVENT_FILM) {
            Film film = (Film) eventCenter.getData();
            showToast("filmCode = " + film.getFilmCode());
        }
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_seat_select;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleName("选座购票");
        // The button stays disabled until the first seat is picked; selectSeat then enables it.
        canSelect(getString(R.string.btn_select_seat_0), false);
        // OR-ing keeps the paint's existing flags while adding strike-through to the original
        // price.
        tv_seat_select_original_price.getPaint().setFlags(tv_seat_select_original_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); // 中划线

        tv_select_seat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no logged-in user, login opens for a result and onActivityResult submits on
                // RESULT_LOGIN. With a user, the progress dialog opens before confirmSeat so that
                // its callbacks can dismiss it.
                if (canSelect && check()) {// 判断选座
                    if (null == GloableParams.user) {// 判断登录
                        Bundle extras = new Bundle();
                        extras.putInt("from_tag", Constants.FROM_SELECT_SEAT);
                        startActivityForResult(LoginActivity.class, 0, extras);
                    } else {
                        showProgressDialog();
                        confirmSeat();
                    }
                }
            }
        });

        iv_seat_select_ju.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The icon becomes visible only in initLayout's group-discount branch, right after
                // showDialog assigns dialog, so tapping it re-shows that notice.
                dialog.show();
            }
        });

        initSSView();

        mTipInfoLayout.setOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries the seat request after a load failure; requestSeatInfos shows this
                // layout in place of the seat view while it runs.
                mTipInfoLayout.setLoading();
                requestSeatInfos();
            }
        });

        cv_countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                Toast.makeText(SelectSeatActivity.this, "倒计时结束", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Animates SSViewProperty from 0 to offx over 1000 ms. Each frame's value moves the seat grid
     * and the row-number gap in opposite directions through set.
     */
    private void move(final int offx) {
        Property<SSView, Integer> ssViewIntegerProperty = new SSViewProperty();
        ObjectAnimator.ofInt(mSSView, ssViewIntegerProperty, new int[]{0, offx}).setDuration(1000).start();
    }

    /**
     * Keeps the canSelect flag and the button in step; the three-argument overload sets the label
     * and enabled state on tv_select_seat.
     */
    private void canSelect(String text, boolean enabled) {
        canSelect = enabled;
        canSelect(tv_select_seat, text, enabled);
    }

    /**
     * Sets price and the event banner from the timetable's event type. "1" is the timed sale, "0"
     * the group discount, and any other type keeps the film price.
     */
    private void initLayout() {
        price = timetable.getFilmPrice();
        if ("1".equals(timetable.getEventType())) {// 限时售卖
            ll_select_seat_xs.setVisibility(View.VISIBLE);
            if (!timetable.getEventIsSatart()) {// 活动未开始
                tv_time_tip.setText("距离抢购");
                Notify notify = notifyDbManager.selectByPrimaryKey(timetable.getShowCode());
                // A stored flagged Notify means the user already confirmed this show's timed-sale
                // notice. Returning here also skips the price assignment and the countdown start
                // below.
                if (notify != null && notify.getFlag()) {// 区分弹框,判断倒计时
                    return;
                } else {
                    showDialog(true, "限时抢：当前场次活动未开始，购票价格为原价" + timetable.getFilmPrice() + "元，限时抢活动时间" + timetable.getStartTime() + "，"
                            + "每人限购" + max_pay + "张，" + "届时" + timetable.getEventPrice() + "元即可抢票观影哦！");
                }
                price = timetable.getFilmPrice();
            } else {// 活动开始
                tv_time_tip.setText("剩余时间");
                ll_select_seat_xs.setBackgroundResource(R.drawable.select_seat_start_bg);
                price = timetable.getEventPrice();
            }
            // This gives the remaining time until the event ends; it can be negative.
            interval = CommonUtils.getMillionSeconds(timetable.getEventEndTime(), "yyyy-MM-dd HH:mm:ss") - System.currentTimeMillis();
            cv_countdownView.start(interval);
        } else if ("0".equals(timetable.getEventType())) {// 聚划算
            // Shows the group threshold straight away; resetPrice switches to the event price once
            // that many seats are picked.
            showDialog(false, "至少购买" + timetable.getEventGroupNum() + "张才可享受" + timetable.getEventPrice() + "元购票哦");
            tv_ju_tip.setVisibility(View.VISIBLE);
            tv_ju_tip.setText(timetable.getEventGroupNum() + "人同行立享聚便宜");
            iv_seat_select_ju.setVisibility(View.VISIBLE);
        }
    }

    private void confirmSeat() {
        // The button shows the in-progress label and stays disabled until a callback re-enables
        // it.
        canSelect(getString(R.string.btn_select_seat_2), false);

        // Rebuilt from the current selection on every submit, so a resubmit after cancelOrder
        // sends the same seats.
        list_seatInfoJsons.clear();
        for (String s : list_seat_selected) {
            list_seatInfoJsons.add(map_seatInfoJsons.get(s));
        }

        Map<String, String> params = new HashMap<>();
        params.put("cinemaCode", GloableParams.cinema_code);
        params.put("memberCode", GloableParams.user.memberCode);
        params.put("showCode", timetable.getShowCode());
        params.put("filmCode", film.getFilmCode());
        params.put("filmNo", timetable.getFilmNo());
        params.put("payType", "0");
        params.put("recvpPhone", GloableParams.user.getMemberPhone());
        // Each selected seat carries the price resetPrice last set, the one its sum shows.
        params.put("seatInfo", JSON.toJSONString(list_seatInfoJsons));
        params.put("showTime", showDate + " " + timetable.getStartTime());
        params.put("hallCode", timetable.getHallCode());
        // eventCode is sent only when the show has one, so shows without an event omit the key.
        if (!TextUtils.isEmpty(timetable.getEventCode())) {
            params.put("eventCode", timetable.getEventCode());
        }

        executeRequest(Api.HOST + "/app/trade/createOrder", params, new CallbackListener() {
            @Override
            public void onSuccess(String data) {
                // Success re-enables the button and closes the progress dialog, then opens meal
                // selection with the order number from the response.
                canSelect(getString(R.string.btn_select_seat_1), true);
                dismissDialog();
                showToast("创建订单成功");
                Order order = JSONUtils.string2Bean2(data, Order.class);
                UIHelper.toSelectMealActivity(SelectSeatActivity.this, order.getOrderNo());
            }

            @Override
            public void onFailure(final String data) {
                dismissDialog();
                canSelect(getString(R.string.btn_select_seat_1), true);
                // A non-empty failure body is taken as the pending order's number. The first
                // button opens the order list; the second passes that number to cancelOrder, whose
                // success calls confirmSeat again.
                if (!TextUtils.isEmpty(data)) {
                    AlertDialog alertDialog = DialogHelp.getConfirmDialog(SelectSeatActivity.this, "提醒", "有待支付订单",
                            "去支付", "重新下订单", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {// 确定
                                    startActivity(MineOrderListActivity.class);
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {// 取消
                                    cancelOrder(data);
                                }
                            }).create();
                    // Touching outside does not close the dialog, so the user must pick one of the
                    // two actions.
                    alertDialog.setCanceledOnTouchOutside(false);
                    alertDialog.show();
                }
            }
        });
    }

    /**
     * On failure the progress dialog shown here is dismissed and the reason shown; the order is not
     * resubmitted.
     */
    private void cancelOrder(String orderNo) {
        // Shown again because this runs from the pending-order dialog after confirmSeat's failure
        // callback closed the earlier one. On success confirmSeat runs next, and its callbacks
        // dismiss this dialog.
        showProgressDialog();
        Map<String, String> params = new HashMap<>();
        params.put("memberCode", GloableParams.user.getMemberCode());
        params.put("cinemaCode", GloableParams.cinema_code);
        params.put("orderNo", orderNo);
        executeRequest(Api.HOST + "/app/trade/cancelOrder", params, new CallbackListener() {
            @Override
            public void onSuccess(String data) {
                confirmSeat();
            }

            @Override
            public void onFailure(String message) {
                dismissDialog();
                showToast(message);
            }
        });
    }

    /**
     * Decides whether the selection would leave a single stranded seat in a row; when it would, it
     * shows the error toast and returns false. It first counts STATE_OPTIONAL cells in the grid,
     * and with three or fewer the selection always passes. Otherwise each selected seat is parsed
     * back to 0-based indices and checked against the seats one and two places to its left and
     * right. The first rejection breaks the loop.
     */
    private boolean check() {
        boolean isOk = true;
        int optionalSeats = 0;
        for (int i = 0; i < list_seat_conditions.size(); i++) {
            for (int j = 0; j < list_seat_conditions.get(i).size(); j++) {
                // This counts optional seats, not selected ones: SSView marks those 4 in this grid.
                if (list_seat_conditions.get(i).get(j) == STATE_OPTIONAL) {
                    optionalSeats++;
                }
            }
        }
        if (optionalSeats <= 3) {
            return isOk;
        }

        for (int i = 0; i < list_seat_selected.size(); i++) {
            // Parses the key back to 0-based indices: "5排3座" gives row 4, column 2.
            int row = Integer.parseInt(list_seat_selected.get(i).substring(0, list_seat_selected.get(i).indexOf("排"))) - 1;
            int column = Integer.parseInt(list_seat_selected.get(i).substring(list_seat_selected.get(i).indexOf("排") + 1, list_seat_selected.get(i).indexOf("座"))) - 1;
            L.i(row + ":" + column);

            //1表示可以选，2表示已售出，3表示已锁定
            if (column > 0) {
                int leftState = list_seat_conditions.get(row).get(column - 1);//前一个座位
                // A sold seat directly to the left leaves no gap on that side, so this seat
                // passes.
                if (leftState == STATE_SOLD) {
                    //已售
                    isOk = true;
                    continue;
                } else if (leftState == STATE_OPTIONAL) {
                    if (column > 1) {
                        int secondLeftState = list_seat_conditions.get(row).get(column - 2);
                        // Pattern sold, open, this seat. It passes at the row end or beside a sold
                        // seat on the right, and fails when the right neighbour is open. Any other
                        // right state falls through to the checks below.
                        if (secondLeftState == STATE_SOLD) {
                            //判断后面
                            if (column >= columns - 1) {
                                isOk = true;
                                continue;
                            } else {
                                int rightState = list_seat_conditions.get(row).get(column + 1);
                                if (rightState == STATE_SOLD) {
                                    isOk = true;
                                    continue;
                                } else if (rightState == STATE_OPTIONAL) {
                                    isOk = false;
                                    break;
                                }
                            }
                        }
                    } else {
                        // The left neighbour is open and sits at index 0, as with "5排2座" while
                        // "5排1座" is free. That edge seat would be stranded, so the selection is
                        // rejected.
                        isOk = false;
                        break;
                    }
                }

                if (leftState == STATE_OPTIONAL) {
                    if (column > 1) {
                        int secondLeftState = list_seat_conditions.get(row).get(column - 2);
                        // Two open seats to the left. The seat passes at the row end, beside a
                        // sold seat, or when both right neighbours are open. It fails when the
                        // right neighbour is open and then either the row ends or the next seat is
                        // sold.
                        if (secondLeftState == STATE_OPTIONAL) {
                            //判断后面
                            if (column >= columns - 1) {
                                isOk = true;
                                continue;
                            } else {
                                int rightState = list_seat_conditions.get(row).get(column + 1);
                                if (rightState == STATE_SOLD) {
                                    isOk = true;
                                    continue;
                                } else if (rightState == STATE_OPTIONAL) {
                                    if (column >= columns - 2) {
                                        isOk = false;
                                        break;
                                    } else {
                                        int secondRightState = list_seat_conditions.get(row).get(column + 2);

                                        if (secondRightState == STATE_SOLD) {
                                            isOk = false;
                                            break;
                                        } else if (secondRightState == STATE_OPTIONAL) {
                                            isOk = true;
                                            continue;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // 3表示已锁定
                if (leftState == STATE_OPTIONAL) {
                    if (column > 1) {
                        int secondLeftState = list_seat_conditions.get(row).get(column - 2);
                        // Pattern locked, open, this seat leaves the open seat stranded, so the
                        // selection is rejected.
                        if (secondLeftState == STATE_LOCKED) {
                            isOk = false;
                            break;
                        }
                    }
                }

            } else {
                //第0个，左侧可以选
                isOk = true;
            }
        }

        if (!isOk) {
            showToast(getString(R.string.error_select_seat));
        }
        return isOk;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // These keys must match what the caller put. initData reads film and timetable without a
        // null check.
        timetable = (FilmTimetable) extras.getSerializable("timetable");
        film = (Film) extras.getSerializable("film");
        showDateStr = extras.getString("dateStr");
        showDate = extras.getString("date");
        fromTag = extras.getInt("from_tag");
    }

    @Override
    protected void initData() {
        // Created before requestSeatInfos because that request's success path reaches initLayout,
        // which queries this manager.
        notifyDbManager = new NotifyDbManager();

        tv_seat_select_film_name.setText(film.getFilmName());
        tv_seat_select_hall_name.setText(timetable.getHallName() + "银幕");
        tv_seat_select_date.setText(showDateStr + "  " + timetable.getStartTime());
        tv_seat_select_type.setText(timetable.getFilmLang() + timetable.getFilmSight());
        tv_seat_select_limit_price.setText(timetable.getEventPrice());
        tv_seat_select_original_price.setText(timetable.getFilmPrice() + "元");

        // The adapter shares list_seat_selected itself, not a copy, so changes to that list appear
        // after notifyDataSetChanged.
        adapter = new ArrayAdapter<String>(this, R.layout.item_select_seat, list_seat_selected);
        gv_selected.setAdapter(adapter);

        requestSeatInfos();
    }

    /**
     * Slides mSSView horizontally by toX - fromX with a 1 ms translate animation. When it ends,
     * the animation is cleared and the view is laid out again at the shifted left edge, so the
     * move outlasts the animation's drawing-only offset.
     */
    public void slideview(float fromX, float toX) {
        TranslateAnimation slide = new TranslateAnimation(fromX, toX, 0, 0);
        slide.setInterpolator(new OvershootInterpolator());
        slide.setDuration(1);
        slide.setStartOffset(1);
        slide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                /**
                 * 当动画结束后,我们相应的处理就是清除现在动画
                 * 然后重新layout
                 */
                int left = mSSView.getLeft() + (int) (toX - fromX);
                int top = mSSView.getTop();
                int width = mSSView.getWidth();
                int height = mSSView.getHeight();

                mSSView.clearAnimation();
                mSSView.layout(left, top, left + width, top + height);
            }
        });
        mSSView.startAnimation(slide);
    }

    /**
     * 获取座位信息
     */
    private void requestSeatInfos() {
        hideContent(true);
        Map<String, String> params = new HashMap<>();
        params.put("cinemaCode", GloableParams.cinema_code);
        params.put("showCode", timetable.getShowCode());
        params.put("hallCode", timetable.getHallCode());
        executeRequest(Api.HOST + "/app/film/seats", params, new CallbackListener() {
            @Override
            public void onSuccess(String data) {
                // Row and column counts arrive as strings; parseInt throws on a non-numeric value.
                SeatInfoResult resultData = JSONUtils.string2Bean(data, SeatListResult.class).getResultData();
                rows = Integer.parseInt(resultData.getMaxRow());
                // An odd column count rounds up to the next even number, e.g. maxCol 13 gives 14.
                // The grid, SSView and the offset all use the rounded count.
                columns = Integer.parseInt(resultData.getMaxCol()) % 2 == 0 ? Integer.parseInt(resultData.getMaxCol()) : Integer.parseInt(resultData.getMaxCol()) + 1;

                max_pay = resultData.getLimitTicketAmount();

                ArrayList<Seat> seats = resultData.getSeats();

                // Builds one SeatInfo and one status row per row number. Each status row starts as
                // -1 in every column, then takes the status of each response seat whose row number
                // matches, at index colNum - 1. A row with no seats stays all -1.
                for (int i = 0; i < rows; i++) {
                    SeatInfo seatInfo = new SeatInfo();
                    ArrayList<Seat> seat_per_row = new ArrayList<>();

                    ArrayList<Integer> condition_per_row = new ArrayList<>();
                    for (int j = 0; j < columns; j++) {
                        condition_per_row.add(-1);
                    }
                    for (int j = 0; j < seats.size(); j++) {
                        Seat seat = seats.get(j);
                        if (String.valueOf(i + 1).equals(seat.getRowNum())) {// 相同的排数
                            seat_per_row.add(seat);
                            condition_per_row.set(Integer.parseInt(seat.getColNum()) - 1, Integer.parseInt(seat.getSeatStatus()));
                        }
                    }
                    seatInfo.setDesc(String.valueOf(i + 1));
                    seatInfo.setRow(String.valueOf(i + 1));
                    seatInfo.setSeatList(seat_per_row);
                    list_seatInfos.add(seatInfo);
                    list_seat_conditions.add(condition_per_row);
                }

                mSSView.init(columns, rows, list_seatInfos, list_seat_conditions, mSSThumView, max_pay);
                toMap();

                hideContent(false);

                // 座位信息无效时提示用户重新选择场次
                if (rows <= 0 || columns <= 0) {
                    showToast("座位信息有误,请选择其他场次");
                    mSSView.setVisibility(View.GONE);
                }
                // Half the overflow centres the grid. For example, a view width of 1400 on a 1080
                // screen gives an offset of 160, applied as -160 (left); a narrower view moves right.
                int offx = (mSSView.getViewWidth(columns) - ScreenUtils.getScreenWidth()) / 2;
                L.i("ViewWidth = " + mSSView.getViewWidth(columns) + "\nScreenWidth = " + ScreenUtils.getScreenWidth());
                move(-offx);

                // Runs last so price is set before toMap's posted task builds the records.
                initLayout();
            }

            @Override
            public void onFailure(String message) {
                if (mTipInfoLayout != null) {
                    mTipInfoLayout.setLoadError();
                }
            }
        });
    }

    /**
     * hide true shows only the tip layout; false shows only the seat view.
     */
    private void hideContent(boolean hide) {
        mSSView.setVisibility(hide ? View.GONE : View.VISIBLE);
        if (mTipInfoLayout != null) {
            mTipInfoLayout.setVisibility(hide ? View.VISIBLE : View.GONE);
        }
    }

    private void toMap() {
        // The posted task runs after the current callback returns, so each record takes price as
        // initLayout left it. Each key is built from the seat's row and column strings in the
        // format selectSeat uses.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                for (SeatInfo info : list_seatInfos) {
                    for (int i = 0; i < info.getSeatList().size(); i++) {
                        Seat s = info.getSeatList().get(i);
                        String key = s.getRowNum() + "排" + s.getColNum() + "座";
                        SeatInfoJson json = new SeatInfoJson();
                        json.setSeatNo(s.getSeatNo());
                        json.setHandlingFee("0");
                        json.setSeatCol(s.getColNum());
                        json.setSeatRow(s.getRowNum());
                        json.setTicketPrice(price);
                        map_seatInfoJsons.put(key, json);
                    }
                }
            }
        });
    }

    /**
     * SSView reports taps with 0-based column and row indices, which these callbacks turn into
     * 1-based keys.
     */
    private void initSSView() {
        mSSView = (SSView) findViewById(R.id.mSSView);
        mSSThumView = (SSThumView) findViewById(R.id.ss_ssthumview);
        mSSView.setOnSeatClickListener(new OnSeatClickListener() {
            @Override
            public boolean selectSeat(int column_num, int row_num, boolean selected) {
                // At the limit a tap only shows a toast and adds nothing, so the list never grows
                // past max_pay.
                if (list_seat_selected.size() == max_pay) {
                    Toast.makeText(SelectSeatActivity.this, "本场次最多购买" + max_pay + "张票", Toast.LENGTH_SHORT).show();
                } else {
                    String seat_selected = ((row_num + 1) + "排" + (column_num + 1) + "座");
                    L.i("seat_selected : " + seat_selected);
                    list_seat_selected.add(seat_selected);
                    adapter.notifyDataSetChanged();
                    resetPrice();
                    canSelect(getString(R.string.btn_select_seat_1), true);
                }
                return false;
            }

            @Override
            public boolean cancelSelect(int column_num, int row_num, boolean selected) {
                String seat_unselected = ((row_num + 1) + "排" + (column_num + 1) + "座");
                // Removal is by string equality, so the key must be built exactly as in
                // selectSeat; removing an absent key changes nothing.
                list_seat_selected.remove(seat_unselected);
                adapter.notifyDataSetChanged();
                resetPrice();
                // Removing the last seat disables the button again.
                if (list_seat_selected.isEmpty()) {
                    canSelect(getString(R.string.btn_select_seat_0), false);
                }
                return false;
            }

            @Override
            public void tapNoSeat() {

            }
        });
    }

    private void resetPrice() {
        // Only group-discount shows switch price by seat count, for example with a group of 3: two
        // seats at the film price, three at the event price. Other types keep the price set in
        // initLayout. The seats to submit take the same price.
        if ("0".equals(timetable.getEventType()) && list_seat_selected.size() >= timetable.getEventGroupNum()) {
            price = timetable.getEventPrice();
        } else if ("0".equals(timetable.getEventType())) {
            price = timetable.getFilmPrice();
        }
        // Every record in the map gets the new price, selected or not, and that is what
        // confirmSeat sends.
        for (SeatInfoJson json : map_seatInfoJsons.values()) {
            json.setTicketPrice(price);
        }
        // For example, price "35" with 3 seats gives 105.0, which CommonUtils.format turns into
        // the shown total.
        double sum = Double.parseDouble(price) * list_seat_selected.size();
        tv_sum.setText("" + CommonUtils.format(sum));
    }

    /***
     * 产生随机数
     */
    public int randInt(int min, int max) {
        // Returns a value from min to max inclusive. nextInt(max - min + 1) yields 0 to max - min;
        // e.g. min 1, max 6 gives nextInt(6) + 1, so 1 to 6.
        Random rand = new Random();

        return rand.nextInt((max - min) + 1) + min;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (cv_countdownView != null) {
            // Stops the countdown that initLayout may have started.
            cv_countdownView.stop();
        }
    }

    /**
     * An animator property whose value drives SSView's offsets. get always returns 1; move passes
     * an explicit start value, so the animator does not read get for its start.
     */
    class SSViewProperty extends Property<SSView, Integer> {
        public SSViewProperty() {
            super(Integer.class, "");
        }

        @Override
        public Integer get(SSView object) {
            return 1;
        }

        @Override
        public void set(SSView object, Integer value) {
            // The seat offset takes value while the row-number gap takes -value; invalidate
            // redraws at the new offsets.
            SSView.setSeatOffsetX(mSSView, value);
            SSView.setDistanceBetweenRowNumberAndSeat(mSSView, -value);
            mSSView.invalidate();
        }
    }

    /**
     * @param timedSale true-限时抢，false-聚划算
     * @param msg
     */
    private void showDialog(final boolean timedSale, String msg) {
        // Each call replaces dialog, which iv_seat_select_ju re-shows. Confirming a timed-sale
        // notice stores a flagged Notify for the show, so initLayout skips the notice next time.
        // It also starts CountDownService with the timetable, film and date extras. Confirming a
        // group-discount notice does nothing, and no cancel listener is set.
        dialog = DialogHelp.getConfirmDialog(this, "提示", msg, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (timedSale) {
                    notifyDbManager.insert(new Notify(timetable.getShowCode(), true));
                    Intent intent = new Intent(SelectSeatActivity.this, CountDownService.class);
                    intent.putExtra("timetable", timetable);
                    intent.putExtra("film", film);
                    intent.putExtra("dateStr", showDateStr);
                    intent.putExtra("date", showDate);
                    startService(intent);
                }
            }
        }, null).create();
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches any request code, so after a login started by the submit button, submission
        // continues without another tap.
        if (resultCode == LoginActivity.RESULT_LOGIN) {
            confirmSeat();
        }
    }

    @Override
    public void doBack() {
        // When the screen was opened from a notification, back first opens the main activity and
        // then runs the normal back handling.
        if (fromTag == Constants.FROM_NOTIFY) {
            UIHelper.toMainActivity(this);
        }
        super.doBack();
    }
}
