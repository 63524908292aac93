/*
 * Lets the user edit one picture, passed as the intent's data. It loads the picture in a
 * background task and fits it between the toolbar and the bottom bar. It also sizes the sticker
 * layer to cover exactly that fitted area. The crop, sticker and filter panels open as fragments
 * through showCrop, showSticker and showFilter, and each of these slides the toolbar, the picture
 * or the buttons out of the way. The static hooks let other classes replay those moves in reverse
 * and clear currentFragment. Panels read and replace the picture through getPictureBitmap and
 * setPictureBitmap, and setSticker receives stickers picked from the list.
 */
package li.etc.mirk.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.edmodo.cropper.util.BitmapRectUtil;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;

import li.etc.mirk.App;
import li.etc.mirk.doodle.R;
import li.etc.mirk.task.LoadPictureTask;
import li.etc.mirk.tools.CommonUtil;
import li.etc.mirk.tools.FragmentUtil;
import li.etc.mirk.tools.Toaster;
import li.etc.mirk.tools.ViewUtil;
import li.etc.sticker.StickerGroupLayout;

/**
 * Hosts the crop, sticker and filter panels over one picture. currentFragment is set when a panel
 * opens and cleared when its close animation ends, or at once when back finds it not yet open.
 */
public class EditorActivity extends BaseActivity implements View.OnClickListener, BaseFragment$PictureListener, StickerListFragment$StickerListener {
    private View pictureLayout;
    private ImageView pictureView;
    private int toolbarHeight;
    /**
     * Height left for the picture: screen height minus the status bar, toolbar and bottom bar. It
     * is the fit box in setPictureBitmap and the starting box in showFilter.
     */
    private int pictureMaxHeight;
    StickerGroupLayout stickerGroup;
    private View buttonLayout;
    private int bottomBarHeight;
    LoadPictureTask pictureLoadTask;
    /**
     * Stays null until a loaded or edited bitmap arrives through setPictureBitmap, so
     * mergeStickers and showFilter check it first.
     */
    Bitmap pictureBitmap;
    private Target stickerTarget;
    private Toolbar toolbar;
    /**
     * 当前正在显示的fragment
     */
    BaseFragment currentFragment;


    /**
     * 按原图与贴纸层的比例合成贴纸
     */
    final void mergeStickers() {
        // Before the picture has loaded there is nothing to save.
        if (pictureBitmap == null) {
            return;
        }
        // Converts sticker-layer pixels to picture pixels. The layer was sized to the fitted
        // image, so this width ratio also holds for height, up to rounding. For example, a
        // 2160-wide bitmap in a 1080-wide layer gives 2.0.
        float scale = (float) pictureBitmap.getWidth() / stickerGroup.getWidth();
        // The task gets the full-size picture, the scale and the sticker list, so the stickers are
        // merged at the picture's own resolution.
        CommonUtil.executeTask(new EditorSaveStickerTask(this, pictureBitmap, scale, stickerGroup.getStickerList()), new Void[0]);
    }

    /**
     * Static hooks that take the activity explicitly and forward to one member each. The three
     * closing hooks play the reverse of the named panel's opening animation.
     */
    static void onCropPanelClosing(EditorActivity activity) {
        activity.showCrop(false);
    }

    static void onStickerPanelClosing(EditorActivity activity) {
        activity.showSticker(false);
    }

    static void onFilterPanelClosing(EditorActivity activity) {
        activity.showFilter(false);
    }

    /**
     * Once this runs, back presses go to the fragment back stack or to the exit dialog instead of
     * a panel.
     */
    static void onPanelClosed(EditorActivity activity) {
        activity.currentFragment = null;
    }

    static void onPictureLoadCancelled(EditorActivity activity) {
        activity.pictureLoadTask = null;
    }

    /**
     * The toolbar's done item ends here, saving the picture with its stickers.
     */
    static void onDoneClicked(EditorActivity activity) {
        activity.mergeStickers();
    }

    /**
     * The picture URI travels as intent data. CLEAR_TOP with SINGLE_TOP reuses an editor already
     * in the task and drops the activities above it.
     */
    public static void start(Activity activity, Uri pictureUri) {
        Intent intent = new Intent(activity, EditorActivity.class);
        intent.setData(pictureUri);
        intent.putExtra(INTENT_ANIMATION_TYPE, BaseActivity$AnimationType.SlideLeft.getValue());
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor);

        pictureLayout = findViewById(R.id.picture_layout);
        pictureView = (ImageView) findViewById(R.id.editor_picture_view);


