/*
 * Caches bitmaps on disk through a DiskLruCache that the constructor opens once, in a directory
 * picked by getCacheFile. put encodes a bitmap into an edit of its key and commits it, or aborts
 * when encoding or writing fails. get decodes the entry back, contains only tests for it, and
 * remove deletes it after a contains check. When open throws, diskLruCache stays null, so put
 * returns at once, get returns null, contains returns false and remove therefore does nothing.
 */
package com.SYVIVIO.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.SYVIVIO.utilities.UiUtils;
import com.crashlytics.android.Crashlytics;
import com.jakewharton.disklrucache.DiskLruCache;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Keeps bitmaps in a directory under cache storage, one entry per key, encoded with the format and
 * quality passed to the constructor. When the directory cannot be opened, nothing is stored and
 * every key misses.
 */
public class BitmapDiskCache {
    private DiskLruCache diskLruCache;
    private Bitmap.CompressFormat compressFormat;
    /**
     * Replaced by the constructor's argument whenever the cache opens, and put encodes only when
     * it has opened.
     */
    private int quality = 70;

    public BitmapDiskCache(Context context, String diskCacheDir, int maxSize,
                           Bitmap.CompressFormat compressFormat, int quality) {
        final File diskCacheFile = getCacheFile(context, diskCacheDir);
        try {
            // Version 1 with one value per entry: writeBitmap writes index 0 and get reads index
            // 0, so a change to the value count must change both. maxSize is the byte limit
            // DiskLruCache trims the directory to.
            diskLruCache =
                    DiskLruCache.open(diskCacheFile, 1, 1, maxSize);
            this.compressFormat = compressFormat;
            this.quality = quality;
        } catch (final IOException excep) {
            excep.printStackTrace();
        }
    }

    public void put(final String key, final Bitmap data) {
        if (diskLruCache == null) return;
        DiskLruCache.Editor editor = null;
        try {
            // edit returns null while another editor for the same key is still open, and put then
            // writes nothing.
            editor = diskLruCache.edit(key);
            if (editor == null){
                return ;
            }

            // compress() returns false when encoding fails; that path ends in editor.abort(), the same
            // call made on IOException below.
            if (writeBitmap(data, editor)) {
                diskLruCache.flush();
                editor.commit();
            } else {
                editor.abort();
            }
        } catch (IOException e) {
            // Aborting releases the key's edit; a failing abort is swallowed, so put never throws.
            if (editor != null) {
                try {
                    editor.abort();
                } catch (IOException ex) {

                }
            }

        }
    }
    public void remove (String key){
        try {
            // Null or empty keys are skipped, and contains returns false when the cache never
            // opened, which keeps remove away from a null diskLruCache.
            if (!TextUtils.isEmpty(key) && this.contains(key)) {
                diskLruCache.remove(key);
            }
        }catch (IOException ex){
            Crashlytics.log(Log.VERBOSE,"Clearing LRU Cache",ex.getMessage());
        }
    }
    /**
     * Returns compress's result, which put uses to choose commit or abort; the 8 KiB buffered
     * stream is closed in finally before put commits, even when compress throws.
     */
    private boolean writeBitmap(Bitmap data, DiskLruCache.Editor editor)
            throws IOException {
        OutputStream out = null;
        try {
            out = new BufferedOutputStream(editor.newOutputStream(0),
                    8 * 1024);
            return data.compress(compressFormat, quality, out);
        } finally {
            if (out != null) {
                out.close();
            }
        }
    }

    public Bitmap get(String key) {
        if (diskLruCache == null) return null;
        Bitmap d = null;
        DiskLruCache.Snapshot snapshot = null;
        try {
            snapshot = diskLruCache.get(key);
            if (snapshot == null) {
                return d;
            }

            final InputStream in = snapshot.getInputStream(0);
            if (in != null) {
                final BufferedInputStream buffIn = new BufferedInputStream(in, 8 * 1024);
                // decodeStream gives null for data it cannot decode, so a corrupt entry reads the
                // same as a miss.
                d  = BitmapFactory.decodeStream(buffIn);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (snapshot != null) {
                snapshot.close();
            }

        }
        return d;

    }

    public boolean contains(String key) {
        if (diskLruCache == null) return false;
        boolean contained = false;
        DiskLruCache.Snapshot snapshot = null;
        try {
            // Fetches a full snapshot only to test that the key exists, then closes it in finally.
            snapshot = diskLruCache.get(key);
            contained = snapshot != null;
        } catch (final IOException excep) {
            excep.printStackTrace();
        } finally {
            if (snapshot != null) {
                snapshot.close();
            }
        }

        return contained;

    }


    private File getCacheFile(Context context, String dirName) {
        String cachePath;
        // Uses UiUtils' cache directory when external storage is mounted or not removable,
        // otherwise the app's internal cache; for dirName "thumbs" the result is that path, the
        // separator, then "thumbs".
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !UiUtils.isStorageRemovable()) {
            cachePath = UiUtils.getCacheDirectory(context).getPath();
        } else {
            cachePath = context.getCacheDir().getPath();
        }

        return new File(cachePath + File.separator + dirName);
    }
}
