package i4.unit.converter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

/**
 * Slides a snapshot of the calling screen aside to show the menu under it, and back again.
 * prepare() takes the snapshot before MenuActivity starts, and MenuActivity makes the instance.
 */
public class SlideoutHelper {

	private static final int DURATION = 250;

	private static Bitmap sCoverBitmap;
	private static int sWidth;

	private final Activity mActivity;
	private final ImageView mCover;
	/** How far the cover moves right, leaving sWidth pixels of it in view. */
	private final int mShift;
	private SlideOutEndCallback mSlideOutEndCallback;

	/**
	 * Snaps the calling screen and keeps the bitmap with the width of the cover that stays
	 * visible while the menu is open.
	 */
	public static void prepare(Activity activity, int width) {
		sCoverBitmap = new ScreenShot(activity).snap();
		sWidth = width;
	}

	/**
	 * Shows layout slideout in the activity, with the snapshot over the menu, and slides it open.
	 */
	public SlideoutHelper(Activity activity) {
		mActivity = activity;
		mActivity.setContentView(R.layout.slideout);
		mCover = (ImageView) mActivity.findViewById(R.id.slidedout_cover);
		mCover.setImageBitmap(sCoverBitmap);
		mShift = sCoverBitmap.getWidth() - sWidth;
		slide(0, mShift, null);
	}

	public void setSlideOutEndCallback(SlideOutEndCallback callback) {
		mSlideOutEndCallback = callback;
	}

	/**
	 * Slides the cover back. Only when that has ended does the callback run and the activity
	 * finish, so a caller may still record its choice after this returns.
	 */
	public void close() {
		slide(mShift, 0, new Animation.AnimationListener() {
			public void onAnimationStart(Animation animation) { }

			public void onAnimationRepeat(Animation animation) { }

			public void onAnimationEnd(Animation animation) {
				if (mSlideOutEndCallback != null) {
					mSlideOutEndCallback.run();
				}
				mActivity.finish();
				mActivity.overridePendingTransition(0, 0);
			}
		});
	}

	private void slide(int fromX, int toX, Animation.AnimationListener listener) {
		TranslateAnimation animation = new TranslateAnimation(fromX, toX, 0, 0);
		animation.setDuration(DURATION);
		// The cover stays where it was slid to; it takes no touches, so the menu under it does.
		animation.setFillAfter(true);
		animation.setAnimationListener(listener);
		mCover.startAnimation(animation);
	}
}
