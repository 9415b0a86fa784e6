/*
 * Shows the privacy consent screen. It hides the host activity's banner, loads its own banner that
 * is shown only while the network is connected, and renders an HTML string resource into the
 * policy text. Tapping the text opens a web page when some app can handle it. The start button
 * clears the stored privacy flag and asks MainActivity to open the camera.
 */
package com.ZalreTec.BackgroundReplacement.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ZalreTec.BackgroundReplacement.R;
import com.ZalreTec.BackgroundReplacement.base.HostActivity;
import com.ZalreTec.BackgroundReplacement.util.PrivacyConsent;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class PrivacyFrag extends Fragment {

    AdView adView;
    @BindView(R.id.privacyPolicy)
    TextView privacyPolicy;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host must be a MainActivity or a SubActivity; any other activity causes a
        // ClassCastException at this cast.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setAdVisible(false);
        } else {
            ((SubActivity) getActivity()).setAdVisible(false);
        }
        View view = inflater.inflate(R.layout.frag_privacy, container, false);
        ButterKnife.bind(this, view);
        // This banner belongs to the fragment's own layout and is separate from the host's adView.
        adView = view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("INSERT_YOUR_TEST_DEVICE_ID_HERE")
                .build();
        adView.loadAd(adRequest);
        updateAdVisibility();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // From Android N onward the flags overload is used; older versions fall back to the
        // single-argument fromHtml.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            this.privacyPolicy.setText(Html.fromHtml(getString(R.string.byPressingThe), Html.FROM_HTML_MODE_COMPACT));
        } else {
            this.privacyPolicy.setText(Html.fromHtml(getString(R.string.byPressingThe)));
        }
    }
    public void updateAdVisibility() {
        // Requires the host to extend HostActivity, which supplies isNetworkConnected.
        this.adView.setVisibility(((HostActivity) this.getActivity()).isNetworkConnected() ? View.VISIBLE : View.GONE);
    }
    @OnClick
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.privacyPolicy:
                // An implicit VIEW intent for the policy page.
                Uri webpage = Uri.parse("https://policy.example/");
                Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
                // When no installed app can view the link, the tap is silently ignored.
                if (intent.resolveActivity(this.getActivity().getPackageManager()) != null) {
                    startActivity(intent);
                    return;
                }
                return;
            case R.id.start:
                // The flag is cleared before the dispatch. The cast assumes the host is
                // MainActivity.
                PrivacyConsent.getInstance().setShowPrivacy(getActivity(), false);
                ((MainActivity) getActivity()).dispatchAction("CAMERA");
                return;
            default:
                return;
        }
    }
}
