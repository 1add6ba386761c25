/*
 * Callbacks for a RecyclerView child view being drawn with two float values and a flag, or
 * cleared.
 */
package o;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public interface ChildViewCallback {
    void onChildCleared(View view);

    void onChildDrawn(RecyclerView recyclerView, View view, float f, float f2, boolean z);
}
