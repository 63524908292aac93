/*
 * Base activity that chooses enter and exit window transitions from an animation type passed as an
 * int intent extra. onCreate reads the extra, defaulting to NoAnimation, turns it into an enum
 * constant by position, and applies the matching enter transition. finish applies the matching
 * exit transition for the same stored type. Subclasses have to call super.onCreate so that
 * animationType is set before finish reads it.
 */
package li.etc.mirk.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import li.etc.mirk.doodle.R;

public class BaseActivity extends AppCompatActivity{
    public BaseActivity$AnimationType animationType;

    protected static final String INTENT_ANIMATION_TYPE = "BaseActivity.INTENT_ANIMATION_TYPE";

    public BaseActivity() {

    }

    public void setAnimationType(BaseActivity$AnimationType animationType) {
        this.animationType = animationType;
    }

    protected void onCreate(Bundle savedInstanceState) {
        //from extra
        int v = this.getIntent().getIntExtra(INTENT_ANIMATION_TYPE, BaseActivity$AnimationType.NoAnimation.getValue());
        // The extra is used as an index into values(), so this only works because each constant's
        // value equals its position; a value outside 0 to 6 throws ArrayIndexOutOfBoundsException.
        animationType = BaseActivity$AnimationType.values()[v];
        if(animationType != null)
        {
            // NoAnimation has no case here, so the system default transition is left in place.
            switch(animationType){
                case SlideLeft:
                    overridePendingTransition(R.anim.translate_right_enter, R.anim.translate_left_exit);
                    break;
                case Static:
                    overridePendingTransition(R.anim.no_alpha, R.anim.no_alpha);
                    break;
                case SlideUp:
                    overridePendingTransition(R.anim.slide_bottom_enter, R.anim.scale_exit);
                    break;
                case Fade:
                case FadeEnter:
                case FadeEnterStaticExit:
                    overridePendingTransition(R.anim.fade_in, R.anim.no_alpha);
                    break;
            }
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void finish() {
        // The exit transition is overridden after super.finish() because overridePendingTransition
        // applies to the transition just started; NoAnimation and FadeEnter get no override on
        // exit.
        super.finish();
        if(animationType != null)
        {
            switch(animationType){
                case SlideLeft:
                    overridePendingTransition(R.anim.translate_left_enter, R.anim.translate_right_exit);
                    break;
                case SlideUp:
                    overridePendingTransition(R.anim.scale_enter, R.anim.slide_bottom_exit);
                    break;
                case Static:
                    overridePendingTransition(R.anim.no_alpha, R.anim.no_alpha);
                    break;
                case Fade:
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    break;
                case FadeEnterStaticExit:
                    overridePendingTransition(R.anim.no_alpha, R.anim.no_alpha);
            }
        }
    }

}
