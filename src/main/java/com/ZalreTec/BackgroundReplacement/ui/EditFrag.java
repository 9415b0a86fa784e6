/*
 * Builds an edited photo by cutting a region out of an image along a traced outline and showing it
 * over a background the user picks from category tabs. onCreate reads the arguments and picks
 * starting assets, and onViewCreated builds the cutout bitmap and the blur source once per
 * instance, then fills both tab bars. Every tab, button or custom-image change updates fields such
 * as luckyBg, blurLevel, beautyItem or customPath and then calls refreshBackground. That method
 * reads which category tab is selected to decide what goes into ivBg and ivFg. Share and save
 * capture flMain as a bitmap and write it to a file.
 */
package com.ZalreTec.BackgroundReplacement.ui;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ZalreTec.BackgroundReplacement.R;
import com.ZalreTec.BackgroundReplacement.base.HostActivity;
import com.ZalreTec.BackgroundReplacement.util.BlurHelper;
import com.ZalreTec.BackgroundReplacement.util.CropView;
import com.ZalreTec.BackgroundReplacement.util.ImageAssets;
import com.ZalreTec.BackgroundReplacement.model.BackgroundItem;
import com.ZalreTec.BackgroundReplacement.util.ImageEditor;
import com.ZalreTec.BackgroundReplacement.util.ImageManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.IOException;

public class EditFrag extends Fragment {
    private String imagePath;
    private boolean cropMode;
    private int targetWidth;
    private int targetHeight;
    private ImageManager imageManager;
    private ImageEditor randomPicker;

    private Bitmap cutoutBitmap;
    private Bitmap blurSource;

    private Point containerSize;

    private int[] luckyBgs;
    private int[] luckyFgs;
    private int luckyBg;
    private int luckyFg;

    private int[] otherBgs;
    private int[] otherFgs;
    private int otherBg;
    private int otherFg;

    private int[] blurLevels;
    private int blurLevel;

    private BackgroundItem[] beautyItems;
    private BackgroundItem beautyItem;

    private String customPath;

    @BindView(R.id.flMain)
    FrameLayout flMain;
    @BindView(R.id.ivMain)
    ImageView ivMain;
    @BindView(R.id.ivBg)
    ImageView ivBg;
    @BindView(R.id.ivFg)
    ImageView ivFg;
    @BindView(R.id.contLucky)
    View contLucky;
    @BindView(R.id.contBlur)
    View contBlur;
    @BindView(R.id.contBeauty)
    View contBeauty;
    @BindView(R.id.contCustom)
    View contCustom;
    @BindView(R.id.ivCustom)
    ImageView ivCustom;
    @BindView(R.id.tlCat)
    TabLayout tlCat;
    @BindView(R.id.tlBeauty)
    TabLayout tlBeauty;

    @BindView(R.id.viewSparkleEffect)
    View viewSparkleEffect;

    InterstitialAd interstitialAd;

    /**
     * Keys written here must match the ones onCreate reads back from getArguments().
     */
    public static Bundle createArgs(String imagePath, boolean cropMode, int targetWidth, int targetHeight) {
        Bundle args = new Bundle();
        args.putString("path", imagePath);
        args.putBoolean("crop", cropMode);
        args.putInt("width", targetWidth);
        args.putInt("height", targetHeight);
        return args;
    }

    /**
     * Asks randomPicker for an index with bounds 0 and the last index, so luckyBgs must not be
     * empty; the three methods below do the same for their arrays.
     */
    private void randomizeLuckyBg() {
        int index = randomPicker.randomInt(0, luckyBgs.length - 1);
        luckyBg = luckyBgs[index];
    }

    private void randomizeLuckyFg() {
        int index = randomPicker.randomInt(0, luckyFgs.length - 1);
        luckyFg = luckyFgs[index];
    }

    private void randomizeOtherBg() {
        int index = randomPicker.randomInt(0, otherBgs.length - 1);
        otherBg = otherBgs[index];
    }

    private void randomizeOtherFg() {
        int index = randomPicker.randomInt(0, otherFgs.length - 1);
        otherFg = otherFgs[index];
    }

