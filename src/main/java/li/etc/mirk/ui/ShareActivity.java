/*
 * Shows the picture given as intent data and offers to share it with a send intent that carries
 * the URI as a stream. A grid of share targets is filled by one background task, and the picture
 * is loaded by another. The share button slides the grid up from the bottom, and back slides it
 * away before leaving. slideRecyclerView ignores requests while animating is set, and
 * onShareListAnimationEnd clears the flag when the slide ends.
 */
package li.etc.mirk.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.adsmogo.adview.AdsMogoLayout;

import li.etc.mirk.App;
import li.etc.mirk.doodle.R;
import li.etc.mirk.loader.AdvancedShareActionProvider;
import li.etc.mirk.loader.AdvancedShareActionProvider$DataType;
import li.etc.mirk.recycler.adapter.ShareResolveInfoAdapter;
import li.etc.mirk.tools.CommonUtil;

public class ShareActivity extends BaseActivity implements View.OnClickListener {

    ImageView pictureView;
    ImageView blurPictureView;

    RecyclerView recyclerView;

    AdvancedShareActionProvider shareProvider;
    Intent shareIntent;
    private ShareResolveInfoAdapter adapter;

    boolean animating;

    /**
     * The layout may lack a banner; the ad layout is cleared only when one was found.
     */
    @Nullable
    private View bannerView;

    static void onShareListAnimationEnd(ShareActivity activity) {
        activity.animating = false;
    }

    public static void start(Activity activity, Uri pictureUri) {
        Intent intent = new Intent(activity, ShareActivity.class);
        intent.setData(pictureUri);
        intent.putExtra(INTENT_ANIMATION_TYPE, BaseActivity$AnimationType.SlideLeft.getValue());
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);


        final Uri uri = getIntent().getData();
        if (uri == null) {
            finish();
            return;
        }


        shareProvider = new AdvancedShareActionProvider(this);

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType(AdvancedShareActionProvider$DataType.TYPE_IMAGE.getMimeType());
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);

        // This must be set before getShareAdapter first runs, because the adapter is built once
        // with this intent.
        this.shareIntent = shareIntent;
        pictureView = (ImageView) findViewById(R.id.share_picture_view);
        blurPictureView = (ImageView) findViewById(R.id.share_blur_picture_view);

        bannerView = findViewById(R.id.money_banner);

        findViewById(R.id.shot).setOnClickListener(this);
        findViewById(R.id.share).setOnClickListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(getShareAdapter());


        // The two tasks are independent and may finish in either order.
        CommonUtil.executeTask(new ShareActivityListTask(this), new Void[0]);
        CommonUtil.executeTask(new ShareLoadPictureTask(this, App.getContext(), uri), new Void[0]);
    }

    @Override
    protected void onDestroy() {
        if (bannerView != null) {
            AdsMogoLayout.clear();
        }
        super.onDestroy();
    }

    final ShareResolveInfoAdapter getShareAdapter() {
        if (adapter == null) {
            adapter = new ShareResolveInfoAdapter(ShareActivity.this, shareIntent);
        }
        return adapter;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share:

                // Only a hidden grid slides in; pressing again while it is shown does nothing.
                if (recyclerView.getVisibility() == View.GONE) {
                    slideRecyclerView(true);
                }

                break;
            case R.id.shot:
                // Finishing means back from the camera does not return to this screen.
                CameraActivity.startCamera(ShareActivity.this);
                finish();
                break;
        }
    }

    private void slideRecyclerView(final boolean show) {
        // Overlapping slides are dropped, not queued. For example, a back press during the
        // slide-in is ignored.
        if (animating)
            return;

        if (show) {
            // The grid must be visible before the slide-in, or the animation would not be seen.
            recyclerView.setVisibility(View.VISIBLE);
        }

        animating = true;
        Animation animSlideBottom = AnimationUtils.loadAnimation(ShareActivity.this,
                show ? R.anim.slide_bottom_enter : R.anim.slide_bottom_exit);

        animSlideBottom.setInterpolator(new FastOutSlowInInterpolator());
        animSlideBottom.setAnimationListener(new ShareAnimationListener(ShareActivity.this, show));
        // Any running animation is cleared before the new one is attached and started.
        recyclerView.clearAnimation();
        recyclerView.setAnimation(animSlideBottom);
        animSlideBottom.start();
    }

    @Override
    public void onBackPressed() {


        if (recyclerView.getVisibility() == View.VISIBLE) {
            slideRecyclerView(false);
        } else {
            super.onBackPressed();
        }
    }
}
