package app.callbacks2;

import app.account.DigitalReceiptViewModel;
import app.account.ProfileViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.Job;

public final class ViewActionTask implements Function0<Object> {
    public final OrdersListFragment owner;
    public final int mode;
    public ViewActionTask(final OrdersListFragment owner, final int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        // Mode 0 loads the next page only when an earlier request exists and is no longer active,
        // so loads never overlap. With no request, or a running one, it does nothing.
        switch (mode) {
            case 0:
                final DigitalReceiptViewModel orderViewModel = owner.getOrderViewModel();
                final Job pendingRequest = orderViewModel.pendingRequest;
                if (pendingRequest != null && !pendingRequest.isActive()) {
                    orderViewModel.refresh(false, true);
                }
                return Unit.INSTANCE;
            default:
                // Every other mode clears the list, refreshes with the opposite flags, and then
                // reloads the customer profile.
                final OrdersListFragment owner = this.owner;
                owner.orders.clear();
                owner.getOrderViewModel().refresh(true, false);
                ((ProfileViewModel)owner.sharedViewModel.getValue()).loadCustomerProfile();
                return Unit.INSTANCE;
        }
    }
}
