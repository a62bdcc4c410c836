/*
 * View and image helpers: pixel conversion, a right-aligned A to Z index column, storage and font
 * lookups, and avatar loading. loadAvatar runs downloadBitmap in a background task, adds a border
 * and crops the result square, then posts it to the given ImageView on the UI thread. It also
 * stores the bitmap in the app's disk image cache under a key built from the stored customer
 * number, and it can record in preferences that friends' images are cached.
 */
package com.SYVIVIO.utilities;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.SYVIVIO.activity.Application;
import com.SYVIVIO.cache.BitmapDiskCache;
import com.SYVIVIO.data.FriendsImage;
import com.SYVIVIO.image.BitmapBorderTransformation;
import com.SYVIVIO.image.CropSquareTransformation;
import com.crashlytics.android.Crashlytics;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UiUtils {

    /**
     * Uses the system display density and truncates the product, so 10 dp at density 2.75 gives 27
     * px.
     */
    public static int dpToPx(int dp) {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        return (int) (dp * displayMetrics.density);
    }

    /**
     * Builds a vertical LinearLayout 25 dp wide whose params align it to the right edge of a
     * RelativeLayout parent. It holds one equal-weight TextView per letter, all sharing the given
     * click listener, so the handler has to read the clicked view's text to know the letter.
     */
    public static ViewGroup createAlphabetIndex(Context context, View.OnClickListener onClickListener) {
        LinearLayout linearLayout = new LinearLayout(context);
        float scale = context.getResources().getDisplayMetrics().density;
        int dpWidthInPx = (int) (25 * scale);
        RelativeLayout.LayoutParams llParams = new RelativeLayout.LayoutParams(dpWidthInPx, ViewGroup.LayoutParams.MATCH_PARENT);
        llParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        linearLayout.setLayoutParams(llParams);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.weight = 1;

        // every letter on tall screens, every other letter below 1024 px
        char character;
        int step;
        // Screens at least 1024 px tall get all 26 letters with weight sum 26; shorter ones step
        // by two, giving A, C, E through Y, which is 13 letters to match weight sum 13.
        if (context.getResources().getDisplayMetrics().heightPixels >= 1024) {
            character = 'A';
            step = 1;
            linearLayout.setWeightSum(26);
        } else {
            character = 'A';
            step = 2;
            linearLayout.setWeightSum(13);
        }

        // The loop ends once the char passes Z: Y plus 2 or Z plus 1 both land on a code above Z.
        for (; character <= 'Z'; character += step) {
            TextView textView = new TextView(context);
            // One LayoutParams object with weight 1 is shared by every letter.
            textView.setLayoutParams(params);
            textView.setGravity(Gravity.CENTER_HORIZONTAL);
            textView.setText(Character.toString(character));
            textView.setTextColor(Color.parseColor("#00b398"));
            textView.setTypeface(Application.getInstance().getRomanTypeface());
            textView.setOnClickListener(onClickListener);
            linearLayout.addView(textView);
        }
        return linearLayout;
    }

    public static boolean isStorageRemovable() {
        return Environment.isExternalStorageRemovable();
    }

    public static File getCacheDirectory(Context context) {
        return context.getExternalCacheDir();
    }

    public static Typeface loadTypeface(Context context, String fontNamePath) {
        return Typeface.createFromAsset(context.getAssets(), fontNamePath);
    }

    public static void loadAvatar(final Activity activity, final FriendsImage friend, final ImageView imageView, final int res, final boolean friendsCached) {
        final BitmapDiskCache imageCache = Application.getInstance().getImageCache();
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                Bitmap downloadBitmap = downloadBitmap(friend.getFriendProfileImage());
                // The 1 px border is applied first and the square crop runs on the bordered
                // bitmap.
                final Bitmap b = new CropSquareTransformation().transform(new BitmapBorderTransformation(1, 2, Color.parseColor("#DDDDDD")).transform(downloadBitmap));

                // A null activity or view only skips the display; the bitmap is still cached
                // below.
                if (activity != null && imageView != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            imageView.setImageBitmap(b);
                        }
                    });
                }
                // The key joins the stored customer number and res with no separator, so customer
                // 123 with res 7 gives key 1237.
                imageCache.put(String.format("%1$s%2$s", AppUtils.getPreference(String.class, "key customer no"), String.valueOf(res)), b);
                // The flag is only ever written as true here; a false argument leaves any stored
                // value unchanged.
                if (friendsCached) {
                    AppUtils.savePreference("is_friends_cached", friendsCached);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
            }
        }.execute();
    }


    /**
     * Opens a connection to src and decodes the response body as a bitmap. On an IOException it
     * logs the message to Crashlytics and returns null; null can also come from decodeStream when
     * the body is not an image.
     */
    private static Bitmap downloadBitmap(String src) {
        Bitmap bitmap = null;
        try {
            URL url = new URL(src);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            bitmap = BitmapFactory.decodeStream(input);
        } catch (IOException e) {
            Crashlytics.log(1, "FriendsAdapter: Getting bitmap from URL", e.getMessage());
        }
        return bitmap;
    }
}
