/*
 * Holds one document row. The constructor looks up the name, description and icon views once and
 * registers the holder as the row's click listener, and onClick passes the row's current adapter
 * position to onItemClick.
 */
package ixrerex.dui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.mocatec.pisto.R;

import kotlin.jvm.functions.Function1;

public final class DocumentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final Function1 onItemClick;
    public final TextView nameView;
    public final TextView descView;
    public final ShapeableImageView iconView;

    public DocumentViewHolder(View view, Function1 onItemClick) {
        super(view);
        this.onItemClick = onItemClick;
        this.nameView = view.findViewById(R.id.item_name);
        this.descView = view.findViewById(R.id.item_desc);
        this.iconView = view.findViewById(R.id.item_icon);
        view.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        // The position is read at click time, not at bind time. A click while the item is being
        // removed (RecyclerView.NO_POSITION) is dropped.
        int position = getBindingAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
            this.onItemClick.invoke(position);
        }
    }

    @Override
    public final String toString() {
        // Adds the name text the row currently shows to the default holder string.
        return super.toString() + " '" + this.nameView.getText() + "'";
    }
}
