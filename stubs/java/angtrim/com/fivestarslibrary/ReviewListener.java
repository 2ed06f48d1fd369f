// Stand-in for the rating dialog library's ReviewListener: told of a rating above the dialog's
// upper bound.
package angtrim.com.fivestarslibrary;

public interface ReviewListener {
    void onReview(int stars);
}
