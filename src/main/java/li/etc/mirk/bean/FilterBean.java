/*
 * Plain data holder pairing a FilterManager.FilterType with a display name and a drawable resource
 * id, plus a selection flag. Every field has a setter, so an instance can be changed after
 * construction.
 */
package li.etc.mirk.bean;

import li.etc.imagefilter.FilterManager;

public class FilterBean {

    private FilterManager.FilterType filterType;
    private String filterName;
    private int drawResId;

    /**
     * Not set by the constructor, so every new instance starts unselected (false).
     */
    private boolean selected;

    public FilterBean(FilterManager.FilterType filterType, String filterName, int drawResId) {
        this.filterType = filterType;
        this.filterName = filterName;
        this.drawResId = drawResId;
    }

    public FilterManager.FilterType getFilterType() {
        return filterType;
    }

    public void setFilterType(FilterManager.FilterType filterType) {
        this.filterType = filterType;
    }

    public String getFilterName() {
        return filterName;
    }

    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }

    public int getDrawResId() {
        return drawResId;
    }

    public void setDrawResId(int drawResId) {
        this.drawResId = drawResId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
