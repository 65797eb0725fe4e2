package app.callbacks2;

import app.async.PendingRequest;

import app.functions.NoArgFunction;
import app.lang.Unit;
import app.account.DigitalReceiptViewModel;

import com.alvozo.fragments.entries.DigitalReceiptsFragment;

public final class DigitalReceiptsAction implements NoArgFunction {
    public final DigitalReceiptsFragment fragment;
    public final int mode;
    public DigitalReceiptsAction(final DigitalReceiptsFragment fragment, final int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        // Mode 0 reloads with (false, true) only while a request exists and is unfinished. With no
        // request, or a finished one, nothing is called.
        switch (mode) {
            case 0:
                final DigitalReceiptViewModel viewModel = fragment.getViewModel();
                final PendingRequest pendingRequest = viewModel.pendingRequest;
                if (pendingRequest != null && !pendingRequest.isDone()) {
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
