/*
 * Crop panel shown over the host activity's picture. It takes the bitmap through PictureListener,
 * lets the user rotate it or choose a free or fixed aspect ratio, and on done hands the cropped
 * bitmap back through the same listener. Showing and hiding are animated together: the button bar
 * slides, the crop view fades, and the background moves between black and transparent.
 * handleBackPressed intercepts back only while the panel is marked shown, through cropActive, and
 * runs the hide animation with the caller's listener.
 */
package li.etc.mirk.ui;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.edmodo.cropper.CropImageView;

import li.etc.mirk.App;
import li.etc.mirk.doodle.R;
import li.etc.mirk.tools.ViewUtil;

public class CropFragment extends BaseFragment implements View.OnClickListener
{
    private View rootLayout;
    private CropImageView cropView;
    private View cropButtonLayout;
    /**
     * Index 0 is the unfixed ratio, which starts selected; selectRatioButton keeps exactly one of
     * these selected.
     */
    private View[] ratioButtons;
    private ArgbEvaluator argbEvaluator = new ArgbEvaluator();
    private BaseFragment$PictureListener pictureListener;

    /**
     * Becomes true only through markPanelShown, and false as soon as hiding starts.
     */
    boolean cropActive; // 裁剪界面展开的标记
    /**
     * The button bar starts pushed down by this amount and slides to 0 on show.
     */
    private int translationOffset; // crop按钮布局的动画偏移量

    public CropFragment() {
        // Required empty public constructor
    }

    /**
     * Static package-level setter so code outside this class, such as the animator listener, can
     * mark the panel shown.
     */
    static void markPanelShown(CropFragment fragment) {
        fragment.cropActive = true;
    }

    public static CropFragment newInstance() {
        return new CropFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_crop, container, false);
        rootLayout = view.findViewById(R.id.root_layout);
        cropView = (CropImageView) view.findViewById(R.id.crop_view);
        cropButtonLayout = view.findViewById(R.id.crop_button_layout);
        // For example, a 126px navigation bar plus 64dp at 3x density (192px) gives an offset of
        // 318px.
        translationOffset = ViewUtil.getNavigationBarHeight(view.getContext()) + ViewUtil.getDimensionPixelSize(App.getContext(), R.dimen.mtrl_space_64);
        cropButtonLayout.setTranslationY(translationOffset);

        view.findViewById(R.id.rotate).setOnClickListener(this);
        view.findViewById(R.id.done).setOnClickListener(this);
        view.findViewById(R.id.cancel).setOnClickListener(this);

        // The crop view stays invisible until the show animation fades it in.
        cropView.setAlpha(0);

        ratioButtons = new View[] {
                view.findViewById(R.id.btn_crop_ratio_unfixed),
                view.findViewById(R.id.btn_crop_ratio_1_1),
                view.findViewById(R.id.btn_crop_ratio_3_4),
                view.findViewById(R.id.btn_crop_ratio_4_3),
                view.findViewById(R.id.btn_crop_ratio_9_16),
                view.findViewById(R.id.btn_crop_ratio_16_9)
        };
        for (int i = 0; i < ratioButtons.length; i++)
        {
            View ratioButton = ratioButtons[i];
            if (i == 0)
            {
                ratioButton.setSelected(true);
            }

            ratioButton.setOnClickListener(this);
        }

