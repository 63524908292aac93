/*
 * Sticker panel fragment that builds a tabbed pager of sticker pages from resource arrays and
 * animates its toolbar and content in and out. onCreateView reads folder names, titles, grid
 * counts and grid layouts, then shows either an offline message, a pager, or an empty state.
 * onActivityCreated then plays the show animation. handleBackPressed plays the hide animation only
 * while panelShown is set, and it passes its listener on to that animation.
 */
package li.etc.mirk.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import li.etc.mirk.App;
import li.etc.mirk.doodle.R;
import li.etc.mirk.tools.CommonUtil;
import li.etc.mirk.tools.ViewUtil;
import li.etc.tablayout.SlidingTabLayout;

public class StickerPagerFragment extends BaseFragment {

    private ViewPager viewPager;
    private SlidingTabLayout tabLayout;
    private Toolbar toolbar;
    private int toolbarHeight;
    private View moneyBanner;

    private View textView;
    private View stickerPagerLayout;

    /**
     * Static entry point that sets panelShown on the given fragment; it always returns true.
     */
    static boolean markPanelShown(StickerPagerFragment fragment) {
        fragment.panelShown = true;
        return true;
    }

    public static StickerPagerFragment newInstance() {
        return new StickerPagerFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stiker_pager, container, false);

        toolbarHeight = ViewUtil.getToolbarHeight(view.getContext());
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new PagerBackClickListener(this));
        // The toolbar starts one toolbar height above its place, so the show animation can slide
        // it down to 0.
        toolbar.setTranslationY(-toolbarHeight);

        tabLayout = (SlidingTabLayout) view.findViewById(R.id.sticker_tab_layout);
        tabLayout.setSelectedIndicatorColors(App.getContext().getResources().getColor(R.color.color_primary_dark));
        tabLayout.setTextViewColorList(App.getContext().getResources().getColorStateList(R.color.selector_white_text));

        textView = view.findViewById(R.id.text_view);
        stickerPagerLayout = view.findViewById(R.id.sticker_pager_layout);

        viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        moneyBanner = view.findViewById(R.id.money_banner);

        String[] assetDirs = App.getContext().getResources().getStringArray(R.array.sticker_asset_dir);
        String[] titles = App.getContext().getResources().getStringArray(R.array.sticker_pager_name);
        int[] gridCounts = App.getContext().getResources().getIntArray(R.array.sticker_pager_grid_count);
        int[] gridLayouts = null;
        // Layout ids come from a typed array, where an entry that is not a resource id reads as 0.
        // gridLayouts stays null when the array is empty, which sends the adapter to its default
        // layout. The typed array is recycled once it has been read.
        TypedArray a = App.getContext().getResources().obtainTypedArray(R.array.sticker_pager_grid_layout);
        final int length = a.length();
        if (a.length() > 0) {
            gridLayouts = new int[length];
            for (int i = 0; i < length; i++) {
                gridLayouts[i] = a.getResourceId(i, 0);
            }
        }
        a.recycle();
        // Without a network connection, only the offline text is shown and the pager gets no
        // adapter, even when asset folders exist.
        if (!CommonUtil.isNetConnected()) {

            textView.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);

        } else if (assetDirs != null && assetDirs.length > 0) {
            StickerPagerAdapter adapter = new StickerPagerAdapter(this, getChildFragmentManager(),
                    assetDirs, titles, gridCounts, gridLayouts);
            viewPager.setAdapter(adapter);
            tabLayout.setViewPager(viewPager);
            // The tab strip appears only with two or more pages.
            tabLayout.setVisibility(assetDirs.length > 1 ? View.VISIBLE : View.GONE);
        } else {
            // With no asset folders, the pager keeps no adapter and only the tabs are hidden.
            tabLayout.setVisibility(View.GONE);
        }
        return view;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The panel animates in once the activity exists; showing needs no back-press listener.
        animatePanel(true, null);
    }

    @Override
    public final boolean handleBackPressed(BaseFragment$OnBackPressedListener listener) {
        // Returning false while the panel is not marked shown lets the caller handle back itself.
        // Returning true means the hide animation has taken over, with the listener passed along
        // to it.
        if (panelShown) {
            animatePanel(false, listener);
            return true;
        }
        return false;
    }

    /**
     * Set through markPanelShown and cleared at the start of a hide, so a second back press during
     * the hide is not consumed here.
     */
    boolean panelShown;

    private void animatePanel(boolean show, @Nullable BaseFragment$OnBackPressedListener listener) {
        if (!show) {
            // Cleared before animating, so a back press during the hide cannot start a second one.
            panelShown = false;
        }
        // The listener's start hook runs before any animator is built, while the panel is still
        // fully visible.
        if (listener != null) listener.onAnimationStart();
        final AnimatorSet set = new AnimatorSet();
        ObjectAnimator toolbarAnimator = ObjectAnimator.ofFloat(toolbar, View.TRANSLATION_Y,
                show ? 0 : -toolbarHeight).setDuration(300);
        ObjectAnimator tabAnimator = ObjectAnimator.ofFloat(tabLayout, View.ALPHA, show ? 1 : 0)
                .setDuration(300);
        ObjectAnimator pagerAnimator = ObjectAnimator.ofFloat(stickerPagerLayout, View.ALPHA
                , show ? 1 : 0).setDuration(300);
        ObjectAnimator bannerPagerAnimator = ObjectAnimator.ofFloat(moneyBanner, View.ALPHA
                , show ? 1 : 0).setDuration(300);
        // Showing slides the toolbar down first, then fades the tabs, pager and banner in
        // together. Hiding fades those out first and slides the toolbar up last. Each step takes
        // 300 ms, so either direction lasts 600 ms.
        if (show) {
            set.play(tabAnimator).with(pagerAnimator).with(bannerPagerAnimator).after(toolbarAnimator);
        } else {
            set.play(tabAnimator).with(pagerAnimator).with(bannerPagerAnimator).before(toolbarAnimator);
        }
        // AnimationEndListener receives the direction and the back-press listener for when the set
        // ends.
        set.addListener(new AnimationEndListener(this, show, listener));
        set.start();
    }

}
