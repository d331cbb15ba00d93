package com.youku.vr.localvideo;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 本地视频扫描：读取MediaStore中的视频，结果以LocalVideosResult的JSON字符串保存。
 */
public class LocalVideoUtils {

    private static final String TAG = "LocalVideoUtils";

    private static volatile LocalVideoUtils instance;

    private volatile Context mContext;
    private volatile boolean hasFinishScan = false;
    private volatile boolean mScanning = false;
    private volatile String mLocalVideos;

    private LocalVideoUtils() {
    }

    public static LocalVideoUtils getInstance() {
        if (instance == null) {
            synchronized (LocalVideoUtils.class) {
                if (instance == null) {
                    instance = new LocalVideoUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Keeps the application context, so the activity is not held.
     */
    public void setContext(Activity activity) {
        if (activity != null) {
            mContext = activity.getApplicationContext();
        }
    }

    public boolean isHasFinishScan() {
        return hasFinishScan;
    }

    public void resetIsHasFinishScan() {
        hasFinishScan = false;
    }

    public boolean ismScanning() {
        return mScanning;
    }

    public String getmLocalVideos() {
        return mLocalVideos;
    }

    /**
     * Reads the video table on the SingleExcutor thread. When done the result JSON is stored,
     * the scan is marked finished and the callback (if any) gets the JSON on that thread.
     */
    public void startScan(Activity activity, final List<String> filter, final CallMethod.Callback callback,
                          final boolean needScan) {
        setContext(activity);
        mScanning = true;
        SingleExcutor.runOnThread(new Runnable() {
            @Override
            public void run() {
                List<LocalVideoInfo> videos = null;
                try {
                    if (needScan) {
                        // Only asks for the scan; files it finds show up in a later scan.
                        MediaScannerConnection.scanFile(mContext,
                                new String[]{Environment.getExternalStorageDirectory().getAbsolutePath()}, null, null);
                    }
                    videos = queryVideos(filter);
                } catch (Exception e) {
                    // e.g. SecurityException without storage permission: reported as an empty result
                    Log.e(TAG, "scan failed", e);
                }
                mLocalVideos = new LocalVideosResult(videos).toString();
                mScanning = false;
                hasFinishScan = true;
                if (callback != null) {
                    try {
                        callback.result(mLocalVideos);
                    } catch (Exception e) {
                        Log.e(TAG, "callback failed", e);
                    }
                }
            }
        });
    }

    private List<LocalVideoInfo> queryVideos(List<String> filter) {
        List<LocalVideoInfo> videos = new ArrayList<>();
        String[] projection = {
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DATE_ADDED,
                MediaStore.Video.Media.WIDTH,
                MediaStore.Video.Media.HEIGHT,
                MediaStore.Video.Media.DURATION
        };
        Cursor cursor = mContext.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Video.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return videos;
        }
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                if (path == null || isFiltered(path, filter)) {
                    continue;
                }
                LocalVideoInfo info = new LocalVideoInfo();
                info.setVideoName(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME)));
                info.setVideoPath(path);
                info.setVideoAddDate(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_ADDED)));
                info.setVideoWidth(cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.WIDTH)));
                info.setVideoHeight(cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.HEIGHT)));
                // milliseconds, as MediaStore has it
                info.setVideoDuration(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION)));
                if (hasThumbnail(path)) {
                    info.setThumbnail(thumbFile(path).getAbsolutePath());
                }
                videos.add(info);
            }
        } finally {
            cursor.close();
        }
        return videos;
    }

    private static boolean isFiltered(String path, List<String> filter) {
        if (filter != null) {
            for (String f : filter) {
                if (f != null && path.contains(f)) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean checkPermission(String permission) {
        return mContext != null
                && mContext.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The thumbnail's file in the cache folder, named from the path; null without a context.
     */
    private static File thumbFile(String path) {
        Context context = getInstance().mContext;
        if (context == null || path == null) {
            return null;
        }
        String name = UUID.nameUUIDFromBytes(path.getBytes(StandardCharsets.UTF_8)) + ".jpg";
        return new File(context.getCacheDir(), name);
    }

    public static boolean hasThumbnail(String path) {
        File file = thumbFile(path);
        return file != null && file.exists();
    }

    /**
     * Makes the video's thumbnail and saves it as JPEG; true when saved.
     */
    public static boolean getThumb(String path) {
        File file = thumbFile(path);
        if (file == null) {
            return false;
        }
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
        if (bitmap == null) {
            return false;
        }
        boolean saved = false;
        try (FileOutputStream out = new FileOutputStream(file)) {
            saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Log.e(TAG, "save thumbnail failed", e);
        } finally {
            bitmap.recycle();
        }
        if (!saved) {
            file.delete();
        }
        return saved;
    }
}
