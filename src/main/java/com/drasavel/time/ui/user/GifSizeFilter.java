/*
 * Rejects GIFs in the Matisse picker that are smaller than a minimum width and height or larger
 * than a byte limit, and returns an IncapableCause with a formatted message for them; accepted
 * items get null.
 */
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

class GifSizeFilter extends Filter {

    private int minWidth;
    private int minHeight;
    /**
     * Upper bound on item.size, compared inclusively; the same value appears in the error message
     * after passing through getSizeInMB.
     */
    private int maxSize;


    GifSizeFilter(int minWidth, int minHeight, int maxSize) {
        this.minWidth = minWidth;
        this.minHeight = minHeight;
        this.maxSize = maxSize;
    }

    @Override
    public Set<MimeType> constraintTypes() {
        // GIF is the only listed type, so needFiltering in the Filter base restricts the size
        // check to GIF items.
        return new HashSet<MimeType>() {
            {
                add(MimeType.GIF);
            }
        };
    }

    @Override
    @SuppressLint("StringFormatInvalid")
    public IncapableCause filter(final Context context, final Item item) {
        if (!needFiltering(context, item)) {
            return null;
        }
        final Point size = PhotoMetadataUtils.getBitmapBound(context.getContentResolver(), item.getContentUri());
        // All three conditions must hold; e.g. with minimums 320x320, a 400x300 GIF fails on
        // height even when it is under maxSize.
        if (size.x >= minWidth && size.y >= minHeight && item.size <= maxSize) {
            return null;
        }
        return new IncapableCause(1,
                context.getString(R.string.error_gif, minWidth, String.valueOf(PhotoMetadataUtils.getSizeInMB(maxSize))));
    }
}
