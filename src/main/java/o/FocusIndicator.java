/*
 * Draws a tap-to-focus marker: a square view centred on a point, holding a frame image and a
 * target image that animate in when the view is attached. When the camera reports its autofocus
 * result, the frame is recoloured and a DismissFocusIndicator runnable is posted. If the frame
 * animation is still running, the animating and focusPending flags defer that post until the
 * animation ends. frameView and targetView exist only after onAttachedToWindow, so the autofocus
 * callback must arrive after attachment.
 */
package o;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.hardware.Camera;
import android.view.Display;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;
import androidx.appcompat.widget.AppCompatImageView;

import java.util.Random;

public class FocusIndicator extends RelativeLayout implements Camera.AutoFocusCallback
{
    /**
     * Picks the rotation direction of each animation at random.
     */
    private Random random;
    /**
     * Set when the focus result arrives during the frame animation; the animation's end listener
     * reads it and clears it.
     */
    boolean focusPending;
    private Interpolator interpolator;
    private int animationDuration;
    private AppCompatImageView targetView;
    private AppCompatImageView frameView;
    private int size;
    /**
     * True from the start of the frame animation until its end.
     */
    boolean animating;
    ViewGroup parentGroup;
    private final Point focusPoint;
    
    /**
     * The byte argument is not used; construction is the same as in the private constructor.
     */
    public FocusIndicator(final Context context, final Config config, final byte b) {
        this(context, config);
    }
    
    private FocusIndicator(final Context context, final Config config) {
        super(context);
        this.random = new Random();
        this.focusPoint = config.point;
        this.animationDuration = 0;
        // The field is still zero here, so the side is always computed from the display: a 1080 x
        // 1920 phone gives 1080 * 33.3 / 100 = 359 px, and a tablet of the same size gives 270 px.
        if (this.size == 0) {
            final Display defaultDisplay = ((WindowManager)this.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            final Point point = new Point();
            defaultDisplay.getSize(point);
            int x = point.x;
            final int y = point.y;
            // Keep the shorter of the two sides.
            if (x >= y) {
                x = y;
            }
            // a percentage of the shorter screen side
            this.size = (int)(x * (DeviceInfo.INSTANCE.isTablet() ? 25.0f : 33.3f) / 100.0f);
        }
        final int size = this.size;
        this.setLayoutParams(new RelativeLayout.LayoutParams(size, size));
        // measure(0, 0) passes unspecified specs; half the measured size is then subtracted so the
        // view's centre falls on the focus point.
        this.measure(0, 0);
        this.setX(this.focusPoint.x - this.getMeasuredWidth() / 2);
        this.setY(this.focusPoint.y - this.getMeasuredHeight() / 2);
        this.setAlpha(1.0f);
        if (this.interpolator == null) {
            this.interpolator = new OvershootInterpolator(3.0f);
        }
        // 800 ms is used by every animation, and the target's fade-in gets a third of it, 266 ms
        // after integer division.
        if (this.animationDuration == 0) {
            this.animationDuration = 800;
        }
    }
    
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The parent and this view stop clipping, so the rotating and scaling images may draw
        // outside both views' bounds.
        this.parentGroup = (ViewGroup)this.getParent();
        final ViewGroup parentGroup = this.parentGroup;
        if (parentGroup != null) {
            parentGroup.setClipChildren(false);
            this.parentGroup.setClipToPadding(false);
        }
        this.setClipChildren(false);
        this.setClipToPadding(false);
        final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Both image views share this params object.
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        (this.frameView = new AppCompatImageView(this.getContext())).setLayoutParams(params);
        this.frameView.setImageResource(com.honda.travelhq.R.drawable.vector_camera_frame);
        // The frame is tinted white until the focus result recolours it.
        this.frameView.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        this.addView(this.frameView);
        this.targetView = new AppCompatImageView(this.getContext());
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.targetView.setLayoutParams(params);
        this.targetView.setImageResource(com.honda.travelhq.R.drawable.vector_camera_target);
        this.targetView.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        this.addView(this.targetView);
        // The frame starts turned 45 degrees in a random direction and rotates back to 0 about its
        // centre while shrinking to 70 percent. The overshoot interpolator (tension 3) makes both
        // motions swing past the end value before settling.
        final float n = this.random.nextBoolean() ? -45.0f : 45.0f;
        final RotateAnimation rotateAnimation = new RotateAnimation(n, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(this.interpolator);
        rotateAnimation.setDuration(this.animationDuration);
        final ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.7f, 1.0f, 0.7f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(this.animationDuration);
        scaleAnimation.setInterpolator(this.interpolator);
        final AnimationSet animation = new AnimationSet(false);
        animation.addAnimation(rotateAnimation);
        animation.addAnimation(scaleAnimation);
        // Fill-after keeps the final rotation and scale once the animation ends, instead of
        // snapping back.
        animation.setFillEnabled(true);
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public final void onAnimationEnd(final Animation animation) {
                // If a focus result came in mid-animation, dismissal is posted here 100 ms later
                // instead of the 250 ms used in onAutoFocus.
                FocusIndicator.this.animating = false;
                if (FocusIndicator.this.focusPending) {
                    FocusIndicator.this.postDelayed(new DismissFocusIndicator(FocusIndicator.this), 100L);
                    FocusIndicator.this.focusPending = false;
                }
            }
            
            @Override
            public final void onAnimationRepeat(final Animation animation) {
            }
            
            @Override
            public final void onAnimationStart(final Animation animation) {
                FocusIndicator.this.animating = true;
            }
        });
        this.frameView.startAnimation(animation);
        // The target turns back from 15 degrees either way, grows from 15 to 35 percent of the
        // view, and fades in over the first third. No interpolator is set on its scale.
        final float n2 = this.random.nextBoolean() ? -15.0f : 15.0f;
        final RotateAnimation rotateAnimation2 = new RotateAnimation(n2, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation2.setInterpolator(this.interpolator);
        rotateAnimation2.setDuration(this.animationDuration);
        final ScaleAnimation scaleAnimation2 = new ScaleAnimation(0.15f, 0.35f, 0.15f, 0.35f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation2.setDuration(this.animationDuration);
        final AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(this.animationDuration / 3);
        final AnimationSet animation2 = new AnimationSet(false);
        animation2.addAnimation(alphaAnimation);
        animation2.addAnimation(rotateAnimation2);
        animation2.addAnimation(scaleAnimation2);
        animation2.setFillAfter(true);
        animation2.setFillEnabled(true);
        this.targetView.startAnimation(animation2);
    }
    
    @Override
    @Deprecated
    public void onAutoFocus(final boolean b, final Camera camera) {
        // b reports whether focusing succeeded; the frame takes one of two colours accordingly.
        this.frameView.setColorFilter(Color.parseColor(b ? "#00E50B" : "#FF7200"), PorterDuff.Mode.SRC_ATOP);
        // Once the frame animation has ended, dismiss after 250 ms; otherwise leave it to the
        // animation's end listener.
        if (!this.animating) {
            this.postDelayed(new DismissFocusIndicator(this), 250L);
        }
        else {
            this.focusPending = true;
        }
    }
    
    /**
     * Holds the context and the point to centre on; the constructor reads only the point.
     */
    public static final class Config
    {
        public final Context context;
        final Point point;
        
        public Config(final Context context, final Point point) {
            this.context = context;
            this.point = point;
        }
    }
}
