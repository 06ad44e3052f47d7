/*
 * Shows IxrerexDigitalDocument rows in a RecyclerView. getItemViewType turns each position into a
 * code for first, middle, last or single row. onCreateViewHolder uses that code once to pick the
 * row's background, and bind never sets the background again. onBindViewHolder fills the name,
 * description, icon and spoken description from the document's type. dispatchClick maps a clicked
 * position back to its document.
 */
package ixrerex.dui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.ixrerex.commons.utils.ScreenUtilKt;
import com.ixrerex.sdk.document.IxrerexDigitalDocument;
import com.ixrerex.sdk.document.IxrerexDigitalDocumentType;
import com.mocatec.pisto.R;

import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import unnamed.IndexedLambda;

/**
 * Lists digital documents. Each row's background depends on its place in the list, and a click
 * hands the chosen IxrerexDigitalDocument to onItemClick.
 */
public final class DocumentAdapter extends RecyclerView.Adapter {
    public final List documents;
    public final ImageLoader imageLoader;
    /**
     * May be null; trust-check rows then keep the generic icon instead of loading a logo.
     */
    public final BitmapCache bitmapCache;
    public final Function1 onItemClick;

    /**
     * Looks up the document at position and passes it to onItemClick; position must be a valid
     * index into documents.
     */
    public static final Unit dispatchClick(DocumentAdapter documentAdapter, int position) {
        documentAdapter.onItemClick.invoke(documentAdapter.documents.get(position));
        return Unit.INSTANCE;
    }

    public DocumentAdapter(List documents, ImageLoader imageLoader, BitmapCache bitmapCache, Function1 onItemClick) {
        this.documents = documents;
        this.imageLoader = imageLoader;
        this.bitmapCache = bitmapCache;
        this.onItemClick = onItemClick;
    }

    @Override
    public final int getItemCount() {
        return this.documents.size();
    }

    /** 2 for a single item, -1 for the first, 1 for the last and 0 for the others. */
    @Override
    public final int getItemViewType(int position) {
        // For three documents, positions 0, 1 and 2 give -1, 0 and 1; for two, they give -1 and 1.
        // The single-item check runs first, so a lone row is not treated as the first row.
        if (this.documents.size() == 1) {
            return 2;
        }
        if (position == 0) {
            return -1;
        }
        return position == CollectionsKt.getLastIndex(this.documents) ? 1 : 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DocumentViewHolder documentViewHolder = (DocumentViewHolder) holder;
        IxrerexDigitalDocument ixrerexDigitalDocument = (IxrerexDigitalDocument) this.documents.get(position);
        Context context = documentViewHolder.itemView.getContext();
        String title = ixrerexDigitalDocument.getTitle();
        String description = context.getString(R.string.ixrerex_idtype_di);
        // 4 dp converted to pixels for this context's screen density, used as padding on all four
        // sides of the icon.
        int iconPadding = ScreenUtilKt.dpToPx(4, context);
        IxrerexDigitalDocumentType type = ixrerexDigitalDocument.getType();
        // A recycled row may come from a trust-check row, which hides the description.
        documentViewHolder.descView.setVisibility(View.VISIBLE);
        // These defaults are what MASTERCARD rows show: the document's own title and the generic
        // ID description and icon. The cases below override parts of them.
        int iconRes = R.drawable.ixrerex_ic_di;
        switch (type) {
            case MASTERCARD:
                break;
            case DIGITAL_DRIVING_LICENSE_PDF:
                title = context.getString(R.string.ixrerex_idtype_brazil_cnh);
                iconRes = R.drawable.ixrerex_ic_di_driver_license;
                break;
            case EIDAS:
                title = context.getString(R.string.ixrerex_european_did_login_header);
                description = context.getString(R.string.ixrerex_eidas_login_header);
                break;
            case TRUST_CHECK:
                documentViewHolder.descView.setVisibility(View.GONE);
                description = "";
                break;
            default:
                // Any other type throws without binding the row.
                throw new NoWhenBranchMatchedException();
        }
        documentViewHolder.nameView.setText(title);
        documentViewHolder.descView.setText(description);
        ShapeableImageView shapeableImageView = documentViewHolder.iconView;
        // Set on every bind, so a recycled row does not keep the icon of the document it showed
        // before.
        shapeableImageView.setImageResource(iconRes);
        shapeableImageView.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
        if (type == IxrerexDigitalDocumentType.TRUST_CHECK) {
            String logoUrl = ixrerexDigitalDocument.getLogoUrl();
            BitmapCache cache = this.bitmapCache;
            // A logo is loaded only when the document has a logo URL and the cache is present;
            // otherwise the icon set above stays.
            if (!(logoUrl == null || cache == null)) {
                LogoLoader.load(shapeableImageView, logoUrl, this.imageLoader, cache, R.style.Ixrerex_ShapeAppearance_Logo_Secondary);
            }
        }
        // Reads as select, title, description, button. For a trust-check row the empty description
        // leaves two spaces between the title and the button word.
        documentViewHolder.itemView.setContentDescription(context.getString(R.string.ixrerex_select) + ' ' + title + ' ' + description + ' ' + context.getString(R.string.ixrerex_button));
    }

    @Override
    public final DocumentViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Context context = viewGroup.getContext();
        View itemView = LayoutInflater.from(context).inflate(R.layout.ixrerex_fragment_document_selection_item, viewGroup, false);
        // Code 0, a middle row, keeps this outlined background; -1 gets a rounded top, 1 a rounded
        // bottom and 2 a fully rounded outline.
        int backgroundRes = R.drawable.ixrerex_list_item_outlined;
        if (viewType != -1) {
            if (viewType == 1) {
                backgroundRes = R.drawable.ixrerex_rounded_bottom_list_item;
            } else if (viewType == 2) {
                backgroundRes = R.drawable.ixrerex_rounded_list_item_outlined;
            }
        } else {
            backgroundRes = R.drawable.ixrerex_rounded_top_list_item;
        }
        itemView.setBackgroundResource(backgroundRes);
        return new DocumentViewHolder(itemView, new IndexedLambda(6, this));
    }
}
