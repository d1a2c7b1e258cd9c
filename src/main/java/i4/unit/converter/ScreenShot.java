/*
 * Renders a view into an ARGB_8888 bitmap; the Activity constructor uses the window's decor view
 * and records the visible frame's top once, which snap then crops off.
 */
package i4.unit.converter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

public class ScreenShot {

  private final View view;

  boolean clipStatusBar;
  int statusBarHeight;

  public ScreenShot(View root) {
    // no clipping of status bar
    this.view = root;
  }

  public ScreenShot(Activity activity) {
    // clip off status bar
    view = activity.getWindow().getDecorView();
    clipStatusBar = true;
    Rect rect= new Rect();
         view.getWindowVisibleDisplayFrame(rect);

    statusBarHeight= rect.top;
  }

  public ScreenShot(Activity activity, int id) {
    // Delegates to the View constructor, so this form never crops the status bar.
    this(activity.findViewById(id));
  }

  public Bitmap snap() {
    // The view must already have nonzero width and height, since createBitmap rejects a zero size.
    Bitmap  bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    view.draw(canvas);

    //  crop and offset the status bar
    if (clipStatusBar) {
        // E.g. a 1080x1920 view with statusBarHeight 60 gives a 1080x1860 bitmap starting at row
        // 60.
        bitmap = Bitmap.createBitmap(bitmap, 0, statusBarHeight, view.getWidth(), view.getHeight()-statusBarHeight, null, false);
    }
    return bitmap;
  }
}