        return view;
    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        switch (id)
        {
            case R.id.btn_crop_ratio_unfixed:
                // Tapping the ratio that is already selected does nothing.
                if (!v.isSelected())
                {
                    selectRatioButton(v);
                    cropView.setFixedAspectRatio(false);
                }
                break;
            case R.id.btn_crop_ratio_1_1:
                if (!v.isSelected())
                {
                    selectRatioButton(v);
                    cropView.setFixedAspectRatio(true);
                    cropView.setAspectRatio(1, 1);
                }
                break;
            case R.id.btn_crop_ratio_16_9:
                if (!v.isSelected())
                {
                    selectRatioButton(v);
                    cropView.setFixedAspectRatio(true);
                    cropView.setAspectRatio(16, 9);
                }
                break;
            case R.id.btn_crop_ratio_4_3:
                if (!v.isSelected())
                {
                    selectRatioButton(v);
                    cropView.setFixedAspectRatio(true);
                    cropView.setAspectRatio(4, 3);
                }
                break;
            case R.id.btn_crop_ratio_3_4:
                if (!v.isSelected())
                {
                    selectRatioButton(v);
                    cropView.setFixedAspectRatio(true);
                    cropView.setAspectRatio(3, 4);
                }
                break;
            case R.id.btn_crop_ratio_9_16:
                if (!v.isSelected())
                {
                    selectRatioButton(v);
                    cropView.setFixedAspectRatio(true);
                    cropView.setAspectRatio(9, 16);
                }
                break;
            case R.id.done:
                // The cropped bitmap goes to the activity, and the crop view and background are
                // hidden at once before the activity's back handling runs.
                Bitmap bitmap = cropView.getCroppedImage();
                if (pictureListener != null)
                {
                    pictureListener.setPictureBitmap(bitmap);
                }
                cropView.setAlpha(0);
                rootLayout.setBackgroundColor(Color.TRANSPARENT);
                getActivity().onBackPressed();
                break;
            case R.id.rotate:
                // Each tap rotates the image a further 90 degrees.
                cropView.rotateImage(90);
                break;
            case R.id.cancel:
                getActivity().onBackPressed();
                break;
            default:
                break;
        }
    }

    // crop ratio button onClick transition
    private void selectRatioButton(View targetView)
    {
        // Buttons are matched by view id, so the target becomes selected and every other button is
        // deselected.
        for (View view : ratioButtons)
        {
            if (view.getId() == targetView.getId())
            {
                view.setSelected(true);
            }
            else
            {
                view.setSelected(false);
            }
        }
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // Throws ClassCastException if the host activity does not implement PictureListener.
        pictureListener = (BaseFragment$PictureListener) activity;
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        // Cleared so that done no longer pushes a bitmap to a detached activity.
        pictureListener = null;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // With no bitmap available from the host, the fragment backs out at once instead of
        // waiting.
        if (pictureListener != null && pictureListener.getPictureBitmap() != null)
        {
            cropView.setImageBitmap(pictureListener.getPictureBitmap());
            animateCropVisibility(true, null);
        }
        else
        {
            getActivity().onBackPressed(); // 还没传过来就返回。不等了。。
        }
    }

    @Override
    public final boolean handleBackPressed(BaseFragment$OnBackPressedListener listener)
    {
        // Unlike the base class, this returns false while the panel is not marked shown, which
        // leaves the back press to the caller.
        boolean handled = false;
        if (cropActive)
        {
            animateCropVisibility(false, listener);
            handled = true;
        }
        return handled;
    }

    private void animateCropVisibility(boolean isShowing, @Nullable BaseFragment$OnBackPressedListener listener)
    {
        if (!isShowing)
        {
            // The flag is cleared before the animation runs, so a second back press during the
            // hide is not intercepted again.
            cropActive = false;
        }

        if (listener != null)
        {
            listener.onAnimationStart();
        }

        AnimatorSet animatorSet = new AnimatorSet();

        // Combine alpha, translation and background animation
        ObjectAnimator cropTransAnimator = ObjectAnimator.ofFloat(cropButtonLayout, View.TRANSLATION_Y, isShowing ? 0 : translationOffset).setDuration(300);
        // ArgbEvaluator blends the color channels separately; the default int evaluator would
        // treat the colors as plain numbers and give wrong intermediate colors.
        ObjectAnimator backgroundAnimator = ObjectAnimator.ofInt(rootLayout, "backgroundColor", isShowing ? 0xFF000000 : 0x00000000).setDuration(300);
        backgroundAnimator.setEvaluator(argbEvaluator);
        ObjectAnimator cropAlphaAnimator = ObjectAnimator.ofFloat(cropView, View.ALPHA, isShowing ? 1 : 0).setDuration(300);

        if (isShowing)
        {
            // On show, the buttons slide up first and then the crop view fades in with the black
            // background; on hide, the order is reversed.
            animatorSet.play(cropAlphaAnimator).with(backgroundAnimator).after(cropTransAnimator);
        }
        else
        {
            animatorSet.play(cropAlphaAnimator).with(backgroundAnimator).before(cropTransAnimator);
        }

        // The listener gets this fragment, the direction and the back listener, so it can react
        // when the set ends.
        animatorSet.addListener(new CropAnimatorListener(this, isShowing, listener));
        animatorSet.start();
    }
}
