package com.ZalreTec.BackgroundReplacement.ui;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.h;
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
import com.bumptech.glide.f.e;
import com.bumptech.glide.load.b.i;
import com.google.android.gms.ads.c_2;
import com.google.android.gms.ads.g;

/**
 * Shows the finished image with share buttons, a tagging hint and a banner ad.
 */
public class DoneFragment extends h {

    @BindView
    ImageView imageView;
    @BindView
    HorizontalScrollView bottomlayout;
    @BindView
    TextView tvPath;

    private e glideOptions;

    private String imagePath;
    private ImageEditor shareHelper;
    private ClickGuard clickGuard;
    /**
     * Static, so every instance shares it. Each view creation replaces it.
     */
    static g adView;

    /**
     * f() reads the path under the same "frameLayout" key, so the two must change together.
     */
    public static Bundle createArguments(String filePath) {
        Bundle args = new Bundle();
        args.putString("frameLayout", filePath);
        return args;
    }

    /**
     * Every share call passes bottomlayout except the plain share, which passes null. Ids not
     * listed in the switch do nothing.
     */
    private void guardedClick(final View view) {
        clickGuard.handle(view, new ClickCallback() {
            @Override
            public void onResult(Object o) {
                switch (view.getId()) {
                    case R.id.shareTwitter:
                        shareHelper.shareTwitter(g(), imagePath, bottomlayout);
                        break;
                    case R.id.shareFacebook:
                        shareHelper.shareFacebook(g(), imagePath, bottomlayout);
                        break;
                    case R.id.shareInsta:
                        shareHelper.shareInstagram(g(), imagePath, bottomlayout);
                        break;
                    case R.id.sharewhatsapp:
                        shareHelper.shareWhatsapp(g(), imagePath, bottomlayout);
                        break;
                    case R.id.share:
                        shareHelper.share(g(), imagePath, null);
                        break;
                    case R.id.fabBack:
                        g().b();
                        break;
                }
            }
        });
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ((HostActivity) g()).h().b();
        if(g() instanceof MainActivity){
            ((MainActivity) g()).setAdVisible(true);
        }else {
            ((SubActivity)g()).setAdVisible(true);
        }
        View v = inflater.inflate(R.layout.frag_done, container, false);

        ButterKnife.a(this, v);
        // A new ad view and ad request are made each time the view is created.
        adView = new g(g());

        adView.a(h().getString(R.string.add_idntra));
        c_2 adRequest = new c_2.a_2().a();
        adView.a(adRequest);
        return v;
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);

        // Built once per fragment instance and reused if the view is recreated.
        if (glideOptions == null) {
            glideOptions = new e()
                    .a(R.color.transparent)
                    .b(i.b)
                    .b(true);
        }

        com.bumptech.glide.c_2.a(g())
                .a(imagePath)
                .a(glideOptions)
                .a(imageView);

        a.a.a.a.a.g.a(bottomlayout);

        // The two-argument fromHtml with FROM_HTML_MODE_COMPACT needs API 24 (N). Older versions
        // use the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tvPath.setText(Html.fromHtml(a(R.string.pleaseTagAppName), Html.FROM_HTML_MODE_COMPACT));
        } else {
            tvPath.setText(Html.fromHtml(a(R.string.pleaseTagAppName)));
        }

    }

    @Override
    public void f(Bundle savedInstanceState) {
        super.f(savedInstanceState);
        imagePath = (String) c().getString("frameLayout");
        shareHelper = ImageEditor.getInstance();
        clickGuard = ClickGuard.getInstance();

    }

    @OnClick()
    protected void onClick(View view) {
        // skip while the click guard is busy
        if (clickGuard.busy) return;
        // Every button, including back, goes through the guard, so one click at a time is handled.
        guardedClick(view);
    }
}
