package li.etc.mirk.tools;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

import li.etc.mirk.App;
import li.etc.mirk.doodle.R;

public class ViewUtil {

    /**
     * Screen width in pixels.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Screen height in pixels.
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The theme's actionBarSize, which the screens' own toolbars take as their height; 0 when the
     * theme has none.
     */
    public static int getToolbarHeight(Context context) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(R.attr.actionBarSize, value, true)) {
            return TypedValue.complexToDimensionPixelSize(value.data, context.getResources().getDisplayMetrics());
        }
        return 0;
    }

    public static int getDimensionPixelSize(Context context, int resId) {
        return context.getResources().getDimensionPixelSize(resId);
    }

    public static int getStatusBarHeight() {
        return getSystemDimension(App.getContext(), "status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        return getSystemDimension(context, "navigation_bar_height");
    }

    /**
     * Width of the white frame drawn around a shared picture.
     */
    public static int getBorderWidth() {
        return getDimensionPixelSize(App.getContext(), R.dimen.mtrl_space_12);
    }

    /**
     * A dimension of the platform's own resources, or 0 when the platform has no such name.
     */
    private static int getSystemDimension(Context context, String name) {
        Resources resources = context.getResources();
        int resId = resources.getIdentifier(name, "dimen", "android");
        return resId > 0 ? resources.getDimensionPixelSize(resId) : 0;
    }
}
