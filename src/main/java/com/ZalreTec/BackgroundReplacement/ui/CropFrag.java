/*
 * Crops an image chosen earlier. It reads the path from its arguments, decodes a bitmap bounded by
 * 1500 by 1500 and waits for the root layout to learn its size. It then shrinks root to the
 * largest box with the bitmap's aspect ratio that fits and adds a CropView overlay over it. The
 * overlay reports through dialogListener. Positive and negative both open EditFrag with the path,
 * a true or false flag and the overlay's view size, while neutral cancels the dialog and resets
 * the overlay's path. viewSize outlives the view, so a recreated view is sized at once without
 * waiting for layout.
 */
package com.ZalreTec.BackgroundReplacement.ui;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ZalreTec.BackgroundReplacement.R;
import com.ZalreTec.BackgroundReplacement.base.HostActivity;
import com.ZalreTec.BackgroundReplacement.util.ImageManager;
import com.ZalreTec.BackgroundReplacement.util.CropView;

public class CropFrag extends Fragment {

    @BindView(R.id.root)
    FrameLayout root;

    /**
     * Decoded again in every onViewCreated.
     */
    private Bitmap bitmap;
    private String imagePath;
    private ImageManager imageStore;
    /**
     * Null until the first layout pass, then reused when the view is recreated.
     */
    private Point viewSize;
    /**
     * Created in applyCropSize. dialogListener reads its viewWidth and viewHeight, so those
     * branches depend on it already existing.
     */
    private CropView cropOverlay;

    DialogInterface.OnClickListener dialogListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                // The positive and negative branches differ only in the boolean passed to
                // EditFrag.createArgs.
                case DialogInterface.BUTTON_POSITIVE: {
                    ((HostActivity) getActivity()).replaceFragment(
                            EditFrag.class.getName(),
                            CropFrag.class.getName(),
                            EditFrag.createArgs(imagePath, true, cropOverlay.viewWidth, cropOverlay.viewHeight));
                    break;
                }
                case DialogInterface.BUTTON_NEGATIVE: {
                    ((HostActivity) getActivity()).replaceFragment(
                            EditFrag.class.getName(),
                            CropFrag.class.getName(),
                            EditFrag.createArgs(imagePath, false, cropOverlay.viewWidth, cropOverlay.viewHeight));
                    break;
                }
                case DialogInterface.BUTTON_NEUTRAL: {
                    // clear path, start over
                    dialog.cancel();
                    cropOverlay.closePath();
                    // Closing the path before resetting clears the user's outline so a new one can
                    // be drawn.
                    cropOverlay.reset();
                }
            }
        }
    };

    /**
     * CropFrag.onCreate() reads the path back under the same "path" key.
     */
    public static Bundle createArguments(String path) {
        Bundle args = new Bundle();
        args.putString("path", path);
        return args;
    }

    private void waitForLayout(final View view) {
        // A null view or a dead observer means no sizing and no overlay are ever added.
        if (view == null) return;

        ViewTreeObserver vto = view.getViewTreeObserver();

        if (vto.isAlive()) {
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        // The listener is removed on its first call, so sizing and the overlay
                        // addition happen once per view.
                        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        // it's deprecated but in 15 we must use the older functions
                        view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }

                    // Read inside the layout callback because width and height are zero before
                    // layout.
                    viewSize = new Point(view.getWidth(), view.getHeight());

                    applyCropSize(view);
                }
            });
        }
    }

    /**
     * Both callers pass root as the anchor, so the overlay is added to the same view that was just
     * resized.
     */
    private void applyCropSize(View anchor) {
        Point size = calculateFitSize(new Point(bitmap.getWidth(),
                bitmap.getHeight()), viewSize);

        ViewGroup.LayoutParams params = anchor.getLayoutParams();
        params.width = size.x;
        params.height = size.y;
        anchor.setLayoutParams(params);

        cropOverlay = new CropView(getActivity(), bitmap, dialogListener);
        root.addView(cropOverlay, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * For a 3000x2000 image (aspect 1.5) in a 1080x1500 space, height is 1080/1.5 = 720, which
     * fits, giving 1080x720. In a 1080x600 space, 720 is over 600, so height becomes 600 and width
     * 600*1.5 = 900, giving 900x600. Fractions are truncated by the int casts.
     */
    public Point calculateFitSize(Point imageDimensions, Point spaceDimensions) {
        Point out = new Point();

        float aspect = (float) imageDimensions.x / imageDimensions.y;
        float width = spaceDimensions.x;
        float height = width / aspect;
        if (height > spaceDimensions.y) {
            height = spaceDimensions.y;
            width = height * aspect;
        }
        out.x = (int) width;
        out.y = (int) height;
        return out;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Shows the ad in either host; any host other than MainActivity is cast to SubActivity.
        if(getActivity() instanceof MainActivity){
            ((MainActivity) getActivity()).setAdVisible(true);
        }else {
            ((SubActivity)getActivity()).setAdVisible(true);
        }
        View v = inflater.inflate(R.layout.frag_crop, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bitmap = imageStore.loadBitmap(imagePath, 1500, 1500);

        // The first view waits for layout to measure root, while a recreated view reuses the
        // stored size right away.
        if (viewSize == null) {
            waitForLayout(root);
        } else {
            applyCropSize(root);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the key that createArguments writes.
        imagePath = getArguments().getString("path");
        imageStore = ImageManager.getInstance();

    }

}
