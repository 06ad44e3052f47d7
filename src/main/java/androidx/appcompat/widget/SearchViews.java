package androidx.appcompat.widget;

/** SearchView's suggestion pick, which appcompat keeps to its own package. */
public final class SearchViews {
    public static boolean onItemSelected(SearchView view, int position) {
        return view.onItemSelected(position);
    }
}
