package app.productlist.ui;

// Entry point of the fragment component (app/di/AppComponentHolder) that ProductListFragmentBase casts its component to.
public interface OnSuccessListener {
}
