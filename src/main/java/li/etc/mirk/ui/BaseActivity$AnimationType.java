/*
 * Integer codes for activity transition styles; each constant's value equals its position, which
 * BaseActivity relies on when it indexes values().
 */
package li.etc.mirk.ui;

public enum BaseActivity$AnimationType {
    NoAnimation(0),
    SlideLeft(1),
    Static(2),
    FadeEnter(3),
    Fade(4),
    FadeEnterStaticExit(5),
    SlideUp(6);

    private int value;

    private BaseActivity$AnimationType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
