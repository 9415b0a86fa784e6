/*
 * Shows the saved image passed in its arguments, with share buttons, a back button and an
 * interstitial ad. The view hides the action bar and shows the host's banner ad. Every click first
 * checks the shared ClickGuard. onClick drops the click while the guard is busy, and otherwise
 * guardedClick passes the view to clickGuard.handle. Its callback branches on the view id to a
 * per-service ImageEditor share method, a general share or finishing the activity. Glide loads the
 * image with no disk or memory cache.
 */
package com.ZalreTec.BackgroundReplacement.ui;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ZalreTec.BackgroundReplacement.R;
import com.ZalreTec.BackgroundReplacement.base.HostActivity;
import com.ZalreTec.BackgroundReplacement.util.ClickCallback;
import com.ZalreTec.BackgroundReplacement.util.ClickGuard;
import com.ZalreTec.BackgroundReplacement.util.ImageEditor;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class DoneFragment extends Fragment {

    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.bottomlayout)
    HorizontalScrollView bottomlayout;
    @BindView(R.id.tvPath)
    TextView tvPath;

    /**
     * Built once per fragment instance and reused when the view is recreated.
     */
    private RequestOptions glideOptions;

    private String imagePath;
    private ImageEditor shareHelper;
    private ClickGuard clickGuard;
    /**
     * Each view creation replaces it.
     */
    InterstitialAd interstitialAd;

    /**
     * onCreate() reads the path under the same "frameLayout" key, so the two must change together.
     */
    public static Bundle createArguments(String filePath) {
        Bundle args = new Bundle();
        args.putString("frameLayout", filePath);
        return args;
    }

    /**
     * The switch runs inside the callback, so an action happens only when the guard calls
     * onResult. The Object it passes is not used.
     */
    private void guardedClick(final View view) {
        clickGuard.handle(view, new ClickCallback() {
            @Override
            public void onResult(Object o) {
                switch (view.getId()) {
                    case R.id.shareTwitter:
                        shareHelper.shareTwitter(getActivity(), imagePath, bottomlayout);
                        break;
                    case R.id.shareFacebook:
                        shareHelper.shareFacebook(getActivity(), imagePath, bottomlayout);
                        break;
                    case R.id.shareInsta:
                        shareHelper.shareInstagram(getActivity(), imagePath, bottomlayout);
                        break;
                    case R.id.sharewhatsapp:
                        shareHelper.shareWhatsapp(getActivity(), imagePath, bottomlayout);
                        break;
                    case R.id.share:
                        // The general share passes null where the per-service shares pass
                        // bottomlayout.
                        shareHelper.share(getActivity(), imagePath, null);
                        break;
                    case R.id.fabBack:
                        // Back finishes the whole host activity rather than returning to the
                        // previous fragment.
                        getActivity().finish();
                        break;
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ((HostActivity) getActivity()).getSupportActionBar().hide();
        if(getActivity() instanceof MainActivity){
            ((MainActivity) getActivity()).setAdVisible(true);
        }else {
            ((SubActivity)getActivity()).setAdVisible(true);
        }
        View v = inflater.inflate(R.layout.frag_done, container, false);

        ButterKnife.bind(this, v);
        // A new interstitial and ad request are made each time the view is created.
        interstitialAd = new InterstitialAd(getActivity());

        // The ad unit id comes from a string resource, so changing it needs no code change.
        interstitialAd.setAdUnitId(getResources().getString(R.string.add_idntra));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (glideOptions == null) {
            glideOptions = new RequestOptions()
                    .placeholder(R.color.transparent)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true);
        }

        Glide.with(getActivity())
                .load(imagePath)
                .apply(glideOptions)
                .into(imageView);

        // Adds overscroll bounce to the horizontal share row.
        OverScrollDecoratorHelper.setUpOverScroll(bottomlayout);

        // FROM_HTML_MODE_COMPACT exists only from Android N; older releases use the one-argument
        // form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tvPath.setText(Html.fromHtml(getString(R.string.pleaseTagAppName), Html.FROM_HTML_MODE_COMPACT));
        } else {
            tvPath.setText(Html.fromHtml(getString(R.string.pleaseTagAppName)));
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the key that createArguments writes.
        imagePath = getArguments().getString("frameLayout");
        shareHelper = ImageEditor.getInstance();
        clickGuard = ClickGuard.getInstance();

    }

    /**
     * With no ids listed, DoneFragment_ViewBinding routes all six button clicks here.
     */
    @OnClick()
    protected void onClick(View view) {
        // skip while the click guard is busy
        if (clickGuard.busy) return;
        guardedClick(view);
    }
}
