// Stand-in for the rating dialog library's NegativeReviewListener: told of a rating up to the
// dialog's upper bound.
package angtrim.com.fivestarslibrary;

public interface NegativeReviewListener {
    void onNegativeReview(int stars);
}
