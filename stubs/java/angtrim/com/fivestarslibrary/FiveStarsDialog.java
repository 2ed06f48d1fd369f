// Stand-in for the five-star rating dialog library (angtrim.com.fivestarslibrary), which no
// registry here serves, written from its callers: a dialog with a title, a text and five stars.
// On "Ok" a rating up to the upper bound goes to the negative-review listener and a higher one to
// the review listener. Mailing the feedback address and opening the app store are not rebuilt.
package angtrim.com.fivestarslibrary;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;

public class FiveStarsDialog implements DialogInterface.OnClickListener {
    private final Context context;
    private String title;
    private String rateText;
    private int upperBound = 3;
    private NegativeReviewListener negativeReviewListener;
    private ReviewListener reviewListener;
    private RatingBar ratingBar;

    /** The support address would receive the feedback mail, which is not rebuilt. */
    public FiveStarsDialog(Context context, String supportEmail) {
        this.context = context;
    }

    public FiveStarsDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public FiveStarsDialog setRateText(String rateText) {
        this.rateText = rateText;
        return this;
    }

    /** Force mode decides how the app store opens, which is not rebuilt. */
    public FiveStarsDialog setForceMode(boolean forceMode) {
        return this;
    }

    public FiveStarsDialog setUpperBound(int upperBound) {
        this.upperBound = upperBound;
        return this;
    }

    public FiveStarsDialog setNegativeReviewListener(NegativeReviewListener listener) {
        this.negativeReviewListener = listener;
        return this;
    }

    public FiveStarsDialog setReviewListener(ReviewListener listener) {
        this.reviewListener = listener;
        return this;
    }

    /** Shows the dialog once it has been asked for numberOfAccess times before, counted per app. */
    public void showAfter(int numberOfAccess) {
        SharedPreferences prefs = context.getSharedPreferences("five_stars_dialog", Context.MODE_PRIVATE);
        int asked = prefs.getInt("asked", 0);
        prefs.edit().putInt("asked", asked + 1).apply();
        if (asked >= numberOfAccess) {
            show();
        }
    }

    private void show() {
        ratingBar = new RatingBar(context);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1);
        LinearLayout stars = new LinearLayout(context);
        stars.setGravity(Gravity.CENTER);
        stars.addView(ratingBar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(rateText)
                .setView(stars)
                .setPositiveButton("Ok", this)
                .setNegativeButton("Not Now", null)
                .show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int stars = (int) ratingBar.getRating();
        if (stars <= upperBound) {
            if (negativeReviewListener != null) {
                negativeReviewListener.onNegativeReview(stars);
            }
        } else if (reviewListener != null) {
            reviewListener.onReview(stars);
        }
    }
}
