package com.drasavel.time.ui.user;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;

import com.drasavel.time.R;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.internal.utils.PhotoMetadataUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * Rejects a GIF when either dimension is below the stored bounds or its byte size is above
 * maxSize.
 */
class GifSizeFilter extends Filter {

    private int maxWidth;
    private int maxHeight;
    private int maxSize;


    /**
     * minWidth and minHeight are stored in maxWidth and maxHeight, and filter uses them as lower
     * limits.
     */
    GifSizeFilter(int minWidth, int minHeight, int originalMaxSize) {
        maxWidth = minWidth;
        maxHeight = minHeight;
        maxSize = originalMaxSize;
    }

    @Override
    public Set<MimeType> constraintTypes() {
        return new HashSet<MimeType>() {
            {
                add(MimeType.GIF);
            }
        };
    }

    @Override
    @SuppressLint("StringFormatInvalid")
    public IncapableCause filter(final Context context, final Item item) {
        // Items that needFiltering excludes are accepted without reading their bounds.
        if (!needFiltering(context, item)) {
            return null;
        }
        final Point size = PhotoMetadataUtils.getBitmapBound(context.getContentResolver(), item.getContentUri());
        // Example with bounds 320x320 and a 5 MB cap: a 400x300 GIF is rejected because 300 is
        // below 320.
        if (size.x >= maxWidth && size.y >= maxHeight && item.size <= maxSize) {
            return null;
        }
        return new IncapableCause(1,
                context.getString(R.string.error_gif, maxWidth, String.valueOf(PhotoMetadataUtils.getSizeInMB(maxSize))));
    }
}
