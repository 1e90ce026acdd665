/*
 * Each start command schedules one delayed runnable on a Handler bound to the thread that creates
 * the service, and adds one to pending. When a runnable fires it builds the notification from the
 * same extras the service was started with, subtracts one and stops the service once the count is
 * zero. onDestroy drops any runnables still queued.
 */
package com.ralnozo.mplus.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;

import com.ralnozo.mplus.Constants;
import com.ralnozo.mplus.R;
import com.ralnozo.mplus.bean.Film;
import com.ralnozo.mplus.bean.FilmTimetable;
import com.ralnozo.mplus.ui.activity.SelectSeatActivity;
import com.ralnozo.mplus.util.CommonUtils;

/**
 * The timed-sale reminder: started by SelectSeatActivity with the show's extras (timetable, film,
 * dateStr, date), it waits until the event starts and then posts a notification that opens the
 * seat screen for that show (from_tag 8). It stops itself when no reminder is left to post.
 */
public class CountDownService extends Service {

    private static final String CHANNEL_ID = "count_down";

    private final Handler handler = new Handler();
    /**
     * Reminders scheduled but not yet posted; stopSelf is called only at zero, so a first reminder
     * firing doesn't end the service while another show's reminder still waits.
     */
    private int pending;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A start with no extras schedules nothing; stopping when idle keeps such a start from
        // leaving the service running.
        if (intent == null || intent.getExtras() == null) {
            stopIfIdle();
            return START_NOT_STICKY;
        }
        final Bundle extras = intent.getExtras();
        FilmTimetable timetable = (FilmTimetable) extras.getSerializable("timetable");
        // Milliseconds until the event start, parsed as yyyy-MM-dd HH:mm:ss, e.g. 600000 for a
        // start ten minutes away; a start already past gives a negative delay, which the max(0, …)
        // below turns into an immediate post.
        long delay = CommonUtils.getMillionSeconds(timetable.getEventStartTime(), "yyyy-MM-dd HH:mm:ss") - System.currentTimeMillis();
        pending++;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                notifyStart(extras);
                pending--;
                stopIfIdle();
            }
        }, Math.max(0, delay));
        // If the process is killed before the service stops, the system redelivers the intent, so
        // the reminder is scheduled again from its extras.
        return START_REDELIVER_INTENT;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes every queued runnable, so reminders not yet due are dropped when the service is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    private void stopIfIdle() {
        if (pending == 0) {
            stopSelf();
        }
    }

    private void notifyStart(Bundle extras) {
        FilmTimetable timetable = (FilmTimetable) extras.getSerializable("timetable");
        Film film = (Film) extras.getSerializable("film");

        Intent intent = new Intent(this, SelectSeatActivity.class);
        intent.putExtras(extras);
        intent.putExtra("from_tag", Constants.FROM_NOTIFY);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The show code's hash is both the PendingIntent request code and the notification id, so
        // a second reminder for the same show replaces the first instead of stacking, while
        // different shows get their own entries unless their hashes collide.
        int requestCode = timetable.getShowCode().hashCode();
        int pendingFlags = PendingIntent.FLAG_UPDATE_CURRENT;
        // FLAG_UPDATE_CURRENT refreshes the extras of a matching PendingIntent; FLAG_IMMUTABLE
        // exists only from API 23.
        if (Build.VERSION.SDK_INT >= 23) {
            pendingFlags |= PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent contentIntent = PendingIntent.getActivity(this, requestCode, intent, pendingFlags);

        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        // From API 26 a notification must name a channel; creating a channel whose id already
        // exists does not add a second one.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "限时抢提醒", NotificationManager.IMPORTANCE_HIGH));
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        // Auto-cancel removes the notification once it is tapped.
        builder.setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle("限时抢开始了")
                .setContentText(film.getFilmName() + " " + extras.getString("dateStr") + " " + timetable.getStartTime()
                        + "，" + timetable.getEventPrice() + "元即可抢票")
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        manager.notify(requestCode, builder.build());
    }
}