        stickerGroup = (StickerGroupLayout) findViewById(R.id.sticker_group_view);


        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new EditorFinishClickListener(this));
        toolbar.inflateMenu(R.menu.ac_activity_editor);
        toolbar.setOnMenuItemClickListener(new EditorMenuItemClickListener(this));

        buttonLayout = findViewById(R.id.editor_button_layout);
        findViewById(R.id.btn_crop).setOnClickListener(this);
        findViewById(R.id.btn_sticker).setOnClickListener(this);
        findViewById(R.id.btn_filter).setOnClickListener(this);

        final Intent intent = getIntent();
        final Uri uri = intent.getData();
        // Without a URI there is nothing to edit. The return keeps the rest of the setup from
        // running on a finishing activity.
        if (uri == null) {
            Toaster.showMessage(R.string.editor_uri_null);
            finish();
            return;
        }


        toolbarHeight = ViewUtil.getToolbarHeight(this);
        bottomBarHeight = ViewUtil.getDimensionPixelSize(App.getContext(), R.dimen.mtrl_space_64);
        // Example: a 1920 screen minus a 72 status bar, a 168 toolbar and a 192 bottom bar leaves
        // 1488. The bottom bar uses mtrl_space_64, the same distance showSticker slides the
        // buttons.
        pictureMaxHeight = App.getScreenHeight() - ViewUtil.getStatusBarHeight() - toolbarHeight - bottomBarHeight;

        // 开始加载
        pictureLoadTask = new EditorLoadPictureTask(this, getApplication(), uri);
        // The reference is kept until onPictureLoadCancelled clears it.
        CommonUtil.executeTask(pictureLoadTask, new Void[0]);


    }




    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_crop:
                // 裁剪界面
                showCrop(true);

                break;
            case R.id.btn_sticker:
                // 贴纸界面
                showSticker(true);

                break;
            case R.id.btn_filter:
                // 滤镜界面

                showFilter(true);
                break;
        }
    }

    @Override
    public Bitmap getPictureBitmap() {
        return pictureBitmap;
    }

    @Override
    public void setPictureBitmap(Bitmap bitmap) {
        // The bitmap must be non-null, because its size is read below.
        this.pictureBitmap = bitmap;

        pictureView.setImageBitmap(pictureBitmap);

        // 缩放至固定最大值

        final Rect imageRect = BitmapRectUtil.getBitmapRect(pictureBitmap.getWidth(), pictureBitmap.getHeight(), App.getScreenWidth(),
                pictureMaxHeight, ImageView.ScaleType.FIT_CENTER);

        // FIT_CENTER in a 1080 by 1488 box turns a 3000 by 2000 bitmap into a 1080 by 720 rect.
        // Centering the sticker layer at that size puts stickers only over the image, not over the
        // letterbox bands.
        FrameLayout.LayoutParams stickerParams = new FrameLayout.LayoutParams(imageRect.width(), imageRect.height());

        stickerParams.gravity = Gravity.CENTER;

        stickerGroup.setLayoutParams(stickerParams);
    }

    @Override
    public void onBackPressed() {
        if (currentFragment != null) {
            // currentFragment is cleared only when the panel reports its close animation ending,
            // not when this call returns. A panel that is not open yet, such as one without a
            // picture, consumes nothing and is closed here at once.
            EditorBackPressedListener listener = new EditorBackPressedListener(this);
            if (!currentFragment.handleBackPressed(listener)) {
                listener.onAnimationStart();
                listener.onAnimationEnd();
            }
        } else if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            // popBackStack only queues the pop, so the count is read once up front instead of
            // being re-read inside the loop.
            int count = getSupportFragmentManager().getBackStackEntryCount();
            // 清除掉fragment
            for (int i = 0; i < count; i++) {
                getSupportFragmentManager().popBackStack();
            }
        } else {
            // Back is asking to leave the editor, so it asks first. Exit and cancel are handled by
            // the two dialog listeners.
            new AlertDialog.Builder(EditorActivity.this)
                    .setMessage(R.string.abort_edit)
                    .setPositiveButton(R.string.exit, new FinishDialogClickListener(EditorActivity.this))
                    .setNegativeButton(R.string.cancel, new DismissDialogClickListener(EditorActivity.this))
                    .create()
                    .show();
        }
    }

    /**
     * 显示裁剪页面 {@link CropFragment}
     */
    final void showCrop(boolean show) {
        // Opening moves the toolbar and the picture up together by the toolbar height over 300 ms.
        // Closing moves them back to 0 after a 300 ms delay, so the return starts while the panel
        // is still animating out.
        AnimatorSet animatorSet = new AnimatorSet();
        Animator toolbarTranslate = ObjectAnimator.ofFloat(toolbar, View.TRANSLATION_Y, show ? -toolbarHeight : 0)
                .setDuration(300);
        Animator pictureTranslate = ObjectAnimator.ofFloat(pictureLayout, View.TRANSLATION_Y, show ? -toolbarHeight : 0)
                .setDuration(300);
        if (!show) {
            animatorSet.setStartDelay(300);
        }
        animatorSet.playTogether(toolbarTranslate, pictureTranslate);
        animatorSet.start();

        if (show) {
            // currentFragment is assigned before the fragment is shown, so a back press right away
            // already reaches the panel.
            currentFragment = CropFragment.newInstance();
            FragmentUtil.showFragment(getSupportFragmentManager(), currentFragment);
        }
    }

    /**
     * 显示贴纸页面 {@link StickerPagerFragment}
     */
    final void showSticker(boolean show) {
        AnimatorSet animatorSet = new AnimatorSet();
        // Opening pushes the buttons down by the bottom bar height, which moves them below the
        // screen. Closing brings them back to 0.
        Animator buttonTranslate = ObjectAnimator.ofFloat(buttonLayout, View.TRANSLATION_Y,
                show ? ViewUtil.getDimensionPixelSize(App.getContext(), R.dimen.mtrl_space_64) : 0).setDuration(300);
        if (!show) {
            animatorSet.setStartDelay(300);
        }
        animatorSet.play(buttonTranslate);
        animatorSet.start();

        if (show) {
            currentFragment = StickerPagerFragment.newInstance();
            FragmentUtil.showFragment(getSupportFragmentManager(), currentFragment);
        }
    }

    final void showFilter(boolean show) {


        // These identity values are what closing animates back to. Opening without a picture also
        // uses them.
        float translationY = 0;
        float translationToolbar = 0;
        float scale = 1f;


        if (!show) {
            // Drops the pending fade too, in case the panel closes before it has run.
            ViewCompat.animate(stickerGroup).cancel();
            stickerGroup.setAlpha(1f);
        } else {
            // Zero duration with a 600 ms delay hides the stickers at once, after the filter
            // panel's two 300 ms opening steps.
            ViewCompat.animate(stickerGroup).alpha(0f).setDuration(0).setStartDelay(600).start();
        }


        // Without a picture there is nothing to fit; the panel then closes itself.
        if (show && pictureBitmap != null) {
            // 动画

            int newPictureHeight = ViewUtil.getDimensionPixelSize(App.getContext(), R.dimen.filter_layout_height);
            // Height left above the filter panel.
            int maxPictureHeight = App.getScreenHeight() - ViewUtil.getStatusBarHeight() - toolbarHeight
                    - newPictureHeight;


            // 动画动作开始前区域
            Rect oldRect = BitmapRectUtil.getBitmapRect(pictureBitmap.getWidth(), pictureBitmap.getHeight(), App.getScreenWidth(),
                    pictureMaxHeight, ImageView.ScaleType.FIT_CENTER);

            // 结束时
            Rect newRect = BitmapRectUtil.getBitmapRect(pictureBitmap.getWidth(), pictureBitmap.getHeight(), App.getScreenWidth(),
                    maxPictureHeight, ImageView.ScaleType.FIT_CENTER);

            // The aspect ratio is kept, so the height ratio is the scale for both axes. Example: a
            // 2000 by 3000 bitmap fits 992 by 1488 before and 720 by 1080 after, so 1080 / 1488
            // gives about 0.726.
            scale = (float) newRect.height() / oldRect.height();

            // The layout scales about its centre, so moving up by half the lost height plus the
            // toolbar height centres it in the smaller box. With 1488, 1080 and a 168 toolbar that
            // gives -372.
            translationY = -((pictureMaxHeight - maxPictureHeight) / 2f + toolbarHeight);
            translationToolbar = -toolbarHeight;
        }


        AnimatorSet animatorSet = new AnimatorSet();
        Animator toolbarTranslate = ObjectAnimator.ofFloat(toolbar, View.TRANSLATION_Y, translationToolbar).setDuration(300);
        Animator pictureTranslate = ObjectAnimator.ofFloat(pictureLayout, View.TRANSLATION_Y, translationY).setDuration(300);
        Animator pictureScaleX = ObjectAnimator.ofFloat(pictureLayout, View.SCALE_X, scale).setDuration(300);
        Animator pictureScaleY = ObjectAnimator.ofFloat(pictureLayout, View.SCALE_Y, scale).setDuration(300);

        if (!show) {

            animatorSet.setStartDelay(300);
        }
        animatorSet.playTogether(toolbarTranslate, pictureTranslate, pictureScaleX, pictureScaleY);

        animatorSet.start();

        if (show) {
            currentFragment = FilterFragment.newInstance();
            FragmentUtil.showFragment(getSupportFragmentManager(), currentFragment);
        }
    }

    @Override
    public void setSticker(String sticker) {
        // Picasso keeps only a weak reference to a Target, so holding it in a field keeps the load
        // alive until it delivers.
        if (stickerTarget == null) {
            stickerTarget = new StickerBitmapTarget(EditorActivity.this, sticker);
        }

        Picasso.with(EditorActivity.this)
                .load(Uri.parse("file:///android_asset/stickers" + File.separator + sticker))
                .into(stickerTarget);
    }
}
