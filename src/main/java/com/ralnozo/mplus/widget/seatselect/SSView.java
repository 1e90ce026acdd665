package com.ralnozo.mplus.widget.seatselect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.ralnozo.mplus.R;
import com.ralnozo.mplus.bean.SeatInfo;

import java.util.ArrayList;

/**
 * The seat map of one show. Each cell of the state grid (1 free, 2 sold, 3 locked; anything else
 * is no seat) is drawn in its state, seats the member chose (marked 4 in the grid, for the seat
 * screen's gap check) in their own colour, and the row
 * numbers stay at the left edge. A tap on a free seat selects it, up to the maximum given to
 * init, a tap on a selected seat frees it, and the OnSeatClickListener hears of both; a drag
 * moves a map larger than the view, a smaller one is centred. The whole map is rendered small into the SSThumView with the
 * part in sight framed.
 */
public class SSView extends View {

    private static final int STATE_OPTIONAL = 1;
    private static final int STATE_SOLD = 2;
    private static final int STATE_LOCKED = 3;
    private static final int STATE_CHOSEN = 4;

    private int columns;
    private int rows;
    private int max;
    private ArrayList<SeatInfo> seatInfos = new ArrayList<>();
    private ArrayList<ArrayList<Integer>> seatConditions = new ArrayList<>();
    private boolean[][] selected = new boolean[0][0];
    private int selectedCount;
    private SSThumView thumView;
    private OnSeatClickListener listener;

    /** How far the seats are moved right (negative: left). */
    private int seatOffsetX;
    /** How far the seats are moved down (negative: up) by dragging. */
    private int seatOffsetY;
    /** Where the row numbers stand relative to the seats' offset. */
    private int distanceBetweenRowNumberAndSeat;

    private final int cellSize;
    private final int seatGap;
    private final int rowNumberWidth;
    private final int topMargin;
    private final int thumbCellSize;
    private final int touchSlop;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private Bitmap thumbBitmap;

    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean dragging;

    public SSView(Context context) {
        this(context, null);
    }

    public SSView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cellSize = dp(32);
        seatGap = dp(4);
        rowNumberWidth = dp(20);
        topMargin = dp(12);
        thumbCellSize = Math.max(2, dp(4));
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    /**
     * Shows a new map: columns x rows cells, the rows' labels, each cell's state, the overview to
     * render into and the most seats that may be chosen. No seat is selected afterwards.
     */
    public void init(int columns, int rows, ArrayList<SeatInfo> seatInfos, ArrayList<ArrayList<Integer>> seatConditions,
                     SSThumView thumView, int max) {
        this.columns = Math.max(0, columns);
        this.rows = Math.max(0, rows);
        this.seatInfos = seatInfos;
        this.seatConditions = seatConditions;
        this.thumView = thumView;
        this.max = max;
        selected = new boolean[this.rows][this.columns];
        selectedCount = 0;
        seatOffsetY = 0;
        drawThumb();
        invalidate();
    }

    public void setOnSeatClickListener(OnSeatClickListener listener) {
        this.listener = listener;
    }

    /**
     * The width of the map of that many columns: the seats with the row numbers and margins, or
     * the screen's width when they take less (they are then drawn centred).
     */
    public int getViewWidth(int columns) {
        return Math.max(contentWidth(columns), getResources().getDisplayMetrics().widthPixels);
    }

    private int contentWidth(int columns) {
        return 2 * rowNumberWidth + columns * cellSize;
    }

    public static void setSeatOffsetX(SSView view, int seatOffsetX) {
        view.seatOffsetX = seatOffsetX;
    }

    public static void setDistanceBetweenRowNumberAndSeat(SSView view, int distance) {
        view.distanceBetweenRowNumberAndSeat = distance;
    }

    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    private int state(int row, int column) {
        if (row < seatConditions.size() && column < seatConditions.get(row).size()) {
            Integer state = seatConditions.get(row).get(column);
            return state == null ? -1 : state;
        }
        return -1;
    }

    private int colorOf(int row, int column) {
        int state = state(row, column);
        if (state == STATE_OPTIONAL || state == STATE_CHOSEN) {
            return getResources().getColor(selected[row][column] ? R.color.seat_selected : R.color.seat_free);
        } else if (state == STATE_SOLD) {
            return getResources().getColor(R.color.seat_sold);
        } else if (state == STATE_LOCKED) {
            return getResources().getColor(R.color.seat_locked);
        }
        return 0;
    }

    private float seatLeft() {
        return rowNumberWidth + seatOffsetX + (getViewWidth(columns) - contentWidth(columns)) / 2f;
    }

