/* Stand-in for Matisse (com.zhihu.matisse.SelectionCreator): the picker's option builder. Only the MIME
 * types and maxSelectable shape the system picker; the display options have no effect there.
 * Written for this project; not the library's code. */
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;

import com.zhihu.matisse.engine.ImageEngine;

import java.util.Set;

public final class SelectionCreator {

    private final Activity activity;
    private final Set<MimeType> mimeTypes;
    private int maxSelectable = 1;

    SelectionCreator(Activity activity, Set<MimeType> mimeTypes) {
        this.activity = activity;
        this.mimeTypes = mimeTypes;
    }

    public SelectionCreator countable(boolean countable) {
        return this;
    }

    public SelectionCreator maxSelectable(int maxSelectable) {
        this.maxSelectable = maxSelectable;
        return this;
    }

    public SelectionCreator gridExpectedSize(int size) {
        return this;
    }

    public SelectionCreator restrictOrientation(int orientation) {
        return this;
    }

    public SelectionCreator thumbnailScale(float scale) {
        return this;
    }

    public SelectionCreator imageEngine(ImageEngine imageEngine) {
        return this;
    }

    public SelectionCreator theme(int themeId) {
        return this;
    }

    /** Opens the system image picker; the result comes back to the activity's onActivityResult. */
    public void forResult(int requestCode) {
        // This opens the system ACTION_GET_CONTENT picker rather than Matisse's own activity, so
        // the display options set above never take effect.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        if (mimeTypes != null && !mimeTypes.isEmpty()) {
            String[] names = new String[mimeTypes.size()];
            int i = 0;
            for (MimeType type : mimeTypes) {
                names[i++] = type.toString();
            }
            intent.putExtra(Intent.EXTRA_MIME_TYPES, names);
        }
        if (maxSelectable > 1) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        Matisse.lastMaxSelectable = maxSelectable;
        activity.startActivityForResult(intent, requestCode);
    }
}
