/* Stand-in for Matisse (com.zhihu.matisse.Matisse): entry point of the image picker. This version hands
 * the choice to the system picker (ACTION_GET_CONTENT) instead of Matisse's own gallery screen.
 * Written for this project; not the library's code. */
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class Matisse {

    /** maxSelectable of the last picker opened; obtainResult keeps at most this many Uris (0 = no limit). */
    static int lastMaxSelectable;

    private final Activity activity;

    private Matisse(Activity activity) {
        this.activity = activity;
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    /** The Uris the user picked: the clip data items when present, otherwise the single data Uri. */
    public static List<Uri> obtainResult(Intent data) {
        List<Uri> uris = new ArrayList<Uri>();
        if (data == null) {
            return uris;
        }
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                Uri uri = clip.getItemAt(i).getUri();
                if (uri != null) {
                    uris.add(uri);
                }
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        // The system picker can't limit the count, so the limit given to maxSelectable is applied here.
        while (lastMaxSelectable > 0 && uris.size() > lastMaxSelectable) {
            uris.remove(uris.size() - 1);
        }
        return uris;
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        return new SelectionCreator(activity, mimeTypes);
    }
}
