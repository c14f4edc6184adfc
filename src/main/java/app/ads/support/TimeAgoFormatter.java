package app.ads.support;

import android.content.Context;
import android.text.format.DateUtils;

/**
 * Labels a past moment by how long ago it was: "5 minutes ago", "3 hours ago", "2 days ago".
 */
public class TimeAgoFormatter {
    public TimeAgoFormatter(Context context) {
    }

    public String formatTimeAgo(long timeMillis) {
        long minutes = Math.max(0, System.currentTimeMillis() - timeMillis) / DateUtils.MINUTE_IN_MILLIS;
        if (minutes < 60) {
            return minutes + (minutes == 1 ? " minute ago" : " minutes ago");
        }
        long hours = minutes / 60;
        if (hours < 24) {
            return hours + (hours == 1 ? " hour ago" : " hours ago");
        }
        long days = hours / 24;
        return days + (days == 1 ? " day ago" : " days ago");
    }
}
