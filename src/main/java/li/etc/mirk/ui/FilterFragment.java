/*
 * Shows the editor's picture in its own view and lists filters horizontally. It renders the chosen
 * filter in a background task and, on done, hands the result back as the editor's picture. When
 * the activity is created, it takes the bitmap from the host's PictureListener and animates the
 * panel in; with no bitmap it closes again at once. filterApplied marks the panel as open:
 * markPanelShown sets it and closing clears it. handleBackPressed uses it to choose between
 * animating out and letting the editor close the panel at once. Each render starts from
 * originalBitmap, which is assigned only in onActivityCreated.
 */
package li.etc.mirk.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import li.etc.imagefilter.FilterManager;
import li.etc.imagefilter.ImageRenderer;
import li.etc.mirk.App;
import li.etc.mirk.bean.FilterBean;
import li.etc.mirk.doodle.R;
import li.etc.mirk.recycler.adapter.FilterAdapter;
import li.etc.mirk.recycler.adapter.FilterAdapter.FilterClickListener;
import li.etc.mirk.task.ImageFilterTask;
import li.etc.mirk.tools.CommonUtil;
import li.etc.mirk.tools.ViewUtil;

public class FilterFragment extends BaseFragment implements View.OnClickListener, FilterClickListener {


    /**
     * Until this runs, back presses are not consumed here, and the editor closes the panel without
     * an animation.
     */
    static void markPanelShown(FilterFragment fragment) {
        fragment.filterApplied = true;
    }

    public static FilterFragment newInstance() {
        return new FilterFragment();
    }

    ImageView pictureView;
    private View buttonLayout;
    /**
     * Toolbar height plus filter panel height, enough to push the buttons completely off screen.
     */
    private int hiddenOffset;
    /**
     * Built once with FILTER_1 and reused by every render task.
     */
    private ImageRenderer renderer;
    private Bitmap originalBitmap;
    /**
     * Null until the first render, so any first choice counts as a change.
     */
    private FilterManager.FilterType filterType;
    private FilterAdapter filterAdapter;
    private RecyclerView recyclerView;
    private ImageFilterTask filterTask;

    private BaseFragment$PictureListener pictureListener;
    /**
     * The rendered result that done hands back. While it is null, done does nothing.
     */
    Bitmap previewBitmap;
    View compareButton;
    boolean filterApplied;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        renderer = new ImageRenderer(App.getContext(), FilterManager.FilterType.FILTER_1);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_filter, container, false);
        pictureView = (ImageView) view.findViewById(R.id.filter_picture_view);
        buttonLayout = view.findViewById(R.id.filter_button_layout);
        // The fragment holds no Context of its own yet, so the activity's is taken from the
        // inflated view.
        hiddenOffset = ViewUtil.getToolbarHeight(view.getContext()) + ViewUtil.getDimensionPixelSize(App.getContext(), R.dimen.filter_layout_height);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);

        view.findViewById(R.id.cancel).setOnClickListener(this);
        view.findViewById(R.id.done).setOnClickListener(this);
        compareButton = view.findViewById(R.id.filter_compare_button);
        compareButton.setEnabled(false);


        // The panel starts hidden: the picture is transparent and the buttons are off screen,
        // until animatePanel(true) brings them in.
        pictureView.setAlpha(0f);
        buttonLayout.setTranslationY(hiddenOffset);


        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(getFilterAdapter());


        compareButton.setOnTouchListener(new FilterTouchListener(this));

        return view;
    }



    private FilterAdapter getFilterAdapter() {
        if (filterAdapter == null) {
            filterAdapter = new FilterAdapter(FilterFragment.this);
        }
        return filterAdapter;
    }

    @Override
    public final void onFilterClick(FilterBean filter) {

        // A render starts only for a different filter, with a picture present and no task still
        // running. A click during a render is dropped, not queued.
        if (filterType != filter.getFilterType() && originalBitmap != null &&
                (filterTask == null || filterTask.getStatus().equals(AsyncTask.Status.FINISHED))) {
            this.filterType = filter.getFilterType();


            filterTask = new FilterImageTask(this, originalBitmap, renderer, filterType);
            CommonUtil.executeTask(filterTask, new Void[0]);

            // The list selection moves only when a render actually starts.
            getFilterAdapter().selectFilter(filterType);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:

                // Goes through the editor's back handling, which closes this panel through
                // handleBackPressed.
                getActivity().onBackPressed();

                break;
            case R.id.done:
                if (previewBitmap != null && pictureListener != null) {
                    // This also resizes the editor's sticker layer to the new bitmap.
                    pictureListener.setPictureBitmap(previewBitmap);
                    getActivity().onBackPressed();
                }


                break;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must implement PictureListener, or this cast throws ClassCastException.
        pictureListener = (BaseFragment$PictureListener) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        pictureListener = null;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (pictureListener != null && pictureListener.getPictureBitmap() != null) {
            this.originalBitmap = pictureListener.getPictureBitmap();

            pictureView.setImageBitmap(originalBitmap);

            animatePanel(true, null);
        } else {

            // filterApplied is still false here, so the editor sees the panel as not consuming the
            // press and removes it at once.
            getActivity().onBackPressed();
        }
    }


    @Override
    public final boolean handleBackPressed(BaseFragment$OnBackPressedListener listener) {
        if (filterApplied) {
            animatePanel(false, listener);
            return true;
        } else {
            return false;
        }
    }

    private void animatePanel(boolean show, @Nullable BaseFragment$OnBackPressedListener listener) {

        // Cleared as soon as closing begins, so from here on the panel counts as not open.
        if (!show)
            filterApplied = false;

        // Called at the start, so the editor's views return while the close is still running.
        if (listener != null) {
            listener.onAnimationStart();
        }

        AnimatorSet animatorSet = new AnimatorSet();
        Animator animTranslateButton = ObjectAnimator.ofFloat(buttonLayout, View.TRANSLATION_Y, show ? 0 : hiddenOffset)
                .setDuration(300);

        Animator animImage = ObjectAnimator.ofFloat(pictureView, View.ALPHA, show ? 1 : 0)
                .setDuration(300);

        // Opening slides the buttons up and then fades the picture in, 600 ms in all. Closing
        // fades the picture out first and then slides the buttons down.
        if (show) {
            animatorSet.play(animImage)
                    .after(animTranslateButton);
        } else {
            animatorSet.play(animImage)
                    .before(animTranslateButton);
        }
        animatorSet.addListener(new FilterAnimatorListener(FilterFragment.this, show, listener));

        animatorSet.start();
    }
}
