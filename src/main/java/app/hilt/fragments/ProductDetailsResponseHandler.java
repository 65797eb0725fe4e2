/*
 * Handles a product lookup result for the product details fragment. When the response has a hits
 * list whose first hit carries a document, that document becomes the fragment's current one and is
 * shown. When the list is empty, or its first hit lacks a document, the fragment's empty state is
 * shown instead.
 */
package app.hilt.fragments;

import com.alvozo.fragments.products.ProductDetailsFragment;
import com.alvozo.model.response.ProductResponse;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ProductDetailsResponseHandler implements Function1<Object, Unit> {
    public final ProductDetailsFragment fragment;

    public ProductDetailsResponseHandler(ProductDetailsFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public final Unit invoke(Object obj) {

        ProductResponse response = (ProductResponse) obj;

        // A null response or a null hits list falls through both branches and changes nothing.
        if ((response != null ? response.getHits() : null) != null) {
            List<ProductResponse.Hit> hits = response.getHits();
            com.alvozo.model.response.ProductResponse.Hit.Document referralDoc = null;
            if (hits != null) {
                ProductResponse.Hit hit = kotlin.collections.CollectionsKt.firstOrNull(hits);
                if (hit != null) {
                    referralDoc = hit.getDocument();

                }
            }
            if (referralDoc != null) {
                List<ProductResponse.Hit> Hits = response.getHits();
                ProductResponse.Hit.Document document = null;

                if (Hits != null) {
                    ProductResponse.Hit hit1 = kotlin.collections.CollectionsKt.firstOrNull(Hits);
                    if (hit1 != null) {
                        document = hit1.getDocument();
                    }
                }
                this.fragment.setDocument(document);
                // Resets selectedPosition to -1 before the new document is pushed and bound.
                this.fragment.selectedPosition = -1;
                this.fragment.updateDocument(document);
                // Binds whatever getDocument returns after setDocument, not the local variable.
                this.fragment.bindProductInfo(this.fragment.getDocument());
            }
            else ProductDetailsFragment.showEmptyState(this.fragment);
        }

        return Unit.INSTANCE;
    }
}