    private float seatTop() {
        return topMargin + seatOffsetY;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = seatLeft();
        float top = seatTop();
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < columns; j++) {
                int color = colorOf(i, j);
                if (color == 0) {
                    continue;
                }
                paint.setColor(color);
                rect.set(left + j * cellSize + seatGap / 2f, top + i * cellSize + seatGap / 2f,
                        left + (j + 1) * cellSize - seatGap / 2f, top + (i + 1) * cellSize - seatGap / 2f);
                canvas.drawRoundRect(rect, seatGap, seatGap, paint);
            }
        }

        // 排号
        if (rows > 0) {
            float x = seatOffsetX + distanceBetweenRowNumberAndSeat;
            paint.setColor(getResources().getColor(R.color.seat_row_number_bg));
            rect.set(x + seatGap / 2f, top, x + rowNumberWidth - seatGap / 2f, top + rows * cellSize);
            canvas.drawRoundRect(rect, rowNumberWidth / 2f, rowNumberWidth / 2f, paint);
            paint.setColor(getResources().getColor(R.color.white));
            Paint.FontMetrics fm = paint.getFontMetrics();
            for (int i = 0; i < rows; i++) {
                String label = i < seatInfos.size() ? seatInfos.get(i).getDesc() : String.valueOf(i + 1);
                canvas.drawText(label == null ? "" : label, x + rowNumberWidth / 2f,
                        top + i * cellSize + cellSize / 2f - (fm.ascent + fm.descent) / 2, paint);
            }
        }

        drawThumb();
    }

    /** Renders the whole map small, with the part in sight framed, into the overview. */
    private void drawThumb() {
        if (thumView == null || rows == 0 || columns == 0) {
            return;
        }
        int pad = thumbCellSize;
        int width = columns * thumbCellSize + 2 * pad;
        int height = rows * thumbCellSize + 2 * pad;
        if (thumbBitmap == null || thumbBitmap.getWidth() != width || thumbBitmap.getHeight() != height) {
            thumbBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(thumbBitmap);
        canvas.drawColor(getResources().getColor(R.color.seat_thumb_bg));
        Paint p = new Paint();
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < columns; j++) {
                int color = colorOf(i, j);
                if (color == 0) {
                    continue;
                }
                p.setColor(color);
                canvas.drawRect(pad + j * thumbCellSize, pad + i * thumbCellSize,
                        pad + (j + 1) * thumbCellSize - 1, pad + (i + 1) * thumbCellSize - 1, p);
            }
        }
        float scale = (float) thumbCellSize / cellSize;
        p.setStyle(Paint.Style.STROKE);
        p.setColor(getResources().getColor(R.color.seat_thumb_frame));
        float frameLeft = Math.max(0, pad - seatLeft() * scale);
        float frameTop = Math.max(0, pad - seatTop() * scale);
        canvas.drawRect(frameLeft, frameTop, Math.min(width - 1, frameLeft + getWidth() * scale),
                Math.min(height - 1, frameTop + getHeight() * scale), p);
        thumView.setBitmap(thumbBitmap);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && (Math.abs(event.getX() - downX) > touchSlop || Math.abs(event.getY() - downY) > touchSlop)) {
                    dragging = true;
                }
                if (dragging) {
                    moveBy(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    performClick();
                    tap(event.getX(), event.getY());
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** Drags a map larger than the view, keeping it within reach; the row numbers stay put. */
    private void moveBy(float dx, float dy) {
        int overflowX = contentWidth(columns) - getWidth();
        if (overflowX > 0) {
            seatOffsetX = (int) Math.max(-overflowX, Math.min(0, seatOffsetX + dx));
            distanceBetweenRowNumberAndSeat = -seatOffsetX;
        }
        int overflowY = 2 * topMargin + rows * cellSize - getHeight();
        if (overflowY > 0) {
            seatOffsetY = (int) Math.max(-overflowY, Math.min(0, seatOffsetY + dy));
        }
        invalidate();
    }

    private void tap(float x, float y) {
        int column = (int) Math.floor((x - seatLeft()) / cellSize);
        int row = (int) Math.floor((y - seatTop()) / cellSize);
        if (column < 0 || row < 0 || column >= columns || row >= rows || (state(row, column) != STATE_OPTIONAL && !selected[row][column])) {
            if (listener != null) {
                listener.tapNoSeat();
            }
            return;
        }
        if (selected[row][column]) {
            choose(row, column, false);
            if (listener != null && listener.cancelSelect(column, row, false)) {
                choose(row, column, true);
            }
        } else {
            boolean take = selectedCount < max;
            if (take) {
                choose(row, column, true);
            }
            if (listener != null && listener.selectSeat(column, row, take) && take) {
                choose(row, column, false);
            }
        }
        invalidate();
    }

    /** Chooses or frees a seat, in the state grid too: the gap check must not take a chosen seat for a free one. */
    private void choose(int row, int column, boolean chosen) {
        selected[row][column] = chosen;
        selectedCount += chosen ? 1 : -1;
        seatConditions.get(row).set(column, chosen ? STATE_CHOSEN : STATE_OPTIONAL);
    }
}
