package ru.pelraro;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import ru.pelraro.util.log.Level;
import ru.pelraro.util.log.Log;
import ru.pelraro.util.log.LogConfig;

/**
 * Image loaders of the accounts. Avatars come from the avatar server, whose base URL is the setting
 * "prefs_key_avatar_url" (by default this machine): the avatar of a login is at the base URL
 * followed by the login.
 */
@LogConfig(logTag = "ImageLoaderRepository", logLevel = Level.D)
public class ImageLoaderRepository {

    private static final Log LOG = Log.getLog(ImageLoaderRepository.class);

    private final Context context;

    private ImageLoaderRepository(Context context) {
        this.context = context;
    }

    public static ImageLoaderRepository from(Context context) {
        return new ImageLoaderRepository(context);
    }

    public ImageLoader getImageLoader(String login) {
        return new ImageLoader(PreferenceManager.getDefaultSharedPreferences(context)
                .getString("prefs_key_avatar_url", "http://localhost:8765/avatars/"));
    }

    public static class ImageLoader {

        private final String avatarUrl;

        private ImageLoader(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        /**
         * Null when the server has no avatar of the login or cannot be reached.
         */
        @Nullable
        public BitmapDrawable loadAvatar(String login, Context context) {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(avatarUrl + login).openConnection();
                try {
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        return null;
                    }
                    try (InputStream stream = connection.getInputStream()) {
                        Bitmap bitmap = BitmapFactory.decodeStream(stream);
                        return bitmap != null ? new BitmapDrawable(context.getResources(), bitmap) : null;
                    }
                } finally {
                    connection.disconnect();
                }
            } catch (IOException e) {
                LOG.w("Unable to load the avatar of " + login, e);
                return null;
            }
        }
    }
}
