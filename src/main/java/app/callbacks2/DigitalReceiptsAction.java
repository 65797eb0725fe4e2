package app.callbacks2;

import kotlinx.coroutines.Job;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import app.account.DigitalReceiptViewModel;

import com.alvozo.fragments.entries.DigitalReceiptsFragment;

public final class DigitalReceiptsAction implements Function0<Object> {
    public final DigitalReceiptsFragment fragment;
    public final int mode;
    public DigitalReceiptsAction(final DigitalReceiptsFragment fragment, final int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        // Mode 0 reloads with (false, true) only when a request exists and is no longer active. With
        // no request, or a running one, nothing is called.
        switch (mode) {
            case 0:
                final DigitalReceiptViewModel viewModel = fragment.getViewModel();
                final Job pendingRequest = viewModel.pendingRequest;
                if (pendingRequest != null && !pendingRequest.isActive()) {
                    viewModel.reload(false, true);
                }
                return Unit.INSTANCE;
            default:
                // Every other mode reloads unconditionally with (true, false).
                fragment.getViewModel().reload(true, false);
                return Unit.INSTANCE;
        }
    }
}
