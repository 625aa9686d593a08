// Stand-in for PictureSelector 2.2 (com.luck.picture.lib): instead of its own gallery UI it opens
// the system image picker (ACTION_GET_CONTENT, several when allowed) or the camera
// (ACTION_IMAGE_CAPTURE, whose small picture comes back in the "data" extra). obtainMultipleResult
// turns the answer into LocalMedia with real file paths: a content uri is copied into the cache
// dir, a file uri or plain path is used as it is. The preselected pictures come first, the count
// is capped at the max, and with compress on every picture larger than minimumCompressSize KB is
// re-encoded as JPEG in the cache dir (smaller ones keep their own path as compress path).
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PictureSelector {
    /** The settings of the picker opened last, read when its result comes back. */
    static PictureSelectionModel pending;

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /**
     * mimeType is ignored and only images are offered; the library can also pick video or audio.
     */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, false);
    }

    /**
     * mimeType is ignored; the library can also record video here.
     */
    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(activity, true);
    }

    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        // The settings come from the static pending model, not from the result intent as in the
        // library.
        PictureSelectionModel model = pending;
        Context context = model == null ? null : model.context;
        List<String> paths = new ArrayList<>();
        if (data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    paths.add(toPath(context, clip.getItemAt(i).getUri()));
                }
            } else if (data.getData() != null) {
                paths.add(toPath(context, data.getData()));
            } else if (context != null && data.getParcelableExtra("data") instanceof Bitmap) {
                paths.add(save(context, (Bitmap) data.getParcelableExtra("data"), 100));
            }
        }
        List<LocalMedia> result = new ArrayList<>();
        if (model != null) {
            result.addAll(model.selected);
        }
        // Preselected pictures use up the cap: with max 9 and 7 preselected, only the first 2 of 4
        // new picks are kept, where the library's picker would stop the user at 9.
        int max = model == null ? Integer.MAX_VALUE : model.single ? 1 : model.maxSelectNum;
        for (String path : paths) {
            if (path != null && result.size() < max) {
                boolean compress = model != null && model.compress;
                result.add(new LocalMedia(path, compress ? compress(context, path, model.minimumCompressSize) : ""));
            }
        }
        return result;
    }

    private static String toPath(Context context, Uri uri) {
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (context == null) {
            return null;
        }
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(context.getContentResolver().getType(uri));
        try {
            File file = File.createTempFile("picture_", "." + (extension == null ? "jpg" : extension), context.getCacheDir());
            try (InputStream in = context.getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
            }
            return file.getPath();
        } catch (IOException e) {
            return null;
        }
    }

    private static String compress(Context context, String path, int minimumKb) {
        if (new File(path).length() <= minimumKb * 1024L) {
            return path;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        String compressed = bitmap == null ? null : save(context, bitmap, 80);
        return compressed == null ? path : compressed;
    }

    private static String save(Context context, Bitmap bitmap, int quality) {
        try {
            File file = File.createTempFile("picture_", ".jpg", context.getCacheDir());
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            }
            return file.getPath();
        } catch (IOException e) {
            return null;
        }
    }
}
