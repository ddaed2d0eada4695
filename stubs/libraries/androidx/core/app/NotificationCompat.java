// Stand-in for androidx.core.app.NotificationCompat: builds a real android.app.Notification.
package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

public class NotificationCompat {
    public static final int PRIORITY_DEFAULT = 0;

    public static class Builder {
        private final Notification.Builder builder;

        public Builder(Context context, String channelId) {
            // Notification.Builder(Context, String) exists only from API 26, while androidx's
            // builder accepts a channel id on any API level and drops it below 26.
            builder = new Notification.Builder(context, channelId);
        }

        public Builder setSmallIcon(int icon) {
            builder.setSmallIcon(icon);
            return this;
        }

        public Builder setColor(int argb) {
            builder.setColor(argb);
            return this;
        }

        public Builder setStyle(Style style) {
            style.apply(builder);
            return this;
        }

        public Builder setContentTitle(CharSequence title) {
            builder.setContentTitle(title);
            return this;
        }

        public Builder setContentText(CharSequence text) {
            builder.setContentText(text);
            return this;
        }

        @SuppressWarnings("deprecation")
        public Builder setPriority(int priority) {
            builder.setPriority(priority);
            return this;
        }

        public Builder setContentIntent(PendingIntent intent) {
            builder.setContentIntent(intent);
            return this;
        }

        public Builder setWhen(long when) {
            builder.setWhen(when);
            return this;
        }

        public Builder setAutoCancel(boolean autoCancel) {
            builder.setAutoCancel(autoCancel);
            return this;
        }

        public Notification build() {
            return builder.build();
        }
    }

    public abstract static class Style {
        abstract void apply(Notification.Builder builder);
    }

    public static class BigPictureStyle extends Style {
        private Bitmap picture;

        public BigPictureStyle bigPicture(Bitmap bitmap) {
            picture = bitmap;
            return this;
        }

        @Override
        void apply(Notification.Builder builder) {
            builder.setStyle(new Notification.BigPictureStyle().bigPicture(picture));
        }
    }
}
