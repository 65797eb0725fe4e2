package com.braze.location;

import android.content.Context;

import java.util.List;

// Runs the lambda body selected by index with the captured context and list.
public final class ContextListVoidDispatcher implements J6.b_2 {
    public final Context context;
    public final List list;
    public final int index;

    public ContextListVoidDispatcher(Context context, List list, int index) {
        this.index = index;
        this.context = context;
        this.list = list;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument is cast to Void, so a non-null argument of any other type throws
        // ClassCastException before the utility method runs.
        switch (this.index) {
            case 0: {
                List list = this.list;
                Void voidValue = (Void) obj;
                return GooglePlayLocationUtils.I(this.context, list, voidValue);
            }
            default: {
                List list = this.list;
                Void voidValue = (Void) obj;
                return GooglePlayLocationUtils.B(this.context, list, voidValue);
            }
        }
    }
}
