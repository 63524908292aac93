package li.etc.tablayout;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A scrollable row of text tabs, one per page of a ViewPager. The selected tab is marked as
 * selected and underlined by an indicator line.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    private static final int TAB_PADDING_HORIZONTAL_DIPS = 16;
    private static final int TAB_PADDING_VERTICAL_DIPS = 12;
    private static final int TAB_TEXT_SIZE_SP = 14;

    private final TabStrip tabStrip;

    private ViewPager viewPager;
    private final ViewPager.OnPageChangeListener pageChangeListener = new PageListener();

    /**
     * Null until set; tabs then keep the TextView default colours.
     */
    private ColorStateList textViewColorList;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setHorizontalScrollBarEnabled(false);
        // Few tabs are stretched to fill the width; many tabs keep their own width and scroll.
        setFillViewport(true);

        tabStrip = new TabStrip(context);
        addView(tabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * The indicator is drawn in the first colour. No indicator is drawn until a colour is set.
     */
    public void setSelectedIndicatorColors(int... colors) {
        tabStrip.setIndicatorColor(colors != null && colors.length > 0 ? colors[0] : 0);
    }

    /**
     * Text colours of the tabs; the selected tab uses the colour for the selected state.
     */
    public void setTextViewColorList(ColorStateList colorList) {
        textViewColorList = colorList;
        if (colorList == null) {
            return;
        }
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            ((TextView) tabStrip.getChildAt(i)).setTextColor(colorList);
        }
    }

    /**
     * Builds one tab per page title of the pager's adapter and keeps the selected tab in step
     * with the current page. A null pager leaves the strip empty.
     */
    public void setViewPager(ViewPager viewPager) {
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        tabStrip.removeAllViews();
        this.viewPager = viewPager;
        if (viewPager == null) {
            return;
        }
        viewPager.addOnPageChangeListener(pageChangeListener);

        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                tabStrip.addView(createTabView(adapter.getPageTitle(i), i));
            }
        }
        selectTab(viewPager.getCurrentItem());
    }

    private TextView createTabView(CharSequence title, int position) {
        Context context = getContext();
        float density = context.getResources().getDisplayMetrics().density;
        int paddingH = (int) (TAB_PADDING_HORIZONTAL_DIPS * density);
        int paddingV = (int) (TAB_PADDING_VERTICAL_DIPS * density);

        TextView tab = new TextView(context);
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(TAB_TEXT_SIZE_SP);
        tab.setSingleLine(true);
        tab.setPadding(paddingH, paddingV, paddingH, paddingV);
        tab.setText(title);
        if (textViewColorList != null) {
            tab.setTextColor(textViewColorList);
        }
        tab.setOnClickListener(new TabClickListener(position));
        tab.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        return tab;
    }

    /**
     * Marks only the tab at position as selected, moves the indicator under it and scrolls it
     * into view.
     */
    private void selectTab(int position) {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            tabStrip.getChildAt(i).setSelected(i == position);
        }
        tabStrip.setSelectedPosition(position);

        View tab = tabStrip.getChildAt(position);
        if (tab != null) {
            // Centres the tab; the scroll view clamps at both ends.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }

    /**
     * A tap on a tab shows its page.
     */
    private final class TabClickListener implements OnClickListener {
        private final int position;

        TabClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (viewPager != null) {
                viewPager.setCurrentItem(position);
            }
        }
    }

    /**
     * Follows page changes, including swipes, so the selected tab matches the page.
     */
    private final class PageListener extends ViewPager.SimpleOnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
            selectTab(position);
        }
    }

    /**
     * The row holding the tab views. It draws the indicator line along its bottom edge under the
     * selected tab.
     */
    private static final class TabStrip extends LinearLayout {
        private static final int INDICATOR_HEIGHT_DIPS = 3;

        private final Paint indicatorPaint = new Paint();
        private final int indicatorHeight;
        private int selectedPosition;

        TabStrip(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setWillNotDraw(false);
            indicatorHeight = (int) (INDICATOR_HEIGHT_DIPS
                    * context.getResources().getDisplayMetrics().density);
            indicatorPaint.setColor(0);
        }

        void setIndicatorColor(int color) {
            indicatorPaint.setColor(color);
            invalidate();
        }

        void setSelectedPosition(int position) {
            selectedPosition = position;
            invalidate();
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            super.dispatchDraw(canvas);
            View tab = getChildAt(selectedPosition);
            if (tab == null) {
                return;
            }
            int bottom = getHeight();
            canvas.drawRect(tab.getLeft(), bottom - indicatorHeight, tab.getRight(), bottom,
                    indicatorPaint);
        }
    }
}
