/* Stand-in for PhotoView 1.x (uk.co.senab.photoview.PhotoView): an ImageView that shows the
 * picture; the library's pinch-zoom is left out because the app only calls ImageView methods.
 * Written for this project; not the library's code. */
package uk.co.senab.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Keeps ImageView's own scale type, whereas the library's constructors set MATRIX.
 */
public class PhotoView extends ImageView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