    /**
     * Each tab carries its BackgroundItem as its tag, which beautyTabListener reads back on
     * selection. The listener is attached after the tabs are added.
     */
    private void populateBeautyTabs() {
        for (int i = 0; i < beautyItems.length; i++) {
            BackgroundItem item = beautyItems[i];
            View rowTab = getActivity().getLayoutInflater().inflate(R.layout.row_tab, null);
            TabLayout.Tab tab = tlBeauty.newTab().setCustomView(rowTab);
            tab.setIcon(item.iconRes);
            tab.setTag(item);
            tlBeauty.addTab(tab);
        }
        tlBeauty.addOnTabSelectedListener(beautyTabListener);
    }

    /**
     * Adds one text tab per entry of ImageAssets.filterNames, so tab index i matches
     * filterNames[i], the index refreshBackground and onClick rely on.
     */
    private void populateCatTabs() {
        for (int i = 0; i < ImageAssets.filterNames.length; i++) {
            TabLayout.Tab tab = tlCat.newTab();
            tab.setText(ImageAssets.filterNames[i]);
            tlCat.addTab(tab);
        }
        tlCat.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Hides all four option panels before showing the one that belongs to the chosen
                // tab.
                contLucky.setVisibility(View.GONE);
                contBlur.setVisibility(View.GONE);
                contBeauty.setVisibility(View.GONE);
                contCustom.setVisibility(View.GONE);

                View cont = null;
                // The first two categories share contLucky. A tab whose text matches none of the
                // first five names returns early, leaving every panel hidden and the background
                // unchanged.
                if (tab.getText().equals(ImageAssets.filterNames[0]) ||
                        tab.getText().equals(ImageAssets.filterNames[1]))
                    cont = contLucky;
                else if (tab.getText().equals(ImageAssets.filterNames[2]))
                    cont = contBlur;
                else if (tab.getText().equals(ImageAssets.filterNames[3]))
                    cont = contBeauty;
                else if (tab.getText().equals(ImageAssets.filterNames[4]))
                    cont = contCustom;
                else
                    return;

                cont.setVisibility(View.VISIBLE);
                refreshBackground();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Checks tabs in the order 4, 2, 3, 1, and anything else, including tab 0 or no tabs at all,
     * falls to the last branch. onViewCreated calls this before the tabs exist, so that first call
     * shows otherBg and otherFg.
     */
    private void refreshBackground() {
        if (tlCat.getTabAt(4) != null && tlCat.getTabAt(4).isSelected()) {
            // Clears the foreground so only the custom image, or the default drawable when no path
            // has been chosen yet, fills the background with center cropping.
            ivFg.setImageResource(0);
            ((customPath != null)
                    ? Glide.with(getActivity()).load(customPath)
                    : Glide.with(getActivity()).load(R.drawable.default_custom_background))
                    .apply(RequestOptions.centerCropTransform())
                    .into(ivBg);
        } else if (tlCat.getTabAt(2) != null && tlCat.getTabAt(2).isSelected()) {
            // Blurs a mutable copy, leaving blurSource as it was, so every blur level starts
            // from the same unblurred source.
            Bitmap b = blurSource.copy(blurSource.getConfig(), true);
            Bitmap blur = BlurHelper.blurBitmap(getActivity(), b, blurLevel);
            ivFg.setImageResource(0);
            ivBg.setImageBitmap(blur);
        } else if (tlCat.getTabAt(3) != null && tlCat.getTabAt(3).isSelected()) {
            ivBg.setImageResource(beautyItem.bgRes);
            ivFg.setImageResource(beautyItem.fgRes);
        } else if (tlCat.getTabAt(1) != null && tlCat.getTabAt(1).isSelected()) {
            ivBg.setImageResource(luckyBg);
            ivFg.setImageResource(luckyFg);

            // Tabs 1 and 0 both replay the sparkle animation and sound on every refresh. Posting
            // to the view runs this after the visibility change has been queued.
            if (viewSparkleEffect.getVisibility() != View.VISIBLE) {
                viewSparkleEffect.setVisibility(View.VISIBLE);
            }
            viewSparkleEffect.post(new Runnable() {
                @Override
                public void run() {
                    AnimationDrawable sparkleEffect = (AnimationDrawable) viewSparkleEffect.getBackground();
                    // Stopping a running animation before start makes it replay from its first
                    // frame instead of continuing.
                    if (sparkleEffect.isRunning()) {
                        sparkleEffect.stop();
                    }
                    sparkleEffect.start();

                    // A new MediaPlayer is made on each refresh; releaseOnCompletion frees it when
                    // playback ends.
                    MediaPlayer mp = MediaPlayer.create(getActivity(), R.raw.magic);
                    mp.setOnCompletionListener(releaseOnCompletion);
                    mp.start();
                }
            });

        } else {
            ivBg.setImageResource(otherBg);
            ivFg.setImageResource(otherFg);

            if (viewSparkleEffect.getVisibility() != View.VISIBLE) {
                viewSparkleEffect.setVisibility(View.VISIBLE);
            }
            viewSparkleEffect.post(new Runnable() {
                @Override
                public void run() {
                    AnimationDrawable sparkleEffect = (AnimationDrawable) viewSparkleEffect.getBackground();
                    if (sparkleEffect.isRunning()) {
                        sparkleEffect.stop();
                    }
                    sparkleEffect.start();

                    MediaPlayer mp = MediaPlayer.create(getActivity(), R.raw.magic);
                    mp.setOnCompletionListener(releaseOnCompletion);
                    mp.start();
                }
            });
        }
    }

    // Each sparkle sound gets its own player, released once the sound has played.
    private MediaPlayer.OnCompletionListener releaseOnCompletion = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            mp.release();
        }
    };

    /**
     * Stores the tapped tab's BackgroundItem so that refreshBackground shows its bgRes and fgRes
     * while tab 3 is selected.
     */
    private TabLayout.OnTabSelectedListener beautyTabListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            beautyItem = (BackgroundItem) tab.getTag();
            refreshBackground();
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    // Waits for the first layout pass to learn the container size, then resizes it.
    private void addLayoutListener(final View cont) {
        if (cont == null)
            return;

        final ViewTreeObserver vto = cont.getViewTreeObserver();

        if (!vto.isAlive())
            return;

        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                // Removes itself before doing any work, so the measurement and resize run once per
                // listener; the removal method was renamed in Jelly Bean.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                    cont.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                else
                    cont.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                // Caches the measured size in a field, so a later onViewCreated resizes at once
                // without waiting for layout.
                containerSize = new Point(cont.getWidth(), cont.getHeight());
                resizeView(cont);
            }
        });
    }

    private void resizeView(View v) {
        // Shrinks the view to the largest 540 by 960 shape that fits in containerSize. With a 1080
        // by 1500 container, fitSize gives 843 by 1500.
        Point p = fitSize(new Point(540, 960), containerSize);

        ViewGroup.LayoutParams lpView = v.getLayoutParams();
        lpView.width = p.x;
        lpView.height = p.y;
        v.setLayoutParams(lpView);
    }

    // Largest size with the aspect ratio of size that fits inside target.
    public Point fitSize(Point size, Point target) {
        // Tries full target width first. For size 540x960 (ratio 0.5625) and target 1080x1500, the
        // height would be 1920, which is over 1500. Height is then capped at 1500 and the width
        // becomes 843.75, which truncates to 843.
        float ratio = (float) size.x / size.y;

        float width, height;

        height = target.x / ratio;
        width = target.x;

        if (height > target.y) {
            height = target.y;
            width = height * ratio;
        }

        return new Point((int) width, (int) height);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host must be MainActivity or SubActivity; any other activity fails the SubActivity
        // cast.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setAdVisible(true);
        } else {
            ((SubActivity) getActivity()).setAdVisible(true);
        }
        View view = inflater.inflate(R.layout.frag_edit, container, false);
        ButterKnife.bind(this, view);

        // Shows the panel shared by the first two categories, matching the first tab that
        // populateCatTabs adds.
        contLucky.setVisibility(View.VISIBLE);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // On the first view the size is unknown until layout, so a listener is used. A recreated
        // view reuses the cached containerSize.
        if (containerSize == null) {
            addLayoutListener(flMain);
        } else {
            resizeView(flMain);
        }

        // The cutout and blur source are built only once per fragment instance and reused when the
        // view is recreated. The photo is loaded through imageManager with 1500 and 1500 passed as
        // the limits.
        if (cutoutBitmap == null) {
            Bitmap photo = imageManager.loadBitmap(imagePath, 1500, 1500);
            cutoutBitmap = Bitmap.createBitmap(targetWidth, targetHeight, photo.getConfig());
            Canvas canvas = new Canvas(cutoutBitmap);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setDither(true);
            paint.setColor(Color.WHITE);
            // The blur mask filter feathers the edge of the white outline shape by a radius of 30,
            // so the cut has a soft border.
            paint.setMaskFilter(new BlurMaskFilter(30, BlurMaskFilter.Blur.NORMAL));

            // Soft-edged mask from the crop outline
            Path path = new Path();
            for (int i = 0; i < CropView.points.size(); i++) {
                path.lineTo(CropView.points.get(i).x, CropView.points.get(i).y);
            }
            canvas.drawPath(path, paint);

            // Keep either the inside or the outside of the mask
            if (cropMode) {
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            } else {
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
            }

            // Scales the whole photo into targetWidth by targetHeight. The transfer mode then
            // keeps only the pixels that overlap the mask, or only those outside it.
            Rect src = new Rect(0, 0, photo.getWidth(), photo.getHeight());
            Rect dst = new Rect(0, 0, targetWidth, targetHeight);
            canvas.drawBitmap(photo, src, dst, paint);

            blurSource = Bitmap.createBitmap(targetWidth, targetHeight, photo.getConfig());
            // Reuses the same canvas and paint to draw into a second bitmap.
            canvas.setBitmap(blurSource);
            // blurSource starts fully transparent, so SRC_OUT here keeps the whole scaled
            // photo. It becomes the source for the blur background.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
            canvas.drawBitmap(photo, src, dst, paint);

            // Recycled only after both bitmaps have been drawn from it; photo must not be used
            // past this point.
            photo.recycle();
        }
        ivMain.setImageBitmap(cutoutBitmap);
        refreshBackground();

        // TabLayout selects the first tab added, and the listeners are attached only after the
        // tabs exist, so that initial selection triggers no refresh.
        populateCatTabs();
        populateBeautyTabs();
    }

    /**
     * Shows the picked image as a fit-centered preview in ivCustom and, if the custom tab is
     * selected, as the background.
     */
    public void onCustomImageSelected(String path) {
        this.customPath = path;
        Glide.with(getActivity()).load(customPath).apply(RequestOptions.fitCenterTransform()).into(ivCustom);
        refreshBackground();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Starts loading the interstitial early. Share and save show it only if it has finished
        // loading by then.
        interstitialAd = new InterstitialAd(getActivity());
        interstitialAd.setAdUnitId(getResources().getString(R.string.add_idntra));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

        imagePath = getArguments().getString("path");
        cropMode = getArguments().getBoolean("crop");
        targetWidth = getArguments().getInt("width");
        targetHeight = getArguments().getInt("height");
        imageManager = ImageManager.getInstance();
        randomPicker = ImageEditor.getInstance();

        // The "other" arrays, used by tab 0, come from the luckyDrawables sets, and the "lucky"
        // arrays, used by tab 1, come from the background and foreground sets.
        luckyBgs = ImageAssets.backgroundDrawables;
        luckyFgs = ImageAssets.foregroundDrawables;
        otherBgs = ImageAssets.luckyDrawablesA;
        otherFgs = ImageAssets.luckyDrawablesB;

        // Initial random choices are made before any view exists, so the first refreshBackground
        // already has images to show.
        randomizeLuckyBg();
        randomizeLuckyFg();
        randomizeOtherBg();
        randomizeOtherFg();

        blurLevels = ImageAssets.blurLevels;
        // blurLevels and beautySets must have at least one entry, and the soft, medium and hard
        // buttons in onClick need blurLevels to have three.
        blurLevel = blurLevels[0];

        beautyItems = ImageAssets.beautySets;
        beautyItem = beautyItems[0];
    }

    @OnClick({R.id.flMain, R.id.ivCustom, R.id.cross, R.id.share, R.id.save, R.id.back, R.id.front,
            R.id.all, R.id.soft, R.id.medium, R.id.hard})
    void onClick(View v) {
        // Cases that change a background choice break to the shared refreshBackground at the end.
        // Cases that act elsewhere, or do not apply to the selected tab, return without redrawing.
        switch (v.getId()) {
            case R.id.cross:
                getActivity().onBackPressed();
                return;
            case R.id.share: {
                Bitmap bitmap = imageManager.getBitmapFromView(flMain);

                File temp = null;
                try {
                    // The temporary JPEG goes in the external cache. If it cannot be created, the
                    // exception is printed and the share stops.
                    temp = File.createTempFile("temp", ".jpg", getActivity().getExternalCacheDir());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (temp == null)
                    return;
                // The captured bitmap is recycled right after saving, whether or not saving
                // succeeded.
                String path = imageManager.saveBitmap(bitmap, temp.getPath());
                bitmap.recycle();

                if (path != null) {
                    ((HostActivity) getActivity()).startSubActivity(DoneFragment.class.getName(), DoneFragment.createArguments(path));

                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    }
                }
            }
            return;
            case R.id.save: {
                Bitmap bitmap = imageManager.getBitmapFromView(flMain);

                // Unlike share, the file here comes from imageManager.createImageFile and is then
                // added to the gallery so it shows up there.
                File target = imageManager.createImageFile(getActivity(), ".jpg");
                String path = imageManager.saveBitmap(bitmap, target.getPath());
                bitmap.recycle();

                if (path != null) {
                    imageManager.addToGallery(getActivity(), path);

                    Toast toast = Toast.makeText(getActivity(), R.string.saved, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();

                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    }
                }
            }
            return;
            // Back, front, all and tapping the image only reroll for tab 0 or tab 1. On tab 0 they
            // change the "other" pair, and on tab 1 the "lucky" pair.
            case R.id.back:
                if (tlCat.getTabAt(0) != null && tlCat.getTabAt(0).isSelected()) {
                    randomizeOtherBg();
                } else if (tlCat.getTabAt(1) != null && tlCat.getTabAt(1).isSelected()) {
                    randomizeLuckyBg();
                } else {
                    return;
                }
                break;
            case R.id.front:
                if (tlCat.getTabAt(0) != null && tlCat.getTabAt(0).isSelected()) {
                    randomizeOtherFg();
                } else if (tlCat.getTabAt(1) != null && tlCat.getTabAt(1).isSelected()) {
                    randomizeLuckyFg();
                } else {
                    return;
                }
                break;
            case R.id.all:
                if (tlCat.getTabAt(0) != null && tlCat.getTabAt(0).isSelected()) {
                    randomizeOtherBg();
                    randomizeOtherFg();
                } else if (tlCat.getTabAt(1) != null && tlCat.getTabAt(1).isSelected()) {
                    randomizeLuckyBg();
                    randomizeLuckyFg();
                } else {
                    return;
                }
                break;
            // Tapping the picture rerolls both layers, like the all button.
            case R.id.flMain:
                if (tlCat.getTabAt(0) != null && tlCat.getTabAt(0).isSelected()) {
                    randomizeOtherFg();
                    randomizeOtherBg();
                } else if (tlCat.getTabAt(1) != null && tlCat.getTabAt(1).isSelected()) {
                    randomizeLuckyFg();
                    randomizeLuckyBg();
                } else {
                    return;
                }
                break;
            // The blur buttons set blurLevel whatever tab is selected. The new level is seen once
            // the blur tab is drawn.
            case R.id.soft:
                blurLevel = ImageAssets.blurLevels[0];
                break;
            case R.id.medium:
                blurLevel = ImageAssets.blurLevels[1];
                break;
            case R.id.hard:
                blurLevel = ImageAssets.blurLevels[2];
                break;
            case R.id.ivCustom:
                // The picked image comes back through onCustomImageSelected, so nothing is redrawn
                // here.
                randomPicker.pickImage(getActivity());
                return;
            default:
                return;
        }

        refreshBackground();
    }
}
