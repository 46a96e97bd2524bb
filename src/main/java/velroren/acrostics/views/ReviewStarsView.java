/*
 * Shows a horizontal row of five equal-weight star images that pulse one after another in an
 * endless loop. initStars creates and adds the stars, then calls animateStars. animateStars builds
 * one 50 ms scale-up animation per star. Each animation's end handler starts the next star's
 * animation and wraps from the last star to the first after a pause of 2000. Nothing in the class
 * stops the chain.
 */
package velroren.acrostics.views;

import velroren.acrostics.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.Map;

public final class ReviewStarsView extends LinearLayout {

    public ReviewStarsView(Context context) {
        super(context);
        initStars(context);
    }

    public ReviewStarsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initStars(context);
    }

    public ReviewStarsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initStars(context);
    }

    private void initStars(Context context) {
        setOrientation(HORIZONTAL);

        // The stars array is a field initialiser, so it already exists here even though it is
        // declared further down.
        for (int i = 0; i < stars.length; i++) {
            stars[i] = createStar(context);
            addView(stars[i], i);
        }

        animateStars();
    }

    private ImageView createStar(Context context) {
        ImageView img = new ImageView(context);
        img.setImageResource(R.drawable.ic_star_review_prompt);
        // Equal weights give each star the same share of the row.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.weight = 1;
        img.setLayoutParams(params);
        return img;
    }

    final ImageView[] stars = new ImageView[5];

    public void animateStars() {
        Map<ImageView, Animation> animations = new HashMap<>();

        for (int index = 0; index < stars.length; index++) {
            ImageView currentStar = stars[index];

            // The star scales from 1 to 1.2 about its own centre. With no fill-after set, it
            // returns to normal size when the animation ends.
            final ScaleAnimation pulse = new ScaleAnimation(1f, 1.2f, 1f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            pulse.setDuration(50);

            // The map lets each end handler find the next star's animation. Every star reuses its
            // one Animation object on each loop.
            animations.put(currentStar, pulse);
            // An effectively final copy of the loop index, captured by the listener below.
            int starIndex = index;

            pulse.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) { }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Chain to the next star; pause before restarting from the first
                    int nextStarIndex = starIndex + 1;
                    // After the last star, index 4, the next index 5 equals the length and wraps
                    // to 0.
                    if (nextStarIndex == stars.length) {
                        nextStarIndex = 0;
                    }

                    // This shadows the outer starIndex so the lambda captures the next index, not
                    // the current one.
                    int starIndex = nextStarIndex;
                    // The delay is 2000 before restarting at the first star and 0 between stars.
                    com.pelveria.app.util.Dispatcher.runOnMainThreadDelayed(() -> {
                        stars[starIndex].startAnimation(animations.get(stars[starIndex]));
                    }, nextStarIndex == 0 ? 2000 : 0);
                }

                @Override
                public void onAnimationRepeat(Animation animation) { }
            });
        }

        // Starts the chain at the first star. Each call starts another independent chain with
        // fresh animations, and initStars already calls this once.
        stars[0].startAnimation(animations.get(stars[0]));
    }
}
