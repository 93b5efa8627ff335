/* Stand-in for the Wearable Support Library's CircledImageView (not served): an ImageView, usable from layouts, clipped to a circle. */
package android.support.wearable.view;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

public class CircledImageView extends ImageView {

    public CircledImageView(Context context) {
        super(context);
        init();
    }

    public CircledImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircledImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setOval(0, 0, view.getWidth(), view.getHeight());
            }
        });
        setClipToOutline(true);
    }
}
